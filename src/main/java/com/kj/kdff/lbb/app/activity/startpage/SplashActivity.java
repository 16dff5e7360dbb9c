/*
 * First screen of the app: on a first launch it hands straight to the guide, otherwise it shows a
 * splash for about two seconds with a skip link. A launch counter in shared preferences picks the
 * path. The timer's end and the skip tap both go through mStartActivity, which routes once: to the
 * main screen when a token is saved, or to login otherwise.
 */
package com.kj.kdff.lbb.app.activity.startpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.soldatra.utils.CommUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

public class SplashActivity extends BaseFragmentActivity {

    private LinearLayout llySplash;
    private TextView textView;
    /**
     * Set on the first routing call, so the skip tap and the timer end cannot both open the next
     * screen.
     */
    private boolean nextStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), false);
        setContentView(R.layout.activity_splash);
        int count = SharedUtils.getInt("kdfafa_lbb", this, "count");
        // Zero means no earlier launch was counted, so the guide opens and the splash finishes
        // without building its views.
        if (count == 0) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            initView();
        }
        // The counter is bumped on both paths, so the guide appears only on the launch that reads
        // 0; that launch stores 1.
        count++;
        SharedUtils.putInt("kdfafa_lbb", this, "count", count);
    }

    private void initView() {
        llySplash = findViewById(R.id.splash);
        textView = findViewById(R.id.tv_skip);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity();
            }
        });
        // Alpha runs from 1 to 1, so nothing visibly changes; the animation only acts as a 2000 ms
        // timer whose end routes onward.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(2000);
        llySplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mStartActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void mStartActivity() {
        if (nextStarted) {
            return;
        }
        nextStarted = true;
        //若本地有过token,则免登陆
        String token = SharedUtils.getString("", this, "Token");
        CommUtils.log("token=" + token);
        if (!StringUtils.empty(token)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
            finish();
        }
    }

}
