/*
 * A digit keypad view that turns each key press into an edit on the InputConnection it was last
 * given. The constructor inflates the keys into the view and sets this view as the click listener
 * of all thirteen. Until setInputConnection is called, every press is ignored.
 */
package radium.compass3;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import radium.compass3.databinding.KeyboardBinding;

/**
 * Digit keyboard of the size dialog: types into the field whose InputConnection it is given.
 */
public class SizeKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setInputConnection runs. While it is null, onClick returns at once, so no
     * key does anything.
     */
    private InputConnection inputConnection;

    public SizeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        KeyboardBinding binding = KeyboardBinding.inflate(LayoutInflater.from(context), this);
        Button[] keys = {binding.button0, binding.button1, binding.button2, binding.button3, binding.button4,
                binding.button5, binding.button6, binding.button7, binding.button8, binding.button9,
                binding.buttonClear, binding.buttonDelete, binding.buttonEnter};
        for (Button key : keys) key.setOnClickListener(this);
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    @Override
    public void onClick(View v) {
        if (inputConnection == null) return;
        int id = v.getId();
        if (id == R.id.button_delete) {
            // With no selection, this removes the one character before the cursor. With a
            // selection, committing empty text replaces the selection, so one press removes all of
            // it.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) inputConnection.deleteSurroundingText(1, 0);
            else inputConnection.commitText("", 1);
        } else if (id == R.id.button_clear) {
            // Selecting everything first means the empty commit that follows replaces the whole
            // field, which leaves it empty.
            inputConnection.performContextMenuAction(android.R.id.selectAll);
            inputConnection.commitText("", 1);
        } else if (id == R.id.button_enter) {
            inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            // Digit keys reach this branch. The button's own label is committed, so the layout's
            // key text decides what is typed, and the cursor ends after the new text.
            inputConnection.commitText(((Button) v).getText(), 1);
        }
    }
}
