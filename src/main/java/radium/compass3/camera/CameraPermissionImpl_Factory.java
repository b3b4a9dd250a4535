/*
 * Dagger factory for CameraPermissionImpl: get pulls a Context from the provider on each call and
 * returns a new instance, with no caching. newInstance builds one straight from a given Context,
 * and create wraps a provider.
 */
package radium.compass3.camera;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPermissionImpl_Factory implements Factory<CameraPermissionImpl> {
  private final Provider<Context> contextProvider;

  public CameraPermissionImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraPermissionImpl get() {
    return newInstance(contextProvider.get());
  }

  public static CameraPermissionImpl_Factory create(Provider<Context> contextProvider) {
    return new CameraPermissionImpl_Factory(contextProvider);
  }

  public static CameraPermissionImpl newInstance(Context context) {
    return new CameraPermissionImpl(context);
  }
}
