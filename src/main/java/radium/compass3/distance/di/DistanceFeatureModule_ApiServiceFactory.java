/*
 * Supplies the RadiumApiService by asking the Retrofit provider for an instance on every get() and
 * passing it to DistanceFeatureModule.apiService, keeping nothing between calls.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.distance.data.RadiumApiService;

import retrofit2.Retrofit;

public final class DistanceFeatureModule_ApiServiceFactory implements Factory<RadiumApiService> {
  private final DistanceFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DistanceFeatureModule_ApiServiceFactory(DistanceFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RadiumApiService get() {
    return apiService(module, retrofitProvider.get());
  }

  public static DistanceFeatureModule_ApiServiceFactory create(DistanceFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DistanceFeatureModule_ApiServiceFactory(module, retrofitProvider);
  }

  /**
   * The static path lets a caller pass a Retrofit directly; a null service from the module throws
   * instead of being returned.
   */
  public static RadiumApiService apiService(DistanceFeatureModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.apiService(retrofit));
  }
}
