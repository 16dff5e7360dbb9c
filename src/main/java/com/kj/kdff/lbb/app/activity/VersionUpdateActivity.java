/*
 * Checks a server for a newer app version and offers to download it. Pressing the update button
 * first requests storage permissions; once they are granted, getVersionInfo posts a
 * GetVersionRequest behind a progress dialog. The response either produces a toast or opens a
 * forced or normal update dialog, chosen by getMustUpdate. Both dialogs check that the system
 * download provider is enabled before handing the URL to a downloader, and otherwise open that
 * provider's settings page. downUrl is shared state: it is set from the response and read again in
 * onActivityResult, which enqueues a DownloadManager request when the unknown-sources screen
 * returns RESULT_OK for UNKNOWN_CODE.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.SystemParams;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.bean.request.GetVersionRequest;
import com.kj.kdff.lbb.app.bean.response.GetVersion;
import com.kj.kdff.lbb.app.bean.response.GetVersionResponse;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.AppUtils;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.utils.downloadapk.AppInnerDownLoder;
import com.kj.kdff.lbb.app.utils.downloadapk.DownLoadApk;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 版本更新界面
 */
public class VersionUpdateActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * The version check only starts after these storage permissions are granted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionManager mPermissionManager;

    /**
     * Set only when the server reports a newer version; onActivityResult reads it, so it is still
     * null if that path runs before a successful check.
     */
    private String downUrl; //下载路径
    private AlertDialog.Builder mDialog;
    /**
     * Created in getVersionInfo and dismissed first thing in both the success and failure
     * callbacks.
     */
    private ProgressDialog pd;
    // 未知应用权限请求码
    private int UNKNOWN_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        findViewById(R.id.rl_home).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_head_title);
        title.setText(R.string.version_update);
        TextView version_code_tv = findViewById(R.id.version_code_tv);
        // Shows the installed version name, prefixed with "V".
        version_code_tv.setText("当前版本 V"+AppUtils.getVersionName(getApplicationContext().getApplicationContext()));
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.version_update_btn).setOnClickListener(this);
        // Must exist before the button is pressed, since onClick and onRequestPermissionsResult
        // both use it.
        mPermissionManager = PermissionManager.createPermissionManager(this);
    }

    /**
     * Both kinds of denial lead to the same help dialog; only a grant triggers the network check.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {

        @Override
        public void onDenied(String[] deniedPermissions) {
            Log.i("22","dd");
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] alwaysDeniedPermissions) {
            Log.i("22","dd");
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permissions) {
            getVersionInfo();
        }

        @Override
        public void onStart() {

        }
    };

    /**
     * 检测有新版本
     */
    private void getVersionInfo(){
        // The progress dialog stays up until one of the HTTP callbacks dismisses it.
        pd = UIUtils.loadDialog(this, "版本更新", "正在检测版本……");
        pd.show();
        GetVersionRequest getVersionRequest = new GetVersionRequest();
        getVersionRequest.setAppID("lbb_android");
        // A fresh random UUID is sent as the terminal id on every check, so it does not persist
        // between checks.
        getVersionRequest.setTerminalId(UUID.randomUUID().toString());
        getVersionRequest.setVsersion(AppUtils.getVersionName(getApplicationContext()));

        // The auth header carries the Token value stored through SharedUtils.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.app.example/courier/App/GetVseriosn")
                .addHeader("auth", SharedUtils.getString("", getApplicationContext(), "Token"))
                .setModel(getVersionRequest).build();
        HttpManager.newInstance().execute(request, GetVersionResponse.class,
                new HttpResponseCallback<GetVersionResponse>() {

                    @Override
                    public void onSuccess(HttpResponse<GetVersionResponse> response) {
                        pd.dismiss();
                        GetVersionResponse model = response.getModel();
                        // content starts as the network-error text and is replaced only on some
                        // branches. With code 0, a result, a server versionInt of 12 and a local
                        // code of 10, a dialog opens and the method returns with no toast. With
                        // versionInt 10, the up-to-date toast appears. A nonzero code or null
                        // model falls through to the network-error toast.
                        String content = "网络异常";
                        if (model != null && model.getCode() == 0){
                            if (model.getResult() != null){
                                // Compares integer version codes, not version names, so a server
                                // value equal to the local code counts as current.
                                if (model.getResult().getVersionInt() > AppUtils.getVersionCode(getApplicationContext())){
                                    try {
                                        GetVersion getVersion = model.getResult();
                                        content = model.getMessage();
                                        downUrl = getVersion.getDownloadUrl();
                                        // Exactly 1 means forced; any other value takes the normal
                                        // path.
                                        if (getVersion.getMustUpdate() == 1){
                                            // 强制更新
                                            forceUpdate(VersionUpdateActivity.this, "网点宝-老板宝", downUrl, getString(R.string.about_code_updatecontent) + getVersion.getContent());
                                        }else{
                                            normalUpdate(VersionUpdateActivity.this, "网点宝-老板宝", downUrl, getString(R.string.about_code_updatecontent) + getVersion.getContent());
                                        }
                                        // Returning skips the toast below. If building the dialog
                                        // throws, control falls through and the toast shows
                                        // whatever content holds at that point.
                                        return;
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }else{
                                    content = "当前已经是最新版本了";
                                }
                            }
                        }
                        ToastUtils.show(getApplicationContext(), content);
                    }

                    @Override
                    public void onFailue(HttpResponse<GetVersionResponse> response) {
                        pd.dismiss();
                        ToastUtils.show(getApplicationContext(), "网络异常");
                    }
                });
    }

    /**
     * 下载安装包
     */
    private void downloadFile(String downUrl) {
        // Queues the APK through the system DownloadManager with a visible notification and a
        // fixed file name under SystemParams.LOCAL_FILE_URL.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("网点宝-老板App");
        request.setDescription("正在更新");
        File LOCAL_FER = new File(SystemParams.LOCAL_FILE_URL, "eba.apk");
        // The parent directory is created before setDestinationUri so the download has somewhere
        // to write.
        if (!LOCAL_FER.getParentFile().exists()) {
            LOCAL_FER.getParentFile().mkdirs();
        }
        request.setDestinationUri(Uri.fromFile(LOCAL_FER));
        // The APK MIME type lets the completed download be recognized as an installable package.
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
        // The download id returned by enqueue is not kept, so this screen cannot query or cancel
        // the download afterwards.
        downloadManager.enqueue(request);
    }


    /**
     * The forced dialog has no negative button and cannot be cancelled, so it closes only through
     * "立即更新"; it downloads with DownLoadApk, passing the update text.
     */
    private void forceUpdate(Context context, String title, String downUrl, String updateinfo) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        mDialog = builder;
        builder.setTitle(title);
        builder.setMessage(updateinfo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 检测下载状态
                if (canDownloadState()) {
                    // If the download provider is disabled, the user is sent to its settings
                    // instead of starting a download.
                    DownLoadApk.download(context,downUrl,updateinfo, title);
                } else {
                    showDownloadSetting();
                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * The normal dialog adds a "暂不更新" button that just dismisses it and downloads through
     * AppInnerDownLoder instead of DownLoadApk.
     */
    private void normalUpdate(Context context, String title, String downUrl, String updateinfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        mDialog = builder;
        builder.setTitle(title);
        builder.setMessage(updateinfo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (canDownloadState()) {
                    AppInnerDownLoder.downLoadApk(context, downUrl, title);
                } else {
                    showDownloadSetting();
                }
            }
        }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create().show();

    }

    /**
     * 跳转到下载管理器设置页面
     */
    private void showDownloadSetting() {
        // Targets the system download provider's details page so the user can re-enable it.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // 存在能处理该intent的页面时才跳转
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    /**
     * 检查是否有能接收该intent的Activity
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when at least one activity matches with MATCH_DEFAULT_ONLY; an empty list
        // returns false.
        return list.size() > 0;
    }

    /**
     * 下载管理器是否可用
     *
     * @return : true 可用 ； false 不可用
     */
    private boolean canDownloadState() {
        try {
            // Any of the three disabled states returns false, and default or enabled returns true.
            // An exception, such as the package not being found, also returns false.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can finish the request from the update button and call
        // onRequestPermissionListener.
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示提示权限对话框
     */
    private void showMissingPermissionDialog() {
        // Not cancelable; the positive button opens this app's details settings so the user can
        // grant storage access by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        // 拒绝，关闭对话框
        builder.setNegativeButton(R.string.about_code_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and UNKNOWN_CODE must match before the APK is downloaded with the stored
        // downUrl.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UNKNOWN_CODE) {
                // 未知应用安装权限
                downloadFile(downUrl);
                UIUtils.makeToast(getApplicationContext(), "后台更新中...");
            }
        }
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 启动未知来源应用安装设置
     */
    private void startAppSources() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The result returns through onActivityResult with UNKNOWN_CODE, which continues the
        // download.
        startActivityForResult(intent, UNKNOWN_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.version_update_btn://检测更新
                // The version check is not run here; it starts in onGranted once the permissions
                // are settled.
                mPermissionManager.requestPermissions(onRequestPermissionListener, permissions);
                break;
        }
    }
}
