/*
 * Binds the dialog_menu layout, rooted in a ScrollView, to one plain button and two toggle
 * buttons. ActivityCameraBinding.bind calls bind on its dialog_menu sub-view, and inflate offers a
 * standalone path. Both end in the same id lookups, which throw naming the first missing view.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import radium.compass3.R;

public final class DialogMenuBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the dialog_menu root, including when it is nested in the
   * camera layout, must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonMenuCalibration;

  /**
   * Each ToggleButton carries its own checked state, read and set through isChecked and
   * setChecked.
   */
  @NonNull
  public final ToggleButton buttonMenuMeasureMode;

  @NonNull
  public final ToggleButton buttonMenuTimer;

  private DialogMenuBinding(@NonNull ScrollView rootView, @NonNull Button buttonMenuCalibration,
      @NonNull ToggleButton buttonMenuMeasureMode, @NonNull ToggleButton buttonMenuTimer) {
    this.rootView = rootView;
    this.buttonMenuCalibration = buttonMenuCalibration;
    this.buttonMenuMeasureMode = buttonMenuMeasureMode;
    this.buttonMenuTimer = buttonMenuTimer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; addView below does so when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // Keeps the id of the step in progress, so the error below can name it.
    int id;
    missingId: {
      id = R.id.button_menu_calibration;
      Button buttonMenuCalibration = rootView.findViewById(id);
      if (buttonMenuCalibration == null) {
        break missingId;
      }

      id = R.id.button_menu_measure_mode;
      ToggleButton buttonMenuMeasureMode = rootView.findViewById(id);
      if (buttonMenuMeasureMode == null) {
        break missingId;
      }

      id = R.id.button_menu_timer;
      ToggleButton buttonMenuTimer = rootView.findViewById(id);
      if (buttonMenuTimer == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all three lookups succeed.
      return new DialogMenuBinding((ScrollView) rootView, buttonMenuCalibration, buttonMenuMeasureMode,
          buttonMenuTimer);
    }
    // Converts the failing id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
