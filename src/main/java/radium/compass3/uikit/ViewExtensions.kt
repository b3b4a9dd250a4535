/*
 * Adds helpers that resolve color resource IDs through ContextCompat and apply the resulting
 * colors to the status bar, buttons and text views.
 */
package radium.compass3.uikit

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat

fun Activity.setStatusBarColor(colorRes: Int, isDarkTheme: Boolean) {
    // Below API 23 the call does nothing, since the light status bar flag starts there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val window = window
        // If the activity has no window, run is skipped and nothing changes.
        window?.run {
            // The status bar color is drawn only when this flag is set.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(context, colorRes)
            val decorView = decorView
            if (!isDarkTheme)
                // Plain assignment replaces every other system UI flag; a light theme gets dark
                // icons, while a dark theme clears all flags.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else
                decorView.systemUiVisibility = 0
        }
    }
}

fun Button.textColor(id: Int) {
    setTextColor(ContextCompat.getColor(context, id))
}

fun TextView.textColor(id: Int) {
    setTextColor(ContextCompat.getColor(context, id))
}

fun View.getColor(id: Int): Int {
    return ContextCompat.getColor(context, id)
}
