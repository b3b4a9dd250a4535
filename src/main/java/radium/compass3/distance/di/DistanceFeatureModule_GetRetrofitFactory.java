/*
 * Supplies Retrofit from DistanceFeatureModule.getRetrofit, calling the module again on each get()
 * with no caching here.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DistanceFeatureModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final DistanceFeatureModule module;

  public DistanceFeatureModule_GetRetrofitFactory(DistanceFeatureModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return getRetrofit(module);
  }

  public static DistanceFeatureModule_GetRetrofitFactory create(DistanceFeatureModule module) {
    return new DistanceFeatureModule_GetRetrofitFactory(module);
  }

  public static Retrofit getRetrofit(DistanceFeatureModule instance) {
    // A null Retrofit from the module throws an exception, so it never reaches the api service
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.getRetrofit());
  }
}
