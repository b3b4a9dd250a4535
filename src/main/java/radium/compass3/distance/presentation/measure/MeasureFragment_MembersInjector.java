/*
 * Sets the stateHolder field of a MeasureFragment from a StateHolder provider. injectMembers
 * fetches the value and delegates to the static injectStateHolder, which callers may also use
 * directly.
 */
package radium.compass3.distance.presentation.measure;

import dagger.MembersInjector;

import javax.inject.Provider;

import radium.compass3.core.StateHolder;

public final class MeasureFragment_MembersInjector implements MembersInjector<MeasureFragment> {
  private final Provider<StateHolder> stateHolderProvider;

  public MeasureFragment_MembersInjector(Provider<StateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  public static MembersInjector<MeasureFragment> create(
      Provider<StateHolder> stateHolderProvider) {
    return new MeasureFragment_MembersInjector(stateHolderProvider);
  }

  @Override
  public void injectMembers(MeasureFragment instance) {
    injectStateHolder(instance, stateHolderProvider.get());
  }

  public static void injectStateHolder(MeasureFragment instance, StateHolder stateHolder) {
    // injectStateHolder accepts any StateHolder, so this line stores whatever implementation the
    // provider binding yields.
    instance.stateHolder = stateHolder;
  }
}
