/*
 * Runs a landscape camera screen for measuring: it shows a back-camera preview, takes one photo,
 * and draws distance and size results over the photo. User touches and lifecycle events become
 * MeasureAction values on a shared flow. MeasureState values collected from the injected
 * StateHolder decide what the views show. The usual path is Start, then a Started state that
 * resets the views and binds the camera. Streaming leads to CameraReady, a capture leads to
 * CaptureStarted and takePhoto, and the captured image comes back as SizeSegmentDraw. The camera
 * is unbound after each capture and on destroy, and the SoundPool exists only between onResume and
 * onPause.
 */
package radium.compass3.distance.presentation.measure

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.media.SoundPool
import android.os.Bundle
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView.StreamState.STREAMING
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import radium.compass3.core.Action
import radium.compass3.core.BaseFragment
import radium.compass3.core.IntentSender
import radium.compass3.core.MainHandler
import radium.compass3.core.StateHolder
import radium.compass3.core.getComponentFactory
import radium.compass3.core.viewBindingFragment
import radium.compass3.distance.DistanceApiImpl
import radium.compass3.distance.R
import radium.compass3.distance.api.DistanceApi
import radium.compass3.distance.databinding.DistanceFragmentMeasureBinding
import radium.compass3.distance.di.DaggerMeasureComponent
import radium.compass3.distance.domain.Operation
import radium.compass3.uikit.keyboard.KeyboardType
import radium.compass3.uikit.textColor

/**
 * Acts as an IntentSender by exposing its action flow. All screen logic stays outside the class:
 * the fragment only emits actions and renders states.
 */
internal class MeasureFragment : BaseFragment(R.layout.distance_fragment_measure), IntentSender {

    /**
     * Set during onAttach. If diComponent is null, injection is skipped, and reading this lateinit
     * property in initStateHolder then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var stateHolder: StateHolder

    /**
     * Replay capacity 1 with no extra buffer. With no collector, each tryEmit replaces the single
     * cached value, so a late subscriber sees only the newest action. With a collector that lags,
     * tryEmit returns false and the action is lost, because every call here ignores the result.
     */
    override val action = MutableSharedFlow<Action>(1)

    private val binding: DistanceFragmentMeasureBinding by viewBindingFragment(
        MeasureViewBinder()
    )

    /**
     * Kept so the capture callbacks and onDestroy can unbind the use cases that startCamera bound.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Copied from the fragment arguments in onViewCreated; it defaults to false when the arguments
     * or the key are missing.
     */
    private var isCameraGranted = false

    /**
     * Stays null until startCamera runs with permission, so takePhoto does nothing through the
     * safe call until then.
     */
    private var imageCapture: ImageCapture? = null

    private var widthView = 0f
    private var heightView = 0f

    /**
     * Exists only while resumed. The two sound IDs are reassigned on every onResume, and play
     * calls are skipped when the pool is null.
     */
    private var soundPool: SoundPool? = null
    private var oneSecBeep = 0
    private var shotSound = 0

    /**
     * The last angle received from a Rotate state. imageAndSizeSegmentDraw uses it to choose which
     * distance label to show.
     */
    private var currentRotation = 0f

