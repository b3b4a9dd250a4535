/*
 * Supplies the ResourceProvider from GlobalBuilderModule.resourceProviderSingl to Dagger. Both get
 * and the static method delegate to the module, so each call asks the module again and this class
 * caches nothing.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.domain.ResourceProvider;

public final class GlobalBuilderModule_ResourceProviderSinglFactory implements Factory<ResourceProvider> {
  @Override
  public ResourceProvider get() {
    return resourceProviderSingl();
  }

  public static GlobalBuilderModule_ResourceProviderSinglFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourceProvider resourceProviderSingl() {
    return Preconditions.checkNotNull(
        GlobalBuilderModule.resourceProviderSingl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: INSTANCE is created when create first touches this class, and every later create
   * call returns that same factory.
   */
  private static final class InstanceHolder {
    private static final GlobalBuilderModule_ResourceProviderSinglFactory INSTANCE = new GlobalBuilderModule_ResourceProviderSinglFactory();
  }
}
