package radium.compass3.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import radium.compass3.camera.CameraConnect;
import radium.compass3.camera.MatrixSize;
import radium.compass3.domain.ValuesRepo;

/**
 * Preview surface for the camera. It starts the preview once the surface exists and resizes itself
 * to the camera's proportions whenever the surface changes. It releases the camera when the
 * surface is destroyed.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Context context;
    private CameraConnect cameraConnect;
    private ValuesRepo valuesReposit;

    /**
     * This constructor leaves the context, camera and repository null and registers no holder
     * callback. None of the surface methods below run for a view made this way.
     */
    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, CameraConnect cameraConnect,
                             ValuesRepo valuesReposit) {
        super(context);
        this.context = context;
        this.cameraConnect = cameraConnect;
        this.valuesReposit = valuesReposit;
        // Registering this view as the holder's callback is what makes surfaceCreated,
        // surfaceChanged and surfaceDestroyed run at all.
        getHolder().addCallback(this);
    }

    // каллбеки (surfaceCreated, surfaceChanged, surfaceDestroyed)
    // это и есть те 3 обязательные метода из интерфейса Callback, которые мы должны реализовать
    // для работы с поверхностью предпросмотра.

    // when SurfaceView made  call this method
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // передаем камере holder, через который уже сможем транслировать изображение с камеры на View;
        // приказываем камере готовиться к работе и начать транслировать изображение в объект holder;
        cameraConnect.setPreviewDisplay(holder);
        cameraConnect.startPreview();

    }

    // вызывается всякий раз при изменении параметров поверхности - например, смене ее формата,
    // либо размеров. Именно здесь нам нужно выставить размеры preview нашей камеры,
    // максимально заполнив ими поверхность экрана.
    // when SurfaceView made  change parameter this method
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setPreviewSizeThisSurface();
    }

    // called when the SurfaceView is destroyed; returns the camera to the system
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraConnect.release();
    }

    // here we change size and position of this SurfaceView
    private void setPreviewSizeThisSurface() {

        // defines FrameLayout for change of size
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1440, 1920);

        // we place in center
        layoutParams.gravity = Gravity.CENTER;
        // set new size
        RectF rectPreview = getRectPreview();
        // The rectangle starts at 0,0, so bottom and right equal its height and width. The int
        // cast drops any fractional pixel.
        layoutParams.height = (int) rectPreview.bottom;
        layoutParams.width = (int) rectPreview.right;

        // setting size and gravity for SurfaceView
        setLayoutParams(layoutParams);
    }

    private RectF getRectPreview() {
        MatrixSize cameraSize = getCameraSize();
        MatrixSize displaySize = getDisplaySize();

        return transformMatrix(cameraSize, displaySize);
    }

    /**
     * Returns the view size that keeps the camera's aspect ratio while covering the display. START
     * scales uniformly by the smaller of the two width and height ratios, and the inverse applies
     * the reciprocal to the camera rectangle. Example: a portrait display of 1080x2160 and a
     * camera of 1920x1080 give a camera rectangle of 1080x1920. The ratios are 1 and 0.889, so the
     * scale is 0.889 and the inverse is 1.125. The result is 1215x2160: the height fills the
     * screen, and the centered width overflows it by 135.
     */
    private RectF transformMatrix(MatrixSize cameraSize, MatrixSize displaySize) {
        RectF srcRect = new RectF();
        RectF dstRect = new RectF();
        srcRect.set(0, 0, displaySize.width, displaySize.height);

        // if screen is landscape style
        if (displaySize.width > displaySize.height) {
            dstRect.set(0, 0, cameraSize.width, cameraSize.height);
            // if screen is portrait style
        } else {
            // For a portrait screen the camera's width and height are swapped, so both rectangles
            // have the same orientation before scaling.
            dstRect.set(0, 0, cameraSize.height, cameraSize.width);
        }

        // get just matrix for transform source screen to dest camera
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.START);

        // invert the matrix
        matrix.invert(matrix);

        //map the dst rectangle to src rectangle
        matrix.mapRect(dstRect);
        return dstRect;
    }

    /**
     * The camera size is cached in ValuesRepo under cam_width and cam_height. A stored 0 in either
     * key counts as missing, so cameraConnect is queried and its answer is stored. After that,
     * every later view reuses the cached pair without asking the camera.
     */
    private MatrixSize getCameraSize() {
        int cameraWidth = valuesReposit.getInt("cam_width",0);
        int cameraHeight = valuesReposit.getInt("cam_height",0);

        MatrixSize cameraSize;
        if (cameraWidth != 0 && cameraHeight != 0){
            cameraSize = new MatrixSize(cameraWidth, cameraHeight);
        } else {
            cameraSize = cameraConnect.getSize();
            cameraWidth = cameraSize.width;
            cameraHeight = cameraSize.height;
            valuesReposit.putInt("cam_width", cameraWidth);
            valuesReposit.putInt("cam_height", cameraHeight);
        }
        return cameraSize;
    }

    private MatrixSize getDisplaySize() {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other context.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        int height = point.y;
        return new MatrixSize(width, height);
    }
}
