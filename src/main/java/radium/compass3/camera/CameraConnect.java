/*
 * Abstracts camera control: preview on a surface, focus-and-capture with results delivered through
 * a TakePictureCallBack, preview size query and release.
 */
package radium.compass3.camera;

import android.view.SurfaceHolder;

public interface CameraConnect {

    void setPreviewDisplay(SurfaceHolder surfaceHolder);

    void startPreview();

    void stopPreview();

    void release();

    void takePicture();

    MatrixSize getSize();

    void setTakePictureCallBack(TakePictureCallBack takePictureCallBack);
}
