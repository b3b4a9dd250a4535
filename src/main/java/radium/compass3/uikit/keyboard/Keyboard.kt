/*
 * A numeric on-screen keypad view that inflates either a metric or an imperial layout, depending
 * on the KeyboardType given to setType, and sends digit, dot and delete presses through one
 * InputConnection taken from whichever EditText is active. setType must run before setValueMetric
 * or setValueImperial, because the fields those methods touch are only assigned while the layout
 * is inflated. Metric mode pairs one field with a checkable unit list. Imperial mode shares the
 * keypad across four fields, and touching a field moves the InputConnection to it. The OK button
 * hands the collected text back through the listener stored from the type.
 */
package radium.compass3.uikit.keyboard

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView

import radium.compass3.uikit.R
import radium.compass3.uikit.getColor

class Keyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    /** Metric */
    private var inputMetric: EditText? = null
    /**
     * Single-choice unit list whose checked position is reported on OK, with 0 reported when the
     * list is absent.
     */
    private var unitsView: ListView? = null

    /** Imperial */
    private var inputMile: EditText? = null
    private var inputYard: EditText? = null
    private var inputFeet: EditText? = null
    private var inputInch: EditText? = null
    private var inchPartWheel: WheelView? = null
    /**
     * Index of the selected inch-part wheel item; the wheel listener and setValueImperial both
     * update it, and it is sent as part on OK.
     */
    private var currentInchIndex: Int = 0

    private var hintView: TextView? = null

    /**
     * Maps each digit and dot button id to the text it commits; delete has no entry because
     * onClick handles it separately.
     */
    private var keys = SparseArray<String?>()
    /**
     * Receives every keypad press; it is null until setType runs, and in imperial mode it is
     * replaced whenever a field is touched.
     */
    private var inputConnection: InputConnection? = null
    /**
     * Imperial field that a long press on delete clears; it starts as the inch field.
     */
    private var currentInputImperial: EditText? = null

    private var valueListenerMetric: ((Pair<String, Int>) -> Unit)? = null
    private var valueListenerImperial: ((ImperialValue) -> Unit)? = null

    /**
     * Inflates the chosen layout into this view and wires its buttons; the setValue methods have
     * no effect on views that were not inflated here.
     */
    fun setType(type: KeyboardType) {
        initViews(type)
    }

    /**
     * checkedItem is a list position, and the cursor is put at the end so the next key appends;
     * for example, "12.5" gives selection 4.
     */
    fun setValueMetric(sizeValue: String, checkedItem: Int, hint: String) {
        unitsView?.setItemChecked(checkedItem, true)
        inputMetric?.apply {
            setText(sizeValue)
            setSelection(sizeValue.length)
        }
        hintView?.text = hint
    }

    fun setValueImperial(value: ImperialValue, hint: String) {
        inputMile?.apply {
            setText(value.mi)
            setSelection(value.mi.length)
        }
        inputYard?.apply {
            setText(value.yd)
            setSelection(value.yd.length)
        }
        inputFeet?.apply {
            setText(value.ft)
            setSelection(value.ft.length)
        }
        inputInch?.apply {
            setText(value.inch)
            setSelection(value.inch.length)
        }
        // The wheel and currentInchIndex are set together so that OK reports the same part the
        // wheel shows.
        inchPartWheel?.setCurrentItem(value.part)
        currentInchIndex = value.part
        hintView?.text = hint
    }

    private fun initViews(type: KeyboardType) {
        when (type) {
            is KeyboardType.Metric -> {
                // attachToRoot is true, so the layout's children become children of this
                // LinearLayout and the findViewById calls below can find them.
                LayoutInflater.from(context).inflate(R.layout.uikit_keyboard_metric, this, true)

                inputMetric = findViewById(R.id.input)

                findViewById<View>(R.id.button_delete).apply {
                    setOnClickListener(this@Keyboard)
                    // Clears the whole metric field; returning false means the long press is not
                    // reported as consumed.
                    setOnLongClickListener {
                        inputMetric?.setText("")
                        false
                    }
                }

                unitsView = findViewById(R.id.size_units)

                // Consuming every touch keeps the EditText's own touch handling from running, so
                // text arrives only through the keypad.
                inputMetric?.setOnTouchListener { _, _ ->
                    true
                }

                // Builds a connection straight from the EditText with a blank EditorInfo, so
                // commits go into this field without a system input method.
                inputConnection = inputMetric?.onCreateInputConnection(EditorInfo())

                findViewById<View>(R.id.button_OK).setOnClickListener {
                    val value = inputMetric?.text.toString()
                    // Sends the raw field text paired with the checked unit index, for example
                    // "3.5" to 2.
                    valueListenerMetric?.invoke(value to (unitsView?.checkedItemPosition ?: 0))
                }

                initMetric(type)
            }

            is KeyboardType.Imperial -> {
                LayoutInflater.from(context).inflate(R.layout.uikit_keyboard_imperial, this, true)

                inputMile = findViewById(R.id.input)
                inputYard = findViewById(R.id.inputYard)
                inputFeet = findViewById(R.id.inputFeet)
                inputInch = findViewById(R.id.inputInch)

                findViewById<View>(R.id.button_delete).apply {
                    setOnClickListener(this@Keyboard)
                    setOnLongClickListener {
                        currentInputImperial?.setText("")
                        false
                    }
                }

                initImperial(type)
            }
        }

        // Both layouts provide keyboardHint, so it is looked up after either branch.
        hintView = findViewById(R.id.keyboardHint)

        // Digit and dot keys are shared by both keyboards
        findViewById<View>(R.id.button_1).setOnClickListener(this)
        findViewById<View>(R.id.button_2).setOnClickListener(this)
        findViewById<View>(R.id.button_3).setOnClickListener(this)
        findViewById<View>(R.id.button_4).setOnClickListener(this)
        findViewById<View>(R.id.button_5).setOnClickListener(this)
        findViewById<View>(R.id.button_6).setOnClickListener(this)
        findViewById<View>(R.id.button_7).setOnClickListener(this)
        findViewById<View>(R.id.button_8).setOnClickListener(this)
        findViewById<View>(R.id.button_9).setOnClickListener(this)
        findViewById<View>(R.id.button_0).setOnClickListener(this)
        findViewById<View>(R.id.button_dot).setOnClickListener(this)

        keys.put(R.id.button_1, "1")
        keys.put(R.id.button_2, "2")
        keys.put(R.id.button_3, "3")
        keys.put(R.id.button_4, "4")
        keys.put(R.id.button_5, "5")
        keys.put(R.id.button_6, "6")
        keys.put(R.id.button_7, "7")
        keys.put(R.id.button_8, "8")
        keys.put(R.id.button_9, "9")
        keys.put(R.id.button_0, "0")
        keys.put(R.id.button_dot, ".")
    }

    private fun initImperial(type: KeyboardType.Imperial) {
        valueListenerImperial = type.valueListener

        inputMile?.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
        inputYard?.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
        inputFeet?.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
        inputInch?.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.uikit_static_purple))

        // The inch field is active and tinted purple until another field is touched.
        inputConnection = inputInch?.onCreateInputConnection(EditorInfo())
        currentInputImperial = inputInch

        // Each field's touch handler tints itself purple and the other three light, then points
        // inputConnection and currentInputImperial at itself; returning true consumes the touch.
        inputMile?.setOnTouchListener { _, _ ->
            inputMile?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_static_purple))

            inputYard?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
            inputFeet?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
            inputInch?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputConnection = inputMile?.onCreateInputConnection(EditorInfo())
            currentInputImperial = inputMile
            true
        }
        inputYard?.setOnTouchListener { _, _ ->
            inputMile?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputYard?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_static_purple))

            inputFeet?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
            inputInch?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputConnection = inputYard?.onCreateInputConnection(EditorInfo())
            currentInputImperial = inputYard
            true
        }
        inputFeet?.setOnTouchListener { _, _ ->
            inputMile?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputYard?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputFeet?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_static_purple))
            inputInch?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputConnection = inputFeet?.onCreateInputConnection(EditorInfo())
            currentInputImperial = inputFeet
            true
        }
        inputInch?.setOnTouchListener { _, _ ->
            inputMile?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputYard?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))

            inputFeet?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_sub_content_light))
            inputInch?.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.uikit_static_purple))

            inputConnection = inputInch?.onCreateInputConnection(EditorInfo())
            currentInputImperial = inputInch
            true
        }
        // Reads all four fields as text at press time, so empty fields are passed on as empty
        // strings.
        findViewById<View>(R.id.button_OK).setOnClickListener {
            valueListenerImperial?.invoke(
                ImperialValue(
                    mi = inputMile?.text.toString(),
                    ft = inputFeet?.text.toString(),
                    inch = inputInch?.text.toString(),
                    yd = inputYard?.text.toString(),
                    part = currentInchIndex
                )
            )
        }

        // The wheel is cyclic, shows five items and starts at 0; a later setValueImperial call can
        // move it.
        inchPartWheel = findViewById<WheelView>(R.id.partInch)?.apply {
            setCyclic(true)
            setItemsVisibleCount(5)
            setCurrentItem(0)
            adapter = ArrayWheelAdapter<String>(type.inchPartItems)
            // Keeps currentInchIndex in step with the user's scrolling so OK sends the shown part.
            setOnItemSelectedListener { index ->
                currentInchIndex = index
            }
        }
    }

    private fun initMetric(type: KeyboardType.Metric) {
        valueListenerMetric = type.valueListener
        val adapter = ArrayAdapter<String>(
            context,
            R.layout.uikit_keyboard_size_unit,
            type.items
        )
        unitsView?.apply {
            this.adapter = adapter
            // The first unit is checked only when items exist, so an empty list is left with no
            // checked item.
            if (type.items.isNotEmpty()) {
                setItemChecked(0, true)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        val view = v ?: return

        // Nothing happens while no connection exists, that is, before setType.
        inputConnection?.run {

            if (view.id == R.id.button_delete) {
                // When no text is selected, one character before the cursor is deleted; otherwise
                // committing an empty string replaces the selection.
                if (TextUtils.isEmpty(getSelectedText(0))) {
                    deleteSurroundingText(1, 0)
                } else {
                    commitText("", 1)
                }
            } else {
                // A cursor position of 1 puts the cursor after the inserted text; for example,
                // "12" with button_5 becomes "125" with the cursor at the end.
                commitText(keys[view.id], 1)
            }
        }
    }
}
