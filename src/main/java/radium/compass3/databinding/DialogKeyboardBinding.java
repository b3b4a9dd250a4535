/*
 * Binds the dialog_keyboard layout, rooted in a RelativeLayout, to a button, a LinearLayout, an
 * EditText, a SizeKeyboard and a ListView. It is used on its own through inflate, and nested when
 * ActivityCameraBinding.bind calls bind on its sub-view with id dialog_keyboard. bind looks up the
 * five children by id and throws, naming the first that is missing. In the nested case, that
 * exception comes out of the camera binding's call.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import radium.compass3.R;
import radium.compass3.SizeKeyboard;

public final class DialogKeyboardBinding implements ViewBinding {
  /**
   * When the binding is nested, this is the dialog_keyboard sub-view found by
   * ActivityCameraBinding. That sub-view must be a RelativeLayout, or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout conteinerKeyboard;

  @NonNull
  public final EditText edittextSize;

  @NonNull
  public final SizeKeyboard keyboard;

  @NonNull
  public final ListView sizeListView;

  private DialogKeyboardBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOk,
      @NonNull LinearLayout conteinerKeyboard, @NonNull EditText edittextSize,
      @NonNull SizeKeyboard keyboard, @NonNull ListView sizeListView) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.conteinerKeyboard = conteinerKeyboard;
    this.edittextSize = edittextSize;
    this.keyboard = keyboard;
    this.sizeListView = sizeListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by addView below rather than by the inflater, so bind receives the
    // inflated view in both cases. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyboardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it still identifies the missing child.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.conteiner_keyboard;
      LinearLayout conteinerKeyboard = rootView.findViewById(id);
      if (conteinerKeyboard == null) {
        break missingId;
      }

      id = R.id.edittext_size;
      EditText edittextSize = rootView.findViewById(id);
      if (edittextSize == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Typed as the app's SizeKeyboard view; a view of another type under this id throws
      // ClassCastException at this assignment.
      SizeKeyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.size_list_view;
      ListView sizeListView = rootView.findViewById(id);
      if (sizeListView == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned a view.
      return new DialogKeyboardBinding((RelativeLayout) rootView, buttonOk, conteinerKeyboard,
          edittextSize, keyboard, sizeListView);
    }
    // Reports the first missing id in lookup order; for example, without button_ok, the later
    // children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
