/*
 * Shows the live camera preview under a draggable rectangle and estimates a distance, width and
 * height from the rectangle's pixel extent, a stored calibration value ("main_katet") and the
 * current zoom ratio. The camera and the frame edges are static fields shared with MainActivity.
 * surfaceCreated attaches the preview and places a starting frame. onTouchEvent moves the corner
 * nearest the finger and invalidates the view. onDraw shades everything outside the frame, calls
 * cauntDistance to refresh the static results and prints them. changeOrient re-lays out the view
 * for a new device angle. calibration searches for a "main_katet" value that reproduces the
 * current distance. AutoFocusCam freezes the picture until ContinuePreview restarts it.
 */
package radium.compass3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Receives surface, autofocus, picture, preview-frame and gesture callbacks itself; the picture
 * and preview-frame bodies are empty, so neither a taken picture nor a preview frame changes any
 * state here.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PictureCallback, Camera.PreviewCallback, GestureDetector.OnGestureListener {
    private SurfaceHolder surfaceHolder;
    /**
     * Shared with the static onPause and reassigned by the constructor, CamOpen and onResume; null
     * when opening failed or after onPause, which is why the methods using it check for null
     * first.
     */
    public static Camera camera;
    /**
     * Remembers which way the last successful zoom() toggle went; it only changes when
     * setParameters succeeds.
     */
    public static boolean was_zoom = false;
    /**
     * Stays false until the first single-pointer touch, which first resets the frame to a default
     * box around the centre before moving a corner.
     */
    public static boolean was_touch = false;
    /**
     * Frame edges in view pixels, drawn by onDraw and read by cauntDistance and calibration;
     * nothing keeps left below right or top below bottom, so the distance code has branches for
     * edges on the same side of centre.
     */
    public static float x_right_l = 0;
    public static float y_top_l = 0;
    public static float y_bottom_l = 0;
    private float start_z;
    float x_start;
    float x;
    float y;
    private boolean was_start_zoom = false;
    private int zoom = 1;
    /**
     * Results in the user's units; boxed so they can be null before the first calculation, and
     * onDraw, calibration and the tip task compare them with 0 after unboxing.
     */
    public static Float mDistance, mWidth, mHeigth;
    /**
     * Set when an autofocus request is accepted and cleared by ContinuePreview.
     */
    private boolean IsFixed = false;
    private String TAG = "Preview: ";
    private GestureDetector gestureScanner;
    /**
     * Recomputed from the longer view side, e.g. 1920 px gives (int)(1920 * 0.055741) = 107; it
     * sets the default frame half-width and the corner tick length (0.3 of it, about 32 px).
     */
    private int sdvig = 0;
    /**
     * One-shot timer that shows the help tip; every touch cancels it, and because a cancelled
     * Timer cannot schedule again, ACTION_UP always creates a new one.
     */
    public static Timer mTimer;
    private MyTimerTask mMyTimerTask;
    public static float x_left_l = 0;
    /**
     * Offset of each edge from the view centre (centre minus edge), positive for left/top edges
     * before the centre; changeOrient rebuilds the edges from these around the new centre after
     * width and height swap.
     */
    public static int raz_x_l = 0;
    public static int raz_x_r = 0;
    public static int raz_y_t = 0;
    public static int raz_y_b = 0;

    @SuppressWarnings("deprecation")
    public Preview(Context context, Bundle savedInstanceState) {
        super(context);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        try {
            camera = Camera.open();
        } catch (Exception e) {
        }

        // Every touch is forwarded to this detector from onTouchEvent, with this view as its
        // listener.
        gestureScanner = new GestureDetector(this);
    }

    Preview(Context context) {
        // Delegates with a null bundle; the bundle is not read by the other constructor.
        this(context, null);
    }

    /**
     * Repeats the constructor's holder and camera setup without a new gesture detector;
     * Camera.open throws while the camera is still held, and that is swallowed, so onPause should
     * run first.
     */
    public void CamOpen() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {
            camera = Camera.open();
        } catch (Exception e) {

        }
    }

    /**
     * Before toggling, ContinuePreview restarts a frozen preview and zeroes the results, and
     * MainActivity.current is set to 0, which keeps onTouchEvent from arming the tip timer.
     */
    public void zoom() {
        if (camera != null) {
            ContinuePreview();

            MainActivity.current = 0;
            MainActivity.text_help.setText("");

            camera.getParameters().getPreviewSize();
            Camera.Parameters parameters = camera.getParameters();

            ViewGroup.LayoutParams lp = getLayoutParams();

            // toggle between maximum zoom and no zoom
            if (!was_zoom) {
                try {
                    parameters.setZoom(parameters.getMaxZoom());
                    camera.setParameters(parameters);
                    was_zoom = true;
                } catch (Exception e) {

                }

            } else if (was_zoom) {
                try {
                    parameters.setZoom(0);
                    camera.setParameters(parameters);
                    was_zoom = false;
                } catch (Exception e) {

                }
            }
            // Reapplying the same LayoutParams object only requests a new layout pass; the sizes
            // are unchanged.
            setLayoutParams(lp);
        }
    }

    /**
     * Maps a device angle in degrees to a camera display orientation and a layout shape: [0,40)
     * and [320,360] give 90 and a tall layout, [50,130) gives 180, and [230,310) and every other
     * value (the gaps, negatives, above 360) give 0 with a wide layout. The edges are then rebuilt
     * from the new half sizes and the stored raz_* offsets, clamped, the three buttons are hidden
     * and the preview is restarted.
     */
    public void changeOrient(int Degress) {
        if (MainActivity.mTourGuideHandler != null) {
            MainActivity.mTourGuideHandler.cleanUp();
        }


        MainActivity.current = 0;
        if (camera != null) {
            // Records the size before the new layout takes effect, so MainActivity sees the
            // pre-rotation dimensions.
            MainActivity.getwidth = getWidth();
            MainActivity.getheight = getHeight();

            // big/small make the result independent of the current shape, e.g. 1080x1920 gives big
            // 1920, small 1080.
            int big, small;
            if (getWidth() > getHeight()) {
                big = getWidth();
                small = getHeight();
            } else {
                big = getHeight();
                small = getWidth();
            }


            Camera.Size size = camera.getParameters().getPreviewSize();
            float r = (float) (size.width) / (float) (size.height);
            getWidth();
            getHeight();
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (Degress >= 0 && Degress < 40 || Degress >= 320 && Degress <= 360) {
                camera.setDisplayOrientation(90);
                lp.width = small;
                lp.height = big;
                // Example: tall 1080x1920 turned to 90 gives lp 1920x1080; with raz_x_r = -54,
                // x_right_l = 1920/2 - (-54) = 1014, so the right edge keeps its distance from the
                // centre.
                x_right_l = lp.width / 2 - raz_x_r;
                x_left_l = lp.width / 2 - raz_x_l;

                y_top_l = lp.height / 2 - raz_y_t;
                y_bottom_l = lp.height / 2 - raz_y_b;
            } else if (Degress >= 50 && Degress < 130) {
                camera.setDisplayOrientation(180);
                lp.width = big;
                lp.height = small;
                x_right_l = lp.width / 2 - raz_x_r;
                x_left_l = lp.width / 2 - raz_x_l;

                y_top_l = lp.height / 2 - raz_y_t;
                y_bottom_l = lp.height / 2 - raz_y_b;
            } else if (Degress >= 230 && Degress < 310) {
                camera.setDisplayOrientation(0);
                lp.width = big;
                lp.height = small;

                x_right_l = lp.width / 2 - raz_x_r;
                x_left_l = lp.width / 2 - raz_x_l;

                y_top_l = lp.height / 2 - raz_y_t;
                y_bottom_l = lp.height / 2 - raz_y_b;
            } else {
                camera.setDisplayOrientation(0);
                lp.width = big;
                lp.height = small;
                x_right_l = lp.width / 2 - raz_x_r;
                x_left_l = lp.width / 2 - raz_x_l;

                y_top_l = lp.height / 2 - raz_y_t;
                y_bottom_l = lp.height / 2 - raz_y_b;
            }

            // Only upper bounds are clamped: right and bottom to the size itself, left and top to
            // one pixel inside it; small or negative values are kept.
            if (x_right_l > lp.width) {
                x_right_l = lp.width;
            }
            if (y_bottom_l > lp.height) {
                y_bottom_l = lp.height;
            }
            if (x_left_l > lp.width) {
                x_left_l = lp.width - 1;
            }
            if (y_top_l > lp.height) {
                y_top_l = lp.height - 1;
            }

            MainActivity.text_help.setText("");
            MainActivity.buttonMinus.setVisibility(INVISIBLE);
            MainActivity.buttonPlus.setVisibility(INVISIBLE);
            MainActivity.buttonOk.setVisibility(INVISIBLE);

            // Applying the params triggers the re-layout; getWidth() keeps the old size until that
            // pass runs.
            setLayoutParams(lp);

            try {
                camera.startPreview();
            } catch (Exception e) {

            }

        }

    }

    /**
     * Opens and starts the camera; failures, such as the camera still being held, are swallowed
     * and camera then keeps its previous value.
     */
    public void onResume() {
        try {
            camera = Camera.open();
            camera.startPreview();
        } catch (Exception e) {

        }
    }

    /**
     * Static so the activity can release the camera without a Preview instance; it also clears
     * MainActivity.preview, so a new view must be made afterwards.
     */
    public static void onPause() {
        if (camera != null) {
            // The frame callback is removed before stopping and releasing, so no frame is
            // delivered to a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            MainActivity.preview = null;
        }
    }

    /**
     * Runs only with the camera permission granted and a camera open: attaches the holder, sizes
     * the layout to the preview's aspect ratio, picks a display orientation and places a starting
     * frame. setWillNotDraw(false) runs in every case.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (camera != null) {

                try {
                    camera.setPreviewDisplay(holder);
                    camera.setPreviewCallback(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // r is preview width over height, e.g. 1920x1080 gives 1.778; in portrait a 1920
                // px height gives a width of (int)(1920 / 1.778) = 1080, and in landscape a 1920
                // px width gives a height of 1080.
                Camera.Size size = camera.getParameters().getPreviewSize();
                float r = (float) (size.width) / (float) (size.height);
                int surfaceWidth = getWidth();

                int surfaceHeight = getHeight();
                ViewGroup.LayoutParams lp = getLayoutParams();

                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    camera.setDisplayOrientation(90);

                    lp.height = surfaceHeight;
                    lp.width = (int) (surfaceHeight / r);


                } else {
                    Log.d(TAG, "orientation " + getResources().getConfiguration().orientation);

                    // In landscape, ROTATION_270 is the only case that uses 180; every other
                    // rotation uses 0.
                    if (MainActivity.rotation == Surface.ROTATION_270) {
                        camera.setDisplayOrientation(180);

                        lp.width = surfaceWidth;
                        lp.height = (int) (surfaceWidth / r);


                    } else {
                        camera.setDisplayOrientation(0);

                        lp.width = surfaceWidth;
                        lp.height = (int) (surfaceWidth / r);

                    }
                }
                // The starting frame spans from centre/1.1 to centre*1.1 on each axis, e.g. width
                // 1080: centre 540 (int division), left 490.9, right 594.
                x_right_l = getWidth() / 2 * 1.1f;

                x_left_l = (getWidth() / 2) / 1.1f;


                y_top_l = getHeight() / 2 / 1.1f;
                y_bottom_l = getHeight() / 2 * 1.1f;

                // Continuing that example, raz_x_l = (int)(540 - 490.9) = 49 and raz_x_r =
                // (int)(540 - 594) = -54.
                raz_x_l = (int) ((getWidth() / 2) - x_left_l);
                raz_x_r = (int) ((getWidth() / 2) - x_right_l);
                raz_y_t = (int) ((getHeight() / 2) - y_top_l);
                raz_y_b = (int) ((getHeight() / 2) - y_bottom_l);
                setLayoutParams(lp);
                try {
                    camera.startPreview();
                } catch (Exception e) {

                }

            }

        }
        // A SurfaceView skips onDraw by default; without this call the frame overlay would never
        // be painted.
        setWillNotDraw(false);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Reached through takePicture in onAutoFocus; the image bytes are discarded.
     */
    public void onPictureTaken(byte[] data, Camera camera) {

    }

    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    /**
     * The gesture callbacks return false or do nothing, and onTouchEvent ignores the detector's
     * result, so the frame is moved only by onTouchEvent's own code.
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    ;

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    ;

    @Override
    public void onLongPress(MotionEvent arg0) {
        if (IsFixed) {
        }
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    ;

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    ;


    /**
     * Any touch cancels a pending tip. A single pointer moves the frame corner nearest the touch;
     * multi-pointer events leave the frame alone. It always returns true, so the view keeps
     * receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        x = ev.getX();
        y = ev.getY();
        int count = ev.getPointerCount();

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (count == 1) {
            MainActivity.text_help.setText("");
            // Offsets are taken from the edges as they were before this event's move, for
            // changeOrient to reuse.
            raz_x_l = (int) ((getWidth() / 2) - x_left_l);
            raz_x_r = (int) ((getWidth() / 2) - x_right_l);
            raz_y_t = (int) ((getHeight() / 2) - y_top_l);
            raz_y_b = (int) ((getHeight() / 2) - y_bottom_l);
            MainActivity.hideSystemUI();
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

            sdvig = (int) (Math.max(getWidth(), getHeight()) * 0.055741);
            // Default frame on first touch: x uses the view width, y uses fractions of the display
            // height, e.g. heightPixels 1920: top = 960 * 0.796296 = 764.4, bottom = 1920 *
            // 0.583333 = 1120.
            if (was_touch == false) {
                x_right_l = getWidth() / 2 + sdvig;
                y_top_l = (float) (displaymetrics.heightPixels / 2 * 0.796296);
                y_bottom_l = (float) (displaymetrics.heightPixels * 0.583333);
                x_left_l = getWidth() / 2 - sdvig;

            }

            // The nearer vertical edge and the nearer horizontal edge together pick the corner.
            // Example: left 490, right 594, top 800, bottom 1100, touch (600, 1050): x_r=6 beats
            // x_l=110 and y_b=50 beats y_t=250, so the bottom-right corner jumps to (600, 1050).
            float x_r = Math.abs(x - x_right_l);
            float x_l = Math.abs(x - x_left_l);
            float y_t = Math.abs(y - y_top_l);
            float y_b = Math.abs(y - y_bottom_l);
            float x_r_do = x_right_l;
            float x_l_do = x_left_l;
            float y_t_do = y_top_l;
            float y_b_do = y_bottom_l;

            // move the frame corner nearest to the touch point
            if (x_r == Math.min(x_r, x_l) && y_b == Math.min(y_t, y_b)) {
                x_right_l = x;
                y_bottom_l = y;

            }

            if (x_r == Math.min(x_r, x_l) && y_t == Math.min(y_t, y_b)) {
                x_right_l = x;
                y_top_l = y;

            }

            if (x_l == Math.min(x_r, x_l) && y_b == Math.min(y_t, y_b)) {
                x_left_l = x;
                y_bottom_l = y;

            }

            if (x_l == Math.min(x_r, x_l) && y_t == Math.min(y_t, y_b)) {
                x_left_l = x;
                y_top_l = y;

            }
            // a frame collapsed to less than a pixel is rejected
            if (Math.abs(x_right_l - x_left_l) < 1 || Math.abs(y_bottom_l - y_top_l) < 1) {
                // On equal distances both edges of an axis are set to the touch coordinate, giving
                // zero width or height; that case lands here and all four edges go back to their
                // values before this event.
                x_right_l = x_r_do;
                x_left_l = x_l_do;
                y_bottom_l = y_b_do;
                y_top_l = y_t_do;
            }
            was_touch = true;

            invalidate();
        }
        // getAction() is compared unmasked, so only the last finger lifting matches; the tip is
        // armed for 1000 ms only when a distance exists and MainActivity.current is non-zero.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            if (mDistance != null) {
                if (MainActivity.current != 0) {
                    mTimer = new Timer();
                    mTimer.schedule(new MyTimerTask(), 1000);
                }
            }
        }
        if (gestureScanner.onTouchEvent(ev)) {

        }


        // Returning true even for multi-pointer events keeps the whole stream coming to this view.
        return true;

    }

    /**
     * Runs on the Timer's background thread, so the tip is built inside runOnUiThread; the
     * surrounding try covers only the posting, not the Runnable's own run.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                MainActivity.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Tips are on unless the "tips" preference is false.
                        boolean tip = MainActivity.sp.getBoolean("tips", true);
                        String hi_str = getResources().getString(R.string.hi);
                        String helpik_str = getResources().getString(R.string.helpik);


                        // The tip appears only while the distance is exactly 0, which
                        // cauntDistance produces when no usable value was entered.
                        if (mDistance == 0 && tip) {
                            MainActivity.mTourGuideHandler =
                                    TourGuide.init((Activity) getContext())
                                            .with(TourGuide.Technique.Click)
                                            .motionType(TourGuide.MotionType.ClickOnly)
                                            .setPointer(new Pointer())
                                            .setToolTip(new ToolTip()
                                                            .setDescription(helpik_str)
                                            )
                                            .setOverlay(new Overlay())
                                            .playOn(MainActivity.button777);

                        }
                    }
                });
            } catch (Exception e) {
            }

        }
    }


    /**
     * Paints the overlay on every redraw: a dashed white frame, 130-alpha black over the four
     * bands outside it, yellow corner ticks, a centre crosshair, two lines from the centre toward
     * the bottom-left corner and the three values. cauntDistance runs in the middle, so the
     * printed numbers always follow the current frame and entered text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        DecimalFormat df;
        // Grouped thousands and at most two decimals, e.g. 12345.678 prints as "12,345.68" with
        // the separators of the default locale.
        df = new DecimalFormat("###,###.##");
        Paint pline2 = new Paint();
        Paint paint = new Paint();
        Paint p = new Paint();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        float scale = getResources().getDisplayMetrics().density;


        pline2.setColor(Color.WHITE);
        PathEffect pe2 = new DashPathEffect(new float[]{20, 5}, 0);
        pline2.setStrokeWidth(3);
        pline2.setStyle(Paint.Style.STROKE);
        pline2.setPathEffect(pe2);

        canvas.drawRect(x_left_l, y_top_l, x_right_l, y_bottom_l, pline2);
        // p now refers to the same Paint as pline2, so every later colour or width change applies
        // to one shared object.
        p = pline2;
        p.setStrokeWidth(3);


        paint.setColor(Color.BLACK);
        paint.setAlpha(130);

        // The left and right bands span the full height and the top and bottom bands only the
        // frame's width, so the four tile the outside of the frame without overlap.
        canvas.drawRect(0, 0, x_left_l, getHeight(), paint);
        canvas.drawRect(x_right_l, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(x_left_l, 0, x_right_l, y_top_l, paint);
        canvas.drawRect(x_left_l, y_bottom_l, x_right_l, getHeight(), paint);
        pline2.setPathEffect(null);


        pline2.setColor(Color.YELLOW);
        pline2.setStrokeWidth(6);
        pline2.setPathEffect(null);
        sdvig = (int) (Math.max(getWidth(), getHeight()) * 0.055741);


        // Each corner gets two short strokes pointing into the frame, 0.3 * sdvig long.
        canvas.drawLine(x_right_l, y_bottom_l, x_right_l, (float) (y_bottom_l - sdvig * 0.3), pline2);
        canvas.drawLine(x_right_l, y_bottom_l, (float) (x_right_l - sdvig * 0.3), (y_bottom_l), pline2);
        canvas.drawLine(x_left_l, y_bottom_l, x_left_l, (float) (y_bottom_l - sdvig * 0.3), pline2);
        canvas.drawLine(x_left_l, y_bottom_l, (float) (x_left_l + sdvig * 0.3), (y_bottom_l), pline2);

        canvas.drawLine(x_right_l, y_top_l, x_right_l, (float) (y_top_l + sdvig * 0.3), pline2);
        canvas.drawLine(x_right_l, y_top_l, (float) (x_right_l - sdvig * 0.3), (y_top_l), pline2);
        canvas.drawLine(x_left_l, y_top_l, (float) (x_left_l + sdvig * 0.3), (y_top_l), pline2);
        canvas.drawLine(x_left_l, y_top_l, (x_left_l), (float) (y_top_l + sdvig * 0.3), pline2);


        p.setColor(Color.YELLOW);
        p.setStrokeWidth(3);


        p.setColor(Color.YELLOW);
        canvas.drawLine((x_right_l + x_left_l) / (float) 2, 0, (x_right_l + x_left_l) / (float) 2, (y_top_l), p);
        // The lower half of the vertical centre line starts 10% of the frame height below the
        // centre and ends 200 px past the display height, so it reaches the bottom however the
        // view is sized.
        canvas.drawLine((x_right_l + x_left_l) / (float) 2, (float) (((y_bottom_l + y_top_l) / (float) 2) + (y_bottom_l - y_top_l) * 0.1), (x_right_l + x_left_l) / (float) 2, displaymetrics.heightPixels + 200, p);

        p.setColor(Color.BLACK);
        // Black segments cover the frame's own half-lines, leaving a gap of 10% of the frame width
        // on each side of the centre.
        canvas.drawLine((x_right_l + x_left_l) / (float) 2, (y_bottom_l + y_top_l) / (float) 2, (x_right_l + x_left_l) / (float) 2, (y_bottom_l), p);
        canvas.drawLine(x_left_l, (y_top_l + y_bottom_l) / (float) 2, (float) (((x_right_l + x_left_l) / (float) 2) - (x_right_l - x_left_l) * 0.1), (y_top_l + y_bottom_l) / (float) 2, p);
        canvas.drawLine((float) (((x_right_l + x_left_l) / (float) 2) + (x_right_l - x_left_l) * 0.1), (y_top_l + y_bottom_l) / (float) 2, (x_right_l), (y_top_l + y_bottom_l) / (float) 2, p);


        p.setColor(Color.YELLOW);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(1);


        // The line is drawn again after a 3 degree turn about the frame centre and the turn is
        // undone at once; no save/restore is used, so each rotate needs its matching reverse.
        canvas.drawLine((x_right_l + x_left_l) / (float) 2, (y_bottom_l + y_top_l) / (float) 2, 0, getHeight(), p);
        canvas.rotate(-3, (x_right_l + x_left_l) / (float) 2, (y_bottom_l + y_top_l) / (float) 2);
        canvas.drawLine((x_right_l + x_left_l) / (float) 2, (y_bottom_l + y_top_l) / (float) 2, 0, getHeight(), p);

        canvas.rotate(3, (x_right_l + x_left_l) / (float) 2, (y_bottom_l + y_top_l) / (float) 2);
        p.setStrokeWidth(2);
        p.setTextSize(14 * scale + 0.5f);
//автоматические углы
        int Deg = 0;
        try {
            // Angle in degrees of the line from the frame centre to the view's bottom-left corner,
            // truncated by the int cast; e.g. height 1920, centre (540, 950): atan(970/540) =
            // 60.9, so 60.
            Deg = (int) Math.toDegrees((Math.atan((getHeight() - (y_bottom_l + y_top_l) / (float) 2) / ((x_right_l + x_left_l) / (float) 2))));
        } catch (Exception ex) {
        }


        // Recomputes the values on each draw, from the edit text and the camera's zoom.
        cauntDistance();

        String StrUnit;
        if (MainActivity.StrUnit == null) {
            StrUnit = "";
        } else {
            StrUnit = MainActivity.StrUnit;
        }
        if (MainActivity.selectedParam == 2) {
            p.setColor(Color.YELLOW);
        }
        // Pivot is the midpoint of that centre-to-bottom-left line; the label is drawn there, 0.1
        // * sdvig higher, so it follows the line, and the canvas is turned back about the same
        // pivot afterwards.
        canvas.rotate(-Deg, (x_right_l + x_left_l) / (float) 2 / (float) 2, ((y_bottom_l + y_top_l) / (float) 2 + (getHeight() - (y_bottom_l + y_top_l) / (float) 2) / (float) 2));
        // DecimalFormat.format throws on a null argument, so nulls become 0 before formatting.
        if (mDistance == null) {
            mDistance = (float) 0;
        }
        if (mWidth == null) {
            mWidth = (float) 0;
        }
        if (mHeigth == null) {
            mHeigth = (float) 0;
        }

        String fDistance = df.format(mDistance);
        String fWidth = df.format(mWidth);
        String fHeigth = df.format(mHeigth);


        canvas.drawText("D: " + fDistance + StrUnit, (x_right_l + x_left_l) / (float) 2 / (float) 2, (float) (((y_bottom_l + y_top_l) / (float) 2 + (getHeight() - (y_bottom_l + y_top_l) / (float) 2) / (float) 2) - sdvig * 0.1), p);
        canvas.rotate(Deg, (x_right_l + x_left_l) / (float) 2 / (float) 2, ((y_bottom_l + y_top_l) / (float) 2 + (getHeight() - (y_bottom_l + y_top_l) / (float) 2) / (float) 2));


        p.setColor(Color.WHITE);

        // The entered quantity is drawn yellow, the derived ones white.
        if (MainActivity.selectedParam == 0) {
            p.setColor(Color.YELLOW);
        }

        canvas.drawText(fWidth + StrUnit, (x_left_l + x_right_l) / (float) 2, (y_top_l) - 5, p);

        p.setColor(Color.WHITE);

        if (MainActivity.selectedParam == 1) {
            p.setColor(Color.YELLOW);
        }
        // The height label is turned a quarter turn counter-clockwise so it reads upward along the
        // left edge.
        canvas.rotate(-90, (x_left_l) - 5, (y_bottom_l + y_top_l) / 2);
        canvas.drawText(fHeigth + StrUnit, x_left_l, ((y_bottom_l + y_top_l) / 2), p);
        canvas.rotate(90, (x_left_l), (y_bottom_l + y_top_l) / 2);
        p.setColor(Color.WHITE);


    }


    /**
     * Searches integers 100..4999 for a "main_katet" value whose width-based distance first
     * exceeds the current mDistance and stores it; if none does, nothing is saved and no message
     * is shown. Without a non-zero width and distance it reports failure and zeroes the results.
     */
    public void calibration() {
        Float main_katet = Float.valueOf(Float.parseFloat(MainActivity.sp.getString("main_katet", String.valueOf(getResources().getInteger(R.integer.DefValKatet)))));


        // mWidth and mDistance come from the last cauntDistance call made by onDraw.
        if (mWidth != null && mDistance != null && mWidth != 0 && mDistance != 0) {
            int i = 100;

            // Larger i gives smaller tangents and a larger distance, so the first i that passes is
            // the smallest one above mDistance.
            while (i < 5000) {
                try {
                    // i / 2 is integer division (101 gives 50). Example at i=1000 with offsets 50
                    // and 54: popr1 = 1.03, popr2 = 1.0324, popr = 1.0312; tg1 = 0.05, tg2 =
                    // 0.054; for a width of 1, D = 1.0312 / 0.104 = 9.915, rounded to 9.92.
                    Float popr1 = (Float) (1 + Math.abs(getWidth() / 2 - x_left_l) / (float) (i / 2) * 0.3f);
                    Float popr2 = (Float) (1 + Math.abs(getWidth() / 2 - x_right_l) / (float) (i / 2) * 0.3f);
                    Float popr = (popr1 + popr2) / 2;
                    Float tg1 = Math.abs(getWidth() / 2 - x_left_l) / (float) i;
                    Float tg2 = Math.abs(getWidth() / 2 - x_right_l) / (float) i;
                    // Edges on opposite sides of the centre add their tangents; on the same side
                    // the difference is used.
                    if (x_left_l < getWidth() / 2 && x_right_l > getWidth() / 2) {
                        Float temp_D = round((float) ((mWidth / (tg1 + tg2)) * popr), 2);
                        if (temp_D > mDistance) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            final SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("main_katet", String.valueOf(i));
                            edit.commit();

                            Toast.makeText(getContext(), R.string.calibration_is_over, Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        Float temp_D = round(Math.abs(mWidth / (tg1 - tg2)) * popr, 2);
                        if (temp_D > mDistance) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            final SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("main_katet", String.valueOf(i));
                            edit.commit();

                            Toast.makeText(getContext(), R.string.calibration_is_over, Toast.LENGTH_LONG).show();

                            break;
                        }
                    }
                } catch (Exception ex) {
                    // Any failure ends the search without saving.
                    break;
                }
                i++;
            }

        } else {
            Toast.makeText(getContext(), R.string.calibration_not_is_over, Toast.LENGTH_LONG).show();
            mDistance = (float) 0;
            mWidth = (float) 0;
            mHeigth = (float) 0;
        }

    }


    /**
     * Reads the entered value as width (switch on) or height (switch off), derives the distance
     * from the frame's angle, and derives the other side from the frame's aspect ratio. All three
     * results are zeroed first, so empty or unparsable text yields 0.
     */
    public void cauntDistance() {


        if (MainActivity.sw_enter.isChecked()) {
            MainActivity.selectedParam = 0;
        } else {
            MainActivity.selectedParam = 1;

        }


        mWidth = (float) 0;
        mHeigth = (float) 0;
        mDistance = (float) 0;


        if (MainActivity.selectedParam == 0) {
            try {
                mWidth = Float.parseFloat(MainActivity.enter_.getText().toString());
            } catch (Exception ex) {
                mWidth = (float) 0;
            }
        }
        if (MainActivity.selectedParam == 1) {
            try {
                mHeigth = Float.parseFloat(MainActivity.enter_.getText().toString());
            } catch (Exception ex) {
                mHeigth = (float) 0;
            }
        }
        // Without a camera only the entered value is set; distance and the other side stay 0.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int zoomIndex = parameters.getZoom();

            //попытка узнать на сколько раз зуммируем
            int zoomR = 100;
            try {
                // Camera zoom ratios are in hundredths (100 means 1x); if the lookup fails, 100 is
                // kept and zoom is ignored.
                zoomR = (int) parameters.getZoomRatios().get(zoomIndex);
            } catch (Exception ex) {
            }

            Float zRu = (float) 1;
            Float main_katet;
            // When zoomed, the calibration value is scaled by the ratio, e.g. ratio 300 with
            // "main_katet" 1000 gives 3000, and the result is also multiplied by "main_katetZoom"
            // / 1000.
            if (zoomR > 100) {
                zRu = Float.parseFloat(MainActivity.sp.getString("main_katetZoom", String.valueOf(getResources().getInteger(R.integer.DefValKatetZoom)))) / 1000f;
                main_katet = Float.parseFloat(MainActivity.sp.getString("main_katet", String.valueOf(getResources().getInteger(R.integer.DefValKatet)))) * (zoomR / 100f);
            } else {
                main_katet = Float.parseFloat(MainActivity.sp.getString("main_katet", String.valueOf(getResources().getInteger(R.integer.DefValKatet))));
            }

            if (mWidth == null) {
                mDistance = (float) 0;
                mHeigth = (float) 0;
                mWidth = (float) 0;
            }

            double angle;
            //попытка расчета растояния
            try {
                Float wide_tg1, wide_tg2;
                if (MainActivity.selectedParam == 0) {
                    // Each edge's pixel offset from the centre over main_katet *
                    // MainActivity.k_dimension is a tangent of that edge's angle from the optical
                    // axis.
                    wide_tg1 = (float) Math.abs(getWidth() / 2 - x_left_l) / (main_katet * MainActivity.k_dimension);
                    wide_tg2 = (float) Math.abs(getWidth() / 2 - x_right_l) / (main_katet * MainActivity.k_dimension);


                    // The branch is picked with int division of the width: straddling the centre
                    // adds the angles, both left subtracts right from left, otherwise left from
                    // right.
                    if (x_left_l < getWidth() / 2 && x_right_l > getWidth() / 2) {
                        angle = Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2)) / 2;
                        // asin(sin(a)) returns a for a in [-90, 90] degrees, and * 90 / (PI / 2)
                        // turns radians into degrees.
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2))) * 90 / (Math.PI / 2);

                    } else if (x_left_l < getWidth() / 2 && x_right_l <= getWidth() / 2) {
                        angle = Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2))) * 90 / (Math.PI / 2);

                    } else {
                        angle = Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1))) * 90 / (Math.PI / 2);

                    }
                    // 180 / (PI * angle) is one over the angle in radians, so D is about width
                    // over angle, times a small correction. Example: tangents 0.05 and 0.054 give
                    // 5.953 degrees; D = W * 9.624 * 0.9901, so a width of 2 gives 19.06.
                    mDistance = mWidth * 180 / Float.parseFloat(String.valueOf(Math.PI * angle)) * (1 - 0.1f * (Float.parseFloat(String.valueOf(angle)) / 60)) * zRu;
                    // Height follows the frame's aspect, e.g. a 104 x 300 px frame with width 2
                    // gives 5.77.
                    mHeigth = (float) ((y_bottom_l - y_top_l) / (x_right_l - x_left_l) * mWidth);
                }

                if (MainActivity.selectedParam == 1) {
                    // The same calculation on the vertical axis, using the top and bottom edges.
                    wide_tg1 = (float) Math.abs(getHeight() / 2 - y_top_l) / (main_katet * MainActivity.k_dimension);
                    wide_tg2 = (float) Math.abs(getHeight() / 2 - y_bottom_l) / (main_katet * MainActivity.k_dimension);


                    if (y_top_l < getHeight() / 2 && y_bottom_l > getHeight() / 2) {
                        angle = Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2))) * 90 / (Math.PI / 2);
                    } else if (y_top_l < getHeight() / 2 && y_bottom_l <= getHeight() / 2) {

                        angle = Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2))) * 90 / (Math.PI / 2);

                    } else {
                        angle = Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1))) * 90 / (Math.PI / 2);

                    }

                    // Distance is computed from the entered height, then width is derived from the
                    // frame's aspect.
                    mDistance = mHeigth * 180 / Float.parseFloat(String.valueOf(Math.PI * angle)) * (1 - 0.1f * (Float.parseFloat(String.valueOf(angle)) / 60)) * zRu;
                    mWidth = (float) ((x_right_l - x_left_l) / (y_bottom_l - y_top_l) * mHeigth);

                }


                if (MainActivity.selectedParam == 2) {

                    wide_tg1 = (float) Math.abs(getWidth() / 2 - x_left_l) / (main_katet * MainActivity.k_dimension);
                    wide_tg2 = (float) Math.abs(getWidth() / 2 - x_right_l) / (main_katet * MainActivity.k_dimension);


                    if (x_left_l < getWidth() / 2 && x_right_l > getWidth() / 2) {
                        angle = Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) + Math.atan(wide_tg2))) * 90 / (Math.PI / 2);

                    } else if (x_left_l < getWidth() / 2 && x_right_l <= getWidth() / 2) {
                        angle = Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg1) - Math.atan(wide_tg2))) * 90 / (Math.PI / 2);

                    } else {
                        angle = Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1)) / 2;
                        angle = Math.asin(Math.sin(Math.atan(wide_tg2) - Math.atan(wide_tg1))) * 90 / (Math.PI / 2);

                    }


                    mWidth = mDistance / (180 / Float.parseFloat(String.valueOf(Math.PI * angle)) * (1 - 0.1f * (Float.parseFloat(String.valueOf(angle)) / 60)) * zRu);
                    mHeigth = (float) ((y_bottom_l - y_top_l) / (x_right_l - x_left_l) * mWidth);
                }
            } catch (Exception ex) {
            }
        }
    }


    /**
     * IsFixed is set as soon as the request is accepted, before focusing finishes; failures are
     * swallowed.
     */
    public void AutoFocusCam() {

        if (camera != null) {
            try {
                camera.autoFocus(this);
                IsFixed = true;
            } catch (Exception e) {

            }
        }

    }

    // freeze the frame once focused
    public void onAutoFocus(boolean success, Camera camera) {
        // Runs whether focusing succeeded or not; this view is passed as the JPEG callback, and
        // takePicture leaves the preview stopped until ContinuePreview calls startPreview.
        try {
            camera.takePicture(null, null, null, this);
        } catch (Exception ex) {
        }
    }


    // продолжаем измерять
    public void ContinuePreview() {

        // The three buttons are hidden even without a camera; flags and results are reset only
        // when one exists.
        MainActivity.buttonMinus.setVisibility(INVISIBLE);
        MainActivity.buttonPlus.setVisibility(INVISIBLE);
        MainActivity.buttonOk.setVisibility(INVISIBLE);
        if (camera != null) {

            try {
                camera.startPreview();
            } catch (Exception e) {

            }

            IsFixed = false;
            mHeigth = (float) 0;
            mWidth = (float) 0;
            mDistance = (float) 0;
        }
    }


    public void plus() {
    }

    // Функция для round
    private static float round(float number, int scale) {
        // Multiplies by 10^scale, with at least 10 because the loop starts at 1, so scale 0 still
        // keeps one decimal.
        int pow = 10;
        for (int i = 1; i < scale; i++)
            pow *= 10;
        float tmp = number * pow;
        // Rounds half up for positive numbers: 3.146 gives 314.6, fraction 0.6, so 315 / 100 =
        // 3.15, while 3.14159 gives 3.14. A negative fraction never reaches 0.5, so negatives are
        // truncated toward zero.
        return (float) (int) ((tmp - (int) tmp) >= 0.5f ? tmp + 1 : tmp) / pow;
    }


}
