/*
 * Holds the measuring screen's state through the capture flow and turns a drawn segment into a
 * distance or a size. Screen states are built in order by cloning: preview, taking picture, taken,
 * then zoom, so each setter needs the one before it to have run. The decoded photo's dimensions
 * and the last segment's centre and square side are shared by the zoom crop and by the two
 * mappings between the full-image segment and the zoomed segment. Results go out through lazily
 * created LiveData, and a background HandlerThread can step the focal factor repeatedly while
 * calibration runs.
 */
package radium.compass3.ui.vm;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import radium.compass3.CameraState;
import radium.compass3.Const;
import radium.compass3.PointSegment;
import radium.compass3.R;
import radium.compass3.SizeSegment;
import radium.compass3.mathlogic.DistanceCalculator;
import radium.compass3.mathlogic.TransformerUI;

public class CameraActivityVM extends ViewModel {

    private Resources resources;
    private CameraState takingPictureState, isTakenState, previewState, zoomState;
    /**
     * isScalability mirrors the last value posted to isScalabilityLD, so a post happens only on a
     * change. measureMode selects which known value the user enters: size in DISTANCE_MODE,
     * distance otherwise.
     */
    private int isScalability = INVISIBLE, measureMode = Const.DISTANCE_MODE, distanceUnitPosition, sizeUnitPosition;
    /**
     * Same values as View.VISIBLE, INVISIBLE and GONE, so they can be passed straight to view
     * visibility.
     */
    private static final int VISIBLE = 0, INVISIBLE = 4, GONE = 8;
    private MutableLiveData<CameraState> cameraStateLD;
    private MutableLiveData<SizeSegment> zoomSizeSegmentLD, originSizeSegmentLD;
    private MutableLiveData<Integer> isScalabilityLD,measureModeLD;
    private MutableLiveData<String> sizeTextLD, distanceValue;
    private String[] sizeNameUnits;
    private DistanceCalculator distance;
    private TransformerUI transformerUI;
    private MutableLiveData<Bitmap> takenPicture, zoomPicture;
    private SharedPreferences sharedPreferences;
    /**
     * Both segments are created once; transformZoomToOriginal and setZoomSizeSegmentBy rewrite
     * their points in place, so every holder of these references sees the new coordinates.
     */
    private SizeSegment originSizeSegment = new SizeSegment(new PointSegment(0,0), new PointSegment(0,0)),
                        zoomSizeSegment = new SizeSegment(new PointSegment(0,0), new PointSegment(0,0));
    private int  originalBitmapWidth, originalBitmapHeight;
    /**
     * Set by setZoomParameters and setZoomSizeSegmentBy from the last segment handled.
     * transformZoomToOriginal reads them back, so they must describe the segment the zoom view was
     * built from.
     */
    private float squareSide,
            zoomSquareSide, zoomWidthView, leftZoom, topZoom, centerX, centerY;
    private double sizeRealValue, distanceRealValue;
    private String sizeRealText, distanceRealText;
    private int calibrationIncrement;
    private HandlerThread calibrationThread;
    private Handler calibrationHandler;

