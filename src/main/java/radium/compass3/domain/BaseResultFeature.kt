/*
 * Declares one getter whose RESULT type is covariant, so implementers fit supertype results.
 */
package radium.compass3.domain

interface BaseResultFeature<out RESULT> {
    fun getFeatureResult(): RESULT
}
