/*
 * A read-only delegate type that yields a ViewBinding for any non-null owner type.
 */
package radium.compass3.core

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

interface ViewBindingProperty<in R : Any, out T : ViewBinding> : ReadOnlyProperty<R, T>
