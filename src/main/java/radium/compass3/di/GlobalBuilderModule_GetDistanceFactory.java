/*
 * Wraps the getDistance module method as a stateless Provider. The module method is unscoped, so
 * each get() reads the preference again and builds a new DistanceCalculator.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.mathlogic.DistanceCalculator;

public final class GlobalBuilderModule_GetDistanceFactory implements Factory<DistanceCalculator> {
  @Override
  public DistanceCalculator get() {
    return getDistance();
  }

  public static GlobalBuilderModule_GetDistanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DistanceCalculator getDistance() {
    return Preconditions.checkNotNull(GlobalBuilderModule.getDistance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GlobalBuilderModule_GetDistanceFactory INSTANCE = new GlobalBuilderModule_GetDistanceFactory();
  }
}
