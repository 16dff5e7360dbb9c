/*
 * Shows a preview image of installation instructions and lets the user save it to storage or share
 * a web page about it through WeChat. Saving first asks permissionManager for the storage
 * permissions and writes the image only in the granted callback, while either kind of denial opens
 * a dialog that can lead to the app's system settings. Sharing opens a pop-up with two choices
 * that both call share with a share type. share builds the page with a downscaled guide image and
 * retries without that image if building fails. Permission results reach permissionManager through
 * onRequestPermissionsResult.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.soldatra.myview.QrcodePop;
import com.soldatra.utils.BitmapUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.bean.WebShareBean;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.ImgHelper;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatWebShare;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToOpenShareFragment extends BaseFragment implements View.OnClickListener{
    private Context mContext;
    /**
     * Same single-instance pattern as the success page: once created, getInstance returns this
     * object on every call.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToOpenShareFragment fragment;
    private ImageView iv_image;

    private PermissionManager permissionManager;
    private View rootView;
    /**
     * Both storage permissions are requested together before the image is saved.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private int type = 0;

    /**
     * Both denial callbacks show the same dialog; onStart has no work.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] alwaysDeniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] grantedPermissions) {
            // The image view's drawable must be a BitmapDrawable for this cast; a null bitmap
            // saves nothing and shows no toast.
            Bitmap bitmap = ((BitmapDrawable) iv_image.getDrawable()).getBitmap();
            if (bitmap != null) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat tf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The file name is the current time as 14 digits, from year down to second,
                // followed by "lbb.jpg", so saves in different seconds get different names.
                String time = tf.format(new Date());
                BitmapUtils.saveBitmap(mContext, bitmap, time + "lbb.jpg");
                ToastManager.makeToast(mContext, "图片已保存到相册");
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below Android M this overload alone supplies mContext.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static ToOpenShareFragment getInstance() {
        if (fragment == null) {
            fragment = new ToOpenShareFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view and detaches it from any earlier parent, since a view can have
        // only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_to_open_share, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }
    private void initView(){
        ((TextView)rootView.findViewById(R.id.tv_head_title)).setText("预览安装说明");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_save).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share).setOnClickListener(this);
        iv_image = rootView.findViewById(R.id.iv_image);
        // The host activity must be a ToOpenActivity for this cast, and a new permissionManager is
        // made each time the view is set up.
        permissionManager = PermissionManager.createPermissionManager((ToOpenActivity)getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back goes through orf.clearTop instead of finishing the activity.
                orf.clearTop();
                break;
            case R.id.btn_save:
                type = 0;
                permissionManager.requestPermissions(onRequestPermissionListener, permissions);
                break;
            case R.id.btn_share:
                // Both pop-up entries call share: the first with 0, labelled for a WeChat chat,
                // and the second with 1, labelled for moments.
                QrcodePop qrcodePop = new QrcodePop(mContext, "分享好友", "分享朋友圈", new QrcodePop.OnPopClickListener() {
                    @Override
                    public void onClickLayout1() {
                        //weixin会话
                        share(0);
                    }

                    @Override
                    public void onClickLayout2() {
                        //朋友圈
                        share(1);
                    }
                });
                // The pop-up is anchored to the share button with bottom gravity.
                qrcodePop.showAtLocation(rootView.findViewById(R.id.btn_share), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on to permissionManager, the object the save request went through.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 分享数据（微信）
     * @param type 微信及朋友圈
     **/
    private void share(int type) {
        // Without WeChat installed, nothing is built and only a toast is shown.
        if (!ShareSdk.getInstance().isWeChatAppInstalled(getContext())){
            ToastManager.makeToast(getContext(),"未检测到微信程序，无法分享。");
            return;
        }

        try {
            WebShareBean webShareBean = new WebShareBean();
            webShareBean.setTitle("网点宝安装介绍");
            webShareBean.setUrl("http://activity.share-host.example/#/wdbIntroduce");
            webShareBean.setContent("网点宝安装介绍");

            BitmapFactory.Options op = new BitmapFactory.Options();
            // The first decode only reads the size into op.outWidth; BitmapFactory returns no
            // pixels while inJustDecodeBounds is true.
            op.inJustDecodeBounds = true;
            ImgHelper.getBitmapFormResources(getContext(), R.drawable.wdb_guide, op);
            // op.inJustDecodeBounds 设为 false 才会返回 bitmap
            op.inJustDecodeBounds = false;
            //计算inSampleSize
            float standardWidth = 375f;
            // Integer division scales the guide toward 375 px wide: a width of 1125 gives 3, 1000
            // gives 2, and 300 gives 0, which is raised to 1 below. The decoder rounds this value
            // down to a power of two, so 3 decodes at half size.
            int inSampleSize = (int) (op.outWidth / standardWidth);
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            op.inSampleSize = inSampleSize;
            // The second decode uses the sample size and yields the bitmap sent with the share.
            Bitmap resultBitmap = ImgHelper.getBitmapFormResources(getContext(), R.drawable.wdb_guide, op);

            WeChatWebShare.Builder builder = new WeChatWebShare.Builder()
                    .setWebpageUrl(webShareBean.getUrl())
                    .setDescription(webShareBean.getContent())
                    .setTitle(webShareBean.getTitle())
                    .setBitmap(resultBitmap)
                    .setThumbDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_boss_version_update));
            builder.setShareType(type);
            // type chooses chat or moments; the second argument to share is 1 in both branches.
            ShareSdk.getInstance().share(builder.create(), 1);
        } catch (Exception e) {
            // Any exception above leads to a second attempt with the same title, link and text but
            // no large bitmap; if this fallback throws, the exception leaves share.
            e.printStackTrace();


            WebShareBean webShareBean = new WebShareBean();
            webShareBean.setTitle("网点宝安装介绍");
            webShareBean.setUrl("http://activity.share-host.example/#/wdbIntroduce");
            webShareBean.setContent("网点宝安装介绍");
            WeChatWebShare.Builder builder = new WeChatWebShare.Builder()
                    .setWebpageUrl(webShareBean.getUrl())
                    .setDescription(webShareBean.getContent())
                    .setTitle(webShareBean.getTitle()).setThumbDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_boss_version_update));
            builder.setShareType(type);
            ShareSdk.getInstance().share(builder.create(), 1);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button: cancel only closes it, and
     * the positive button opens this app's system settings page.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        builder.setNegativeButton(R.string.about_code_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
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
        // The "package:" URI with this app's package name selects which app's details page opens.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
}
