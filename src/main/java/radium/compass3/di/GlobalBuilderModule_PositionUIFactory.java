/*
 * Supplies the TransformerUI bound by GlobalBuilderModule through Dagger's Factory interface. It
 * uses one shared, stateless factory instance and rejects a null result from the module.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.mathlogic.TransformerUI;

public final class GlobalBuilderModule_PositionUIFactory implements Factory<TransformerUI> {
  @Override
  public TransformerUI get() {
    return positionUI();
  }

  public static GlobalBuilderModule_PositionUIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransformerUI positionUI() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(
        GlobalBuilderModule.positionUI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GlobalBuilderModule_PositionUIFactory INSTANCE = new GlobalBuilderModule_PositionUIFactory();
  }
}
