/*
 * Shows the customer-service screen and lets the user call the number passed in the "phone" extra.
 * Tapping the phone icon asks PermissionManager for CALL_PHONE. A grant opens a confirmation
 * dialog whose call button runs callPhone, which checks the number's format before dialing. A
 * denial opens a dialog that can send the user to this app's system settings. The platform's
 * permission results must be forwarded to the manager, or none of the listener callbacks fire.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.common.RegexUtil;
import com.caldeto.mylib.common.StringUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.widget.UIUtils;

/**
 * 联系客服页面
 */
public class CustomServiceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Created in onCreate with this activity, so it must exist before any click can request
     * permissions.
     */
    private PermissionManager permissionManager;
    /**
     * Starts as "" but is replaced by the intent extra in onCreate, so it is whatever the caller
     * passed, possibly nothing; every later step reads this field.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionManager = PermissionManager.createPermissionManager(this);
        // Registers with AppManager; onDestroy removes it with killActivity, so the two calls stay
        // paired.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_custom_service);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText(R.string.boss_custom_service);
        findViewById(R.id.iv_home).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        ImageView iv_home_dian = (ImageView) findViewById(R.id.iv_home_dian);
        // The dot is hidden once messages are read and shown while any are unread.
        if (LBBApplication.getInstance().isReadMessage()) {//未读信息回报设置
            iv_home_dian.setVisibility(View.INVISIBLE);
        } else {
            iv_home_dian.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            // The label keeps its layout text when no number was passed; the field still holds the
            // empty or missing value.
            if (!StringUtils.empty(phone)) {
                tv_phone.setText("客服电话：" + phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                Intent intent = new Intent(CustomServiceActivity.this, RealTimeKanBanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_phone:
                // Dialing is not started here: the call only happens later, through the listener's
                // onGranted and the dialog's confirm button.
                permissionManager.requestPermissions(onRequestPermissionListener, Manifest.permission.CALL_PHONE);
                break;
        }
    }

    /**
     * Dials only when the number is non-empty and passes either the mobile or the landline
     * pattern; each failing case shows its own toast instead. ACTION_CALL dials without user
     * confirmation, so the CALL_PHONE grant must come first.
     */
    public void callPhone(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            if (RegexUtil.isMobileNumber(phone) || RegexUtil.isPhoneNumber(phone)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            } else {
                UIUtils.makeToast(this, "电话号码不正确！");
            }
        } else {
            UIUtils.makeToast(this, "您拨打的号码不存在！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionManager so it can call onGranted, onDenied or
        // onAlwaysDenied on the listener that asked.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Built when the instance is constructed, before onCreate, so it is ready for the first tap on
     * the phone icon.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onDenied(String[] reqPermissions) {
            // A one-off denial and a permanent denial get the same settings prompt.
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] permissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permissions) {
            // The number is checked here, then again in callPhone for format, so an empty number
            // never reaches the confirmation dialog.
            if (!StringUtils.isEmpty(phone)) {
                UIUtils.showAlertDialog(CustomServiceActivity.this, "", phone, "拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                callPhone(phone);
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                paramDialogInterface.dismiss();
                            }
                        }
                );
            } else {
                UIUtils.makeToast(getApplicationContext(), "电话号码不存在！");
            }
        }
    };

    //提示设置权限页面的开启或取消选择按钮
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // 取消, 不做处理
        builder.setNegativeButton(R.string.about_code_cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        // The dialog can only be closed with one of its two buttons, not by tapping outside or
        // pressing back.
        builder.setCancelable(false);
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the details page of this app instead of the general settings
        // list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
