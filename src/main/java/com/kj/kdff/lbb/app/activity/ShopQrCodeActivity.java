/*
 * Shows a shop QR code page: it fills the views from a QrcodeModel built in initDate, highlights
 * the service-label TextViews whose names appear in the model's message list, and offers saving
 * and WeChat sharing. onCreate must run initView before initDate, because initDate writes into the
 * views that initView looks up. initDate also creates the PermissionManager that the save button
 * and onRequestPermissionsResult use later. Saving goes through a storage permission request whose
 * listener renders scrollView into a bitmap and writes it with BitmapUtils. Sharing opens a
 * QrcodePop whose two options call share with type 0 or 1.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.soldatra.myview.QrcodePop;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.ToastManager;
import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.model.QrcodeModel;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.bean.WebShareBean;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatWebShare;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网点二维码活动页面
 */
public class ShopQrCodeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds the shop details shown on the page; it is assigned once in initDate and only read
     * afterwards.
     */
    private QrcodeModel qrcodeModel;

    private ImageView qrcode_iv;

    private TextView phone_tv;
    private TextView remack_tv;
    private TextView label_tv_1;
    private TextView label_tv_2;
    private TextView label_tv_3;
    private TextView label_tv_4;
    private TextView label_tv_5;
    private TextView label_tv_6;
    private TextView label_tv_7;
    private TextView label_tv_8;
    private TextView company_stipple_name_tv;
    private ScrollView scrollView;
    private Button btn_save;
    private Button btn_share;
    /**
     * Created in initDate, so onClick and onRequestPermissionsResult depend on onCreate having
     * already run initDate.
     */
    private PermissionManager permissionManager;

    /**
     * Storage permissions requested before saving; the listener's onGranted, which does the actual
     * save, fires only once these are granted.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with AppManager; onDestroy removes it again with killActivity, so
        // the two calls stay paired.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_qrcode);
        StatusBarCompat.setStatusBarColor(this, getResources()
                .getColor(R.color.color_boss_top_bg), false);
        TextView title = findViewById(R.id.tv_head_title);
        title.setText("店铺二维码");
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.rl_home).setVisibility(View.GONE);
        // Order matters: initDate calls setText on fields that stay null until initView has found
        // them.
        initView();
        initDate();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        qrcode_iv = findViewById(R.id.qrcode_iv);
        company_stipple_name_tv = findViewById(R.id.company_stipple_name_tv);
        scrollView = findViewById(R.id.scrollView1);
        phone_tv = findViewById(R.id.phone_tv);
        remack_tv = findViewById(R.id.remack_tv);
        label_tv_1 = findViewById(R.id.label_tv_1);
        label_tv_2 = findViewById(R.id.label_tv_2);
        label_tv_3 = findViewById(R.id.label_tv_3);
        label_tv_4 = findViewById(R.id.label_tv_4);
        label_tv_5 = findViewById(R.id.label_tv_5);
        label_tv_6 = findViewById(R.id.label_tv_6);
        label_tv_7 = findViewById(R.id.label_tv_7);
        label_tv_8 = findViewById(R.id.label_tv_8);

        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);
        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    /**
     * 加载网点数据
     */
    private void initDate() {
        // The model is assembled in memory, then every view is filled from its getters, so the
        // page shows whatever the model holds.
        qrcodeModel = new QrcodeModel();
        qrcodeModel.setCompanyName("圆通快递");
        qrcodeModel.setStippleName("华宝一号网点");
        qrcodeModel.setPhoneNumber("0000-0000000");
        qrcodeModel.setRemack("服务宗旨：*******，反正就是很好。便宜实惠及时高效。");
        qrcodeModel.setImgUrl("");
        List<String> list = new ArrayList<>();
        list.add("垫付");
        list.add("赔付");
        list.add("标准快递");
        list.add("月结");
        list.add("保价");
        // This list drives CheckTextView. The five entries match labels 1, 7, 2, 6 and 5, so those
        // are highlighted while labels 3, 4 and 8 keep their default look.
        qrcodeModel.setMsg(list);
        // Company and branch name share one view, joined by " | ".
        company_stipple_name_tv.setText(qrcodeModel.getCompanyName() + " | " + qrcodeModel.getStippleName());
        phone_tv.setText("联系电话：" + qrcodeModel.getPhoneNumber());
        remack_tv.setText("服务备注：" + qrcodeModel.getRemack());
        CheckTextView(qrcodeModel.getMsg());
        // Created last, after the views are set up; the save flow and permission callbacks need
        // it.
        permissionManager = PermissionManager.createPermissionManager(this);
    }

    /**
     * 设置label高亮
     *
     * @param model 网点服务标签列表
     */
    private void CheckTextView(List<String> model) {
        // A null or empty list highlights nothing. Entries are compared by exact string equality,
        // an entry matching none of the eight names is skipped, and a duplicate just reapplies the
        // same style.
        if (model != null && model.size() > 0) {
            for (int i = 0; i < model.size(); i++) {
                if ("垫付".equals(model.get(i))) {
                    changeView(label_tv_1);
                } else if ("标准快递".equals(model.get(i))) {
                    changeView(label_tv_2);
                } else if ("同城件".equals(model.get(i))) {
                    changeView(label_tv_3);
                } else if ("代收".equals(model.get(i))) {
                    changeView(label_tv_4);
                } else if ("保价".equals(model.get(i))) {
                    changeView(label_tv_5);
                } else if ("月结".equals(model.get(i))) {
                    changeView(label_tv_6);
                } else if ("赔付".equals(model.get(i))) {
                    changeView(label_tv_7);
                } else if ("回单".equals(model.get(i))) {
                    changeView(label_tv_8);
                }
            }
        }
    }

    /**
     * 修改颜色
     *
     * @param view 标签
     */
    private void changeView(TextView view) {
        // Only text color and background change. Nothing here resets them, so a label stays
        // highlighted once changed.
        view.setTextColor(getResources().getColor(R.color.color_blue));
        view.setBackgroundResource(R.drawable.shape_home_blue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can finish the request started from the save button and
        // call back onRequestPermissionListener.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_save:
                // Nothing is saved here; the flow continues in onRequestPermissionListener, either
                // onGranted or a denial dialog.
                permissionManager.requestPermissions(onRequestPermissionListener, permissions);
                break;
            case R.id.btn_share:
                // The first popup entry passes share type 0 and the second passes 1; share hands
                // the value to WeChatWebShare.Builder.setShareType.
                QrcodePop qrcodePop = new QrcodePop(getApplicationContext(), "分享好友", "分享朋友圈", new QrcodePop.OnPopClickListener() {
                    @Override
                    public void onClickLayout1() {
                        share(0);
                    }

                    @Override
                    public void onClickLayout2() {
                        share(1);
                    }
                });
                // The popup is anchored to the share button's window and placed at the bottom with
                // no offset.
                qrcodePop.showAtLocation(findViewById(R.id.btn_share),
                        Gravity.BOTTOM, 0,0);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void share(int type) {
        //判断是否安装了微信
        if (!ShareSdk.getInstance().isWeChatAppInstalled(getApplicationContext())) {
            // Without WeChat installed, only a toast is shown and no share object is built.
            ToastManager.makeToast(getApplicationContext(), "未检测到微信程序，无法分享。");
            return;
        }
        try {
            WebShareBean webShareBean = new WebShareBean();
            webShareBean.setTitle("网点宝安装介绍");
            webShareBean.setUrl("http://activity.app.example/#/wdbIntroduce");
            webShareBean.setContent("网点宝安装介绍");

            // The share bitmap is a capture of the current window from activityScreenShot. If this
            // or any later step throws, the catch block rebuilds the share without a bitmap.
            Bitmap bitmap = activityScreenShot(this);


            WeChatWebShare.Builder builder =new WeChatWebShare.Builder()
                    .setWebpageUrl(webShareBean.getUrl())
                    .setDescription(webShareBean.getContent())
                    .setTitle(webShareBean.getTitle())
                    .setThumbDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_boss_version_update))
                    .setBitmap(bitmap);
            builder.setShareType(type);
            WeChatWebShare share = builder.create();
            //分享
            ShareSdk.getInstance().share(share, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: same title, URL, description and thumbnail but no setBitmap call, so
            // a failed capture still lets the web page be shared.
            WebShareBean webShareBean = new WebShareBean();
            webShareBean.setTitle("网点宝安装介绍");
            webShareBean.setUrl("http://activity.app.example/#/wdbIntroduce");
            webShareBean.setContent("网点宝安装介绍");
            WeChatWebShare.Builder builder =new WeChatWebShare.Builder()
                    .setWebpageUrl(webShareBean.getUrl())
                    .setDescription(webShareBean.getContent())
                    .setTitle(webShareBean.getTitle())
                    .setThumbDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_boss_version_update));
            builder.setShareType(type);
            WeChatWebShare share = builder.create();
            //分享
            ShareSdk.getInstance().share(share, 1);
        }
    }

    /**
     * 显示提示权限对话框
     */
    private void showMissingPermissionDialog() {
        // Shown for both kinds of denial. setCancelable(false) means the user must pick one of the
        // two buttons to close it.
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

        // Sends the user to this app's system details page, where denied permissions can be
        // granted by hand.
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

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own entry on the application details screen.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Listener for the save request: both denial callbacks show the same dialog, and only a grant
     * captures and stores the scroll content.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {

        @Override
        public void onDenied(String[] deniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] alwaysDeniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permissions) {
            // Captures the whole scroll content, not just the visible part.
            Bitmap bitmap = scrollViewScreenShot(scrollView);
            if(null != bitmap){
                // The timestamp goes down to seconds and prefixes the file name, so saves in
                // different seconds get distinct names, while two saves within one second produce
                // the same name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String d = format.format(new Date());
                BitmapUtils.saveBitmap(getApplicationContext(), bitmap, d+"lbb_code.jpg");
                ToastManager.makeToast(getApplicationContext(), "图片已保存到相册");
            }
        }

        @Override
        public void onStart() {

        }
    };

    /**
     * 将ScrollView生成图片
     */
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // The height is the sum of the children's laid-out heights, giving the full content rather
        // than the viewport. For example, one 2400 px child inside a 1200 px tall ScrollView
        // yields a 2400 px tall bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child gets a white background before drawing, because RGB_565 has no alpha
            // channel; the change stays on the views after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView onto a canvas as tall as its content renders everything from the
        // top, not only what is on screen.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 屏幕截图
     */
    public static Bitmap activityScreenShot(Activity activity) {
        Bitmap bmp;
        //获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns a bitmap of
        // the decor view; destroyDrawingCache frees it once the crop has been copied.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获取状态栏高度
        Bitmap drawingCache = view.getDrawingCache();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame equals the space taken by the status bar, so it is
        // used as the crop's starting row.
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        //获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();
        //去掉状态栏
        bmp = Bitmap.createBitmap(drawingCache, 0, statusBarHeights, widths, (int)(heights * 0.8) - statusBarHeights);
        view.destroyDrawingCache();
        return bmp;
    }
}
