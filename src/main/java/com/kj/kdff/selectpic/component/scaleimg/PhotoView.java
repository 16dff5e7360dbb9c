/*
 * Image view for pinch-zoom, pan and fling. Touches go to a ScaleDragDetector, which calls back
 * onScale, onDrag and onFling. Each callback edits suppMatrix, clamps it with checkBounds and
 * draws base times supplementary through applyMatrix. A new drawable, size or scale type rebuilds
 * the base and resets any zoom.
 */
package com.kj.kdff.selectpic.component.scaleimg;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * 可缩放的图片控件：双指缩放（1~3倍）、放大后拖动和快速滑动。
 * 图片先按设置的 ScaleType 摆好（基础矩阵），手势只改变附加矩阵。
 */
public class PhotoView extends ImageView implements OnGestureListener {

    /**
     * These limits apply to the supplementary scale only: 1 is the fitted size, and 3 is three
     * times that.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch product of base then supplementary, handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for reading matrix values without allocating.
     */
    private final float[] values = new float[9];
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    private GestureDetector detector;
    private OverScroller scroller;

    public PhotoView(Context context) {
        super(context);
        // Calls the superclass setter directly; this class's override would only record the type.
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        detector = new ScaleDragDetector(context);
        detector.setOnGestureListener(this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 控件本身始终用矩阵绘制，这里只记住图片的摆放方式
        this.scaleType = scaleType;
        // Rebuilding the base also drops any zoom.
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on view size. Before layout the size is 0, and updateBaseMatrix does
        // nothing.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is fitted until both the view and the drawable have positive sizes; drawables
        // that report -1 are skipped.
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Any other scale type, such as CENTER_CROP, falls back to centred fitting.
        Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
        if (scaleType == ScaleType.FIT_XY) {
            fit = Matrix.ScaleToFit.FILL;
        } else if (scaleType == ScaleType.FIT_START) {
            fit = Matrix.ScaleToFit.START;
        } else if (scaleType == ScaleType.FIT_END) {
            fit = Matrix.ScaleToFit.END;
        }
        // For example, a 2000x1000 image in a 1000x1000 view with CENTER gets scale 0.5 and a 250
        // px top offset.
        baseMatrix.setRectToRect(src, dst, fit);
        // Zoom and pan are dropped, because they were relative to the old base.
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the base, so gesture translations and focus points
        // are in view pixels.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Scaling is uniform, so X stands for both axes. The base scale is not included.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片当前显示区域
     */
    private RectF getDisplayRect() {
        // Maps the drawable bounds into view coordinates, reusing drawMatrix as scratch.
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 图片小于控件时居中，大于控件时不留空边
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        float width = getWidth();
        float height = getHeight();
        float dx = 0, dy = 0;
        // If the image is narrower than the view, centre it: width 600 in a 1000 view at left 100
        // gives dx = 200 - 100 = 100. If it is wider, shift only enough to close a gap at the left
        // or right edge.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // The correction is appended to the gesture matrix; callers apply it afterwards.
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling, and the fling runnable stops reposting on its
            // next frame.
            scroller.forceFinished(true);
        }
        detector.onTouchEvent(event);
        // 放大或缩放中由本控件处理拖动，否则交给 ViewPager 翻页
        getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || detector.isScaling());
        // Always consumes, so the whole gesture reaches the detector.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Centroid moves during a pinch are ignored; onScale already zooms around the focus.
        if (detector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkBounds();
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        final RectF rect = getDisplayRect();
        // No fling happens at the fitted size.
        if (getScale() <= MIN_SCALE) {
            return;
        }
        // Scroll positions measure how far the image edge sits past the view's left or top. For
        // example, an image 3000 wide in a 1000 view at left -500 starts at x 500 with range
        // 0..2000.
        final int startLeft = Math.round(-rect.left);
        final int startTop = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - getWidth()));
        int maxY = Math.max(0, Math.round(rect.height() - getHeight()));
        scroller.fling(startLeft, startTop, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY);
        postOnAnimation(new Runnable() {
            private int lastX = startLeft;
            private int lastY = startTop;

            @Override
            public void run() {
                if (!scroller.computeScrollOffset()) {
                    return;
                }
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // A growing scroll position moves the image the other way, hence last minus
                // current.
                suppMatrix.postTranslate(lastX - x, lastY - y);
                checkBounds();
                applyMatrix();
                lastX = x;
                lastY = y;
                // Reposts itself every frame until the scroller finishes or a new touch stops it.
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Already at a limit and pushing past it: nothing changes.
        if ((scale >= MAX_SCALE && scaleFactor > 1f) || (scale <= MIN_SCALE && scaleFactor < 1f)) {
            return;
        }
        // 限制在 MIN_SCALE ~ MAX_SCALE 之间
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        // Scales by the ratio that lands exactly on the clamped target. For example, scale 2.8
        // with factor 1.2 gives target 3, so the scale applied is 3/2.8 around the focus.
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkBounds();
        applyMatrix();
    }

    /**
     * GestureDetector 的实现：缩放交给系统的 ScaleGestureDetector，拖动和快速滑动按各触点的中心计算
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        /**
         * Distance in pixels the centroid must travel before a drag starts.
         */
        private final float touchSlop;
        private final float minFlingVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        private boolean dragging;
        private float lastX, lastY;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each call forwards the incremental factor since the previous event;
                    // PhotoView multiplies it into the current scale.
                    listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isScaling is current before the drag
            // logic runs.
            scaleDetector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            // 抬起的手指不计入中心点
            int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            float sumX = 0, sumY = 0;
            int count = 0;
            for (int i = 0; i < ev.getPointerCount(); i++) {
                if (i == skip) {
                    continue;
                }
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
            float x = sumX / count;
            float y = sumY / count;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    dragging = false;
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // An added or lifted finger moves the centroid; rebasing here keeps that jump
                    // out of the next drag delta.
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (!dragging) {
                        // Until the slop is passed, lastX and lastY stay at the start point, so
                        // the first delta is the whole move. For example, with slop 8, a 10 px
                        // move delivers 10.
                        dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                    }
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, the same units as the minimum
                        // fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                            // 手指向右滑，图片内容向左滚动，所以速度取反
                            listener.onFling(lastX, lastY, -vx, -vy);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel both end the drag and release the tracker; an up event reaches
                    // here after the fling check.
                    dragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            return true;
        }
    }
}
