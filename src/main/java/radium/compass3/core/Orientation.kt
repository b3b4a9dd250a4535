/*
 * Lists the snapped rotation cases, each with an angle in degrees.
 */
package radium.compass3.core

enum class Orientation(val angle: Float) {
    ROTATION_0_90(-90f),
    ROTATION_270_90(180f),
    ROTATION_180_90(90f),
    ROTATION_90_90(0f);
}
