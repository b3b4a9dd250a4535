/*
 * Supplies the feature-scoped objects that DistanceFeatureComponent builds itself rather than
 * receiving from outside.
 */
package radium.compass3.distance.di

import dagger.Binds
import dagger.Module
import dagger.Provides

import radium.compass3.core.FragmentAttacher
import radium.compass3.core.di.FeatureScope
import radium.compass3.distance.data.RadiumApiService
import radium.compass3.distance.domain.DistanceRouter
import radium.compass3.distance.presentation.DistanceRouterImpl

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [DistanceFeatureModule.BindsModule::class])
internal class DistanceFeatureModule {

    /**
     * Creates a new attacher for each component, separate from the one the caller passes to
     * DistanceApiImpl.execute.
     */
    @FeatureScope
    @Provides
    fun provideFragmentAttacher() : FragmentAttacher = FragmentAttacher()

    /**
     * The base URL comes from the JVM property compass3.backend when it is set, and JSON response
     * bodies are parsed by Gson.
     */
    @Provides
    @FeatureScope
    public fun getRetrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("compass3.backend", "https://backend.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @FeatureScope
    public fun apiService(retrofit: Retrofit): RadiumApiService = retrofit.create(RadiumApiService::class.java)

    @Module
    interface BindsModule {
        // Gives one router instance per feature component.
        @Binds
        @FeatureScope
        fun bindRouter(routerImpl: DistanceRouterImpl): DistanceRouter
    }
}
