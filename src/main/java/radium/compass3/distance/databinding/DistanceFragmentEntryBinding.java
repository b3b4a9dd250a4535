/*
 * Maps the entry screen layout to typed references for its eleven child views: tip and version
 * text, the button container, entry container and lock frames, the background image, four material
 * buttons and a start progress bar. inflate loads distance_fragment_entry and delegates to bind,
 * which resolves each view by ID against the root. bind constructs the binding only after every
 * lookup succeeds. The first absent ID ends binding with a NullPointerException naming it, so no
 * partly filled binding is returned.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import radium.compass3.distance.R;

/**
 * Every field is final and set once by the private constructor, so a binding cannot be pointed at
 * another view tree; binding a new root gives new references.
 */
public final class DistanceFragmentEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsTipTextview;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final FrameLayout entryContainer;

  @NonNull
  public final FrameLayout lock;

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
   * The constructor is private, so bind is the only way to obtain an instance and its all-found
   * check cannot be bypassed.
   */
  private DistanceFragmentEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsTipTextview, @NonNull RelativeLayout buttonsContainer,
      @NonNull FrameLayout entryContainer, @NonNull FrameLayout lock,
      @NonNull ImageView mainBackground, @NonNull MaterialButton menuPolicy,
      @NonNull MaterialButton menuSettings, @NonNull MaterialButton menuVideo,
      @NonNull MaterialButton startButton, @NonNull ProgressBar startProgressBar,
      @NonNull TextView versionNameTextview) {
    this.rootView = rootView;
    this.adsTipTextview = adsTipTextview;
    this.buttonsContainer = buttonsContainer;
    this.entryContainer = entryContainer;
    this.lock = lock;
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
  public static DistanceFragmentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceFragmentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params from it,
    // so the root keeps its declared width and height when added later.
    View root = inflater.inflate(R.layout.distance_fragment_entry, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceFragmentEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; when several views are missing, only the first one in this
    // sequence is reported.
    missingId: {
      id = R.id.ads_tip_textview;
      TextView adsTipTextview = ViewBindings.findChildViewById(rootView, id);
      if (adsTipTextview == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.entryContainer;
      FrameLayout entryContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryContainer == null) {
        break missingId;
      }

      id = R.id.lock;
      FrameLayout lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.main_background;
      ImageView mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.menu_policy;
      MaterialButton menuPolicy = ViewBindings.findChildViewById(rootView, id);
      if (menuPolicy == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MaterialButton menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_video;
      MaterialButton menuVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      id = R.id.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_progress_bar;
      ProgressBar startProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startProgressBar == null) {
        break missingId;
      }

      id = R.id.version_name_textview;
      TextView versionNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTextview == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root must be a ConstraintLayout for
      // the cast to hold.
      return new DistanceFragmentEntryBinding((ConstraintLayout) rootView, adsTipTextview,
          buttonsContainer, entryContainer, lock, mainBackground, menuPolicy, menuSettings,
          menuVideo, startButton, startProgressBar, versionNameTextview);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
