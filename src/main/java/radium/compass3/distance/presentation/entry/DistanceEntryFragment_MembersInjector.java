/*
 * Fills two fields of an already constructed DistanceEntryFragment: viewModel and
 * fragmentAttacher. injectMembers fetches one value from each provider and hands it to the
 * matching static inject method. Those methods can also be called alone with values the caller
 * already holds. Because they write the fields directly, both fields must be reachable from this
 * package.
 */
package radium.compass3.distance.presentation.entry;

import dagger.MembersInjector;

import javax.inject.Provider;

import radium.compass3.core.FragmentAttacher;

public final class DistanceEntryFragment_MembersInjector implements MembersInjector<DistanceEntryFragment> {
  private final Provider<DistanceEntryViewModel> viewModelProvider;

  private final Provider<FragmentAttacher> fragmentAttacherProvider;

  public DistanceEntryFragment_MembersInjector(Provider<DistanceEntryViewModel> viewModelProvider,
      Provider<FragmentAttacher> fragmentAttacherProvider) {
    this.viewModelProvider = viewModelProvider;
    this.fragmentAttacherProvider = fragmentAttacherProvider;
  }

  public static MembersInjector<DistanceEntryFragment> create(
      Provider<DistanceEntryViewModel> viewModelProvider,
      Provider<FragmentAttacher> fragmentAttacherProvider) {
    return new DistanceEntryFragment_MembersInjector(viewModelProvider, fragmentAttacherProvider);
  }

  @Override
  public void injectMembers(DistanceEntryFragment instance) {
    // The view model is set before the attacher; each call fetches fresh values and overwrites
    // whatever the fields held before.
    injectViewModel(instance, viewModelProvider.get());
    injectFragmentAttacher(instance, fragmentAttacherProvider.get());
  }

  public static void injectViewModel(DistanceEntryFragment instance,
      DistanceEntryViewModel viewModel) {
    // Plain assignment with no checks, so whatever the provider yielded, null included, is stored
    // as is.
    instance.viewModel = viewModel;
  }

  public static void injectFragmentAttacher(DistanceEntryFragment instance,
      FragmentAttacher fragmentAttacher) {
    instance.fragmentAttacher = fragmentAttacher;
  }
}