    /**
     * Runs on the calibration thread every 500 ms. It holds the view model's lock and stops
     * reposting once calibrateFocalFactorEnd has cleared the handler.
     */
    private Runnable calibrationAction = new Runnable() {
        @Override
        public void run() {
            synchronized (CameraActivityVM.this) {
                if (calibrationHandler == null) return;
                distance.plusCalibrationFocalLengthFactor(calibrationIncrement);
                computeDistanceByOriginalSizeSegment();
                calibrationHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Gives transformerUI the unit names and factors, both chosen by the same measurement-system
     * test. It also loads the saved focal factor from "main_katet", default 1300; the string is
     * parsed as a float and truncated, so "1300.7" becomes 1300.
     */
    CameraActivityVM(DistanceCalculator distance, SharedPreferences sharedPreferences, Resources resources, TransformerUI transformerUI) {
        this.transformerUI = transformerUI;
        this.distance = distance;
        this.resources = resources;
        this.sharedPreferences = sharedPreferences;

        previewState = new CameraState();
        sizeNameUnits = getMeasureNameUnits(sharedPreferences);
        int[] sizeFactorUnits = getMeasureFactorUnits(sharedPreferences);
        this.transformerUI.setSizeNameUnits(sizeNameUnits);
        this.transformerUI.setSizeFactorUnits(sizeFactorUnits);


        sizeRealText = this.resources.getString(R.string.click_text);

        distance.setFocalFactor((int)Float.parseFloat(sharedPreferences.getString("main_katet","1300")));
    }

    public String[] getSizeNameUnits() {
        return sizeNameUnits;
    }

    public CameraState getPreviewState() {
        return previewState;
    }

    public void setPreviewState(){
        getCameraStateLD().setValue(previewState);
    }

    public CameraState getTakingPictureState() {
        return takingPictureState;
    }

    public CameraState getIsTakenState() {
        return isTakenState;
    }

    public CameraState getZoomState() {
        return zoomState;
    }

    public void setTakingPictureState() {
        // Cloned from the preview state so its settings carry over; setPictureIsTakenNotZoom and
        // setZoomState then clone onward from this one.
        takingPictureState = previewState.clone();
        takingPictureState.originSizeSegment(originSizeSegment)
                .zoomSizeSegment(zoomSizeSegment)
                .camProgressVisibility(VISIBLE)
                .shotButtonVisibility(INVISIBLE);
        getCameraStateLD().setValue(takingPictureState);
    }

    public void setPictureIsTakenNotZoom() {
        // Requires setTakingPictureState to have run first, since takingPictureState is null until
        // then.
        isTakenState = takingPictureState.clone();
        isTakenState.controlGroup(VISIBLE)
                .takeImageVisibility(VISIBLE)
                .originSizeSegment(originSizeSegment)
                .zoomSizeSegment(zoomSizeSegment)
                .camProgressVisibility(INVISIBLE)
                .previewContainerVisibility(GONE)
                .takeEnable(true);
        getCameraStateLD().setValue(isTakenState);
        getOriginSizeSegmentLD().setValue(originSizeSegment);
    }

    public void setUndoZoomState(){
        // A fresh clone is shown and zoomState is left unchanged, so the zoom can be shown or
        // undone again.
        CameraState cameraState = zoomState.clone();
        cameraState
                .originSizeSegment(originSizeSegment)
                .zoomImageVisibility(INVISIBLE)
                .takeImageVisibility(VISIBLE)
                .zoomEnable(false)
                .takeEnable(true);
        getCameraStateLD().setValue(cameraState);
        getOriginSizeSegmentLD().setValue(originSizeSegment);
    }

    public void setZoomState(SizeSegment zoomSizeSegmentIn) {

        // Runs first because it sets centerX, centerY and squareSide and fills zoomSizeSegment,
        // which the state below captures.
        setZoomSizeSegmentBy(zoomSizeSegmentIn);

        zoomState = isTakenState.clone();
        zoomState
                .previewContainerVisibility(GONE)
                .zoomSizeSegment(zoomSizeSegment)
                .takeImageVisibility(INVISIBLE)
                .zoomImageVisibility(VISIBLE)
                .zoomEnable(true)
                .takeEnable(false);

        // The new state is shown only when the crop succeeded; the zoom segment is posted either
        // way.
        if(setZoomCropPicture(zoomSizeSegmentIn)) {
            getCameraStateLD().setValue(zoomState);
        }
        getZoomSizeSegmentLD().setValue(zoomSizeSegment);
    }

    public void setZoomWidthView(float zoomWidthView) {
        this.zoomWidthView = zoomWidthView;
    }


    /**
     * In DISTANCE_MODE the entered number is the object's real size, used to compute distance;
     * otherwise it is the known distance, used to compute size. Text that fails to parse counts as
     * 0 and shows the click_text prompt. The second element indexes sizeNameUnits for the unit
     * suffix.
     */
    public void setSizeValueAndUnitLD(Pair<String, Integer> sizeValueAndUnit) {
        double distanceValue = 0;
        try {
            distanceValue = Double.parseDouble(sizeValueAndUnit.first);
        } catch (Exception ignored) {

        }
        if (measureMode == Const.DISTANCE_MODE) {
            sizeRealValue = distanceValue;
            sizeRealText = sizeValueAndUnit.first;
            sizeUnitPosition = sizeValueAndUnit.second;
            if (sizeRealValue == 0.00) {
                getSizeTextLD().postValue(resources.getString(R.string.click_text));
            } else {
                getSizeTextLD().postValue(sizeValueAndUnit.first + sizeNameUnits[sizeValueAndUnit.second]);
            }
        } else {
            distanceRealValue = distanceValue;
            distanceRealText = sizeValueAndUnit.first;
            distanceUnitPosition = sizeValueAndUnit.second;
            if (distanceRealValue == 0.00) {
                getDistanceValue().postValue(resources.getString(R.string.click_text));
            } else {
                getDistanceValue().postValue("Distance=" + sizeValueAndUnit.first + sizeNameUnits[sizeValueAndUnit.second]);
            }
        }
    }

    public void setOriginTakenPicture(byte[] data) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving the memory
        // for the full photo.
        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // decodeByteArray returns null for undecodable data; the resulting exception is
            // caught, so the previous picture and dimensions stay as they were.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
            // These dimensions give setZoomParameters its scale from view pixels to photo pixels.
            originalBitmapHeight = bitmap.getHeight();
            originalBitmapWidth = bitmap.getWidth();
            getOriginTakenPicture().setValue(bitmap);
        } catch (Exception e) {

        }
    }

    /**
     * Each LiveData getter creates its holder on first use; this one and getSizeTextLD also post a
     * starting value.
     */
    public MutableLiveData<Integer> getMeasureModeLD(){
        if(measureModeLD == null){
            measureModeLD = new MutableLiveData<>();
            measureModeLD.postValue(Const.DISTANCE_MODE);
        }

        return measureModeLD;
    }

    public MutableLiveData<SizeSegment> getOriginSizeSegmentLD() {
        if (originSizeSegmentLD == null) {
            originSizeSegmentLD = new MutableLiveData<>();
        }
        return originSizeSegmentLD;
    }

    public MutableLiveData<SizeSegment> getZoomSizeSegmentLD() {
        if (zoomSizeSegmentLD == null) {
            zoomSizeSegmentLD = new MutableLiveData<>();
        }
        return zoomSizeSegmentLD;
    }

    public MutableLiveData<Integer> getIsScalabilityLD() {
        if (isScalabilityLD == null) {
            isScalabilityLD = new MutableLiveData<>();
        }
        return isScalabilityLD;
    }

    public MutableLiveData<CameraState> getCameraStateLD() {
        if (cameraStateLD == null) {
            cameraStateLD = new MutableLiveData<>();
        }
        return cameraStateLD;
    }

    public MutableLiveData<String> getSizeTextLD() {
        if (sizeTextLD == null) {
            sizeTextLD = new MutableLiveData<>();
            sizeTextLD.postValue(resources.getString(R.string.click_text));
        }
        return sizeTextLD;
    }

    public MutableLiveData<Bitmap> getZoomPicture() {
        if (zoomPicture == null) {
            zoomPicture = new MutableLiveData<>();
        }
        return zoomPicture;
    }

    public MutableLiveData<String> getDistanceValue() {
        if (distanceValue == null) {
            distanceValue = new MutableLiveData<>();
        }
        return distanceValue;
    }

    public MutableLiveData<Bitmap> getOriginTakenPicture() {
        if (takenPicture == null) {
            takenPicture = new MutableLiveData<>();
        }
        return takenPicture;
    }

    private boolean setZoomCropPicture(SizeSegment sizeSegment) {

        // Without a decoded photo no crop is made, and the caller then skips showing the zoom
        // state.
        Bitmap bitmap = getOriginTakenPicture().getValue();

        if (bitmap == null) {
            return false;
        }

        setZoomParameters(sizeSegment);

        try {
            // createBitmap throws when the square reaches outside the photo; the zoom picture is
            // then cleared and false returned.
            Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, (int) leftZoom, (int) topZoom,
                    (int) zoomSquareSide, (int) zoomSquareSide, null, false);
            getZoomPicture().setValue(zoomBitmap);
        } catch (Exception e) {
            getZoomPicture().setValue(null);
            return false;
        }
        return true;
    }

