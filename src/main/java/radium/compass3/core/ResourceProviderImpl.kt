/*
 * Resolves resource ids through the given Context, so values follow that context's configuration.
 */
package radium.compass3.core

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat

@Suppress("MemberVisibilityCanBePrivate")
class ResourceProviderImpl(val context: Context) : ResourceProvider {
    override fun getString(id: Int): String {
        return context.getString(id)
    }

    override fun getFormattedString(id: Int, vararg arguments: Any): String {
        return context.getString(id, *arguments)
    }

    override fun getColor(id: Int): Int {
        // Context.getColor exists only from API 23 (M), so older devices go through ContextCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColor(id)
        } else {
            ContextCompat.getColor(context, id)
        }
    }

    override fun getStringArray(id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }

    override fun getIntArray(id: Int): Array<Int> {
        // The IntArray from resources is boxed element by element into Array<Int>.
        return context.resources.getIntArray(id).toTypedArray()
    }

    override fun getBool(id: Int): Boolean {
        return context.resources.getBoolean(id)
    }
}
