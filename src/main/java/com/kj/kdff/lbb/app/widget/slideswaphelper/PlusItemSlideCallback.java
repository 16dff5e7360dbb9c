/*
 * ItemTouchHelper callback that turns a left swipe into a reveal: the tagged child follows the
 * finger between 0 and minus the holder's action width, and on release it snaps open or shut
 * instead of being swiped away. mOpenHolder records the single open row, and mSwipeHolder,
 * mLastTranslation and mReleased track the row under the finger. onSelectedChanged resets this
 * state, onChildDraw updates it frame by frame, and clearView re-pins the final position.
 * closeOpenItem and hasOpenItem let the touch helper in this package close the row from outside.
 */
package com.kj.kdff.lbb.app.widget.slideswaphelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单回调：左滑带tag的子视图露出操作按钮（宽度由Extension给出），
 * 松手时过半则停在打开位置，否则收回；同一时间只有一行打开
 */
public class PlusItemSlideCallback extends ItemTouchHelper.Callback {

    /**
     * 要滑动的子视图的tag
     */
    private String mTag;

    /**
     * 当前打开的行
     */
    private RecyclerView.ViewHolder mOpenHolder;

    /**
     * 正在滑动的行，及其松手前的位置
     */
    private RecyclerView.ViewHolder mSwipeHolder;
    /**
     * Clamped offset from the last active frame; it is read once on release to decide open or
     * closed.
     */
    private float mLastTranslation;
    /**
     * Set on the first frame after the finger lifts, so the open/closed decision is made once per
     * gesture.
     */
    private boolean mReleased;

    public PlusItemSlideCallback(String tag) {
        mTag = tag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof Extension)) {
            // Holders that are not Extension cannot be swiped at all.
            return 0;
        }
        // 已打开的行可右滑收回
        int swipeFlags = viewHolder == mOpenHolder ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 永远不算划出，松手后由onChildDraw决定停留位置
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // An escape velocity that no fling can reach means a quick flick cannot dismiss the row
        // either. Together with the threshold, this means onSwiped is never reached.
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A new swipe first snaps any other open row shut, which keeps at most one row open.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            if (mOpenHolder != null && mOpenHolder != viewHolder) {
                closeOpenItem();
            }
            mSwipeHolder = viewHolder;
            mReleased = false;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Drags and rows without an action width get the default drawing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || !(viewHolder instanceof Extension)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        View slideView = getSlideView(viewHolder);
        if (slideView == null) {
            return;
        }
        float actionWidth = ((Extension) viewHolder).getActionWidth();
        // While the finger is down, the row follows dX from its starting offset. An open row
        // starts at -actionWidth, so a right swipe of dX = 40 with width 200 puts it at -160; the
        // result is clamped to [-actionWidth, 0].
        if (isCurrentlyActive && viewHolder == mSwipeHolder && !mReleased) {
            float start = viewHolder == mOpenHolder ? -actionWidth : 0;
            float translation = Math.max(-actionWidth, Math.min(0, start + dX));
            slideView.setTranslationX(translation);
            mLastTranslation = translation;
            return;
        }
        // First frame after release: decide once. Later recovery-animation frames only reapply the
        // chosen position.
        if (viewHolder == mSwipeHolder && !mReleased) {
            // 松手：过半打开，否则收回
            mReleased = true;
            // For example, with width 200, a last offset of -120 is past -100 and opens the row;
            // -80 closes it.
            mOpenHolder = mLastTranslation < -actionWidth / 2 ? viewHolder : null;
        }
        // The view is pinned at the chosen position instead of following the recovery animation's
        // dX.
        slideView.setTranslationX(viewHolder == mOpenHolder ? -actionWidth : 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the item view's translation, which also undoes the slide when the tagged
        // view is the item view itself, so the open or closed offset is applied again.
        super.clearView(recyclerView, viewHolder);
        View slideView = getSlideView(viewHolder);
        if (slideView != null && viewHolder instanceof Extension) {
            slideView.setTranslationX(viewHolder == mOpenHolder ? -((Extension) viewHolder).getActionWidth() : 0);
        }
    }

    /**
     * 收回当前打开的行
     */
    void closeOpenItem() {
        if (mOpenHolder != null) {
            View slideView = getSlideView(mOpenHolder);
            if (slideView != null) {
                slideView.setTranslationX(0);
            }
            mOpenHolder = null;
        }
    }

    boolean hasOpenItem() {
        return mOpenHolder != null;
    }

    private View getSlideView(RecyclerView.ViewHolder viewHolder) {
        // findViewWithTag also matches the item view itself. It returns null when no view carries
        // the tag, and every caller then skips the row.
        return viewHolder.itemView.findViewWithTag(mTag);
    }
}
