/*
 * Turns UI actions into a stream of measuring-screen states on one StateFlow. The screen places a
 * two-point segment over a captured photo and shows a computed size or distance beside it.
 * subscribe routes each incoming action to a handler. The handlers change the mutable fields
 * shared across this class and emit states, mostly through tryEmit. Drag gestures go through
 * moveFlow, while calibration ticks, redraws and image loading run on background coroutines. Zoom
 * mode keeps a second segment in zoomed-view coordinates and maps it back to the original segment,
 * so every size and distance is computed on original view coordinates.
 */
package radium.compass3.distance.presentation.measure

import android.graphics.Bitmap
import android.os.CountDownTimer
import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.util.concurrent.AtomicDouble
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import radium.compass3.core.IntentSender
import radium.compass3.core.LocalStorage
import radium.compass3.core.Orientation
import radium.compass3.core.OrientationListener
import radium.compass3.core.ResourceProvider
import radium.compass3.core.State
import radium.compass3.core.StateHolder
import radium.compass3.core.getDoubleFromString
import radium.compass3.distance.R
import radium.compass3.distance.domain.DistanceRouter
import radium.compass3.distance.domain.ItemPosition
import radium.compass3.distance.domain.MeasureSystem
import radium.compass3.distance.domain.Operation
import radium.compass3.distance.domain.PointSegment
import radium.compass3.distance.domain.SizeSegment
import radium.compass3.distance.utils.DistanceCalculator
import radium.compass3.distance.utils.DistanceExt.toSizeValueUnit
import radium.compass3.uikit.keyboard.ImperialValue

