// Stand-in for Android-PickerView's WheelView (not served here): a small working wheel. It shows the current
// item between its neighbours; a drag or a tap above or below the middle turns it by one item per step.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the items around currentItem as centred text, with grey rows around a black middle row. It
 * jumps between them in whole steps without the scroll animation or fling of the library's
 * WheelView, which moves smoothly before settling on an item.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int visibleCount = 3;
    private int currentItem;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /** Turns the wheel by steps items; past either end it wraps when cyclic and stops otherwise. */
    public void turn(int steps) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        int item = currentItem + steps;
        currentItem = cyclic ? Math.floorMod(item, count) : Math.max(0, Math.min(count - 1, item));
        invalidate();
        if (listener != null) listener.onItemSelected(currentItem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int row = -visibleCount / 2; row <= visibleCount / 2 && count > 0; row++) {
            int item = currentItem + row;
            if (cyclic) item = Math.floorMod(item, count);
            if (item < 0 || item >= count) continue;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + row * itemHeight() + paint.getTextSize() / 3;
            canvas.drawText(String.valueOf(adapter.getItem(item)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int steps = Math.round((downY - event.getY()) / itemHeight());
            if (steps == 0) steps = event.getY() < getHeight() / 2f ? -1 : 1;
            turn(steps);
        }
        return true;
    }
}
