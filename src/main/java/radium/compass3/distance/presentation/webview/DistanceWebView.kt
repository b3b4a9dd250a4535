/*
 * A WebView that uses the back key to step back through its own page history while any is left,
 * and otherwise leaves the key to the default handling.
 */
package radium.compass3.distance.presentation.webview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView

class DistanceWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): WebView(context, attrs) {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // With no history left, control falls out of the when block to the superclass
                    // handler at the end.
                    if (canGoBack()) {
                        goBack()
                        return true
                    }
                }

                else -> return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
