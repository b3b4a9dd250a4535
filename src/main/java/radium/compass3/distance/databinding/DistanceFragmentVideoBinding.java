/*
 * Maps the video screen layout, which has a LinearLayout root, to its back image and its
 * VideoView. inflate loads distance_fragment_video and passes the root to bind. bind finds both
 * views by ID and returns a binding only if both exist; otherwise it throws a NullPointerException
 * naming the missing ID.
 */
package radium.compass3.distance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import radium.compass3.distance.R;

public final class DistanceFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so bind is the only route to an instance.
   */
  private DistanceFragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distance_fragment_video, parent, false);
    // Attaching requires a non-null parent even though parent is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceFragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonBack is checked before videoView, so it is the one reported when both are missing.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the back control is typed ImageView, so
      // any ImageView subclass under that ID binds.
      return new DistanceFragmentVideoBinding((LinearLayout) rootView, buttonBack, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
