package radium.compass3.core

enum class Orientation(val angle: Int) {
    ROTATION_0_90(-90),
    ROTATION_270_90(180),
    ROTATION_180_90(90),
    ROTATION_90_90(0);
}
