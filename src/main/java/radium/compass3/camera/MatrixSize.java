/*
 * Mutable width and height pair in pixels, as filled from the camera preview size by
 * CameraConnectImpl.getSize.
 */
package radium.compass3.camera;

public class MatrixSize {
    public int width;
    public int height;

    public MatrixSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
