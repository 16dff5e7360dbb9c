/*
 * Text view that cycles through a list of tips, showing each for its stay time before the next,
 * and hides itself when the list runs out. The posted runnable is the only link between steps.
 */
package com.kj.kdff.lbb.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kj.kdff.lbb.app.bean.response.GetTipsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页提示：依次显示每条提示（各停留StayTime秒），显示完后隐藏
 */
public class PushMessageView extends TextView {

    private List<GetTipsResponse.Item> mMessages = new ArrayList<>();
    private int mIndex;

    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public PushMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMessage(List<GetTipsResponse.Item> list) {
        // Drop the pending step of any earlier cycle, so that two chains never run at once.
        removeCallbacks(mNextRunnable);
        mMessages.clear();
        mMessages.addAll(list);
        mIndex = 0;
        showNext();
    }

    private void showNext() {
        // This also covers an empty list: the view is hidden straight away.
        if (mIndex >= mMessages.size()) {
            setVisibility(GONE);
            return;
        }
        GetTipsResponse.Item item = mMessages.get(mIndex++);
        setText(item.getContent());
        setVisibility(VISIBLE);
        // Seconds become milliseconds in long arithmetic; for example, a stay time of 3 posts the
        // next step after 3000 ms.
        postDelayed(mNextRunnable, item.getStayTime() * 1000L);
    }
}