    /**
     * The component is built from this fragment and the feature's component, and it is injected
     * before super.onAttach.
     */
    override fun onAttach(context: Context) {
        (getComponentFactory().get(DistanceApi::class) as DistanceApiImpl).diComponent?.let { diComponent ->
            DaggerMeasureComponent.factory().create(this, diComponent).inject(this)
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces landscape; onDestroy sets it back to unspecified.
        activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        // Back presses are turned into a Back action instead of the default navigation.
        addBackPressedCallback { action.tryEmit(MeasureAction.Back) }

        isCameraGranted = arguments?.getBoolean(KEY_IS_CAMERA_GRANTED) ?: false

        initViews(view)
        // The listeners and the state subscription are in place before Start is emitted below.
        initStateHolder()

        resources.displayMetrics.let { dm ->
            widthView = dm.widthPixels.toFloat()
            heightView = dm.heightPixels.toFloat()

            // Sends the full display size in pixels plus the density factor; for example, 2400 by
            // 1080 at density 2.75.
            action.tryEmit(MeasureAction.Start(Size(dm.widthPixels, dm.heightPixels), dm.density))
        }
    }

    private fun initViews(view: View) {
        with(binding) {
            captureContainer.setOnClickListener { action.tryEmit(MeasureAction.CaptureStart) }

            zoomButton.setOnClickListener { action.tryEmit(MeasureAction.Zoom) }

            with(blockCalibration) {
                // Calibration Plus button
                calibrationBtnPlus.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        action.tryEmit(MeasureAction.CalibrationTouchDown(Operation.INCREMENT))
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        action.tryEmit(MeasureAction.CalibrationTouchUp)
                    }
                    true
                }

                // Calibration Minus button
                calibrationBtnMinus.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        action.tryEmit(MeasureAction.CalibrationTouchDown(Operation.DECREMENT))
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        action.tryEmit(MeasureAction.CalibrationTouchUp)
                    }
                    true
                }

                // Calibration Ok button
                calibrationBtnOk.setOnClickListener { action.tryEmit(MeasureAction.CalibrationOk) }

