/*
 * Stand-in for the scratch-card view library (com.goibibo.libs.views; not served, not the real
 * library): a RelativeLayout whose content lies under a cover that a finger scratches away.
 */
package com.goibibo.libs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Arrays;

/**
 * The content is this layout's own children; setScratchView(layout) inflates the cover over them.
 * Touches that move over the view scratch the cover along the finger's path, a stroke
 * setStrokeWidth() dp wide. The scratched share of the area is kept on a grid of GRID x GRID cells
 * (a cell counts once the stroke touches it) and reported as a fraction (0..1) each time it grows;
 * past REVEAL_THRESHOLD, or on reveal(), the cover goes and onRevealed is reported, once.
 */
public class ScratchRelativeLayoutView extends RelativeLayout {

    public interface IRevealListener {
        void onRevealed(ScratchRelativeLayoutView view);

        void onRevealPercentChangedListener(ScratchRelativeLayoutView view, float percent);
    }

    static final int GRID = 20;
    static final float REVEAL_THRESHOLD = 0.7f;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private View cover;
    private IRevealListener revealListener;
    private boolean revealed;
    private float strokeWidthPx;
    private float lastX;
    private float lastY;

    public ScratchRelativeLayoutView(Context context) {
        super(context);
        init();
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        setStrokeWidth(12);
    }

    /**
     * Names the content the cover hides: {@code view}, put into {@code parent} if it is not in a
     * layout yet (it may be the parent itself, when the content was inflated straight into it).
     */
    public void setScratchView(View view, ViewGroup parent) {
        if (view != parent && view.getParent() == null) parent.addView(view);
        if (cover != null) cover.bringToFront();
    }

    /** Inflates {@code layoutRes} as the cover over the content, replacing any earlier cover. */
    public void setScratchView(int layoutRes) {
        if (cover != null) removeView(cover);
        cover = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        path.reset();
        Arrays.fill(scratched, false);
        scratchedCount = 0;
        revealed = false;
        setWillNotDraw(false);
        invalidate();
    }

    /** The cover takes the card's size: the content alone measures the card, then the cover fills it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cover != null) cover.getLayoutParams().height = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cover == null) return;
        cover.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /** The stroke a finger scratches, in dp. */
    public void setStrokeWidth(int widthDp) {
        strokeWidthPx = Math.max(1, widthDp) * getResources().getDisplayMetrics().density;
        clearPaint.setStrokeWidth(strokeWidthPx);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    /** Takes the cover away, as if all of it were scratched; reports onRevealed the first time. */
    public void reveal() {
        if (revealed) return;
        revealed = true;
        if (cover != null) cover.setVisibility(GONE);
        invalidate();
        if (revealListener != null) revealListener.onRevealed(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScratchable() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScratchable()) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                scratch(x, y, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float hx = event.getHistoricalX(i);
                    float hy = event.getHistoricalY(i);
                    path.lineTo(hx, hy);
                    scratch(lastX, lastY, hx, hy);
                    lastX = hx;
                    lastY = hy;
                }
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /** Draws the cover with the scratched path cut out of it. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != cover || revealed || path.isEmpty()) return super.drawChild(canvas, child, drawingTime);
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.drawPath(path, clearPaint);
        canvas.restoreToCount(saved);
        return more;
    }

    private boolean isScratchable() {
        return cover != null && !revealed && isEnabled();
    }

    /** Marks the cells the stroke from (x0, y0) to (x1, y1) touches, then reports any growth. */
    private void scratch(float x0, float y0, float x1, float y1) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        float cellW = (float) w / GRID;
        float cellH = (float) h / GRID;
        float reach = strokeWidthPx / 2f;
        int before = scratchedCount;
        int colFrom = clamp((int) ((Math.min(x0, x1) - reach) / cellW));
        int colTo = clamp((int) ((Math.max(x0, x1) + reach) / cellW));
        int rowFrom = clamp((int) ((Math.min(y0, y1) - reach) / cellH));
        int rowTo = clamp((int) ((Math.max(y0, y1) + reach) / cellH));
        for (int row = rowFrom; row <= rowTo; row++) {
            for (int col = colFrom; col <= colTo; col++) {
                int cell = row * GRID + col;
                if (scratched[cell]) continue;
                // the stroke touches the cell when the segment comes within reach of the cell's box
                float left = col * cellW;
                float top = row * cellH;
                if (distanceToBox(x0, y0, x1, y1, left, top, left + cellW, top + cellH) <= reach) {
                    scratched[cell] = true;
                    scratchedCount++;
                }
            }
        }
        invalidate();
        if (scratchedCount == before) return;
        float percent = (float) scratchedCount / (GRID * GRID);
        if (revealListener != null) revealListener.onRevealPercentChangedListener(this, percent);
        if (percent >= REVEAL_THRESHOLD) reveal();
    }

    private static int clamp(int cell) {
        return Math.max(0, Math.min(GRID - 1, cell));
    }

    /** Distance from the segment to the box, sampled along the segment (0 when they meet). */
    private static float distanceToBox(float x0, float y0, float x1, float y1,
                                       float left, float top, float right, float bottom) {
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / Math.max(1f, Math.min(right - left, bottom - top) / 2f)));
        float best = Float.MAX_VALUE;
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            float px = x0 + (x1 - x0) * t;
            float py = y0 + (y1 - y0) * t;
            float dx = Math.max(Math.max(left - px, 0f), px - right);
            float dy = Math.max(Math.max(top - py, 0f), py - bottom);
            best = Math.min(best, (float) Math.hypot(dx, dy));
            if (best == 0f) break;
        }
        return best;
    }
}
