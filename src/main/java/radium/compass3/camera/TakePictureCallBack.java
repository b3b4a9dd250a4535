/*
 * Receives the outcome of a capture: either the image bytes or a signal that the capture failed.
 */
package radium.compass3.camera;

public interface TakePictureCallBack{
    void onTakePicture(byte[] data);
    void errorTakenPicture();
}
