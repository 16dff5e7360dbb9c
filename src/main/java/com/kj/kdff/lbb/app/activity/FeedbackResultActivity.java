/*
 * Shows the outcome of a feedback submission, read from a boolean extra set by FeedbackActivity.
 * The layout is taken as the success page, and only a false flag switches its image, texts and
 * button label to the failure versions. Both the back button and the main button just finish the
 * screen.
 */
package com.kj.kdff.lbb.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

/**
 * 描述：反馈结果页面
 */

public class FeedbackResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    //key
    public static final String FEED_BACK_SUCCESS_FLAG_KEY = "feed_back_success_flag_key";


    private ImageView feedbackLogo;
    private TextView resultTv;
    private TextView tipsTv;
    private Button btn;

    /**
     * Defaults to true, so an intent without the extra shows the success page.
     */
    private boolean isSuccessPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_result);
        findViewById(R.id.rl_home).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText(R.string.feedback);

        feedbackLogo = (ImageView) findViewById(R.id.feedback_logo);
        resultTv = (TextView) findViewById(R.id.result_tv);
        tipsTv = (TextView) findViewById(R.id.tips_tv);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);

        isSuccessPage = getIntent().getBooleanExtra(FEED_BACK_SUCCESS_FLAG_KEY, isSuccessPage);

        // Only the failure case is set in code; the success page relies on the layout's own image
        // and texts.
        if (!isSuccessPage) {
            feedbackLogo.setImageResource(R.mipmap.ic_feed_back_failue);
            resultTv.setText(R.string.submit_failue);
            tipsTv.setText(R.string.feed_back_failue_tips);
            btn.setText(R.string.back);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // On both pages the button only closes this screen, which returns to the form if it is
            // still open.
            case R.id.btn:
                finish();
                break;
        }
    }
}
