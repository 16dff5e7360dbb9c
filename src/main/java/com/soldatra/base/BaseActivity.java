/*
 * Base screen for activities that share a top bar. onCreate drops the window title, sets the
 * layout whose id the subclass returns, then runs initTitle, initView, initData and initEvent in
 * that order, so subclass setup can rely on the bar views already being found. It also offers
 * starting another activity by class, setting the bar's title and right-hand text, and a single
 * reused centred toast.
 */
package com.soldatra.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldatra.R;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LinearLayout backLayout;
    private TextView topTitle, rightTitle;


    protected Boolean isNetworkAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setContentViewId());
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, instead of letting the
        // keyboard cover input fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initTitle();

        initView();

        initData();

        initEvent();
    }


    //初始化View
    protected abstract void initView();

    protected void initData() {
    }

    protected void initEvent() {
    }

    //写布局ID
    protected abstract int setContentViewId();


    /**
     * The cast is unchecked and the type is inferred from the assignment, so a wrong type only
     * shows up as a ClassCastException where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }


    /**
     * Every subclass layout must include the top-bar ids. backLayout is used here without a null
     * check, so a layout lacking it fails inside onCreate, and rightTitle is needed by the
     * right-title setters.
     */
    private void initTitle() {
        backLayout = findViewById(R.id.include_top_backLayout);
        topTitle = findViewById(R.id.include_top_topTitle);
        rightTitle = getView(R.id.include_top_rightTitle);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void goToActivity(Class clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void goToActivity(Class clazz, Bundle bgd) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(bgd);
        startActivity(intent);
    }


    /**
     * This overloads rather than overrides: a String argument picks this method over Activity's
     * setTitle(CharSequence) and writes to the custom bar instead of the window title.
     */
    public void setTitle(String title) {
        topTitle.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }

    public void setRightTitleListener(View.OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
    }

    @Override
    public void setTitle(int title) {
        topTitle.setText(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    protected Toast toast;

    /**
     * Keeps one Toast and updates its text, so rapid calls replace the shown message instead of
     * queueing several toasts. The toast is built on the application context.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
