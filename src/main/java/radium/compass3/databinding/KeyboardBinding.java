/*
 * Binds the keyboard layout's thirteen buttons, ten digit keys plus clear, delete and enter, to
 * typed fields. Unlike the other bindings, inflate here requires a parent, adds the layout's views
 * into it and binds the parent itself. As a result, getRoot returns the container the caller
 * passed rather than a new view. bind accepts any View as root, does no cast, and throws naming
 * the first button id it cannot find.
 */
package radium.compass3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import radium.compass3.R;

public final class KeyboardBinding implements ViewBinding {
  /**
   * Typed as View because bind keeps whatever root it is given, which for inflate is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonEnter;

  /**
   * Private, so instances come only from bind, with all thirteen buttons already found.
   */
  private KeyboardBinding(@NonNull View rootView, @NonNull Button button0, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull Button button6, @NonNull Button button7,
      @NonNull Button button8, @NonNull Button button9, @NonNull Button buttonClear,
      @NonNull Button buttonDelete, @NonNull Button buttonEnter) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonClear = buttonClear;
    this.buttonDelete = buttonDelete;
    this.buttonEnter = buttonEnter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is parent, before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the new views to a non-null parent, so
    // after this call the buttons are descendants of parent.
    inflater.inflate(R.layout.keyboard, parent);
    // Binds parent, not the inflated view, so the lookups search the whole container. This depends
    // on the previous line having already attached the buttons.
    return bind(parent);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the missing button.
    int id;
    missingId: {
      id = R.id.button_0;
      // Lookups run from button_0 through button_9, then clear, delete and enter, so a missing
      // digit key is reported before the action keys are checked.
      Button button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      Button button6 = rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      Button button7 = rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      Button button8 = rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      Button button9 = rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_clear;
      Button buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_enter;
      Button buttonEnter = rootView.findViewById(id);
      if (buttonEnter == null) {
        break missingId;
      }

      // No cast on rootView, so any View type is accepted as root.
      return new KeyboardBinding(rootView, button0, button1, button2, button3, button4, button5,
          button6, button7, button8, button9, buttonClear, buttonDelete, buttonEnter);
    }
    // getResourceName gives the package:id/name form of the first missing button's id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
