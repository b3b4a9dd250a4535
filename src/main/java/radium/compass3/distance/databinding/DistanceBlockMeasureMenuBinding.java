/*
 * Maps the measure menu layout, which has a ScrollView root, to its three toggle buttons for
 * calibration, measure mode and timer. inflate loads distance_block_measure_menu and passes the
 * root to bind. bind finds each toggle by ID in order and returns a binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radium.compass3.distance.R;

/**
 * DistanceFragmentMeasureBinding also uses this class, passing the menu view it finds straight to
 * bind rather than inflating.
 */
public final class DistanceBlockMeasureMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ToggleButton buttonMenuCalibration;

  @NonNull
  public final ToggleButton buttonMenuMeasureMode;

  @NonNull
  public final ToggleButton buttonMenuTimer;

  private DistanceBlockMeasureMenuBinding(@NonNull ScrollView rootView,
      @NonNull ToggleButton buttonMenuCalibration, @NonNull ToggleButton buttonMenuMeasureMode,
      @NonNull ToggleButton buttonMenuTimer) {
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
  public static DistanceBlockMeasureMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceBlockMeasureMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distance_block_measure_menu, parent, false);
    // parent must be non-null on this path; the inflate call above never attaches by itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceBlockMeasureMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are absent: calibration first,
    // then measure mode, then timer.
    missingId: {
      id = R.id.button_menu_calibration;
      ToggleButton buttonMenuCalibration = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuCalibration == null) {
        break missingId;
      }

      id = R.id.button_menu_measure_mode;
      ToggleButton buttonMenuMeasureMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuMeasureMode == null) {
        break missingId;
      }

      id = R.id.button_menu_timer;
      ToggleButton buttonMenuTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuTimer == null) {
        break missingId;
      }

      // Requires the bound view to be a ScrollView; otherwise the cast throws.
      return new DistanceBlockMeasureMenuBinding((ScrollView) rootView, buttonMenuCalibration,
          buttonMenuMeasureMode, buttonMenuTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
