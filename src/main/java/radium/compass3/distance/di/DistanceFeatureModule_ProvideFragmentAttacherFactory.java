/*
 * Supplies a FragmentAttacher by passing each get() on to
 * DistanceFeatureModule.provideFragmentAttacher; whether repeated calls yield one object is up to
 * the module.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.core.FragmentAttacher;

public final class DistanceFeatureModule_ProvideFragmentAttacherFactory implements Factory<FragmentAttacher> {
  private final DistanceFeatureModule module;

  public DistanceFeatureModule_ProvideFragmentAttacherFactory(DistanceFeatureModule module) {
    this.module = module;
  }

  @Override
  public FragmentAttacher get() {
    return provideFragmentAttacher(module);
  }

  public static DistanceFeatureModule_ProvideFragmentAttacherFactory create(
      DistanceFeatureModule module) {
    return new DistanceFeatureModule_ProvideFragmentAttacherFactory(module);
  }

  public static FragmentAttacher provideFragmentAttacher(DistanceFeatureModule instance) {
    // Null results are rejected with an exception, so consumers never receive a null attacher.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentAttacher());
  }
}
