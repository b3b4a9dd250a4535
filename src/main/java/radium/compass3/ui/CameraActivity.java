/*
 * Runs a measuring camera screen: it shows a live preview, takes a shot (optionally after a
 * countdown), and shows the photo with a draggable size segment, plus an optional zoomed copy.
 * Segment moves and the typed real value go to the view model, whose LiveData pushes back the
 * screen state, label texts and segment positions. Overlay panels (size keyboard, menu,
 * calibration controls) are tracked in a stack so back presses close the newest panel first.
 * Orientation events rotate single controls instead of rebuilding the layout, and pictureIsTaken,
 * kept across recreation, decides whether onResume restarts the preview or recomputes the shown
 * photo.
 */
package radium.compass3.ui;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

import radium.compass3.CameraState;
import radium.compass3.Const;
import radium.compass3.OrientationUIrotator;
import radium.compass3.R;
import radium.compass3.SizeKeyboard;
import radium.compass3.SizeSegment;
import radium.compass3.camera.CameraConnect;
import radium.compass3.camera.TakePictureCallBack;
import radium.compass3.databinding.ActivityCameraBinding;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.TransformerUI;
import radium.compass3.ui.vm.CameraActivityVM;
import radium.compass3.ui.vm.VMFactory;

public class CameraActivity extends BaseActivity implements TakePictureCallBack {

    @Inject
    OrientationUIrotator orientationUIrotator;
    @Inject
    CameraConnect cameraConnect;
    @Inject
    ValuesRepo valuesReposit;
    @Inject
    VMFactory vmFactory;
    @Inject
    TransformerUI transformerUI;
    private ActivityCameraBinding binding;
    private CameraActivityVM vm;
    /**
     * Stays null until the first shot is requested; onPause and onTakePicture cancel it only when
     * set.
     */
    private CountDownTimer takerPictureTimer = null;
    /**
     * pictureIsTaken is true while a captured photo, not the preview, is shown; wasMoveSize
     * becomes true after the first segment event from either image.
     */
    private boolean pictureIsTaken, wasMoveSize;
    /**
     * cameraTimer is the countdown length in seconds, with 0 meaning no countdown; measureMode
     * mirrors the last mode delivered by the view model.
     */
    private int cameraTimer = 0, measureMode;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Maps each view that follows device rotation to its rotation animation length in
     * milliseconds.
     */
    private Map<View, Integer> itemsUI;
    /**
     * currentOrientDegree is the last UI rotation, used to place the size label; dpScale converts
     * dp to pixels.
     */
    private float currentOrientDegree, dpScale;
    /**
     * Visible overlay panels in the order they were shown; the last entry is the one a back press
     * closes.
     */
    private final LinkedList<View>  stackViews = new LinkedList<>();
    private SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load, valid only for the SoundPool created in the same
     * onResume.
     */
    private int oneSecBeep, shotSound;
    /**
     * needCalibrationTip stays true until the menu has been shown once as a tip; wasEnterSize
     * becomes true after the first typed value.
     */
    private boolean needCalibrationTip, wasEnterSize;
    private int numberOfShots;

    View dialogSize, dialogMenu;
    ImageButton menuButton, afreshButton, zoomButton;
    EditText editTextSize;
    TextView countDownTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        dialogSize = binding.dialogKeyboard.getRoot();
        dialogMenu = binding.dialogMenu.getRoot();
        menuButton = binding.menuButton;
        afreshButton = binding.afreshButton;
        editTextSize = binding.dialogKeyboard.edittextSize;
        zoomButton = binding.zoomButton;
        countDownTextView = binding.countDownTv;

        // The fullscreen flag is set before setContentView so the layout is measured without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setNoTitleScreenActivity();
        setContentView(binding.getRoot());