    /**
     * Treats the photo as fitted to the view height and centred horizontally: scale turns view
     * pixels into photo pixels, and surfaceX is the side margin. A 1500×2000 photo in a 1080×1000
     * view gives scale 2, a 750-pixel-wide image and surfaceX 165. A segment centred at (540, 500)
     * with square side 100 then gives zoomSquareSide 200, leftZoom (540 − 165)·2 − 100 = 650 and
     * topZoom 900, inside the photo, so scalability turns visible.
     */
    private void setZoomParameters(SizeSegment sizeSegment) {

        centerX = sizeSegment.getCenterX();
        centerY = sizeSegment.getCenterY();

        float scale = originalBitmapHeight / (sizeSegment.getHeightView() * 1.0f);

        squareSide = sizeSegment.getSquareSide();
        zoomSquareSide = sizeSegment.getSquareSide() * scale;

        float surfaceX = (sizeSegment.getWidthView() - (originalBitmapWidth / scale)) / 2f;

        leftZoom = (centerX - surfaceX) * scale - zoomSquareSide / 2;
        topZoom = (centerY * scale) - (zoomSquareSide / 2);

        // если квадрат вышел за границы фото - снимаем возможность масштабных вычислений
        if (leftZoom < 0 || topZoom < 0 || zoomSquareSide > sizeSegment.getWidthView() ||
                topZoom + zoomSquareSide > originalBitmapHeight ||
                leftZoom + zoomSquareSide > originalBitmapWidth) {
            // Posting only on a change keeps drag steps from flooding isScalabilityLD with the
            // same value.
            if (isScalability == VISIBLE) {
                isScalability = INVISIBLE;
                getIsScalabilityLD().postValue(INVISIBLE);
            }
        } else {
            if (isScalability == INVISIBLE) {
                isScalability = VISIBLE;
                getIsScalabilityLD().postValue(VISIBLE);
            }
        }
    }

