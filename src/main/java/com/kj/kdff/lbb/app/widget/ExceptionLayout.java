/*
 * Builds its own content in code as a centered vertical stack: an ImageView above a TextView. show
 * fills both and makes the layout visible, and dismiss hides it.
 */
package com.kj.kdff.lbb.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据/异常提示：图片加文字
 */
public class ExceptionLayout extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public ExceptionLayout(Context context) {
        // Delegating with null attrs lets it be created from code with the same setup as from XML.
        this(context, null);
    }

    public ExceptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels. For example, density 2.0 gives 40 px above and below, with 20
        // px between the image and the text.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mImageView = new ImageView(context);
        addView(mImageView);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, padding / 2, 0, 0);
        addView(mTextView);
    }

    /**
     * 显示指定的图片和文字
     */
    public void show(int imgRes, int textRes) {
        mImageView.setImageResource(imgRes);
        // textRes is a string resource id, not a literal.
        mTextView.setText(textRes);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // GONE also frees the space the layout took, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