        vm = new ViewModelProvider(this, vmFactory).get(CameraActivityVM.class);
        // The list's position order is the unit index later sent with the typed value.
        binding.dialogKeyboard.sizeListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, vm.getSizeNameUnits()));
        // Pre-selects the first unit so getCheckedItemPosition has a checked item before the user
        // picks one.
        binding.dialogKeyboard.sizeListView.setItemChecked(0,true);

        setClickListeners();

        putItemsUiForRotateDuration();
        setInputSizeKeyboard();
        subscribeToViewUpdate();
        subscribeToMotionEventFromViews();
        subscribeToOrientationChange();
        createSurfaceForCameraPreview();

        cameraConnect.setTakePictureCallBack(this);

        // Uses the longer screen side, so the factor is the same in portrait and landscape.
        float factor = getValueDimensionFactorOf(getWindowManager().getDefaultDisplay());
        vm.setDimensionFactor(factor);

        dpScale = getResources().getDisplayMetrics().density;

        setCameraTimerStatus();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The calibration tip is shown at most once; showDialogMenu stores false under this key.
        needCalibrationTip = valuesReposit.getBoolean("need_calibr_msg",true);
        // Running shot counter kept in the value store; onTakePicture increments and saves it.
        numberOfShots = valuesReposit.getInt("kol_shot",0);
    }

    private void setClickListeners() {
        binding.shotButton.setOnClickListener(v -> takePicture());
        afreshButton.setOnClickListener(v -> onBackPressed());
        binding.sizeTextview.setOnClickListener(v -> setStackVisibility(dialogSize, View.VISIBLE));
        binding.distanceTv.setOnClickListener(v -> setStackVisibility(dialogSize, View.VISIBLE));
        // The toggle only acts once the zoom image has a segment; while zoom is on, the same
        // button leaves it.
        zoomButton.setOnClickListener(v -> {
            if (binding.zoomImage.getSizeSegment() != null) {
                if (!binding.zoomImage.isEnabled()) setZoomState();
                else vm.setUndoZoomState();
            }
        });
        binding.dialogKeyboard.buttonOk.setOnClickListener(v -> putValueAndUnitToVM());
        menuButton.setOnClickListener(v -> reversStackVisibility(dialogMenu));
        binding.dialogMenu.buttonMenuMeasureMode.setOnClickListener(v -> vm.changeMeasureMode());
        binding.dialogMenu.buttonMenuCalibration.setOnClickListener(v -> setViewPropertiesForCalibration());
        binding.dialogMenu.buttonMenuTimer.setOnClickListener(v -> reverseTimerStatus());
        // Calibration panel is hidden first, then the view model is told to keep the calibrated
        // value.
        binding.okCalibrButton.setOnClickListener(v -> { undoViewPropertiesForCalibration(); vm.saveCalibration(); });
        // The touch listener's return value decides whether the click listener also fires; a
        // consumed touch suppresses the click.
        binding.plusButton.setOnTouchListener((v, event) -> changeLongFocalLengthFactor(event,Const.CALIBRATION_STEP));
        binding.plusButton.setOnClickListener(v -> changeOneFocalLengthFactor(1));
        binding.minusButton.setOnTouchListener((v, event) -> changeLongFocalLengthFactor(event,-Const.CALIBRATION_STEP));
        binding.minusButton.setOnClickListener(v -> changeOneFocalLengthFactor(-1));
    }

    /**
     * Only these views turn with the device; 100 ms views animate, while the menu and keyboard
     * container (0 ms) snap at once.
     */
    private void putItemsUiForRotateDuration(){
        itemsUI = new HashMap<>();
        itemsUI.put(menuButton,100);
        itemsUI.put(afreshButton,100);
        itemsUI.put(zoomButton,100);
        itemsUI.put(binding.shotButtonContainer, 100);
        itemsUI.put(dialogMenu, 0);
        itemsUI.put(binding.dialogKeyboard.conteinerKeyboard,0);
        itemsUI.put(binding.okCalibrButton,100);
        itemsUI.put(binding.minusButton,100);
        itemsUI.put(countDownTextView,100);

    }

    private void setInputSizeKeyboard() {
        SizeKeyboard keyboard = findViewById(R.id.keyboard);
        // Consuming every touch keeps the EditText's own touch handling from running; text only
        // arrives through the custom SizeKeyboard bound to its InputConnection.
        editTextSize.setOnTouchListener((v, event) -> true);
        InputConnection ic = editTextSize.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
    }

    private void subscribeToViewUpdate(){

        vm.getCameraStateLD().observe(this, this::setCurrentViewState);
        vm.getOriginTakenPicture().observe(this, data -> binding.takenImage.setImageBitmap(data));
        vm.getZoomPicture().observe(this, data -> binding.zoomImage.setImageBitmap(data));
        vm.getSizeTextLD().observe(this, sizeText -> binding.sizeTextview.setText(sizeText));
        vm.getDistanceValue().observe(this, distanceText -> {
            binding.distanceTv.setText(distanceText);
            // The tip menu opens only after the user has both moved the segment and entered a
            // value.
            if (needCalibrationTip && wasMoveSize && wasEnterSize) showDialogMenu();
        });
        vm.getIsScalabilityLD().observe(this, isScalability -> zoomButton.setVisibility(isScalability));
        vm.getOriginSizeSegmentLD().observe(this, this::setPositionSizeText);
        vm.getZoomSizeSegmentLD().observe(this, this::setPositionSizeText);
        vm.getMeasureModeLD().observe(this, measureMode -> setMeasureMode(measureMode));

    }

    private void subscribeToMotionEventFromViews(){
        // Segment events are handled on the computation scheduler, so distance computation runs
        // off the main thread.
        compositeDisposable.add(binding.takenImage.getSizeSegmentObservable()
                .observeOn(Schedulers.computation())
                .subscribe(sizeSegment ->{
                    vm.computeDistanceByOriginalSizeSegment(sizeSegment);
                    wasMoveSize = true;
                }));

        compositeDisposable.add(binding.zoomImage.getSizeSegmentObservable()
                .observeOn(Schedulers.computation())
                .subscribe(sizeSegment -> {
                    vm.computeDistanceByZoomSizeSegment(sizeSegment);
                    wasMoveSize = true;
                }));
    }

    private void subscribeToOrientationChange(){
        compositeDisposable.add(orientationUIrotator.getDegressRotationObservable()
                .subscribe( degree -> {

                    // X is reset first so a shift made for a previous 180 degree turn doesn't
                    // carry over.
                    binding.distanceTv.setX(0);
                    // Pivot at (height/2, height/2) makes 90/270 degree turns stand the label
                    // along the screen edge near its start.
                    binding.distanceTv.setPivotX(binding.distanceTv.getHeight()/2.0f);
                    binding.distanceTv.setPivotY(binding.distanceTv.getHeight()/2.0f);
                    if (degree==180) {
                        binding.distanceTv.setRotation(degree);
                        // After flipping 180 degrees about that pivot the label is shifted right
                        // by its own width to bring it back into view.
                        binding.distanceTv.setX(binding.distanceTv.getWidth());
                    }
                    else if (degree==90) binding.distanceTv.setRotation(270);
                    else binding.distanceTv.setRotation(degree);

                    // Views rotate before currentOrientDegree changes, and setPositionSizeText
                    // reads the updated value on its next call.
                    rotateViews(degree);
                    currentOrientDegree = degree;
                }));
    }

    public void setPositionSizeText(SizeSegment sizeSegment){
        // getNormalXY returns x, y and an angle; the label sits 5 dp off the segment, e.g. 15 px
        // at density 3.
        float[] xySingOverHorizontal = transformerUI.getNormalXY(sizeSegment, 5*dpScale, currentOrientDegree);
        // Subtracting half the width centres the label on x.
        binding.sizeTextview.setX(xySingOverHorizontal[0]-binding.sizeTextview.getWidth()/2.0f);
        binding.sizeTextview.setY(xySingOverHorizontal[1]);
        binding.sizeTextview.setPivotX(binding.sizeTextview.getWidth()/2.0f);
        // Pivot at the top centre makes the label turn about the point it is anchored to.
        binding.sizeTextview.setPivotY(0.0f);
        binding.sizeTextview.setRotation(xySingOverHorizontal[2]);
    }

    /**
     * Applies every visibility and enable flag of the view-model state in one pass, then redraws
     * both images so their new segments show.
     */
    private void setCurrentViewState(CameraState state){
        binding.takenImage.setSizeSegment(state.getOriginSizeSegment());
        binding.zoomImage.setSizeSegment(state.getZoomSizeSegment());
        binding.previewContainer.setVisibility(state.getPreviewContainerVisibility());
        binding.takenImage.setVisibility(state.getTakeImageVisibility());
        binding.zoomImage.setVisibility(state.getZoomImageVisibility());
        binding.controlGroup.setVisibility(state.getControlGroupVisivility());
        binding.shotButtonContainer.setVisibility(state.getShotButtonVisibility());
        binding.camProgressBar.setVisibility(state.getCamProgressVisibility());
        binding.takenImage.setEnabled(state.getTakeEnable());
        binding.zoomImage.setEnabled(state.getZoomEnable());
        binding.takenImage.invalidate();
        binding.zoomImage.invalidate();
        // The zoom button shows a minus icon while zoom is active and a plus icon otherwise.
        if (state.getZoomEnable()) zoomButton.setImageResource(R.drawable.ic_zoom_minus_black_108dp);
        else zoomButton.setImageResource(R.drawable.ic_zoom_plus_black_108dp);
    }

    private void createSurfaceForCameraPreview() {
        CameraSurfaceView cameraPreview = new CameraSurfaceView(this,cameraConnect,valuesReposit);
        binding.previewContainer.addView(cameraPreview);
        // Lets the preview view's own onDraw run, which this surface type skips by default.
        cameraPreview.setWillNotDraw(false);
    }

    private void setCameraTimerStatus(){
        // A stored value of 0 means the countdown is off; the indicator and menu toggle are synced
        // to it.
        cameraTimer = valuesReposit.getInt("timer_sec", 0);
        if (cameraTimer == 0) {binding.timerSetImage.setVisibility(View.INVISIBLE); binding.dialogMenu.buttonMenuTimer.setChecked(false);}
        else {binding.timerSetImage.setVisibility(View.VISIBLE);binding.dialogMenu.buttonMenuTimer.setChecked(true);}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag is saved; the rest of the screen is rebuilt from the view model after
        // recreation.
        outState.putBoolean("pictIsTaken",pictureIsTaken);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pictureIsTaken = savedInstanceState.getBoolean("pictIsTaken");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (orientationUIrotator!=null) {
            orientationUIrotator.enable();
            orientationUIrotator.rotate();
        }

        // With a photo showing, the distance is recomputed after 200 ms on the main thread for the
        // current zoom state instead of restarting the camera.
        if (!pictureIsTaken) startPreview();
        else new Handler().postDelayed( () -> {
            vm.computeDistanceByOriginalSizeSegment(binding.zoomImage.isEnabled());
        }, 200);

        // Created on every resume because onPause releases it; one stream means at most one sound
        // plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        oneSecBeep = soundPool.load(this, R.raw.sound_timer_one_beep, 1);
        shotSound = soundPool.load(this, R.raw.sound_shot, 1);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Panels are hidden and the stack cleared together so back presses after resuming match
        // what is visible.
        binding.previewContainer.setVisibility(View.GONE);
        dialogSize.setVisibility(View.INVISIBLE);
        dialogMenu.setVisibility(View.INVISIBLE);
        countDownTextView.setVisibility(View.INVISIBLE);
        undoViewPropertiesForCalibration();
        vm.cancelCalibration();
        stackViews.clear();

        try {
            orientationUIrotator.disable();
        } catch (Exception e){}

        // Cancelling stops a pending countdown from firing a shot while paused.
        if (takerPictureTimer !=null) takerPictureTimer.cancel();
        if (soundPool!=null) soundPool.release();
    }

    private void takePicture(){
        dialogMenu.setVisibility(View.INVISIBLE);
        vm.setTakingPictureState();
        // The progress bar is hidden during the countdown and shown again when the camera is
        // triggered.
        binding.camProgressBar.setVisibility(View.INVISIBLE);
        countDownTextView.setVisibility(View.VISIBLE);
        // Duration is cameraTimer × 1030 ms with 1000 ms ticks, e.g. 3 s gives 3090 ms; with
        // cameraTimer 0 the duration is 0, so the shot follows without a countdown.
        takerPictureTimer = new CountDownTimer( cameraTimer *1030 , 1000) {
            int count =Const.TIMER_SECONDS;
            @Override
            public void onTick(long millisUntilFinished) {
                // The shown number starts at Const.TIMER_SECONDS and drops by one per tick, with a
                // beep each time.
                countDownTextView.setText(getString(R.string.count_down_text,count--));
                soundPool.play(oneSecBeep, 0.99f, 0.99f, 1, 0, 0.99f);
            }
            @Override
            public void onFinish() {
                binding.camProgressBar.setVisibility(View.VISIBLE);
                countDownTextView.setVisibility(View.INVISIBLE);
                cameraConnect.takePicture();
                if (binding.takenImage.getSizeSegment().isZeroCoordinates()) binding.takenImage.setUpdatePoints(null);
            }
        }.start();
    }

    private void startPreview() {
        // Clears the photo state and panels so a back press from here leaves the screen.
        pictureIsTaken = false;
        vm.setPreviewState();
        binding.takenImage.setImageBitmap(null);
        cameraConnect.startPreview();
        dialogMenu.setVisibility(View.INVISIBLE);
        stackViews.clear();
    }

    private void setViewPropertiesForCalibration() {
        // Highlights the output label of the current mode: distance in distance mode, size
        // otherwise.
        if (measureMode ==Const.DISTANCE_MODE) binding.distanceTv.setBackgroundResource(R.drawable.background_rounded_accent);
        else binding.sizeTextview.setBackgroundResource(R.drawable.background_rounded_accent);
        dialogMenu.setVisibility(View.INVISIBLE);
        // Clearing the stack first leaves the calibration group as its only entry.
        stackViews.clear();
        setStackVisibility(binding.calibrationGroup,View.VISIBLE);
    }

    private void undoViewPropertiesForCalibration() {
        setStackVisibility(binding.calibrationGroup,View.INVISIBLE);
        if (measureMode ==Const.DISTANCE_MODE) binding.distanceTv.setBackgroundResource(R.drawable.background_rounded_black);
        else binding.sizeTextview.setBackgroundResource(R.drawable.background_rounded_black);
    }

    private void putValueAndUnitToVM(){
        wasEnterSize = true;
        // Sends the raw typed text with the checked unit position; parsing is left to the view
        // model.
        vm.setSizeValueAndUnitLD(new Pair<>( editTextSize.getText().toString(),
                                                binding.dialogKeyboard.sizeListView.getCheckedItemPosition()));

        setStackVisibility(dialogSize,View.INVISIBLE);
        // Recomputes 100 ms later using the zoomed segment when zoom is active.
        new Handler().postDelayed(() -> vm.computeDistanceByOriginalSizeSegment(binding.zoomImage.isEnabled()), 100);
        if (needCalibrationTip && wasMoveSize && wasEnterSize) showDialogMenu();
    }

    private void showDialogMenu(){

        Button buttonCalibration = dialogMenu.findViewById(R.id.button_menu_calibration);

        // Calibration is offered only while a photo is shown.
        if (!pictureIsTaken) buttonCalibration.setVisibility(View.GONE);
        else buttonCalibration.setVisibility(View.VISIBLE);

        setStackVisibility(dialogMenu, View.VISIBLE);
        needCalibrationTip = false;
        valuesReposit.putBoolean("need_calibr_msg",false);
    }

    private void setZoomState(){
        // The zoom view's shorter side is the target width.
        float widthTarget = Math.min(binding.zoomImage.getWidth(), binding.zoomImage.getHeight());
        vm.setZoomWidthView(widthTarget);
        binding.zoomImage.getSizeSegment().setDimensionView(binding.zoomImage.getWidth(),binding.zoomImage.getHeight());
        // Zoom rate is target width over the photo segment's square side times 100, e.g. 1080 /
        // 270 × 100 = 400.
        binding.zoomImage.getSizeSegment().setZoomRate(widthTarget/ binding.takenImage.getSizeSegment().getSquareSide()*100);
        vm.setZoomState(binding.takenImage.getSizeSegment());
    }

    private void setMeasureMode(int modeWhat) {
        setStackVisibility(dialogMenu, View.INVISIBLE);
        // Switching modes discards the typed value, since it now means a different quantity.
        editTextSize.setText("");
        if (modeWhat == Const.DISTANCE_MODE) {
            measureMode = modeWhat;
            setDistanceModeViews();}
        else {
            measureMode = modeWhat;
            setDimensionModeViews();
        }
        // Recomputes 150 ms after the labels are restyled.
        new Handler().postDelayed(() -> vm.computeDistanceByOriginalSizeSegment(binding.zoomImage.isEnabled()), 150);
    }

    /**
     * In distance mode the size label is the clickable, highlighted input and the distance label
     * is a disabled output; setDimensionModeViews swaps these roles.
     */
    private void setDistanceModeViews() {
        binding.sizeTextview.setEnabled(true);
        binding.sizeTextview.setBackgroundResource(R.drawable.background_rounded_green_accent);
        binding.sizeTextview.setTextColor(Color.DKGRAY);
        binding.distanceTv.setEnabled(false);
        binding.distanceTv.setBackgroundResource(R.drawable.background_rounded_black);
        binding.distanceTv.setTextColor(Color.WHITE);
        editTextSize.setHint(R.string.hint_real_size);
    }

    private void setDimensionModeViews() {
        binding.sizeTextview.setEnabled(false);
        binding.sizeTextview.setBackgroundResource(R.drawable.background_rounded_black);
        binding.sizeTextview.setTextColor(Color.WHITE);
        binding.distanceTv.setEnabled(true);
        binding.distanceTv.setBackgroundResource(R.drawable.background_rounded_green_accent);
        binding.distanceTv.setTextColor(Color.DKGRAY);
        editTextSize.setHint(R.string.hint_real_distance);
    }

    @Override
    public void onTakePicture(byte[] bytesImage) {

        // Stops the countdown so no further ticks run once the image has arrived.
        if (takerPictureTimer !=null) takerPictureTimer.cancel();
        try {
            pictureIsTaken = true;
            vm.setPictureIsTakenNotZoom();
            vm.setOriginTakenPicture(bytesImage);

            if (binding.takenImage.getSizeSegment()!=null) {
                // The segment gets the image view's size before the distance is computed from it.
                binding.takenImage.getSizeSegment().setDimensionView(binding.takenImage.getWidth(),binding.takenImage.getHeight());
                vm.computeDistanceByOriginalSizeSegment(binding.takenImage.getSizeSegment());
                // The shutter sound plays only for shots taken with the countdown.
                if (cameraTimer!=0) soundPool.play(shotSound, 0.99f, 0.99f, 1, 0, 0.99f);
            }

            numberOfShots++;
            valuesReposit.putInt("kol_shot",numberOfShots);

        } catch (Exception e){
            // Any failure while handling the image falls back to the live preview.
            startPreview();
        }
    }

    @Override
    public void errorTakenPicture() {
        startPreview();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super ends the segment and orientation subscriptions that reference
        // this activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void reverseTimerStatus(){
        // Toggles between off (0) and Const.TIMER_SECONDS, then stores the choice for later
        // launches.
        if (cameraTimer == 0) {
            cameraTimer = Const.TIMER_SECONDS;
            binding.timerSetImage.setVisibility(View.VISIBLE);
        }
        else {
            cameraTimer = 0;
            binding.timerSetImage.setVisibility(View.INVISIBLE);
        }
        valuesReposit.putInt("timer_sec", cameraTimer);
        setStackVisibility(dialogMenu, View.INVISIBLE);
    }

    private void changeOneFocalLengthFactor(int inc){
        // The step sign is flipped in dimension mode, e.g. plus sends changeOne(-1) there and
        // changeOne(1) in distance mode.
        if (measureMode==Const.DIMENSION_MODE) vm.changeOne(-1*inc);
        else vm.changeOne(inc);
    }

    private boolean changeLongFocalLengthFactor(MotionEvent event, int inc) {
        // Press starts continuous calibration with the signed step and release ends it; other
        // actions return false and are not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (measureMode==Const.DIMENSION_MODE) return vm.calibrateFocalFactorStart(-1*inc);
            else return vm.calibrateFocalFactorStart(inc);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            return vm.calibrateFocalFactorEnd();
        }
        return false;
    }

    private void reversStackVisibility(View view){
        if (view.getVisibility()==View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            stackViews.remove(view);
        }
        else {
            // The view must contain button_menu_calibration; here only dialogMenu is passed.
            Button buttonCalibration = view.findViewById(R.id.button_menu_calibration);
            if (!pictureIsTaken) buttonCalibration.setVisibility(View.GONE);
            else buttonCalibration.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            stackViews.add(view);
        }
    }

    private void setStackVisibility(View view, int state){
        view.setVisibility(state);
        // A view may be in the list more than once; remove drops only its first entry.
        if (state == View.VISIBLE) stackViews.add(view);
        else stackViews.remove(view);
    }

    @Override
    public void onBackPressed() {
        // Back order: leave zoom, then close the newest panel, then return from photo to preview,
        // then leave the screen.
        if (binding.zoomImage.getSizeSegment() != null && binding.zoomImage.isEnabled()) {
            vm.setUndoZoomState();
        }
        else if (stackViews.size() > 0) {
            View v = stackViews.getLast();
            // Closing the calibration panel also restores label backgrounds and discards the
            // unsaved calibration.
            if (v.getId() == R.id.calibration_group) { undoViewPropertiesForCalibration(); vm.cancelCalibration(); }
            setStackVisibility(v, View.INVISIBLE);
        }
        else if (pictureIsTaken) startPreview();
        else super.onBackPressed();
    }

    private void rotateViews(int deg){

        for (Map.Entry<View,Integer> entry: itemsUI.entrySet()) {
            entry.getKey().setRotation(deg);
            // The angle is passed through transformerUI.getRotationAngle and animated over the
            // view's mapped duration.
            float realRotateAngle = deg - entry.getKey().getRotation();
            int duration = entry.getValue();
            entry.getKey().animate().rotationBy(transformerUI.getRotationAngle(realRotateAngle))
                                                    .setDuration(duration)
                                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                                    .start();
        }
    }

    // Scale of the display's longer side relative to a 1794 px reference
    private float getValueDimensionFactorOf(Display display){
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // E.g. a 1080×1920 display divides 1920 by Const.DIMENSION_CONST.
        return Math.max(metrics.widthPixels,metrics.heightPixels) / Const.DIMENSION_CONST;
    }

}
