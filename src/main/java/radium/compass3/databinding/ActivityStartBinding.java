/*
 * Binds the activity_start layout, under a ConstraintLayout root, to nine typed children, four of
 * which are MaterialButtons. Both inflate paths end in bind. bind looks the children up by id one
 * at a time in a fixed order and stops at the first absent one, throwing with its resource name.
 * Only a complete set produces a binding, and because its fields are final they stay fixed for the
 * binding's life.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import radium.compass3.R;

public final class ActivityStartBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException after the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsTipTextview;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final ImageView mainBackground;

  @NonNull
  public final MaterialButton menuPolicy;

  @NonNull
  public final MaterialButton menuSettings;

  @NonNull
  public final MaterialButton menuVideo;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final ProgressBar startProgressBar;

  @NonNull
  public final TextView versionNameTextview;

  /**
   * Private, so bind is the only way to obtain an instance, and it supplies every view already
   * checked for null.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsTipTextview, @NonNull RelativeLayout buttonsContainer,
      @NonNull ImageView mainBackground, @NonNull MaterialButton menuPolicy,
      @NonNull MaterialButton menuSettings, @NonNull MaterialButton menuVideo,
      @NonNull MaterialButton startButton, @NonNull ProgressBar startProgressBar,
      @NonNull TextView versionNameTextview) {
    this.rootView = rootView;
    this.adsTipTextview = adsTipTextview;
    this.buttonsContainer = buttonsContainer;
    this.mainBackground = mainBackground;
    this.menuPolicy = menuPolicy;
    this.menuSettings = menuSettings;
    this.menuVideo = menuVideo;
    this.startButton = startButton;
    this.startProgressBar = startProgressBar;
    this.versionNameTextview = versionNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root tag's layout parameters are not applied against any container, and
    // the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attach false, and the view is added by hand, so the value
    // returned is the layout's own root even when it is attached. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Holds the id of the current step, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ads_tip_textview;
      // The generic findViewById casts to the declared type at this assignment, so a view with
      // this id but of an unrelated type throws ClassCastException here instead of yielding null.
      TextView adsTipTextview = rootView.findViewById(id);
      if (adsTipTextview == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      RelativeLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.main_background;
      ImageView mainBackground = rootView.findViewById(id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.menu_policy;
      MaterialButton menuPolicy = rootView.findViewById(id);
      if (menuPolicy == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MaterialButton menuSettings = rootView.findViewById(id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_video;
      MaterialButton menuVideo = rootView.findViewById(id);
      if (menuVideo == null) {
        break missingId;
      }

      id = R.id.start_button;
      MaterialButton startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_progress_bar;
      ProgressBar startProgressBar = rootView.findViewById(id);
      if (startProgressBar == null) {
        break missingId;
      }

      // The same id is looked up by ActivityPrefsBinding; R.id values come from one table for the
      // whole app, so each layout can use it for its own text view.
      id = R.id.version_name_textview;
      TextView versionNameTextview = rootView.findViewById(id);
      if (versionNameTextview == null) {
        break missingId;
      }

      // Runs only after all nine lookups have succeeded.
      return new ActivityStartBinding((ConstraintLayout) rootView, adsTipTextview, buttonsContainer,
          mainBackground, menuPolicy, menuSettings, menuVideo, startButton, startProgressBar,
          versionNameTextview);
    }
    // getResourceName converts the integer id held in id into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