    public void computeDistanceByOriginalSizeSegment(SizeSegment originSizeSegmentIn) {

        // Recomputed first so the scalability flag follows each move of the full-image segment.
        setZoomParameters(originSizeSegmentIn);

        if (measureMode == Const.DISTANCE_MODE) {
            getDistanceValue().postValue("Distance=" +
                    transformerUI.getFormattedResultWithUnit(
                    distance.computeDistance(originSizeSegmentIn, sizeRealValue), sizeUnitPosition));
        } else {
            getSizeTextLD().postValue("" +
                    transformerUI.getFormattedResultWithUnit(
                            distance.computeSize(originSizeSegmentIn, distanceRealValue), distanceUnitPosition));
        }

        // Stored after computing, so later calibration steps and the other overloads reuse this
        // segment.
        originSizeSegment = originSizeSegmentIn;
        getOriginSizeSegmentLD().postValue(originSizeSegmentIn);
    }

    /**
     * Recomputes with the stored segment, then reposts the segment of whichever control is active
     * so that view redraws.
     */
    public void computeDistanceByOriginalSizeSegment(boolean isZoomControl) {
        computeDistanceByOriginalSizeSegment();

        if (isZoomControl) {
            getZoomSizeSegmentLD().postValue(zoomSizeSegment);
        } else {
            getOriginSizeSegmentLD().postValue(originSizeSegment);
        }
    }

    /**
     * Shared by calibration ticks, changeOne and cancelCalibration. The label chosen by
     * measureMode is always computed from the stored full-image segment.
     */
    private void computeDistanceByOriginalSizeSegment() {
        if (measureMode == Const.DISTANCE_MODE) {
            getDistanceValue().postValue("Distance=" +
                    transformerUI.getFormattedResultWithUnit(
                    distance.computeDistance(originSizeSegment, sizeRealValue), sizeUnitPosition));
        } else {
            getSizeTextLD().postValue("" +
                    transformerUI.getFormattedResultWithUnit(
                    distance.computeSize(originSizeSegment, distanceRealValue), distanceUnitPosition));
        }
    }

