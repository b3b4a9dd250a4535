/*
 * Steps for getting the camera permission: ask directly, explain first, or let getIt choose
 * between them.
 */
package radium.compass3.camera;

public interface CameraPermission {

    void requestPermission();

    void getIt();

    void showDialogPermission();
}
