/*
 * Dagger factory for OrientationUIrotator: get asks the context provider for a Context on every
 * call and builds a new instance from it, so nothing is cached. create wraps a provider, and
 * newInstance builds an instance straight from a given Context.
 */
package radium.compass3;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientationUIrotator_Factory implements Factory<OrientationUIrotator> {
  private final Provider<Context> contextProvider;

  public OrientationUIrotator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrientationUIrotator get() {
    return newInstance(contextProvider.get());
  }

  public static OrientationUIrotator_Factory create(Provider<Context> contextProvider) {
    return new OrientationUIrotator_Factory(contextProvider);
  }

  public static OrientationUIrotator newInstance(Context context) {
    return new OrientationUIrotator(context);
  }
}