    public void computeDistanceByZoomSizeSegment(SizeSegment zoomSizeSegmentIn) {

        // Converted first because the result is always computed on the full-image segment, never
        // on zoom coordinates.
        transformZoomToOriginal(zoomSizeSegmentIn);

        if (measureMode == Const.DISTANCE_MODE) {
            getDistanceValue().postValue("Distance=" +
                    transformerUI.getFormattedResultWithUnit(
                            distance.computeDistance(originSizeSegment, sizeRealValue), sizeUnitPosition));
        } else {
            getSizeTextLD().postValue("" +
                    transformerUI.getFormattedResultWithUnit(
                            distance.computeSize(originSizeSegment, distanceRealValue), distanceUnitPosition));
        }

        // Uses the field directly, so getZoomSizeSegmentLD must already have created it, as
        // setZoomState does.
        zoomSizeSegmentLD.postValue(zoomSizeSegmentIn);

    }

    /**
     * Inverse of setZoomSizeSegmentBy, using the centre and square side stored there: original =
     * (zoom − surfaceX + (k − 1)/2)/k + start, where k = zoomWidthView / squareSide. With square
     * side 100, zoom width 500 (k = 5) and startY 450, a zoom y of 48 maps back to (48 + 2)/5 +
     * 450 = 460.
     */
    private void transformZoomToOriginal(SizeSegment zoomSizeSegmentIn) {

        float surfaceX = (zoomSizeSegmentIn.getWidthView() - zoomWidthView) / 2f;

        float newSide = zoomWidthView / squareSide;

        float startX = centerX - squareSide / 2f;
        float startY = centerY - squareSide / 2f;

        float x1 = zoomSizeSegmentIn.getFirstPoint().getX() - surfaceX;
        float y1 = (zoomSizeSegmentIn.getFirstPoint().getY() + ((newSide - 1f) / 2f)) / newSide + startY;
        float x2 = ((zoomSizeSegmentIn.getSecondPoint().getX() - surfaceX) + ((newSide - 1f) / 2f)) / newSide + startX;
        float y2 = (zoomSizeSegmentIn.getSecondPoint().getY() + ((newSide - 1f) / 2f)) / newSide + startY;

        originSizeSegment.getFirstPoint().setXY((x1 + ((newSide - 1f) / 2f)) / newSide + startX, y1);
        originSizeSegment.getSecondPoint().setXY(x2, y2);
    }

    /**
     * Magnifies the square of side squareSide around the segment's centre to the zoom view's width
     * and centres it horizontally: zoom = (original − start)·k − (k − 1)/2, plus surfaceX for x.
     * With k = 5 and startY 450, y = 460 becomes 10·5 − 2 = 48.
     */
    private void setZoomSizeSegmentBy(SizeSegment originalSizeSegment) {

        centerX = originalSizeSegment.getCenterX();
        centerY = originalSizeSegment.getCenterY();
        squareSide = originalSizeSegment.getSquareSide();

        float surfaceX = (originalSizeSegment.getWidthView() - zoomWidthView) / 2f;

        float newSide = zoomWidthView / squareSide;

        float startX = centerX - squareSide / 2f;
        float startY = centerY - squareSide / 2f;

        float x1 = (originalSizeSegment.getFirstPoint().getX() - startX) * newSide;
        float y1 = (originalSizeSegment.getFirstPoint().getY() - startY) * newSide - (newSide - 1f) / 2f;
        float x2 = (originalSizeSegment.getSecondPoint().getX() - startX) * newSide - (newSide - 1f) / 2f + surfaceX;
        float y2 = (originalSizeSegment.getSecondPoint().getY() - startY) * newSide - (newSide - 1f) / 2f;

        zoomSizeSegment.getFirstPoint().setXY(x1 - (newSide - 1f) / 2f + surfaceX, y1);
        zoomSizeSegment.getSecondPoint().setXY(x2, y2);
    }


