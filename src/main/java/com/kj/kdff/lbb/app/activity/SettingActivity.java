/*
 * Settings screen for a logged-in account: it shows the profile (avatar, real name, phone, service
 * point name) loaded from the server, replaces the avatar, logs out, opens the kanban screen when
 * the account has boss status, and hides a debug-mode switch. Server calls post their results to
 * myHandler, which tells them apart by what code: 1 for settings data, 3 for the avatar upload,
 * and 2 or 9 for plain text. The avatar path runs from a tap through the permission request, then
 * the picture dialog, then activity results forwarded to the picker, then its success callback,
 * then the upload, then handler case 3, which finally broadcasts the new URL. The fields pd and
 * destroyed are shared between the lifecycle methods and the handler so that late replies are
 * dealt with.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soldatra.myview.HintDialog;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.caldeto.mylib.business.BossCenterBusiness;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BossSettingEntity;
import com.caldeto.mylib.entity.UploadFaceImgEntity;
import com.caldeto.mylib.model.SettingModel;
import com.caldeto.mylib.model.UploadFaceImgModel;
import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.fragment.index.BossFragment;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;
import com.kj.kdff.lbb.app.utils.AppUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.selectpic.SelectPicManager;

/**
 * @功能描述 设置界面
 */

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener
{

    /**
     * Requested as one group before the picture dialog opens: the camera plus external storage
     * read and write.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 头像
     */
    private ImageView iv_photo;
    /**
     * 姓名
     */
    private TextView tv_name;
    /**
     * 手机号码
     */
    private TextView tv_phone;
    /**
     * 网点名称
     */
    private TextView tv_stipple_name;
    // 当前版本
    private TextView version_code_tv;

    /**
     * Created only when onCreate starts the settings request. The handler dismisses it on every
     * message, and onDestroy dismisses it and sets it to null.
     */
    private ProgressDialog pd;

    /**
     * Set in onDestroy. Handler case 1 checks it so that a settings reply arriving after the
     * screen closes does not touch its views.
     */
    private boolean destroyed;

    /**
     * Created in onCreate and released in onDestroy. onActivityResult must forward results to it,
     * or its success callback never runs.
     */
    private SelectPicManager selectPicManager;

    private PermissionManager permissionManager;

    /**
     * Passed to LoginBusiness.loginout. Its handleMessage is empty, so anything the logout call
     * posts is dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler myLoginoutHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
        }
    };
    /**
     * Receives the replies to BossCenterBusiness calls on the main thread and dispatches them on
     * msg.what.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs for every message code. pd stays null when no loading dialog was made, for
            // example when the settings fetch was skipped.
            if (pd != null)
            {
                pd.dismiss();
            }
            switch (msg.what)
            {
                case 1: // 获取老板中心数据返回
                {
                    if (destroyed)
                    {
                        break;
                    }
                    final ResultMessage resultMessage = (ResultMessage) msg.obj;
                    // When isFlag is true, getMessage holds the JSON body. Otherwise it holds an
                    // error text, which is shown as a toast.
                    if (resultMessage.isFlag())
                    {
                        Gson gson = new Gson();
                        try
                        {
                            BossSettingEntity bossSettingEntity = gson.fromJson(resultMessage.getMessage(), BossSettingEntity.class);
                            setData(bossSettingEntity.getResult());
                        }
                        catch (Exception e)
                        {
                            // A malformed body or a missing result ends up here, and the profile
                            // views keep their previous text.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        makeToast(String.valueOf(resultMessage.getMessage()));
                    }
                    break;
                }
                // Codes 2 and 9 carry displayable text directly in msg.obj rather than a
                // ResultMessage.
                case 2:
                case 9:
                    makeToast(String.valueOf(msg.obj));
                    break;
                // Avatar upload reply. Unlike case 1, it does not check destroyed.
                case 3:// 上传头像
                {
                    final ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag())
                    {
                        Gson gson = new Gson();
                        try
                        {
                            UploadFaceImgEntity uploadFaceImgEntity = gson.fromJson(resultMessage.getMessage(), UploadFaceImgEntity.class);
                            UploadFaceImgModel model = uploadFaceImgEntity.getResult();
                            if (!StringUtils.empty(model.getFaceImgUrl()))
                            {
                                // 显示新头像
                                ImageLoader.getInstance().load(model.getFaceImgUrl()).into(iv_photo);
                            }
                            // Called even when the returned URL is empty, so the app-wide value
                            // and both broadcasts are updated in either case.
                            updateFaceImageUrl(model.getFaceImgUrl());

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        makeToast(String.valueOf(resultMessage.getMessage()));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Both denial callbacks lead to the dialog that sends the user to the app's system settings.
     * Only onGranted continues to the picture dialog.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener()
    {

        @Override
        public void onStart()
        {

        }

        @Override
        public void onDenied(String[] permission)
        {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] permission)
        {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permission)
        {
            selectPicManager.showPicDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created first because onRequestPermissionsResult forwards every result to this instance.
        permissionManager = PermissionManager.createPermissionManager(this);
        // Registered with AppManager here and removed with killActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_setting);
        // The success callback receives the local path of the chosen picture and starts the upload
        // from it.
        selectPicManager = new SelectPicManager(this, null);
        selectPicManager.setOnSuccessCallBack(new SelectPicManager.OnSuccessCallBack()
        {
            @Override
            public void onHandlePicSuccess(String picPath)
            {
                uploadImage(picPath);
            }
        });

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        ((TextView) findViewById(R.id.tv_head_title)).setText(R.string.settings);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.ll_exit).setOnClickListener(this);
        findViewById(R.id.ll_head_image).setOnClickListener(this);
        // The scroll view carries the hidden debug tap counter defined below.
        findViewById(R.id.scrollView1).setOnTouchListener(emptyTouchListener);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_stipple_name = (TextView) findViewById(R.id.tv_stipple_name);
        version_code_tv = (TextView) findViewById(R.id.version_code_tv);
        // The empty-string concatenation turns a null version name into the text "null" instead of
        // passing null.
        version_code_tv.setText("" + AppUtils.getVersionName(getApplicationContext()));
        ImageView img = (ImageView) findViewById(R.id.iv_home_dian);
        // INVISIBLE hides the unread-message dot but keeps its layout space.
        if (LBBApplication.getInstance().isReadMessage())
        {
            img.setVisibility(View.INVISIBLE);
        }
        else
        {
            img.setVisibility(View.VISIBLE);
        }

        // The profile is fetched only when this flag is true. Otherwise the three text fields are
        // cleared and the avatar keeps its layout image.
        if (LBBApplication.getInstance().getUserStatusRefush())
        {
            pd = UIUtils.loadDialog(this, "加载", "正在加载数据……");
            pd.show();
            // The token comes from shared preferences under "Token", with "" as the default. The
            // reply arrives on myHandler as code 1.
            BossCenterBusiness.getSetting(myHandler, SharedUtils.getString("", this, "Token"));
        }
        else
        {
            tv_name.setText("");
            tv_stipple_name.setText("");
            tv_phone.setText("");
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what makes PermissionManager call the listener's onGranted or onDenied
        // methods.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the picker receive the camera or gallery result and then run its success callback.
        selectPicManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     *
     * @param filePath：文件地址
     */
    private void uploadImage(final String filePath)
    {
        // No loading dialog is shown for the upload. The reply comes back as code 3.
        BossCenterBusiness.uploadFaceImg(myHandler, filePath, SharedUtils.getString("", this, "Token"));

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Checked by handler case 1 so that later settings replies are skipped.
        destroyed = true;
        if (pd != null)
        {
            pd.dismiss();
            pd = null;
        }
        // Releases the picker's resources. selectPicManager is always non-null here because
        // onCreate creates it.
        selectPicManager.destroy();
        AppManager.getInstance().killActivity(this);
    }

    /**
     * 隐藏的debug开关
     */
    private View.OnTouchListener emptyTouchListener = new View.OnTouchListener()
    {
        // A full array of COUNTS hit times represents eight taps.
        final int COUNTS = 8;// 点击事件
        final long DURATION = 3 * 1000;// 规定有效时间
        // Holds the uptime of the last eight finger lifts, oldest first. Unused slots stay 0.
        long[] mHits = new long[8];

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // Shifts every entry one slot left and drops the oldest, so the newest time can go
                // in the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // 实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续8次点击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Example: taps at uptime 1000, 1300, up to 3100 (300 ms apart). mHits[0] is 1000,
                // 3100 minus 3000 gives 100, and 1000 is at least 100, so the toggle fires. With
                // fewer than eight taps, mHits[0] is 0 and passes only in the first 3 seconds
                // after boot.
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION))
                {
                    // Clearing the array means the next toggle needs eight new taps.
                    mHits = new long[COUNTS];// 重新初始化数组
                    // Flips the global debug flag and announces it through a local
                    // "action_refresh_data" broadcast for any registered receivers.
                    RuntimeMode.DEBUG = !RuntimeMode.DEBUG;

                    Intent intent = new Intent();
                    intent.setAction("action_refresh_data");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
            }
            // Returns false so the scroll view still receives the touch and scrolls normally.
            return false;
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.ll_exit:
                // Logout runs only after the user confirms. The cancel button just dismisses the
                // dialog.
                UIUtils.showAlertDialog(SettingActivity.this, "退出登录", "确定退出本账号？", "确定", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        // 退出登陆
                        LoginBusiness.loginout(myLoginoutHandler,
                                SharedUtils.getString("", SettingActivity.this.getApplicationContext(), "Token"));
                        // Sent right after the logout request, without waiting for its reply,
                        // since myLoginoutHandler ignores the reply.
                        LoginOutReceiver.sendLoginOutBroadcast(getApplicationContext());
                    }
                }, "取消", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        arg0.dismiss();
                    }
                });
                break;
            case R.id.iv_home:
                // Opens the kanban screen only when statusDialog allows it. Otherwise statusDialog
                // has already shown the explanation.
                if (statusDialog())
                {
                    Intent intent = new Intent(this, RealTimeKanBanActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_head_image:
                // Avatar selection continues in onRequestPermissionListener once the permissions
                // are resolved.
                permissionManager.requestPermissions(onRequestPermissionListener, permissions);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true at once for boss status. Otherwise it shows a HintDialog with the title and
     * message stored in LBBApplication, blocks dismissal by an outside touch, and returns false.
     * Both button callbacks of that dialog are empty.
     */
    private boolean statusDialog()
    {
        //权限标记 false:无权限
        if (LBBApplication.getInstance().getUserStatusBoss())
        {
            return true;
        }
        else
        {

            String tittle = LBBApplication.getInstance().getUserStatusTittle();
            String hint = LBBApplication.getInstance().getUserStatusMsg();
            HintDialog hintDialog = new HintDialog(this, tittle, hint, "我知道了", true, new HintDialog.DialogClickListener()
            {
                @Override
                public void Close()
                {

                }
                @Override
                public void onSure()
                {

                }
            });
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.show();
            return false;
        }
    }


    /**
     * 更新boss头像
     *
     * @param faceImgUrl：头像地址
     */
    private void updateFaceImageUrl(String faceImgUrl)
    {
        // Stores the URL app-wide, then sends two local broadcasts so BossFragment and
        // HomeFragment can refresh their avatar.
        LBBApplication.getInstance().updateFaceImageUrl(faceImgUrl);
        Intent intent = new Intent();
        intent.setAction(BossFragment.BOSS_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        Intent intent_head = new Intent();
        intent_head.setAction(HomeFragment.HOME_UPDATE_FACEIMAGE_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_head);
    }

    /**
     * 设置实名认证的数据
     *
     * @param model：返回实体类数据
     */
    @SuppressLint("SetTextI18n")
    private void setData(SettingModel model)
    {
        // 设置boss 头像
        if (!(StringUtils.isEmpty(model.getFaceImgUrl())))
        {
            // The placeholder is used only while a non-empty URL loads. With an empty URL,
            // iv_photo keeps whatever it showed before.
            ImageLoader.getInstance().load(model.getFaceImgUrl()).placeholder(
                    R.mipmap.ic_main_boss_n).into(iv_photo);
        }
        // 设置真实姓名
        tv_name.setText(model.getRealName());
        // 设置网点简称
        tv_stipple_name.setText(model.getServicePointsName());
        // 设置手机号码
        tv_phone.setText(model.getMobilePhone());
    }

    /**
     * 吐司
     *
     * @param string
     */
    private void makeToast(String string)
    {
        // Shows a toast through UIUtils, with this activity as the context.
        UIUtils.makeToast(this, string);
    }

    /**
     * 显示弹窗
     */
    private void showMissingPermissionDialog()
    {
        // Shown when camera or storage permission is denied. It explains the need and offers a way
        // to the system settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 拒绝:
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        // 取消
        builder.setNegativeButton(R.string.about_code_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        // 设置
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Leaves the app for the system page where permissions can be granted by hand.
                startAppSettings();
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings()
    {
        // Opens the system details page for this package, built from the "package:" URI with
        // getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
