/*
 * Turns the apiService module method into a Provider. get() takes the Retrofit instance from the
 * given provider and passes it in. The static helper turns a null result into a
 * NullPointerException with the shown message.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.retrofit.ApiService;

import retrofit2.Retrofit;

public final class GlobalBuilderModule_ApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public GlobalBuilderModule_ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The component wraps this factory in DoubleCheck, so this body runs only once there.
    return apiService(retrofitProvider.get());
  }

  public static GlobalBuilderModule_ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new GlobalBuilderModule_ApiServiceFactory(retrofitProvider);
  }

  public static ApiService apiService(Retrofit retrofit) {
    return Preconditions.checkNotNull(GlobalBuilderModule.apiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
