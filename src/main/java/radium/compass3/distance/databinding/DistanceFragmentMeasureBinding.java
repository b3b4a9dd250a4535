/*
 * Maps the measuring screen layout to typed references for its camera preview, capture and control
 * buttons, distance and timer readouts, the captured image with its size overlay, the keyboard and
 * two nested blocks. inflate loads distance_fragment_measure and passes the root to bind, which
 * resolves twenty views by ID in a fixed order. The calibration and menu blocks are found as plain
 * views and then handed to their own binding classes' bind, so their inner buttons are checked
 * too. A missing ID at either level throws a NullPointerException, and no binding is returned.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radium.compass3.distance.R;
import radium.compass3.distance.presentation.SizeSegmentView;
import radium.compass3.uikit.keyboard.Keyboard;

public final class DistanceFragmentMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton afreshButton;

  /**
   * Holds the nested calibration binding rather than its root view; that view is reached through
   * blockCalibration.getRoot().
   */
  @NonNull
  public final DistanceBlockCalibrationBinding blockCalibration;

  @NonNull
  public final TextView cameraGrantedNot;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final RelativeLayout captureContainer;

  /**
   * controlButtons is a ConstraintLayout Group, which refers to other views by ID rather than
   * containing them, so changing its visibility affects the members it lists.
   */
  @NonNull
  public final Group controlButtons;

  /**
   * Nested menu binding; its ScrollView root is dialogMenu.getRoot().
   */
  @NonNull
  public final DistanceBlockMeasureMenuBinding dialogMenu;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView distanceValueRotated;

  @NonNull
  public final Keyboard keyboard;

  @NonNull
  public final FrameLayout keyboardContainer;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView sizeTextview;

  @NonNull
  public final ProgressBar startProgressBar;

  @NonNull
  public final ImageView takenImage;

  @NonNull
  public final SizeSegmentView takenImageSize;

  @NonNull
  public final ImageView timerIndicator;

  @NonNull
  public final TextView timerValue;

  /**
   * viewFinder is a CameraX PreviewView, the surface that a camera preview use case renders into.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ImageButton zoomButton;

  /**
   * Private, so instances come only from bind after every required view, nested blocks included,
   * has been found.
   */
  private DistanceFragmentMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton afreshButton, @NonNull DistanceBlockCalibrationBinding blockCalibration,
      @NonNull TextView cameraGrantedNot, @NonNull ImageButton captureButton,
      @NonNull RelativeLayout captureContainer, @NonNull Group controlButtons,
      @NonNull DistanceBlockMeasureMenuBinding dialogMenu, @NonNull TextView distanceValue,
      @NonNull TextView distanceValueRotated, @NonNull Keyboard keyboard,
      @NonNull FrameLayout keyboardContainer, @NonNull ImageButton menuButton,
      @NonNull TextView sizeTextview, @NonNull ProgressBar startProgressBar,
      @NonNull ImageView takenImage, @NonNull SizeSegmentView takenImageSize,
      @NonNull ImageView timerIndicator, @NonNull TextView timerValue, @NonNull PreviewView viewFinder,
      @NonNull ImageButton zoomButton) {
    this.rootView = rootView;
    this.afreshButton = afreshButton;
    this.blockCalibration = blockCalibration;
    this.cameraGrantedNot = cameraGrantedNot;
    this.captureButton = captureButton;
    this.captureContainer = captureContainer;
    this.controlButtons = controlButtons;
    this.dialogMenu = dialogMenu;
    this.distanceValue = distanceValue;
    this.distanceValueRotated = distanceValueRotated;
    this.keyboard = keyboard;
    this.keyboardContainer = keyboardContainer;
    this.menuButton = menuButton;
    this.sizeTextview = sizeTextview;
    this.startProgressBar = startProgressBar;
    this.takenImage = takenImage;
    this.takenImageSize = takenImageSize;
    this.timerIndicator = timerIndicator;
    this.timerValue = timerValue;
    this.viewFinder = viewFinder;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceFragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceFragmentMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attaching is asked for, the addView call below does
    // it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.distance_fragment_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceFragmentMeasureBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups share one exit: whichever ID fails first is the one left in id.
    missingId: {
      id = R.id.afresh_button;
      ImageButton afreshButton = ViewBindings.findChildViewById(rootView, id);
      if (afreshButton == null) {
        break missingId;
      }

      id = R.id.blockCalibration;
      // Found as a plain View because it is the root of the calibration block, whose own binding
      // class does the typed lookups.
      View blockCalibration = ViewBindings.findChildViewById(rootView, id);
      if (blockCalibration == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a missing button inside the calibration block throws
      // from the nested bind, naming that inner ID, before later IDs in this method are checked.
      DistanceBlockCalibrationBinding binding_blockCalibration = DistanceBlockCalibrationBinding.bind(blockCalibration);

      id = R.id.cameraGrantedNot;
      TextView cameraGrantedNot = ViewBindings.findChildViewById(rootView, id);
      if (cameraGrantedNot == null) {
        break missingId;
      }

      id = R.id.captureButton;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captureContainer;
      RelativeLayout captureContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureContainer == null) {
        break missingId;
      }

      id = R.id.controlButtons;
      Group controlButtons = ViewBindings.findChildViewById(rootView, id);
      if (controlButtons == null) {
        break missingId;
      }

      id = R.id.dialog_menu;
      View dialogMenu = ViewBindings.findChildViewById(rootView, id);
      if (dialogMenu == null) {
        break missingId;
      }
      // Same pattern as the calibration block: a missing toggle inside the menu is reported by
      // DistanceBlockMeasureMenuBinding.bind rather than by this method's exit path.
      DistanceBlockMeasureMenuBinding binding_dialogMenu = DistanceBlockMeasureMenuBinding.bind(dialogMenu);

      id = R.id.distanceValue;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.distanceValueRotated;
      TextView distanceValueRotated = ViewBindings.findChildViewById(rootView, id);
      if (distanceValueRotated == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // findChildViewById returns its result unchecked, so if the keyboard ID names a view that is
      // not a Keyboard, the assignment throws ClassCastException instead of taking the
      // missing-view exit.
      Keyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboardContainer;
      FrameLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.size_textview;
      TextView sizeTextview = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextview == null) {
        break missingId;
      }

      // The entry screen binding also uses start_progress_bar; each binding searches only under
      // its own root, so the shared name does not collide.
      id = R.id.start_progress_bar;
      ProgressBar startProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startProgressBar == null) {
        break missingId;
      }

      id = R.id.takenImage;
      ImageView takenImage = ViewBindings.findChildViewById(rootView, id);
      if (takenImage == null) {
        break missingId;
      }

      id = R.id.takenImageSize;
      SizeSegmentView takenImageSize = ViewBindings.findChildViewById(rootView, id);
      if (takenImageSize == null) {
        break missingId;
      }

      id = R.id.timerIndicator;
      ImageView timerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (timerIndicator == null) {
        break missingId;
      }

      id = R.id.timerValue;
      TextView timerValue = ViewBindings.findChildViewById(rootView, id);
      if (timerValue == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.zoom_button;
      ImageButton zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the two nested bindings are passed in place of their
      // raw views.
      return new DistanceFragmentMeasureBinding((ConstraintLayout) rootView, afreshButton,
          binding_blockCalibration, cameraGrantedNot, captureButton, captureContainer,
          controlButtons, binding_dialogMenu, distanceValue, distanceValueRotated, keyboard,
          keyboardContainer, menuButton, sizeTextview, startProgressBar, takenImage,
          takenImageSize, timerIndicator, timerValue, viewFinder, zoomButton);
    }
    // Only this method's own lookups arrive here; failures inside the nested blocks have already
    // thrown from their bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