class MeasureStateHolder @Inject constructor(
    private val distanceCalculator: DistanceCalculator,
    private val localStorage: LocalStorage,
    private val router: DistanceRouter,
    private val orientationListener: OrientationListener,
    private val measureSystem: MeasureSystem,
    @Named("unit_name") private val measureSystemUnits: Array<String>,
    @Named("unit_factor") private val unitFactors: Array<Int>,
    private val resourceProvider: ResourceProvider,
) : ViewModel(), StateHolder {
    /**
     * Starts as Refresh. A StateFlow holds only its latest value, so tryEmit never fails here, but
     * rapid emissions can overwrite each other before a collector sees them, and a value equal to
     * the current one is not delivered again.
     */
    override val state = MutableStateFlow<State>(MeasureState.Refresh)


    /**
     * Last SizeSegmentDraw emitted. zoom() and zoomImage() copy it to add the bitmap and zoom
     * icon, and they emit nothing while it is null.
     */
    internal var currentSizeSegmentState: MeasureState.SizeSegmentDraw? = null
    /**
     * Segment in zoomed-view coordinates. It is one object reused for every zoom and mutated in
     * place by setZoomSizeSegmentBy and by dragging.
     */
    private var sizeSegmentZoom = SizeSegment()
    /**
     * Full captured bitmap. setZoomParameters and both zoom paths do nothing while it is null.
     */
    internal var imageOriginal: Bitmap? = null

    /**
     * Segment in view coordinates that every size and distance is computed from. It stays null
     * until start() receives a landscape size, and until then touches and redraws are ignored.
     */
    internal var sizeSegment: SizeSegment? = null

    /**
     * Distance in pixels from the segment centre to its value label, set to dp × 5 in start().
     */
    private var dpRadius = 0f
    private var widthView = 0f
    private var heightView = 0f
    /**
     * Raw touch position at touch-down. Moves are measured relative to it.
     */
    private var eventX = 0f
    private var eventY = 0f
    /**
     * Position of the grabbed point at touch-down. The damped move offset is added to it.
     */
    private var currentX = 0f
    private var currentY = 0f
    /**
     * centerX, centerY and squareSide are captured when zooming in, and transformZoomToOriginal
     * reuses them. They must not change while zoomed, or mapping back would drift from the zoomed
     * view.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var squareSide = 0f
    /**
     * Crop square in bitmap pixels, computed by setZoomParameters.
     */
    private var topZoom = 0f
    private var leftZoom = 0f
    private var zoomSquareSide = 0f
    /**
     * Endpoint grabbed at touch-down. moveFlow mutates it in place, which moves the segment that
     * owns it.
     */
    private var currentPoint: PointSegment? = null
    /**
     * Calibration baseline. Cancel restores it and OK replaces it.
     */
    private var initialFocalLensFactor = distanceCalculator.focalLensFactor
    /**
     * Atomic because calibration ticks update it from Dispatchers.IO coroutines.
     */
    private val focalLengthFactor: AtomicDouble = AtomicDouble(distanceCalculator.focalLensFactor.toDouble())
    private var realSize: Double = 0.0
    private var realSizeUnitId: Int = 0
    private var realDistance: Double = 0.0
    private var realDistanceUnitId: Int = 0
    /**
     * Repeating channel that drives the coarse calibration steps while a calibration button is
     * held. Touch-up, reset and onCleared cancel it.
     */
    private var calibrationTicker: ReceiveChannel<Unit>? = null
    private var currentOrientation: Orientation = Orientation.ROTATION_0_90
    private var zoomRate = 100f
    /**
     * Collector of the current IntentSender. It is kept so a new subscribe can cancel the old one
     * and avoid handling each action twice.
     */
    private var actionSubscription: Job? = null


    private val defaultException: CoroutineExceptionHandler =
        IgnoringExceptionHandler(CoroutineExceptionHandler)
    /**
     * Until this is true, movePoint drops drags. Capture errors, back-to-preview and reset set it
     * false.
     */
    internal var isTakenPhoto = false
    /**
     * Mode flags checked by backAction in a fixed priority order, so each Back press closes only
     * the innermost mode.
     */
    private var isShowMenu = false
    private var isCalibrationMode = false
    private var isZoomMode = false
    private var isSizeInputMode = false
    private var isDistanceInputMode = false
    /**
     * Whether the crop square around the segment fits inside the bitmap. setZoomParameters
     * recomputes it only outside zoom mode.
     */
    internal var isZoomAvailable: Boolean = false

    /**
     * Set in init to the first unit name, so it has a value before any metric input.
     */
    private var realSizeUnitName: String = ""
    private var realDistanceUnitName: String = ""
    /**
     * True means the user enters a real distance and the size is computed. False means the user
     * enters a real size and the distance is computed. The value is persisted under "size_mode".
     */
    internal var isMeasureModeSize: Boolean = false
    /**
     * Persisted as a non-zero "timer_sec" value.
     */
    internal var isTimerMode: Boolean = false

    /**
     * Last imperial entries, kept so the keyboard reopens with them.
     */
    private var sizeImperialValue = ImperialValue()
    private var distanceImperialValue = ImperialValue()

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, and only the newest pending
     * move is kept when drags arrive faster than they are drawn.
     */
    private val moveFlow = MutableSharedFlow<Pair<Float, Float>>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Three-second capture countdown with one-second ticks. onTick shows the rounded seconds left:
     * 1998 ms gives 1.998, which prints as "2". onFinish emits CaptureStarted, the same state the
     * no-timer path emits directly.
     */
    private val captureTimer = object : CountDownTimer(
        3000L,
        1000L,
    ) {
        override fun onTick(millisUntilFinished: Long) {
            state.tryEmit(MeasureState.CaptureTimerTick((millisUntilFinished / 1000f).roundToInt().toString()))
        }
        override fun onFinish() {
            state.tryEmit(MeasureState.CaptureStarted)
        }
    }

    /**
     * Must be called before any action is handled. It clears transient modes through reset and
     * cancels the previous subscription, so only the newest IntentSender is collected. The
     * collector runs in viewModelScope, so each action's handler starts in order on that scope.
     */
    override fun subscribe(intentSender: IntentSender) {
        reset()
        actionSubscription?.cancel()
        actionSubscription = intentSender.action
            .onEach { action ->
                when (action) {
                    is MeasureAction.Start -> start(action)
                    is MeasureAction.CameraStreaming -> cameraStreamingAction()
                    is MeasureAction.TouchDown -> currentPoint(action.x, action.y)
                    is MeasureAction.TouchMove -> movePoint(action.x, action.y)
                    // Starts capture immediately or through the countdown, depending on
                    // isTimerMode.
                    MeasureAction.CaptureStart -> captureStartAction()
                    is MeasureAction.CaptureSuccess -> image(action.imageProxy)
                    MeasureAction.CaptureError -> captureErrorAction()
                    MeasureAction.Zoom -> zoomAction()
                    is MeasureAction.CalibrationTouchDown -> calibrationStart(action.operation)
                    // Cancelling the ticker ends the coarse-step loop in calibrationStart.
                    MeasureAction.CalibrationTouchUp -> calibrationTicker?.cancel()
                    MeasureAction.CalibrationOk -> calibrationOk()
                    MeasureAction.CalibrationCancel -> calibrationCancel()
                    MeasureAction.Back -> backAction()
                    // Orientation updates are switched on here and off in pauseAction and
                    // onCleared.
                    MeasureAction.Resume -> orientationListener.enable()
                    MeasureAction.Pause -> pauseAction()
                    MeasureAction.SizeClick -> sizeClickAction()
                    is MeasureAction.SizeInputMetric -> sizeInputAction(action)
                    is MeasureAction.SizeInputImperial -> sizeInputImperialAction(action)
                    MeasureAction.TouchMenu -> touchMenuAction()
                    MeasureAction.CloseMenu -> closeMenuAction()
                    MeasureAction.CalibrationStart -> calibrationShow()
                    MeasureAction.MeasureModeStart -> measureModeAction()
                    MeasureAction.TimerModeStart -> timerModeStart()
                    MeasureAction.ModeReady -> modeReady()
                    MeasureAction.DistanceClick -> distanceClickAction()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Restores the persisted modes and starts two long-lived collectors: orientation changes and
     * damped drag handling. Both run until the ViewModel is cleared.
     */
    init {
        realSizeUnitName = measureSystemUnits[0]
        isMeasureModeSize = localStorage.getBoolean("size_mode")
        isTimerMode = localStorage.getInt("timer_sec") != 0

        orientationListener.orientationFlow
            .onEach { orientation ->
                currentOrientation = orientation
                // Carries isTakenPhoto so the screen can rotate in either preview or photo mode.
                state.tryEmit(MeasureState.Rotate(orientation, isTakenPhoto))
            }
            .launchIn(viewModelScope)

        // distinctUntilChanged skips a move identical to the previous one, so a repeated position
        // does not redraw.
        moveFlow
            .distinctUntilChanged()
            .onEach {
                // Touch movement is damped by a factor of three
                currentPoint?.x = currentX + (it.first - eventX) / 3f
                // Example: at touch-down the point was at x 400 and the finger at 300. A move to
                // 360 puts the point at 400 + 60 / 3 = 420. If no point was grabbed, currentPoint
                // is null, the segment is unchanged and the state is still emitted.
                currentPoint?.y = currentY + (it.second - eventY) / 3f

                // In zoom mode the dragged point belongs to sizeSegmentZoom. It is mapped back
                // into sizeSegment first, so the values are computed on original coordinates while
                // the zoomed segment is drawn.
                sizeSegment?.let{  segment ->
                    if (isZoomMode) {
                        transformZoomToOriginal(sizeSegmentZoom)
                        MeasureState.SizeSegmentDraw(
                            sizeSegment = sizeSegmentZoom,
                            distance = getDistanceValue(segment),
                            isZoomAvailable = isZoomAvailable,
                            sizeItemPosition = getSizeItemPosition(sizeSegmentZoom),
                            sizeValue = getSizeValue(segment),
                            isMeasureModeSize = isMeasureModeSize,
                            isCalibrationAvailable = isCalibrationAvailable()
                        ).also {
                            state.tryEmit(it)
                            currentSizeSegmentState = it
                        }
                    } else {
                        // Outside zoom mode each move recomputes the crop square and
                        // isZoomAvailable for the new segment position.
                        setZoomParameters(segment)
                        MeasureState.SizeSegmentDraw(
                            sizeSegment = segment,
                            distance = getDistanceValue(segment),
                            isZoomAvailable = isZoomAvailable,
                            sizeItemPosition = getSizeItemPosition(segment),
                            sizeValue = getSizeValue(segment),
                            isMeasureModeSize = isMeasureModeSize,
                            isCalibrationAvailable = isCalibrationAvailable()
                        ).also {
                            state.tryEmit(it)
                            currentSizeSegmentState = it
                        }
                    }
                }

            }
            .launchIn(viewModelScope)
    }

    /**
     * Called with the preview size. Portrait sizes are ignored entirely, so no segment is created
     * until a landscape size arrives.
     */
    private fun start(action: MeasureAction.Start) {
        val size = action.size
        if (size.height > size.width) {
            return
        }
        widthView = size.width.toFloat()
        heightView = size.height.toFloat()
        dpRadius = action.dp * 5

        // The calculator must know the view dimensions before it formats any result.
        distanceCalculator.initDimens(widthView, heightView)

        // Initial segment is a 200 by 200 diagonal centred in the view. For a 1920 × 1080 view the
        // points are (860, 440) and (1060, 640).
        sizeSegment = SizeSegment().apply {
            firstPoint = PointSegment().apply {
                x = size.width / 2 - 100f
                y = size.height / 2 - 100f
            }
            secondPoint = PointSegment().apply {
                x = size.width / 2 + 100f
                y = size.height / 2 + 100f
            }
        }

        // Metric starts with the unit list, while imperial starts with sixteen inch-fraction
        // labels, from empty up to 15/16 in steps of 1/16.
        if (measureSystem == MeasureSystem.METRIC) {
            state.tryEmit(
                MeasureState.StartedMetric(
                    hint = resourceProvider.getString(R.string.distance_hint_real_size),
                    items = measureSystemUnits.toList(),
                    isMeasureSizeMode = isMeasureModeSize
                )
            )
        } else {
            state.tryEmit(
                MeasureState.StartedImperial(
                    hint = resourceProvider.getString(R.string.distance_hint_real_size),
                    inchItems = listOf("", "1/16", "1/8", "3/16","1/4","5/16", "3/8", "7/16", "1/2", "9/16", "5/8", "11/16","3/4","13/16", "7/8", "15/16"),
                    isMeasureSizeMode = isMeasureModeSize
                )
            )
        }
    }

    /**
     * Decoding runs on Dispatchers.IO inside CapturedImageLoader, which receives this holder. The
     * ImageClosingExceptionHandler is given the same proxy.
     */
    private fun image(proxy: ImageProxy?) {
        val handler: CoroutineExceptionHandler =
            ImageClosingExceptionHandler(CoroutineExceptionHandler, proxy)
        viewModelScope.launch(Dispatchers.IO + handler, block = CapturedImageLoader(proxy, this))
    }

    private fun cameraStreamingAction() {
        state.tryEmit(MeasureState.CameraReady(isTimerMode))
    }

    /**
     * Chooses the endpoint nearest the touch, from the zoomed segment in zoom mode and otherwise
     * from sizeSegment. In normal mode a null segment or null result returns early and keeps the
     * previously grabbed point. In zoom mode a null result is stored.
     */
    private fun currentPoint(x: Float, y: Float) {
        currentPoint = if (isZoomMode) {
            sizeSegmentZoom.getCurrentPoint(x, y)
        } else {
            sizeSegment?.getCurrentPoint(x, y) ?: return
        }

        // Records the start positions that moveFlow uses to compute the damped offset.
        currentX = currentPoint?.x ?: 0f
        currentY = currentPoint?.y ?: 0f
        eventX = x
        eventY = y
    }

    /**
     * Drags before a photo is taken are ignored, because the segment only overlays a captured
     * image.
     */
    private fun movePoint(x: Float, y: Float) {
        if (!isTakenPhoto) return
        viewModelScope.launch(Dispatchers.IO + defaultException) {
            moveFlow.tryEmit(x to y)
        }
    }

    /**
     * The timer path emits CaptureStarted later from onFinish, while the direct path emits it now.
     */
    private fun captureStartAction() {
        viewModelScope.launch(Dispatchers.IO + defaultException) {
            if (isTimerMode) {
                captureTimer.start()
            } else {
                state.emit(MeasureState.CaptureStarted)
            }
        }
    }

    /**
     * Returns to live preview: leaves zoom and photo mode and emits Refresh.
     */
    private fun captureErrorAction() {
        isZoomMode = false
        isTakenPhoto = false
        state.tryEmit(MeasureState.Refresh)
    }

    /**
     * ZoomStarted is emitted before the toggle, and the zoomed or restored state follows from
     * zoom().
     */
    private fun zoomAction() {
        viewModelScope.launch(defaultException) {
            state.tryEmit(MeasureState.ZoomStarted)
            zoom()
        }
    }

    /**
     * Toggles zoom. Zooming in crops the bitmap. Zooming out resets zoomRate, recomputes the crop
     * data for the original segment, and re-emits the last draw state with the original segment
     * and full bitmap. The re-emit needs currentSizeSegmentState, sizeSegment and imageOriginal to
     * all be non-null.
     */
    private fun zoom() {
        isZoomMode = !isZoomMode

        if (isZoomMode) {
            zoomImage()
        } else {
            zoomRate = 100f
            sizeSegment?.let { segment ->
                imageOriginal?.let { bitmap ->
                    setZoomParameters(segment)
                    currentSizeSegmentState?.let {
                        state.tryEmit(
                            it.copy(
                                sizeSegment = segment,
                                distance = getDistanceValue(segment),
                                isZoomAvailable = isZoomAvailable,
                                sizeItemPosition = getSizeItemPosition(segment),
                                sizeValue = getSizeValue(segment),
                                isTakenImage = true,
                                bitmap = bitmap,
                                zoomButtonResId = getZoomButtonRes()
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * Computes the bitmap crop square around the segment centre. It treats the bitmap as scaled to
     * the view height and centred horizontally. Example: a 4000 × 3000 bitmap in a 1920 × 1080
     * view gives ratio 2.78, a scaled width of 1440 and padding 240. A centre of (960, 540) with
     * side 200 then gives a side of 556, a left of 1722 and a top of 1222.
     */
    internal fun setZoomParameters(originalSizeSegment: SizeSegment) {
        imageOriginal?.let {
            centerX = originalSizeSegment.centerX
            centerY = originalSizeSegment.centerY
            val ratio = it.height.div(1f * heightView)
            zoomSquareSide = originalSizeSegment.squareSide * ratio
            val leftWidthPadding = (widthView - it.width.div(ratio)) /2
            leftZoom = (centerX - leftWidthPadding) * ratio - zoomSquareSide / 2
            topZoom = centerY * ratio - zoomSquareSide / 2



            // While zoomed, isZoomAvailable is left unchanged. Only the crop values are refreshed.
            if (isZoomMode) return

            // Zoom is allowed only if the crop square lies fully inside the bitmap and its side
            // does not exceed the view width. Bitmap.createBitmap throws for a rectangle outside
            // the source bitmap.
            isZoomAvailable = when {
                leftZoom < 0f -> false
                topZoom < 0f -> false
                zoomSquareSide > widthView -> false
                topZoom + zoomSquareSide > it.height -> false
                leftZoom + zoomSquareSide > it.width -> false
                else -> true
            }
        }
    }

    /**
     * Runs after zoom() has already set isZoomMode. It first emits the segment mapped into the
     * zoomed view. It then crops the bitmap and emits a copy of that state with the crop and the
     * zoom-out icon. Because isZoomMode is already true, setZoomParameters here leaves
     * isZoomAvailable alone.
     */
    private fun zoomImage() {
        viewModelScope.launch(defaultException) {
            sizeSegment?.let { segment ->
                setZoomSizeSegmentBy(segment)

                // Values are computed on the original segment, and the zoomed segment is only what
                // gets drawn.
                currentSizeSegmentState = MeasureState.SizeSegmentDraw(
                    sizeSegment = sizeSegmentZoom,
                    distance = getDistanceValue(segment),
                    isZoomAvailable = true,
                    sizeItemPosition = getSizeItemPosition(sizeSegmentZoom),
                    sizeValue = getSizeValue(segment),
                    isMeasureModeSize = isMeasureModeSize,
                    isCalibrationAvailable = isCalibrationAvailable()
                ).apply { state.tryEmit(this) }
            }

            sizeSegment?.let { segment ->
                setZoomParameters(segment)
                // The crop uses a null matrix, so it is a plain sub-rectangle copy at full
                // resolution.
                imageOriginal?.let { bitmap ->
                    val zoomBmp = Bitmap.createBitmap(
                        bitmap,
                        leftZoom.toInt(),
                        topZoom.toInt(),
                        zoomSquareSide.toInt(),
                        zoomSquareSide.toInt(),
                        null,
                        false
                    )
                    zoomBmp?.let {
                        currentSizeSegmentState?.let { sizeSegmentState ->
                            state.tryEmit(
                                sizeSegmentState.copy(
                                    isTakenImage = true,
                                    bitmap = zoomBmp,
                                    zoomButtonResId = getZoomButtonRes()
                                )
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Maps the square of side squareSide, centred on the segment, onto a square the size of the
     * view's shorter side, centred horizontally. It stores centerX, centerY and squareSide for the
     * inverse mapping. Example with a 1920 × 1080 view, segment (860, 440) to (1060, 640) and a
     * squareSide of 200: the factor is 5.4 and the padding is 420, which gives zoomed points
     * (417.8, -2.2) and (1497.8, 1077.8).
     */
    private fun setZoomSizeSegmentBy(origin: SizeSegment) {

        centerX = origin.centerX
        centerY = origin.centerY
        squareSide = origin.squareSide
        val viewSide = minOf(widthView, heightView)

        val leftWidthPadding = (widthView - viewSide) / 2



        val originLeftPadding = centerX - squareSide / 2
        val originTopPadding = centerY - squareSide / 2



        val factor = viewSide / squareSide

        val x1n = (origin.firstPoint.x - originLeftPadding) * factor
        val y1n = (origin.firstPoint.y - originTopPadding) * factor
        val x2n = (origin.secondPoint.x - originLeftPadding) * factor
        val y2n = (origin.secondPoint.y - originTopPadding) * factor

        val x1z: Float
        val y1z: Float
        val x2z: Float
        val y2z: Float

        x1z = x1n - (factor - 1) / 2 + leftWidthPadding
        y1z = y1n - (factor - 1) / 2
        x2z = x2n - (factor - 1) / 2 + leftWidthPadding
        y2z = y2n - (factor - 1) / 2


        sizeSegmentZoom.also {
            it.firstPoint.x = x1z
            it.firstPoint.y = y1z
            it.secondPoint.x = x2z
            it.secondPoint.y = y2z
        }
    }

    /**
     * Exact inverse of setZoomSizeSegmentBy, using the centre and side stored at zoom-in. It
     * writes the result into sizeSegment in place, so the original segment follows drags made in
     * the zoomed view.
     */
    private fun transformZoomToOriginal(sizeSegmentZoom: SizeSegment) {
        val viewSide = minOf(widthView, heightView)

        val leftWidthPadding = (widthView - viewSide) / 2

        val factor = viewSide / squareSide

        val originLeftPadding = centerX - squareSide / 2
        val originTopPadding = centerY - squareSide / 2


        val x1n = (sizeSegmentZoom.firstPoint.x - leftWidthPadding + (factor - 1) / 2) / factor + originLeftPadding
        val y1n = (sizeSegmentZoom.firstPoint.y + (factor - 1) / 2) / factor + originTopPadding
        val x2n = (sizeSegmentZoom.secondPoint.x - leftWidthPadding + (factor - 1) / 2) / factor + originLeftPadding
        val y2n = (sizeSegmentZoom.secondPoint.y + (factor - 1) / 2) / factor + originTopPadding



        sizeSegment?.let {
            it.firstPoint.x = x1n
            it.firstPoint.y = y1n
            it.secondPoint.x = x2n
            it.secondPoint.y = y2n
        }
    }

    /**
     * The countdown is cancelled on any Back. Then only the first matching mode is closed, in this
     * order: calibration, size keyboard, distance keyboard, menu, zoom, and leaving the screen
     * from preview. Otherwise it returns from photo to preview.
     */
    private fun backAction() {
        captureTimer.cancel()
        if (isCalibrationMode) {
            calibrationCancel()
        } else if (isSizeInputMode) {
            isSizeInputMode = false
            state.tryEmit(MeasureState.KeyboardClosed)
        } else if (isDistanceInputMode) {
            isDistanceInputMode = false
            state.tryEmit(MeasureState.KeyboardClosed)
        } else if (isShowMenu) {
            isShowMenu = false
            state.tryEmit(MeasureState.MenuClosed)
        } else if (isZoomMode) {
            zoomAction()
        } else if (!isTakenPhoto) {
            router.back()
        } else {
            isZoomMode = false
            isTakenPhoto = false
            state.tryEmit(MeasureState.Refresh)
        }
    }

    /**
     * Opens the size keyboard. A value of 0.0 is shown as an empty field, and other values use
     * Double's default text form, such as "12.5".
     */
    private fun sizeClickAction() {
        isSizeInputMode = true
        state.tryEmit(
            if (measureSystem == MeasureSystem.METRIC) {
                MeasureState.KeyboardMetricShown(
                    sizeValue = if (realSize == 0.0) "" else "${realSize}",
                    checkedItem = realSizeUnitId,
                    hint = resourceProvider.getString(R.string.distance_hint_real_size)
                )
            } else {
                MeasureState.KeyboardImperialShown(
                    value = sizeImperialValue,
                    hint = resourceProvider.getString(R.string.distance_hint_real_size)
                )
            }
        )
    }

    /**
     * Same as sizeClickAction, but for the distance field and its own stored value and unit.
     */
    private fun distanceClickAction() {
        isDistanceInputMode = true
        state.tryEmit(
            if (measureSystem == MeasureSystem.METRIC) {
                MeasureState.KeyboardMetricShown(
                    sizeValue = if (realDistance == 0.0) "" else "${realDistance}",
                    checkedItem = realDistanceUnitId,
                    hint = resourceProvider.getString(R.string.distance_hint_real_distance)
                )
            } else {
                MeasureState.KeyboardImperialShown(
                    value = distanceImperialValue,
                    hint = resourceProvider.getString(R.string.distance_hint_real_distance)
                )
            }
        )
    }

    /**
     * A leading dot gets a zero prepended, so ".5" becomes "0.5". The value goes to whichever
     * keyboard is open. If neither is open, nothing is stored, but the state is still redrawn.
     */
    private fun sizeInputAction(action: MeasureAction.SizeInputMetric) {
        val sizeInput = if (action.size.first.startsWith(".")) {
            action.size.first.replace(".", "0.")
        } else {
            action.size.first
        }
        if (isSizeInputMode) {
            isSizeInputMode = false
            realSizeUnitId = action.size.second
            realSizeUnitName = measureSystemUnits[realSizeUnitId]
            realSize = getDoubleFromString(sizeInput)
        } else if (isDistanceInputMode) {
            isDistanceInputMode = false
            realDistanceUnitId = action.size.second
            realDistanceUnitName = measureSystemUnits[realDistanceUnitId]
            realDistance = getDoubleFromString(sizeInput)
        }

        emitDistance()
    }

    /**
     * Combines the imperial fields into one number: each whole-unit field is multiplied by its
     * unitFactors entry and the sixteenths are added on top. For example, part 8 adds 8 × 0.0625 =
     * 0.5.
     */
    private fun sizeInputImperialAction(action: MeasureAction.SizeInputImperial) {
        if (isSizeInputMode) {
            isSizeInputMode = false
            sizeImperialValue = action.value
            realSize = getDoubleFromString(sizeImperialValue.mi) * unitFactors[FACTOR_INDEX_MI_OR_KM] +
                    getDoubleFromString(sizeImperialValue.yd) * unitFactors[FACTOR_INDEX_YD_OR_M] +
                       getDoubleFromString(sizeImperialValue.ft) * unitFactors[FACTOR_INDEX_FT_OR_DM] +
                       getDoubleFromString(sizeImperialValue.inch) * unitFactors[FACTOR_INDEX_IN_OR_CM] +
                       sizeImperialValue.part * INCH_PART_1_16
        } else if (isDistanceInputMode) {
            isDistanceInputMode = false

            distanceImperialValue = action.value
            realDistance = getDoubleFromString(distanceImperialValue.mi) * unitFactors[FACTOR_INDEX_MI_OR_KM] +
                    getDoubleFromString(distanceImperialValue.yd) * unitFactors[FACTOR_INDEX_YD_OR_M] +
                    getDoubleFromString(distanceImperialValue.ft) * unitFactors[FACTOR_INDEX_FT_OR_DM] +
                    getDoubleFromString(distanceImperialValue.inch) * unitFactors[FACTOR_INDEX_IN_OR_CM] +
                    distanceImperialValue.part * INCH_PART_1_16
        }

        emitDistance()
    }

    /**
     * The menu button toggles the menu, and CloseMenu and ModeReady force it closed.
     */
    private fun touchMenuAction() {
        isShowMenu = !isShowMenu
        if (isShowMenu) {
            state.tryEmit(MeasureState.MenuShown(isMeasureModeSize, isTimerMode))
        } else {
            state.tryEmit(MeasureState.MenuClosed)
        }
    }

    private fun closeMenuAction() {
        isShowMenu = false
        state.tryEmit(MeasureState.MenuClosed)
    }

    /**
     * Closes the menu and redraws, so the segment shows values for the mode just chosen.
     */
    private fun modeReady() {
        isShowMenu = false
        emitDistance()
    }

    /**
     * The flip is persisted at once, so init restores it on the next launch.
     */
    private fun measureModeAction() {
        viewModelScope.launch {
            isMeasureModeSize = !isMeasureModeSize
            localStorage.putBoolean("size_mode", isMeasureModeSize)
            if (isMeasureModeSize) {
                state.tryEmit(MeasureState.SizeModeStarted)
            } else {
                state.tryEmit(MeasureState.DistanceModeStarted)
            }
        }
    }

    /**
     * Persisted as 1 or 0. Readers only test for non-zero.
     */
    private fun timerModeStart() {
        isTimerMode = !isTimerMode
        localStorage.putInt("timer_sec", if (isTimerMode) 1 else 0)
        state.tryEmit(MeasureState.TimerModeStarted(isTimerMode))
    }

    /**
     * The two backgrounds swap with the measure mode.
     */
    private fun calibrationShow() {
        isCalibrationMode = true
        state.tryEmit(
            MeasureState.CalibrationStarted(
                if (isMeasureModeSize) R.drawable.distance_bg_rounded_green_accent else R.drawable.distance_bg_rounded_accent,
                if (isMeasureModeSize) R.drawable.distance_bg_rounded_accent else R.drawable.distance_bg_rounded_green_accent
            )
        )
    }

    /**
     * One fine step of 0.5 is applied at once. After 500 ms, steps of 5 follow on every 200 ms
     * tick until touch-up cancels the ticker. INCREMENT gives a negative step in size mode and a
     * positive one in distance mode, and DECREMENT is the reverse.
     */
    private fun calibrationStart(operation: Operation) {
        calibrationTicker?.cancel()
        calibrationTicker = ticker(200, 0)

        viewModelScope.launch(Dispatchers.IO + defaultException) {
            calibrateTick(
                if (if (operation == Operation.INCREMENT) isMeasureModeSize else !isMeasureModeSize) {
                    -0.5
                } else {
                    +0.5
                }
            )

            delay(500)
            calibrationTicker?.let { channel ->
                for (event in channel) {
                    val value = if (if (operation == Operation.INCREMENT) isMeasureModeSize else !isMeasureModeSize) {
                        -5.0
                    } else {
                        +5.0
                    }
                    calibrateTick(value)
                }
            }
        }
    }

    /**
     * Positive steps always apply, but negative steps apply only while the factor is at least 100.
     * Starting from 100, one coarse step gives 95, and later negative steps are then skipped.
     */
    private fun calibrateTick(step: Double) {
        if (step < 0 && focalLengthFactor.get() >= 100 || step > 0) {
            focalLengthFactor.getAndAdd(step)
            distanceCalculator.focalLensFactor = focalLengthFactor.toFloat()
            emitDistance()
        }
    }

    /**
     * Accepts the tuned factor as the new baseline and persists it as a string under "main_katet".
     */
    private fun calibrationOk() {
        isCalibrationMode = false
        initialFocalLensFactor = focalLengthFactor.toFloat()
        localStorage.putString("main_katet", focalLengthFactor.toString())
        emitCalibrationCancel()
    }

    /**
     * Restores the factor saved at the last OK, or the calculator's factor at construction, and
     * redraws with it.
     */
    private fun calibrationCancel() {
        isCalibrationMode = false
        emitCalibrationCancel()
        focalLengthFactor.set(initialFocalLensFactor.toDouble())
        distanceCalculator.focalLensFactor = focalLengthFactor.toFloat()
        emitDistance()
    }

    private fun emitCalibrationCancel() {
        state.tryEmit(
            MeasureState.CalibrationCanceled(
                getDefaultDistanceValueBackground(),
                getDefaultSizeValueBackground()
            )
        )
    }

    /**
     * Green accent marks the entered field: distance in size mode, size in distance mode. The
     * other field is black.
     */
    private fun getDefaultDistanceValueBackground(): Int {
        return if (isMeasureModeSize) {
            R.drawable.distance_bg_rounded_green_accent
        } else {
            R.drawable.distance_bg_rounded_black
        }
    }

    private fun getDefaultSizeValueBackground(): Int {
        return if (isMeasureModeSize) {
            R.drawable.distance_bg_rounded_black
        } else {
            R.drawable.distance_bg_rounded_green_accent
        }
    }

    /**
     * Draws the zoomed segment while zoomed, but always computes values on the original segment.
     * isZoomAvailable is reported true while zoomed, whatever the stored flag holds.
     */
    private fun emitDistance() {
        viewModelScope.launch(Dispatchers.IO + defaultException) {
            sizeSegment?.let {
                val segment = if (isZoomMode) sizeSegmentZoom else it
                MeasureState.SizeSegmentDraw(
                    sizeSegment = segment,
                    distance = getDistanceValue(it),
                    isZoomAvailable = isZoomMode || isZoomAvailable,
                    sizeItemPosition = getSizeItemPosition(segment),
                    sizeValue = getSizeValue(it),
                    isMeasureModeSize = isMeasureModeSize,
                    isCalibrationAvailable = isCalibrationAvailable()
                ).also {
                    state.tryEmit(it)
                    currentSizeSegmentState = it
                }
            }
        }
    }

    /**
     * In size mode the distance was entered, so it is only formatted, with a prompt shown while it
     * is 0.0. In distance mode it is computed from the segment and the entered size, and shows
     * "Distance=0.0" until a size is entered.
     */
    internal fun getDistanceValue(sizeSegment: SizeSegment): String {
        if (isMeasureModeSize) {
            return if (realDistance == 0.0) {
                resourceProvider.getString(R.string.distance_click_text)
            } else {
                if (measureSystem == MeasureSystem.IMPERIAL) {
                    "Distance=" + distanceCalculator.getFormattedSizeImperial(realDistance)
                } else {
                    "Distance=" + realDistance.toSizeValueUnit(
                        resourceProvider.getString(R.string.distance_click_text),
                        realDistanceUnitName
                    )
                }
            }
        } else {
            return if (realSize == 0.0) {
                "Distance=0.0"
            } else {
                if (measureSystem == MeasureSystem.METRIC) {
                    "Distance=" + distanceCalculator.getFormattedResultUnit(
                        sizeSegment,
                        realSize,
                        realSizeUnitId
                    )
                } else {
                    "Distance=" + distanceCalculator.getImperialResultUnits(sizeSegment, realSize)
                }
            }
        }
    }

    internal fun getZoomButtonRes(): Int {
        return if (isZoomMode) {
            R.drawable.distance_ic_zoom_minus
        } else {
            R.drawable.distance_ic_zoom_plus
        }
    }

    /**
     * Mirror of getDistanceValue. In size mode the size is computed from the segment and the
     * entered distance. In distance mode the entered size is only formatted.
     */
    internal fun getSizeValue(sizeSegment: SizeSegment): String {
        return if (isMeasureModeSize) {
            if (realDistance == 0.0) {
                "0.0"
            } else {
                if (measureSystem == MeasureSystem.IMPERIAL) {
                    distanceCalculator.getImperialSizeResultUnits(sizeSegment, realDistance)
                } else {
                    distanceCalculator.getFormattedSizeResultUnit(
                        sizeSegment,
                        realDistance,
                        realDistanceUnitId
                    )
                }
            }
        } else {
            if (measureSystem == MeasureSystem.IMPERIAL) {
                distanceCalculator.getFormattedSizeImperial(realSize)
            } else {
                realSize.toSizeValueUnit(
                    resourceProvider.getString(R.string.distance_click_text),
                    realSizeUnitName
                )
            }
        }
    }

    /**
     * Places the label dpRadius away from the segment centre, at 90° plus the deflection angle.
     * For a deflection of 0 the cosine is 0 and the sine is 1, so the label sits straight below
     * the centre at (cx, cy + dpRadius), since screen y grows downward.
     */
    internal fun getSizeItemPosition(ss: SizeSegment): ItemPosition {
        val deflectionGrade = getDeflectionGrade(ss.degreesLine, currentOrientation.angle)
        return ItemPosition(
            (ss.centerX + dpRadius * cos(Math.toRadians((90 + deflectionGrade).toDouble()))).toFloat(),
            (ss.centerY + dpRadius * sin(Math.toRadians((90 + deflectionGrade).toDouble()))).toFloat(),
            deflectionGrade
        )
    }

    /**
     * Flips the angle by 180° when the device angle is 180, or when it is -90 and the line angle
     * is positive. For example, 30° at -90 becomes -150°.
     */
    private fun getDeflectionGrade(deg: Float, currentOrientDegree: Float): Float {
        return if (currentOrientDegree == -90.0f && deg > 0.0f || currentOrientDegree == 180.0f) {
            deg - 180
        } else {
            deg
        }
    }

    /**
     * Calibration needs the entered value for the current mode: the size in distance mode, or the
     * distance in size mode.
     */
    internal fun isCalibrationAvailable(): Boolean {
        return realSize != 0.0 && !isMeasureModeSize || realDistance != 0.0 && isMeasureModeSize
    }

    private fun pauseAction() {
        orientationListener.disable()
        captureTimer.cancel()
    }

    /**
     * Clears only transient modes and timers and reloads the timer flag. Entered values, units,
     * segment and measure mode are kept.
     */
    private fun reset() {
        calibrationTicker?.cancel()
        captureTimer.cancel()
        isTimerMode = localStorage.getInt("timer_sec") != 0
        isZoomMode = false
        isTakenPhoto = false
        isZoomAvailable = false
        isShowMenu = false
        isCalibrationMode = false
    }

    /**
     * Stops the ticker, the orientation listener and the countdown, since none of them is bound to
     * viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        calibrationTicker?.cancel()
        orientationListener.disable()
        captureTimer.cancel()
    }

    companion object {
        /**
         * Indices into unitFactors, from the smallest unit at 0 to the largest at 3.
         */
        private const val FACTOR_INDEX_MI_OR_KM = 3
        private const val FACTOR_INDEX_YD_OR_M = 2
        private const val FACTOR_INDEX_FT_OR_DM = 1
        private const val FACTOR_INDEX_IN_OR_CM = 0
        /**
         * One sixteenth of an inch, matching the sixteen inch-fraction labels.
         */
        private const val INCH_PART_1_16 = 0.0625
    }
}
