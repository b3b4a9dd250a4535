/*
 * A Dagger module that supplies one ViewModelProvider.Factory. The factory builds each requested
 * ViewModel from the provider map, keyed by the requested class. getValue throws
 * NoSuchElementException for a class that has no binding.
 */
package radium.compass3.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class ViewModelModule {

    @Provides
    fun provideViewModelFactory(
        providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = providers.getValue(modelClass).get() as T
    }
}
