/*
 * Confirmation screen shown after identity details are submitted. It gives BaseActivity its layout
 * id and view setup, and its single button ends the activity.
 */
package com.soldatra.activity;

import android.view.View;
import android.widget.Button;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;

/**
 * 实名认证提交成功页，点"完成"关闭
 */
public class IdCommitSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button finishBtn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_idcommit_success;
    }

    @Override
    protected void initView() {
        setTitle("实名认证");
        finishBtn = (Button) findViewById(R.id.finishBtn);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finishBtn) {
            // Returns to whatever activity lies below it in the task.
            finish();
        }
    }
}