    /**
     * Shows the value kept for the mode being entered: leaving DISTANCE_MODE brings back the
     * stored known distance and returning brings back the stored size. Either one shows the prompt
     * instead when it is 0.
     */
    public void changeMeasureMode() {
        if (measureMode == Const.DISTANCE_MODE) {
            if (distanceRealValue == 0.00) {
                getDistanceValue().postValue(resources.getString(R.string.click_text));
            } else {
                getDistanceValue().postValue("Distance=" + distanceRealText + sizeNameUnits[distanceUnitPosition]);
            }
            measureMode = Const.DIMENSION_MODE;
        } else {
            if (sizeRealValue == 0.00) {
                getSizeTextLD().postValue(resources.getString(R.string.click_text));
            } else {
                getSizeTextLD().postValue(sizeRealText + sizeNameUnits[sizeUnitPosition]);
            }
            measureMode = Const.DISTANCE_MODE;
        }
        getMeasureModeLD().postValue(measureMode);
    }

    /**
     * Stores the step on every call, so a second start while running only changes the step and
     * returns true. Otherwise a new HandlerThread starts, its first tick runs after 500 ms, and
     * false is returned.
     */
    public synchronized boolean calibrateFocalFactorStart(int increment){
        this.calibrationIncrement = increment;
        if (this.calibrationHandler != null) return true;
        calibrationThread = new HandlerThread("CalibrationThread");
        calibrationThread.start();
        calibrationHandler = new Handler(calibrationThread.getLooper());
        calibrationHandler.postDelayed(calibrationAction, 500);
        return false;
    }

    /**
     * Returns true if nothing was running. Clearing the handler under the lock makes a tick that
     * is already waiting return without reposting.
     */
    public synchronized boolean calibrateFocalFactorEnd(){
        if (calibrationHandler == null) return true;
        calibrationHandler.removeCallbacks(calibrationAction);
        calibrationHandler = null;
        if (calibrationThread != null) {
            calibrationThread.quit();
        }
        return false;
    }

    /**
     * One manual step, the same as a single calibration tick but run on the caller's thread.
     */
    public void changeOne(int increment){
        distance.plusCalibrationFocalLengthFactor(increment);
        computeDistanceByOriginalSizeSegment();
    }

    public void saveCalibration(){
        // Saved as a string under "main_katet", the form that the constructor and
        // cancelCalibration parse.
        sharedPreferences.edit().putString("main_katet",""+distance.getFocalLengthFactor()).apply();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if(calibrationThread != null){
            calibrationThread.quit();
        }
    }

    /**
     * Restores the saved focal factor, default 1300, and recomputes only when it differs from the
     * current one.
     */
    public void cancelCalibration() {
        String saved = sharedPreferences.getString("main_katet","1300");
        if (saved != null) {
            int cur = (int)Float.parseFloat(saved);
            if (cur != distance.getFocalLengthFactor()) {
                distance.setFocalFactor(cur);
                computeDistanceByOriginalSizeSegment();
            }
        }
    }

    public void setDimensionFactor(float factor) {
        distance.setDimensionFactor(factor);
    }

    // measure units block

    private String[] getMeasureNameUnits(SharedPreferences sharedPreferences){
        // "mera_system" equal to "1", its default, selects the metric names and any other value
        // selects imperial. getMeasureFactorUnits makes the same test, so names and factors come
        // from one system.
        if(getMeasureSystem(sharedPreferences).equals("1")) {
            return resources.getStringArray(R.array.size_units_name_metric);
        } else {
            return resources.getStringArray(R.array.size_units_name_imperial);
        }
    }

    private int[] getMeasureFactorUnits(SharedPreferences sharedPreferences){
        if(getMeasureSystem(sharedPreferences).equals("1")) {
            return resources.getIntArray(R.array.size_units_factors_metric);
        } else {
            return resources.getIntArray(R.array.size_units_factors_imperial);
        }
    }

    private String getMeasureSystem(SharedPreferences sharedPreferences){
        return sharedPreferences.getString("mera_system", "1");
    }

}
