/*
 * Binds the activity_camera layout to typed fields so callers reach its views without repeated
 * lookups. A caller either inflates the layout through inflate, which then passes the new root to
 * bind, or hands an existing root straight to bind. bind looks up each child by id in a fixed
 * order, stops at the first one that is absent, and throws with that id's resource name. Only when
 * every lookup succeeds does it build the binding, whose fields are final. Two fields are
 * themselves bindings, built by DialogKeyboardBinding.bind and DialogMenuBinding.bind on included
 * sub-views, so their checks run inside this one's.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import radium.compass3.R;
import radium.compass3.ui.TakenImageView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type throws ClassCastException, but only after all the lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton afreshButton;

  @NonNull
  public final ConstraintLayout calibrationGroup;

  @NonNull
  public final ProgressBar camProgressBar;

  /**
   * A ConstraintLayout Group refers to sibling views by id instead of containing them, so a
   * visibility change on it reaches each view it references.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final TextView countDownTv;

  /**
   * Binding over the sub-view with id dialog_keyboard; its own children are reached through it, as
   * in dialogKeyboard.keyboard.
   */
  @NonNull
  public final DialogKeyboardBinding dialogKeyboard;

  /**
   * Binding over the sub-view with id dialog_menu, giving access to its menu buttons.
   */
  @NonNull
  public final DialogMenuBinding dialogMenu;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final ImageButton okCalibrButton;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final Button shotButton;

  @NonNull
  public final RelativeLayout shotButtonContainer;

  @NonNull
  public final TextView sizeTextview;

  @NonNull
  public final TakenImageView takenImage;

  @NonNull
  public final ImageView timerSetImage;

  @NonNull
  public final ImageButton zoomButton;

  @NonNull
  public final TakenImageView zoomImage;

  /**
   * Private, so instances come only from bind, which passes every argument non-null in field
   * order.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton afreshButton, @NonNull ConstraintLayout calibrationGroup,
      @NonNull ProgressBar camProgressBar, @NonNull Group controlGroup,
      @NonNull TextView countDownTv, @NonNull DialogKeyboardBinding dialogKeyboard,
      @NonNull DialogMenuBinding dialogMenu, @NonNull TextView distanceTv,
      @NonNull ImageButton menuButton, @NonNull ImageButton minusButton,
      @NonNull ImageButton okCalibrButton, @NonNull ImageButton plusButton,
      @NonNull FrameLayout previewContainer, @NonNull Button shotButton,
      @NonNull RelativeLayout shotButtonContainer, @NonNull TextView sizeTextview,
      @NonNull TakenImageView takenImage, @NonNull ImageView timerSetImage,
      @NonNull ImageButton zoomButton, @NonNull TakenImageView zoomImage) {
    this.rootView = rootView;
    this.afreshButton = afreshButton;
    this.calibrationGroup = calibrationGroup;
    this.camProgressBar = camProgressBar;
    this.controlGroup = controlGroup;
    this.countDownTv = countDownTv;
    this.dialogKeyboard = dialogKeyboard;
    this.dialogMenu = dialogMenu;
    this.distanceTv = distanceTv;
    this.menuButton = menuButton;
    this.minusButton = minusButton;
    this.okCalibrButton = okCalibrButton;
    this.plusButton = plusButton;
    this.previewContainer = previewContainer;
    this.shotButton = shotButton;
    this.shotButtonContainer = shotButtonContainer;
    this.sizeTextview = sizeTextview;
    this.takenImage = takenImage;
    this.timerSetImage = timerSetImage;
    this.zoomButton = zoomButton;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters on the layout's root tag are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters resolve; attachment stays false and is done by
    // addView below, so bind always receives the inflated view itself. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Each step writes its id first, then breaks out of this labelled block on a null result;
    // reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.afresh_button;
      // findViewById checks rootView and all its descendants, so a view anywhere in the hierarchy
      // with this id satisfies the lookup.
      ImageButton afreshButton = rootView.findViewById(id);
      if (afreshButton == null) {
        break missingId;
      }

      id = R.id.calibration_group;
      ConstraintLayout calibrationGroup = rootView.findViewById(id);
      if (calibrationGroup == null) {
        break missingId;
      }

      id = R.id.cam_progress_bar;
      ProgressBar camProgressBar = rootView.findViewById(id);
      if (camProgressBar == null) {
        break missingId;
      }

      id = R.id.control_group;
      Group controlGroup = rootView.findViewById(id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = rootView.findViewById(id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.dialog_keyboard;
      View dialogKeyboard = rootView.findViewById(id);
      if (dialogKeyboard == null) {
        break missingId;
      }
      // The included sub-view is bound at once. If one of its own children is missing,
      // DialogKeyboardBinding.bind throws with that inner id before the remaining lookups here
      // run.
      DialogKeyboardBinding binddialogKeyboard = DialogKeyboardBinding.bind(dialogKeyboard);

      id = R.id.dialog_menu;
      View dialogMenu = rootView.findViewById(id);
      if (dialogMenu == null) {
        break missingId;
      }
      // As above, a missing child of the menu sub-view is reported with its own id before the
      // lookups that follow.
      DialogMenuBinding binddialogMenu = DialogMenuBinding.bind(dialogMenu);

      id = R.id.distance_tv;
      TextView distanceTv = rootView.findViewById(id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.minus_button;
      ImageButton minusButton = rootView.findViewById(id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.ok_calibr_button;
      ImageButton okCalibrButton = rootView.findViewById(id);
      if (okCalibrButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = rootView.findViewById(id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.shot_button;
      Button shotButton = rootView.findViewById(id);
      if (shotButton == null) {
        break missingId;
      }

      id = R.id.shot_button_container;
      RelativeLayout shotButtonContainer = rootView.findViewById(id);
      if (shotButtonContainer == null) {
        break missingId;
      }

      id = R.id.size_textview;
      TextView sizeTextview = rootView.findViewById(id);
      if (sizeTextview == null) {
        break missingId;
      }

      id = R.id.taken_image;
      TakenImageView takenImage = rootView.findViewById(id);
      if (takenImage == null) {
        break missingId;
      }

      id = R.id.timer_set_image;
      ImageView timerSetImage = rootView.findViewById(id);
      if (timerSetImage == null) {
        break missingId;
      }

      id = R.id.zoom_button;
      ImageButton zoomButton = rootView.findViewById(id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.zoom_image;
      TakenImageView zoomImage = rootView.findViewById(id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. The two nested bindings are passed in
      // place of their raw sub-views.
      return new ActivityCameraBinding((ConstraintLayout) rootView, afreshButton,
          calibrationGroup, camProgressBar, controlGroup, countDownTv, binddialogKeyboard,
          binddialogMenu, distanceTv, menuButton, minusButton, okCalibrButton, plusButton,
          previewContainer, shotButton, shotButtonContainer, sizeTextview, takenImage,
          timerSetImage, zoomButton, zoomImage);
    }
    // Turns the failing integer id into its full package:id/name form, so a missing zoom_image is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
