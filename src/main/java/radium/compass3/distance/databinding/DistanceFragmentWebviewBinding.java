/*
 * Maps the web view screen, which has a LinearLayout root, to its back image and a
 * DistanceWebView. inflate loads distance_fragment_webview and hands the root to bind. bind
 * resolves both IDs and constructs the binding only when both are found; otherwise it throws a
 * NullPointerException that names the missing one.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radium.compass3.distance.R;
import radium.compass3.distance.presentation.webview.DistanceWebView;

public final class DistanceFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * The lookup returns this type unchecked, so the layout must place a DistanceWebView or a
   * subclass under webView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DistanceWebView webView;

  private DistanceFragmentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull DistanceWebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the layout root; the addView call below
    // attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.distance_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceFragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.webView;
      DistanceWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast assumes a LinearLayout root.
      return new DistanceFragmentWebviewBinding((LinearLayout) rootView, buttonBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
