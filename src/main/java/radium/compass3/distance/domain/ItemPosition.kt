/*
 * Holds an x and y coordinate together with a rotation value.
 */
package radium.compass3.distance.domain

data class ItemPosition(
        val x: Float,
        val y: Float,
        val rotation: Float
)
