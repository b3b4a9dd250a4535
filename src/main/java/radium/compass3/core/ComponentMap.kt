/*
 * Stores component providers keyed by class and resolves them on get. A plain function provider is
 * invoked on every get, giving a fresh result each time. A Lazy provider, as made by setLazy, is
 * created once and then shared.
 */
package radium.compass3.core

import kotlin.reflect.KClass

open class ComponentMap : ComponentFactory {

    /**
     * Values are only ever Function0 or Lazy; registering the same key again replaces the earlier
     * provider.
     */
    private val componentMap = mutableMapOf<KClass<*>, Any>()

    fun <T : Any> set(key: KClass<T>, value: () -> T) {
        componentMap[key] = value
    }

    fun <T : Any> set(key: KClass<T>, value: Lazy<T>) {
        componentMap[key] = value
    }

    fun <T : Any> setLazy(key: KClass<T>, value: () -> T) {
        set(key, lazy(value))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(kClass: KClass<out T>): T {
        // Exact key first, otherwise the first registered key that is a subtype of the requested class
        val value = componentMap[kClass] ?: componentMap.entries.firstOrNull { entry ->
            kClass.java.isAssignableFrom(entry.key.java)
        }?.value
        // The subtype fallback walks entries in insertion order, so with several matching subtypes
        // the first registered wins. When nothing matches, value is null and the else branch
        // throws.
        return when (value) {
            is Lazy<*> -> value.value as T
            is Function0<*> -> value.invoke() as T
            else -> throw Exception("Component not found for given $kClass")
        }
    }
}
