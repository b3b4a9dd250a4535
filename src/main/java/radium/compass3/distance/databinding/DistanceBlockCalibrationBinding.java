/*
 * Maps the calibration block layout to typed references for its four image buttons. inflate loads
 * distance_block_calibration and hands the root to bind, which looks each button up by ID and
 * builds the object only once all four are found. The first missing ID aborts with a
 * NullPointerException naming that resource.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radium.compass3.distance.R;

public final class DistanceBlockCalibrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton calibrationBtnCancel;

  @NonNull
  public final ImageButton calibrationBtnMinus;

  @NonNull
  public final ImageButton calibrationBtnOk;

  @NonNull
  public final ImageButton calibrationBtnPlus;

  private DistanceBlockCalibrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton calibrationBtnCancel, @NonNull ImageButton calibrationBtnMinus,
      @NonNull ImageButton calibrationBtnOk, @NonNull ImageButton calibrationBtnPlus) {
    this.rootView = rootView;
    this.calibrationBtnCancel = calibrationBtnCancel;
    this.calibrationBtnMinus = calibrationBtnMinus;
    this.calibrationBtnOk = calibrationBtnOk;
    this.calibrationBtnPlus = calibrationBtnPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceBlockCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that the caller must add to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceBlockCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout params and bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.distance_block_calibration, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceBlockCalibrationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, and the
    // code after the block reports that ID.
    missingId: {
      id = R.id.calibrationBtnCancel;
      ImageButton calibrationBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtnCancel == null) {
        break missingId;
      }

      id = R.id.calibrationBtnMinus;
      ImageButton calibrationBtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtnMinus == null) {
        break missingId;
      }

      id = R.id.calibrationBtnOk;
      ImageButton calibrationBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtnOk == null) {
        break missingId;
      }

      id = R.id.calibrationBtnPlus;
      ImageButton calibrationBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtnPlus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DistanceBlockCalibrationBinding((ConstraintLayout) rootView, calibrationBtnCancel,
          calibrationBtnMinus, calibrationBtnOk, calibrationBtnPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
