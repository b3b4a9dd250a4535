/*
 * Wraps the getRetrofit module method as a stateless Provider. Each get() builds a new Retrofit
 * client unless the caller caches it, as the component does with DoubleCheck.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class GlobalBuilderModule_GetRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return getRetrofit();
  }

  public static GlobalBuilderModule_GetRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit getRetrofit() {
    return Preconditions.checkNotNull(GlobalBuilderModule.getRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GlobalBuilderModule_GetRetrofitFactory INSTANCE = new GlobalBuilderModule_GetRetrofitFactory();
  }
}
