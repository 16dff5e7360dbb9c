/*
 * A horizontal menu row that inflates a layout with a left label, a right label and an icon, and
 * fills them from XML attributes when it is built. Only the right label stays reachable
 * afterwards: the two setRightText overloads replace its text and switch it to the
 * color_orange_menu colour, and setRightTextDisabled shows the account_disabled string in the
 * color_font_grep colour.
 */
package com.soldatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.soldatra.R;

public class HorizontalFilletMenu extends LinearLayout {

    private TextView tvRight;

    public HorizontalFilletMenu(Context context) {
        this(context, null);
    }

    public HorizontalFilletMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFilletMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Undefined string and drawable attributes come back as null, and undefined colours fall
        // back to black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app);
        String leftText = typedArray.getString(R.styleable.app_leftText);
        String rightText = typedArray.getString(R.styleable.app_rightText);
        int leflTextColor = typedArray.getColor(R.styleable.app_leftTextColor, Color.BLACK);
        int rightTextColor = typedArray.getColor(R.styleable.app_rightTextColor, Color.BLACK);
        Drawable icon = typedArray.getDrawable(R.styleable.app_icon);
        // Every value is copied out before the TypedArray is recycled, because it must not be read
        // after recycling.
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent, so addView below attaches it with this layout's
        // default params rather than params from the layout root.
        View view = inflater.inflate(R.layout.widget_horizontal_menu, null);
        TextView tvLeft = view.findViewById(R.id.menu_left_text);
        TextView tvRight = view.findViewById(R.id.menu_right_text);
        ImageView ivIcon = view.findViewById(R.id.menu_icon);

        // Only the right label is kept in a field; the left label and the icon cannot be changed
        // after construction.
        this.tvRight = tvRight;

        // The icon is set as the view's background, not its image, and a null icon leaves no
        // background.
        ivIcon.setBackground(icon);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setTextColor(leflTextColor);
        tvRight.setTextColor(rightTextColor);
        addView(view);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setTextColor(getResources().getColor(R.color.color_orange_menu));
    }

    /**
     * textId is a string resource id that TextView.setText(int) resolves, not a number to display.
     */
    public void setRightText(int textId) {
        tvRight.setText(textId);
        tvRight.setTextColor(getResources().getColor(R.color.color_orange_menu));
    }

    public void setRightTextDisabled() {
        tvRight.setText(R.string.account_disabled);
        tvRight.setTextColor(getResources().getColor(R.color.color_font_grep));
    }

}
