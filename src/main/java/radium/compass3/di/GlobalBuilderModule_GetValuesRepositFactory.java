/*
 * Wraps the getValuesReposit module method as a stateless Provider. Each get() makes a new
 * repository unless the caller caches it; a null result fails with a NullPointerException.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.domain.ValuesRepo;

public final class GlobalBuilderModule_GetValuesRepositFactory implements Factory<ValuesRepo> {
  @Override
  public ValuesRepo get() {
    return getValuesReposit();
  }

  public static GlobalBuilderModule_GetValuesRepositFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValuesRepo getValuesReposit() {
    return Preconditions.checkNotNull(GlobalBuilderModule.getValuesReposit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GlobalBuilderModule_GetValuesRepositFactory INSTANCE = new GlobalBuilderModule_GetValuesRepositFactory();
  }
}
