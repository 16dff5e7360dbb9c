/*
 * Collects a written problem report with up to four pictures and submits it. Picture selection
 * goes through AddPicAdapter, which needs camera and storage permissions and the forwarded
 * activity results. On submit, each chosen file is uploaded one by one inside a TaskLoader task.
 * The texts returned by the uploads are then sent with the report text and device details in a
 * single request. The server's answer decides whether FeedbackResultActivity shows success or
 * failure.
 */
package com.kj.kdff.lbb.app.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.model.UserInfoModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.http.model.MultipartRequest;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.bean.request.AddFeedBackRequest;
import com.kj.kdff.lbb.app.bean.response.AddFeedBackResponse;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.AppUtils;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.loader.TaskLoader;
import com.kj.kdff.selectpic.AddPicAdapter;
import com.kj.kdff.selectpic.callback.UploadCompleteCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 描述：反馈页面
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {
    /*图片最大张数*/
    public static final int PIC_MAX_NUM = 4;

    /*最大可输入500个字*/
    public static final int INPUT_MAX_NUM = 500;

    /**
     * Shows "count/4" for chosen pictures and is refreshed through the adapter's update listener.
     */
    private TextView feedback_pic_length_tv;

    private AddPicAdapter addPicAdapter;

    /**
     * Shows "count/500" for typed characters, e.g. "12/500" after twelve characters; it only
     * displays the count.
     */
    private TextView feedback_length_tv;

    private EditText feed_back_et;

    private PermissionManager permissionManager;

    /**
     * Requested together each time the add-picture cell is tapped.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        permissionManager = PermissionManager.createPermissionManager(this);
        findViewById(R.id.rl_home).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        feedback_pic_length_tv = (TextView) findViewById(R.id.feedback_pic_length_tv);
        findViewById(R.id.done_btn).setOnClickListener(this);
        feed_back_et = (EditText) findViewById(R.id.feed_back_et);
        feedback_length_tv = (TextView) findViewById(R.id.feedback_length_tv);
        feedback_pic_length_tv.setText(0 + "/" + PIC_MAX_NUM);
        feedback_length_tv.setText(0 + "/" + INPUT_MAX_NUM);
        tv_head_title.setText(R.string.feedback);
        GridView selectPicView = (GridView) findViewById(R.id.select_pic_view);
        // The adapter gets no initial picture list; the maximum is set right after, so it applies
        // before any picture is added.
        addPicAdapter = new AddPicAdapter(this, null);
        addPicAdapter.setMaxNum(PIC_MAX_NUM);
        addPicAdapter.setOnUpdateListener(new AddPicAdapter.OnUpdateListener() {
            @Override
            public void onUpdate(int num) {
                feedback_pic_length_tv.setText(num + "/" + PIC_MAX_NUM);
            }
        });
        addPicAdapter.setOnClickAddListener(new AddPicAdapter.OnClickAddListener() {
            @Override
            public void onClick(View v) {
                permissionManager.requestPermissions(new PermissionManager.OnRequestPermissionListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        // Closes the adapter's picture-source dialog when permission is refused; a
                        // grant leaves that dialog open for the user to pick from.
                        addPicAdapter.cancelSelectDialog();
                    }

                    @Override
                    public void onAlwaysDenied(String[] permissions) {
                        addPicAdapter.cancelSelectDialog();
                    }

                    @Override
                    public void onGranted(String[] permissions) {

                    }
                }, permissions);
            }
        });
        selectPicView.setAdapter(addPicAdapter);
        feed_back_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Counts the whole text after every edit, so pasting or deleting keeps the
                    // counter right.
                    feedback_length_tv.setText(s.toString().length() + "/" + INPUT_MAX_NUM);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.done_btn:
                feedback();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (addPicAdapter != null) {
            // Camera and gallery results come back to the activity and are passed to the adapter
            // so it can add the picture.
            addPicAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addPicAdapter != null) {
            addPicAdapter.destory();
        }
    }

    public void feedback() {
        // The dialog is shown before validation, so each branch below must dismiss it: the empty
        // branch here, the request callbacks later.
        final ProgressDialog pd = UIUtils.loadDialog(this, "反馈", "正在反馈中……");
        pd.show();
        // An empty report stops here, and no upload or request is made.
        if (feed_back_et.length() == 0) {
            pd.dismiss();
            ToastUtils.centerShow(getApplicationContext(), "请描述您遇到的问题");
        } else {
            addPicAdapter.getUploadFiles(new UploadCompleteCallback<File[]>() {
                @Override
                public void onSuccess(final File[] files) {
                    // Shared between the upload task and the final request; it is filled in run
                    // and read only after run returns.
                    final List<String> images = new ArrayList<>();
                    if (files != null && files.length > 0) {
                        TaskLoader.getInstance(getApplicationContext()).submit(new TaskLoader.Task<List<String>>() {

                            @Override
                            public List<String> run() {
                                // Uploads run one after another with the saved Token as the auth
                                // header. Null files and null responses are skipped, and a body of
                                // exactly "1" is not added. With three files where one answers
                                // "1", the report carries two entries.
                                for (File file : files) {
                                    if (file != null) {
                                        MultipartRequest.Builder builder = new MultipartRequest.Builder();
                                        builder.setUrl("https://file.courier-service.example/fileupload.ashx")
                                                .addFile("file", file)
                                                .addHeader("auth", SharedUtils.getString("", getApplicationContext(), "Token"));
                                        HttpResponse response = HttpManager.newInstance().executeSync(builder.create(), null);
                                        if (response != null) {
                                            String body = response.getBody();
                                            if (!"1".equals(body)) {
                                                images.add(body);
                                            }
                                        }
                                    }
                                }
                                return images;
                            }

                            @Override
                            public void postOnMain(List<String> images) {
                                feedback(images, pd);
                            }
                        });
                    } else {
                        // With no pictures the report is sent at once with an empty list, without
                        // starting a task.
                        feedback(images, pd);
                    }

                }
            });
        }
    }

    /**
     * Builds the report from the stored user, the typed text and device details, posts it, and
     * opens the result page. The phone UUID is random, so it differs on every submission.
     */
    public void feedback(List<String> images, final ProgressDialog progressDialog) {
        UserInfoModel userInfo = LBBApplication.getInstance().getUserInfo();
        AddFeedBackRequest request = new AddFeedBackRequest();
        request.setImages(images);
        // The stored user ID string is turned into an int here, so it must hold digits only.
        request.setUserId(Integer.parseInt(userInfo.getUserID()));
        request.setContent(feed_back_et.getText().toString());
        request.setAppId("lbb_android");
        request.setPhoneType("android");
        request.setPhoneUUID(UUID.randomUUID().toString());
        request.setStaffId(userInfo.getStippleGuid());
        request.setAppVersion(AppUtils.getVersionName(getApplicationContext()));
        request.setPhoneVersion(Build.VERSION.RELEASE);
        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("https://api.courier-service.example/courier/App/AddFeedBack")
                .addHeader("auth", SharedUtils.getString("", getApplicationContext(), "Token"))
                .setModel(request)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(httpRequest, AddFeedBackResponse.class, new HttpResponseCallback<AddFeedBackResponse>() {

                    @Override
                    public void onSuccess(HttpResponse<AddFeedBackResponse> response) {
                        progressDialog.dismiss();

                        Intent intent = new Intent(FeedbackActivity.this, FeedbackResultActivity.class);
                        // Success needs a parsed body with code 0. Only then is this screen
                        // finished, so going back from the result page skips the sent form. Any
                        // other code keeps the form open for another try.
                        if (response.getModel() != null && response.getModel().getCode() == 0) {
                            intent.putExtra(FeedbackResultActivity.FEED_BACK_SUCCESS_FLAG_KEY, true);
                            finish();
                        } else {
                            intent.putExtra(FeedbackResultActivity.FEED_BACK_SUCCESS_FLAG_KEY, false);
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onFailue(HttpResponse<AddFeedBackResponse> response) {
                        progressDialog.dismiss();


                        Intent intent = new Intent(FeedbackActivity.this, FeedbackResultActivity.class);
                        // A transport failure leads to the same failure page as a non-zero code,
                        // and the form stays open.
                        intent.putExtra(FeedbackResultActivity.FEED_BACK_SUCCESS_FLAG_KEY, false);
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
