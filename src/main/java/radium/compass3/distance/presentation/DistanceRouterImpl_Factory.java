/*
 * Builds DistanceRouterImpl objects for Dagger. get() takes a result flow and a FragmentAttacher
 * from the two stored providers and hands them to newInstance, which runs the constructor. create
 * builds the factory from providers, while newInstance serves callers that already hold both
 * values.
 */
package radium.compass3.distance.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

import radium.compass3.core.FragmentAttacher;
import radium.compass3.domain.BaseFeatureResult;

public final class DistanceRouterImpl_Factory implements Factory<DistanceRouterImpl> {
  private final Provider<MutableSharedFlow<BaseFeatureResult<Unit>>> resultFlowProvider;

  private final Provider<FragmentAttacher> fragmentAttacherProvider;

  public DistanceRouterImpl_Factory(
      Provider<MutableSharedFlow<BaseFeatureResult<Unit>>> resultFlowProvider,
      Provider<FragmentAttacher> fragmentAttacherProvider) {
    this.resultFlowProvider = resultFlowProvider;
    this.fragmentAttacherProvider = fragmentAttacherProvider;
  }

  @Override
  public DistanceRouterImpl get() {
    // Java evaluates arguments left to right, so the flow provider is queried before the attacher
    // provider, and both are queried again on every get() call.
    return newInstance(resultFlowProvider.get(), fragmentAttacherProvider.get());
  }

  public static DistanceRouterImpl_Factory create(
      Provider<MutableSharedFlow<BaseFeatureResult<Unit>>> resultFlowProvider,
      Provider<FragmentAttacher> fragmentAttacherProvider) {
    return new DistanceRouterImpl_Factory(resultFlowProvider, fragmentAttacherProvider);
  }

  public static DistanceRouterImpl newInstance(
      MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow, FragmentAttacher fragmentAttacher) {
    // Argument order must match the DistanceRouterImpl constructor.
    return new DistanceRouterImpl(resultFlow, fragmentAttacher);
  }
}
