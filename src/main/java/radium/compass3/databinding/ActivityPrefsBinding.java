/*
 * Binds the activity_prefs layout, rooted in a LinearLayout, to four typed children: two buttons,
 * a FrameLayout container and a text view. inflate creates the layout and hands its root to bind.
 * bind can also be called on an existing root; it finds each child by id and throws, naming the
 * first one that is absent.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import radium.compass3.R;

public final class ActivityPrefsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to LinearLayout, so a root of another type throws
   * ClassCastException once the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adsDisableButton;

  @NonNull
  public final Button adsSettingsButton;

  @NonNull
  public final FrameLayout prefsFragContainer;

  @NonNull
  public final TextView versionNameTextview;

  private ActivityPrefsBinding(@NonNull LinearLayout rootView, @NonNull Button adsDisableButton,
      @NonNull Button adsSettingsButton, @NonNull FrameLayout prefsFragContainer,
      @NonNull TextView versionNameTextview) {
    this.rootView = rootView;
    this.adsDisableButton = adsDisableButton;
    this.adsSettingsButton = adsSettingsButton;
    this.prefsFragContainer = prefsFragContainer;
    this.versionNameTextview = versionNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so bind always gets the inflated view. Passing
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_prefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrefsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error below can name the view that is missing.
    int id;
    missingId: {
      id = R.id.ads_disable_button;
      Button adsDisableButton = rootView.findViewById(id);
      if (adsDisableButton == null) {
        break missingId;
      }

      id = R.id.ads_settings_button;
      Button adsSettingsButton = rootView.findViewById(id);
      if (adsSettingsButton == null) {
        break missingId;
      }

      id = R.id.prefs_frag_container;
      FrameLayout prefsFragContainer = rootView.findViewById(id);
      if (prefsFragContainer == null) {
        break missingId;
      }

      id = R.id.version_name_textview;
      TextView versionNameTextview = rootView.findViewById(id);
      if (versionNameTextview == null) {
        break missingId;
      }

      // Reached only when all four lookups have found their view.
      return new ActivityPrefsBinding((LinearLayout) rootView, adsDisableButton, adsSettingsButton,
          prefsFragContainer, versionNameTextview);
    }
    // Only the first missing id in lookup order is reported: if both buttons are absent, the
    // message names ads_disable_button alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