                // Calibration Cancel button
                calibrationBtnCancel.setOnClickListener {
                    action.tryEmit(MeasureAction.CalibrationCancel)
                }
            }

            afreshButton.setOnClickListener { action.tryEmit(MeasureAction.Back) }

            sizeTextview.setOnClickListener { action.tryEmit(MeasureAction.SizeClick) }

            menuButton.setOnClickListener { action.tryEmit(MeasureAction.TouchMenu) }

            distanceValue.setOnClickListener { action.tryEmit(MeasureAction.DistanceClick) }

            distanceValueRotated.setOnClickListener {
                action.tryEmit(MeasureAction.DistanceClick)
            }

            with(dialogMenu) {
                buttonMenuCalibration.setOnClickListener {
                    action.tryEmit(MeasureAction.CalibrationStart)
                }

                buttonMenuMeasureMode.setOnClickListener {
                    action.tryEmit(MeasureAction.MeasureModeStart)
                }

                // Timer Button
                buttonMenuTimer.setOnClickListener {
                    action.tryEmit(MeasureAction.TimerModeStart)
                }
            }

            // Touches on the root view go to the measuring logic. Gestures with more than one
            // pointer are consumed but ignored, and only DOWN and MOVE report coordinates, in
            // view-local pixels.
            view.setOnTouchListener { _, event ->
                if (event.pointerCount != 1) return@setOnTouchListener true

                val x = event.x
                val y = event.y

                if (event.action == MotionEvent.ACTION_DOWN) {
                    action.tryEmit(MeasureAction.TouchDown(x, y))
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    action.tryEmit(MeasureAction.TouchMove(x, y))
                }
                true
            }
        }
    }

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
     * restarts with a new view.
     */
    private fun initStateHolder() {
        stateHolder.subscribe(this)
        stateHolder.state.onEach {
            // Each state type is routed to exactly one render method. A state type not listed here
            // is dropped without any effect.
            when (it) {
                // Launch
                is MeasureState.StartedMetric -> startedMetric(it)
                is MeasureState.StartedImperial -> startedImperial(it)
                is MeasureState.Refresh -> refreshState()
                is MeasureState.CameraReady -> cameraReady(it)
                is MeasureState.CaptureStarted -> captureStartedState()
                is MeasureState.SizeSegmentDraw -> imageAndSizeSegmentDraw(it)

                // Zoom
                is MeasureState.ZoomStarted -> zoomStarted()

                // Rotate
                is MeasureState.Rotate -> rotateViews(it)

                // Keyboard
                is MeasureState.KeyboardMetricShown -> showKeyboardMetric(it)
                is MeasureState.KeyboardImperialShown -> showKeyboardImperial(it)
                is MeasureState.KeyboardClosed -> hideKeyboard()

                // Menu
                is MeasureState.MenuShown -> showMenu(it)
                is MeasureState.MenuClosed -> hideMenu()

                // Calibration
                is MeasureState.CalibrationStarted -> calibrationStarted(it)
                is MeasureState.CalibrationCanceled -> calibrationCanceled(it)

                // Size Mode
                is MeasureState.SizeModeStarted -> sizeMode()

                // Distance Mode
                is MeasureState.DistanceModeStarted -> distanceMode()

                // Timer
                is MeasureState.CaptureTimerTick -> captureTimerTick(it)
                is MeasureState.TimerModeStarted -> timerMode(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Installs the metric keyboard, resets the views and restarts the camera, then styles the
     * chosen mode. isStart is true, so no ModeReady is emitted during startup.
     */
    private fun startedMetric(state: MeasureState.StartedMetric) {
        with(binding) {
            val keyboardType =
                KeyboardType.Metric(
                    items = state.items,
                    valueListener = { action.tryEmit(MeasureAction.SizeInputMetric(it)) }
                )
            keyboard.setType(keyboardType)
        }

        refreshState()
        if (state.isMeasureSizeMode) {
            sizeMode(true)
        } else {
            distanceMode(true)
        }
    }

    /**
     * The imperial counterpart of startedMetric. Only the keyboard type and its listener action
     * differ.
     */
    private fun startedImperial(state: MeasureState.StartedImperial) {
        with(binding) {
            val keyboardType =
                KeyboardType.Imperial(
                    inchPartItems = state.inchItems,
                    valueListener = { action.tryEmit(MeasureAction.SizeInputImperial(it)) }
                )
            keyboard.setType(keyboardType)
        }

        refreshState()
        if (state.isMeasureSizeMode) {
            sizeMode(true)
        } else {
            distanceMode(true)
        }
    }

    /**
     * Returns the screen to live-preview mode by hiding every result and calibration view. The
     * no-permission notice is shown exactly when the camera is not granted, and the camera is then
     * (re)bound.
     */
    private fun refreshState() {
        with(binding) {
            blockCalibration.root.isVisible = false

            captureContainer.isVisible = false
            zoomButton.isVisible = false
            takenImageSize.isVisible = false
            distanceValue.isVisible = false
            distanceValueRotated.isVisible = false
            viewFinder.isVisible = true
            sizeTextview.isVisible = false
            keyboardContainer.isVisible = false
            dialogMenu.buttonMenuCalibration.isVisible = false

            cameraGrantedNot.isVisible = !isCameraGranted
        }

        startCamera()
    }

    /**
     * Called once the camera is ready: it enables the capture button and shows the timer indicator
     * only in timer mode.
     */
    private fun cameraReady(state: MeasureState.CameraReady) {
        with(binding) {
            captureContainer.isVisible = true
            captureContainer.isEnabled = true
            timerIndicator.isVisible = state.isTimerMode

            zoomButton.isVisible = false
        }
    }

    /**
     * Called once per countdown step: it shows the remaining value and beeps. It keeps the capture
     * button disabled so a second capture cannot start during the countdown.
     */
    private fun captureTimerTick(state: MeasureState.CaptureTimerTick) {
        with(binding) {
            timerValue.text = state.value
            // Left and right volume 0.99, priority 1, loop 0 for a single play, and a playback
            // rate of 0.99.
            soundPool?.play(oneSecBeep, 0.99f, 0.99f, 1, 0, 0.99f)
            captureContainer.isEnabled = false
        }
    }

    /**
     * Clears the countdown text, shows progress and hides every control that could start another
     * action, then asks for the photo.
     */
    private fun captureStartedState() {
        with(binding) {
            timerValue.text = ""
            startProgressBar.isVisible = true

            captureContainer.isVisible = false
            blockCalibration.root.isVisible = false
            keyboardContainer.isVisible = false
            dialogMenu.buttonMenuCalibration.isVisible = false
            zoomButton.isVisible = false
        }

        takePhoto()
    }

    /**
     * Disabling the root view stops its touch listener from being called. Touch input stays off
     * until a taken image is drawn and the view is enabled again.
     */
    private fun zoomStarted() {
        view?.isEnabled = false
        binding.zoomButton.isVisible = false
    }

    /**
     * When the state carries a new photo, the method swaps the preview for the photo and
     * re-enables touch, with an optional shutter sound. The segment and texts are redrawn in every
     * case.
     */
    private fun imageAndSizeSegmentDraw(state: MeasureState.SizeSegmentDraw) {
        if (state.isTakenImage) {
            // requireContext would throw if the fragment were detached, so the Glide load is
            // skipped then.
            if (context != null) {
                Glide.with(requireContext()).load(state.bitmap).into(binding.takenImage)
            }

            with(binding) {
                zoomButton.setImageResource(state.zoomButtonResId)

                captureContainer.isVisible = false
                startProgressBar.isVisible = false
                viewFinder.isVisible = false
                takenImageSize.isVisible = true
                // For example, currentRotation 180 shows the rotated label and hides the normal
                // one, while 0 or 90 does the opposite.
                distanceValue.isVisible = (currentRotation != 180f)
                distanceValueRotated.isVisible = (currentRotation == 180f)
                sizeTextview.isVisible = true
            }

            view?.isEnabled = true
            if (state.isShootSound) {
                soundPool?.play(shotSound, 0.99f, 0.99f, 1, 0, 0.99f)
            }
        }

        drawSize(state)
    }

    /**
     * Updates the labels and the drawn segment, closes the keyboard, and shows the calibration
     * menu entry only when the state allows it. Text placement is handed to MainHandler.post
     * instead of running inline.
     */
    private fun drawSize(state: MeasureState.SizeSegmentDraw) {
        with(binding) {
            zoomButton.isVisible = state.isZoomAvailable
            distanceValue.text = state.distance
            distanceValueRotated.text = state.distance
            takenImageSize.setSize(state.sizeSegment)
            keyboardContainer.isVisible = false
            sizeTextview.text = state.sizeValue
            dialogMenu.buttonMenuCalibration.isVisible = state.isCalibrationAvailable
        }
        MainHandler.post(SizeTextPlacer(binding, state))
    }

    /**
     * Without permission it reports CameraStreaming(false) right away and binds nothing.
     * Otherwise, STREAMING from the preview is reported as CameraStreaming(true).
     */
    private fun startCamera() {
        if (!isCameraGranted) {
            action.tryEmit(MeasureAction.CameraStreaming(false))
        } else {
            // refreshState can run many times. Without removing old observers, one STREAMING
            // change would emit the action once per registration.
            binding.viewFinder.previewStreamState.removeObservers(viewLifecycleOwner)
            observe(binding.viewFinder.previewStreamState) { state ->
                if (state == STREAMING) action.tryEmit(MeasureAction.CameraStreaming(true))
            }

            context?.let { context ->
                cameraProvider = ProcessCameraProvider.getInstance(context).get()

                val preview = Preview.Builder().build()
                imageCapture = ImageCapture.Builder().setCaptureMode(CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()

                // All use cases are unbound before binding again, so a repeat refresh replaces the
                // old binding. A bind failure is swallowed, and STREAMING then never arrives.
                runCatching {
                    cameraProvider?.unbindAll()
                    cameraProvider?.bindToLifecycle(
                        viewLifecycleOwner,
                        DEFAULT_BACK_CAMERA,
                        preview,
                        imageCapture
                    )
                    preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                }
            }
        }
    }

    /**
     * Without permission it reports CaptureSuccess(null) at once, so the flow continues without an
     * image. The callback runs on the main thread.
     */
    private fun takePhoto() {
        if (!isCameraGranted) {
            action.tryEmit(MeasureAction.CaptureSuccess(null))
        } else {
            context?.let { context ->
                imageCapture?.takePicture(
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageCapturedCallback() {
                        // The ImageProxy is passed on unclosed, so whoever handles CaptureSuccess
                        // holds it. Unbinding then stops the preview until refreshState binds
                        // again.
                        override fun onCaptureSuccess(image: ImageProxy) {
                            action.tryEmit(MeasureAction.CaptureSuccess(image))
                            cameraProvider?.unbindAll()
                        }

                        // The camera is released before CaptureError is reported, just as on
                        // success.
                        override fun onError(exception: ImageCaptureException) {
                            super.onError(exception)
                            cameraProvider?.unbindAll()
                            action.tryEmit(MeasureAction.CaptureError)
                        }
                    }
                )
            }
        }
    }

    /**
     * Turns the controls to the device angle. The distance label differs: at 90 it turns to -90,
     * and at 180 it keeps its rotation while the separate rotated label takes over. Any other
     * angle, such as 270, is applied as it is. Label visibility changes only when a photo is
     * shown.
     */
    private fun rotateViews(state: MeasureState.Rotate) {
        val degrees = state.orientation.angle
        currentRotation = degrees

        with(binding) {
            captureContainer.rotation = degrees
            menuButton.rotation = degrees
            afreshButton.rotation = degrees
            zoomButton.rotation = degrees
            keyboard.rotation = degrees
            dialogMenu.root.rotation = degrees
            blockCalibration.calibrationBtnMinus.rotation = degrees
            blockCalibration.calibrationBtnOk.rotation = degrees
            cameraGrantedNot.rotation = degrees

            with(distanceValue) {
                if (degrees == 180f) {
                    if (state.isTakenImage) {
                        isVisible = false
                        binding.distanceValueRotated.isVisible = true
                    }
                } else if (degrees == 90f) {
                    rotation = -90f

                    if (state.isTakenImage) {
                        isVisible = true
                        binding.distanceValueRotated.isVisible = false
                    }
                } else {
                    rotation = degrees

                    if (state.isTakenImage) {
                        isVisible = true
                        binding.distanceValueRotated.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Opens the keyboard with the current value, the selected unit item and a hint taken from the
     * state.
     */
    private fun showKeyboardMetric(state: MeasureState.KeyboardMetricShown) {
        binding.keyboardContainer.isVisible = true
        with(binding.keyboard) {
            setValueMetric(state.sizeValue, state.checkedItem, state.hint)
        }
    }

    /**
     * Like the metric version, but without a selected item.
     */
    private fun showKeyboardImperial(state: MeasureState.KeyboardImperialShown) {
        binding.keyboardContainer.isVisible = true
        with(binding.keyboard) {
            setValueImperial(state.value, state.hint)
        }
    }

    private fun hideKeyboard() {
        binding.keyboardContainer.isVisible = false
    }

    /**
     * The toggles are synced from the state before the menu becomes visible, so it never shows
     * stale checks.
     */
    private fun showMenu(state: MeasureState.MenuShown) {
        with(binding.dialogMenu) {
            buttonMenuMeasureMode.isChecked = state.isSizeMode
            buttonMenuTimer.isChecked = state.isTimerMode
            root.isVisible = true
        }
    }

    private fun hideMenu() {
        binding.dialogMenu.root.isVisible = false
    }

    /**
     * Swaps the normal controls for the calibration block and applies the highlight backgrounds
     * the state gives. It then asks for the menu to close.
     */
    private fun calibrationStarted(state: MeasureState.CalibrationStarted) {
        with(binding) {
            blockCalibration.root.isVisible = true
            controlButtons.isVisible = false
            sizeTextview.setBackgroundResource(state.sizeValueBackground)
            distanceValue.setBackgroundResource(state.distanceValueBackground)
            distanceValueRotated.setBackgroundResource(state.distanceValueBackground)
        }

        action.tryEmit(MeasureAction.CloseMenu)
    }

    /**
     * Reverses calibrationStarted, restoring the controls and the backgrounds the state gives.
     */
    private fun calibrationCanceled(state: MeasureState.CalibrationCanceled) {
        with(binding) {
            blockCalibration.root.isVisible = false
            controlButtons.isVisible = true
            sizeTextview.setBackgroundResource(state.sizeValueBackground)
            distanceValue.setBackgroundResource(state.distanceValueBackground)
            distanceValueRotated.setBackgroundResource(state.distanceValueBackground)
        }
    }

    /**
     * Shows or hides the timer views and the menu check together from one flag, then closes the
     * menu.
     */
    private fun timerMode(state: MeasureState.TimerModeStarted) {
        with(binding) {
            timerIndicator.isVisible = state.isTurnOn

            timerValue.isVisible = state.isTurnOn

            dialogMenu.buttonMenuTimer.isChecked = state.isTurnOn
        }
        action.tryEmit(MeasureAction.CloseMenu)
    }

    /**
     * Size mode makes the distance labels the tap target, shown in green, and disables the size
     * text. The menu is hidden, and ModeReady is sent only when the method is not called at
     * startup.
     */
    private fun sizeMode(isStart: Boolean = false) {
        with(binding) {
            distanceValue.setBackgroundResource(R.drawable.distance_bg_rounded_green_accent)
            distanceValueRotated.setBackgroundResource(R.drawable.distance_bg_rounded_green_accent)
            distanceValue.textColor(radium.compass3.uikit.R.color.uikit_static_dark)
            distanceValueRotated.textColor(radium.compass3.uikit.R.color.uikit_static_dark)

            sizeTextview.setBackgroundResource(R.drawable.distance_bg_rounded_black)
            sizeTextview.textColor(radium.compass3.uikit.R.color.uikit_static_white)

            dialogMenu.buttonMenuMeasureMode.isChecked = true

            sizeTextview.isEnabled = false
            distanceValue.isEnabled = true
            distanceValueRotated.isEnabled = true

            dialogMenu.root.isVisible = false
        }
        if (!isStart) action.tryEmit(MeasureAction.ModeReady)
    }

    /**
     * The inverse of sizeMode: the size text becomes the tap target, shown in green, and the
     * distance labels are disabled.
     */
    private fun distanceMode(isStart: Boolean = false) {
        with(binding) {
            distanceValue.setBackgroundResource(R.drawable.distance_bg_rounded_black)
            distanceValueRotated.setBackgroundResource(R.drawable.distance_bg_rounded_black)
            distanceValue.textColor(radium.compass3.uikit.R.color.uikit_static_white)
            distanceValueRotated.textColor(radium.compass3.uikit.R.color.uikit_static_white)

            sizeTextview.setBackgroundResource(R.drawable.distance_bg_rounded_green_accent)
            sizeTextview.textColor(radium.compass3.uikit.R.color.uikit_static_dark)

            dialogMenu.buttonMenuMeasureMode.isChecked = false

            sizeTextview.isEnabled = true
            distanceValue.isEnabled = false
            distanceValueRotated.isEnabled = false

            dialogMenu.root.isVisible = false
        }
        if (!isStart) action.tryEmit(MeasureAction.ModeReady)
    }

    /**
     * A new pool is built on every resume, with one stream, so a new sound stops one that is still
     * playing. Loading is asynchronous.
     */
    override fun onResume() {
        super.onResume()
        soundPool =
            SoundPool.Builder().setMaxStreams(1).build().also { soundPool ->
                oneSecBeep =
                    soundPool.load(context, R.raw.distance_sound_timer_one_beep, 1)

                shotSound = soundPool.load(context, R.raw.distance_sound_shot, 1)
            }
        action.tryEmit(MeasureAction.Resume)
    }

    /**
     * Releasing the pool and setting it to null makes later beeps do nothing until the next
     * resume.
     */
    override fun onPause() {
        super.onPause()
        soundPool?.release()
        soundPool = null
        action.tryEmit(MeasureAction.Pause)
    }

    /**
     * Restores free orientation and releases the camera. Pause is sent here too, so after onPause
     * it reaches the flow twice.
     */
    override fun onDestroy() {
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        cameraProvider?.unbindAll()
        action.tryEmit(MeasureAction.Pause)
        super.onDestroy()
    }

    companion object {
        /**
         * The argument key used by newInstance and read back in onViewCreated.
         */
        private const val KEY_IS_CAMERA_GRANTED = "KEY_IS_CAMERA_GRANTED"

        /**
         * The permission result is passed in through the arguments, so it survives recreation of
         * the fragment.
         */
        fun newInstance(isCameraGranted: Boolean) = MeasureFragment().apply {
            arguments = bundleOf(KEY_IS_CAMERA_GRANTED to isCameraGranted)
        }
    }
}
