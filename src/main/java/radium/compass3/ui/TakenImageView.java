/*
 * Shows a taken photo with a draggable measuring segment drawn over it. The (Context,
 * AttributeSet) constructor, which XML inflation uses, prepares the paints and starts the view
 * disabled. While the view is disabled, touches are swallowed and nothing is drawn over the image.
 * A caller supplies the SizeSegment and places its points with setUpdatePoints. A one-finger press
 * then picks one of the segment's points, and each move shifts that point, redraws and pushes the
 * segment to the subject from getSizeSegmentObservable.
 */
package radium.compass3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

import radium.compass3.Const;
import radium.compass3.PointSegment;
import radium.compass3.SizeSegment;

public class TakenImageView extends AppCompatImageView {

    private PointSegment currentPoint;
    private float currentX;
    private float currentY;
    private float eventX;
    private float eventY;
    private SizeSegment sizeSegment;
    private PublishSubject<SizeSegment> subject;
    private Paint paintSizeLineBlack, paintSizeLineWhite;

    public void setSizeSegment(SizeSegment sizeSegmentIn) {
        this.sizeSegment = sizeSegmentIn;
    }


    public TakenImageView(Context context) {
        super(context);
    }

    public TakenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch handling and the segment overlay both check isEnabled, so the view stays inert
        // until something enables it.
        this.setEnabled(false);
        paintSizeLineBlack = new Paint();
        paintSizeLineBlack.setColor(Color.BLACK);
        paintSizeLineBlack.setStrokeWidth(6f);

        // Drawn after the 6 px black stroke, this 2 px white stroke leaves a dark edge on both
        // sides, so the line shows on light and dark photos alike.
        paintSizeLineWhite = new Paint();
        paintSizeLineWhite.setColor(Color.WHITE);
        paintSizeLineWhite.setStrokeWidth(2f);

        float s = getContext().getResources().getDisplayMetrics().density;

        paintSizeLineWhite.setStyle(Paint.Style.STROKE);
        // 16 scaled by display density plus 0.5, for example 32.5 at density 2.0.
        paintSizeLineWhite.setTextSize(s * 16 + 0.5f);
    }

    public TakenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs sizeSegment set first. Null places a default diagonal around the view centre, offset
     * by a tenth of the height: an 800×1000 view gives dec 100, first point (300, 600) and second
     * (500, 400). Otherwise the first two list elements become the points, so the list needs at
     * least two.
     */
    public void setUpdatePoints(ArrayList<PointSegment> updatePoints) {
        if (updatePoints == null) {
            int dec = (int) (getHeight() / 10f);
            getSizeSegment().getFirstPoint().setXY(getWidth() / 2f - dec, getHeight() / 2f + dec);
            getSizeSegment().getSecondPoint().setXY(getWidth() / 2f + dec, getHeight() / 2f - dec);
        } else {
            getSizeSegment().setFirstPoint(updatePoints.get(0));
            getSizeSegment().setSecondPoint(updatePoints.get(1));
        }
    }

    /**
     * Each call replaces the subject, so only subscribers of the latest call get updates; it must
     * be called before a drag reaches onNext below.
     */
    public Observable<SizeSegment> getSizeSegmentObservable(){
        subject = PublishSubject.create();

        return subject;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are ignored, and true is returned in every case so
        // the view keeps receiving the rest of the gesture.
        if (this.isEnabled() && event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                eventX = event.getX();
                eventY = event.getY();
                // The finger start and the picked point's start are kept, so each move is measured
                // from the start rather than accumulated.
                currentPoint = sizeSegment.getCurrentPoint(event.getX(), event.getY());
                currentX = currentPoint.getX();
                currentY = currentPoint.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentPoint != null) {
                    // Start point (200, 300), touch began at (220, 310), finger now at (260, 330)
                    // gives (200 + 40/RETARDER, 300 + 20/RETARDER).
                    currentPoint.setXY(currentX + ((event.getX() - eventX) / Const.RETARDER),
                            currentY + ((event.getY() - eventY) / Const.RETARDER));
                    invalidate();
                    subject.onNext(sizeSegment);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isEnabled()) {
            canvas.drawLine(sizeSegment.getFirstPoint().getX(), sizeSegment.getFirstPoint().getY(),
                    sizeSegment.getSecondPoint().getX(), sizeSegment.getSecondPoint().getY(), paintSizeLineBlack);
            canvas.drawLine(sizeSegment.getFirstPoint().getX(), sizeSegment.getFirstPoint().getY(),
                    sizeSegment.getSecondPoint().getX(), sizeSegment.getSecondPoint().getY(), paintSizeLineWhite);
        }
    }

    public SizeSegment getSizeSegment() {
        return sizeSegment;
    }
}
