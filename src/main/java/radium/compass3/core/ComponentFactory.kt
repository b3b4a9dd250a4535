/*
 * Declares lookup of a component by its Kotlin class, usable with [] syntax.
 */
package radium.compass3.core

import kotlin.reflect.KClass

interface ComponentFactory {

    operator fun <T : Any> get(kClass: KClass<out T>): T
}
