/*
 * Drives the android.hardware.Camera API. getCameraInstance opens the camera lazily on first use,
 * and release clears it, so the next call opens it again. Capture takes two steps: takePicture
 * starts autofocus, then onAutoFocus either takes the picture and hands its JPEG bytes to
 * onTakePicture or calls errorTakenPicture. Failures are caught, and only the capture path reports
 * them. setTakePictureCallBack must be called before takePicture, since every capture outcome goes
 * through that callback.
 */
package radium.compass3.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraConnectImpl implements CameraConnect, Camera.AutoFocusCallback {
    private Camera cameraInstance;
    private TakePictureCallBack takePictureCallBack;

    @Override
    public void setTakePictureCallBack(TakePictureCallBack takePictureCallBack) {
        this.takePictureCallBack = takePictureCallBack;
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        try {
            getCameraInstance().setPreviewDisplay(surfaceHolder);
            // Any failure here, including one in setStartParameters, is swallowed, so the display
            // can stay unattached without any notice.
            setStartParameters(getCameraInstance());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void startPreview() {
        try {
            getCameraInstance().startPreview();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void stopPreview() {
        try {
            getCameraInstance().stopPreview();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void release() {
        try {
            getCameraInstance().stopPreview();
        } catch (Exception ignore) {
        }
        try {
            getCameraInstance().release();
        } catch (Exception ignore) {
        } finally {
            // Cleared in finally, so even a failed release lets getCameraInstance open a fresh
            // camera next time.
            cameraInstance = null;
        }
    }

    @Override
    public MatrixSize getSize() {
        // Stays 0x0 when the camera or its parameters cannot be read.
        int width = 0;
        int height = 0;
        try {
            Camera.Size currentSize = getCameraInstance().getParameters().getPreviewSize();
            width = currentSize.width;
            height = currentSize.height;
        } catch (Exception ignore) {
        }
        return new MatrixSize(width, height);
    }

    @Override
    public void takePicture() {
        try {
            getCameraInstance().autoFocus(this);
        } catch (Exception ignore) {
            // Needs setTakePictureCallBack first; with no callback set, this line itself throws.
            takePictureCallBack.errorTakenPicture();
        }
    }


    private Camera getCameraInstance() {
        if (cameraInstance == null) {
            cameraInstance = Camera.open();
        }
        return cameraInstance;
    }

    private void setStartParameters(Camera cam) {
        Camera.Parameters parameters = cam.getParameters();
        // Picks the widest supported picture size and keeps the earlier entry when widths are
        // equal: widths 640, 1920 and 1280 select 1920.
        List<Camera.Size> sizesAviable = parameters.getSupportedPictureSizes();
        Camera.Size sizeToSet = sizesAviable.get(0);
        for (int i = 0; i < sizesAviable.size(); i++) {
            Camera.Size size = sizesAviable.get(i);
            if (size.width > sizeToSet.width) {
                sizeToSet = size;
            }
        }
        parameters.setPictureSize(sizeToSet.width, sizeToSet.height);
        cam.setParameters(parameters);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            try {
                // Shutter and raw callbacks are null; the third argument receives the JPEG-encoded
                // image.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        takePictureCallBack.onTakePicture(data);
                    }
                });
            } catch (Exception ignore) {
                takePictureCallBack.errorTakenPicture();
            }
        } else {
            // A failed focus aborts the capture instead of shooting unfocused.
            takePictureCallBack.errorTakenPicture();
        }
    }
}
