/*
 * Shows a pull-to-refresh list of pending activity tasks loaded from the server. onCreate builds
 * the views, and initRecyclerView ends by starting a refresh, which calls onRefresh and then
 * getActivityTaskList. The asynchronous reply either replaces or appends the adapter's list,
 * depending on refreshFlag, and then shows or hides an empty-state layout. A scroll listener shows
 * a back-to-top bar once the estimated scroll distance is larger than the list's height. onDestroy
 * sets recyclerView to null, and the response callbacks check for that, so a reply that arrives
 * after the screen closes does nothing.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.githang.statusbar.StatusBarCompat;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.ad800.WaitTaskAdapter;
import com.kj.kdff.lbb.app.activity.ad800.WaitTaskListResponse800;
import com.kj.kdff.lbb.app.widget.ExceptionLayout;
import com.kj.kdff.lbb.app.widget.XLoadingMoreFooter;
import com.kj.kdff.lbb.app.widget.slideswaphelper.PlusItemSlideCallback;
import com.kj.kdff.lbb.app.widget.slideswaphelper.WItemTouchHelperPlus;

import java.util.HashMap;
import java.util.Map;

public class WaitTaskActivity extends AppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Shown with the empty-data image and text when the adapter holds no items after a request
     * finishes, and dismissed otherwise.
     */
    private ExceptionLayout exceptionLayout;
    /**
     * Back-to-top bar; the scroll listener shows or hides it, and a click on it scrolls to
     * position 0.
     */
    private LinearLayout topLayout;
    private WaitTaskAdapter adapter;
    /**
     * Package-visible; onDestroy sets it to null, and the network callbacks treat that as the sign
     * that the screen is gone.
     */
    XRecyclerView recyclerView;
    /**
     * 0 means the next response replaces the list and 1 means it is appended; onRefresh resets it
     * to 0.
     */
    private int refreshFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_task_list);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.color_boss_top_bg),false);
        initView();
    }

    private void initView(){
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_head_title)).setText("待安排任务");
        findViewById(R.id.rl_home).setVisibility(View.GONE);
        exceptionLayout = (ExceptionLayout) findViewById(R.id.exceptionLayout);
        // Must run before the scroll listener below is set, because it assigns recyclerView.
        initRecyclerView();
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        topLayout.setOnClickListener(this);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the
        // back-to-top bar never appears.
        if (Build.VERSION.SDK_INT >= 23) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: with a list 1200 pixels tall, the bar shows once the estimated
                    // offset passes 1200 and hides again when the user scrolls back above it.
                    if (getScollYDistance() > recyclerView.getMeasuredHeight()) {
                        topLayout.setVisibility(View.VISIBLE);
                    } else {
                        topLayout.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaitTaskAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);
        XLoadingMoreFooter footer = new XLoadingMoreFooter(this);
        footer.setVisibility(View.GONE);
        recyclerView.setFootView(footer, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {

            }

            @Override
            public void onLoadMoreComplete(View footerView) {

            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {

            }
        });
        // 设置上拉加载文字
        recyclerView.setFootViewText(getResources().getString(R.string.list_load_more), getResources().getString(R.string.list_load_no_more));

        recyclerView.setLoadingMoreProgressStyle(0);
        PlusItemSlideCallback mCallback = new PlusItemSlideCallback("slideContainer");
        WItemTouchHelperPlus mItemTouchHelper = new WItemTouchHelperPlus(mCallback);
        // Attach WItemTouchHelperPlus to RecyclerView
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Starts the header refresh from code, which calls onRefresh through the loading listener,
        // so the first page loads as soon as the screen opens.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a repeated call from touching a destroyed view, and they
        // make pending callbacks return early.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        AppManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.topLayout:
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData(WaitTaskListResponse800.TaskDetailList resultObj) {
        // Replaces whatever the adapter held with the task list from the response.
        adapter.setList(resultObj.getActivityTaskList());
    }

    /**
     * 添加数据
     *
     * @param resultObj
     */
    private void addData(WaitTaskListResponse800.TaskDetailList resultObj) {
        // Appends the task list from the response to the existing items.
        adapter.addList(resultObj.getActivityTaskList());
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the coming response replace the list instead of appending to it.
        refreshFlag = 0;
        getActivityTaskList();
    }

    @Override
    public void onLoadMore() {
    }

    // 滚动距离判定
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Posts the fixed ClientType and ActUserID parameters, with the token read from shared storage
     * in the auth header, and handles the reply in the callback below.
     */
    public void getActivityTaskList() {
        // 获取传递给服务器的参数
        Map<String, String> map = new HashMap<>();
        map.put("ClientType", "1");
        map.put("ActUserID", "0");
        // 使用Auth头信息
        String token = SharedUtils.getString("", this, "Token");

        // 利用上述参数创建请求对象
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.service.example/EightMillion/GetActivityTaskList")
                .addHeader("auth", token)
                .setModel(map)
                .build();
        // 发送请求
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, WaitTaskListResponse800.class, new HttpResponseCallback<WaitTaskListResponse800>() {
                    @Override
                    public void onSuccess(HttpResponse<WaitTaskListResponse800> response) {
                        // onDestroy sets recyclerView to null, so a reply that arrives after the
                        // screen closes is dropped here.
                        if (recyclerView == null) {
                            return;
                        }
                        // Both completion calls stop whichever spinner, header or footer, started
                        // the request.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        WaitTaskListResponse800 result = response.getModel();
                        if (result != null && result.getResult() != null) {
                            // When a page is appended, an empty but non-null list marks the end,
                            // so the footer shows its no-more text.
                            if (refreshFlag == 1) {
                                addData(result.getResult());
                                if (result.getResult().getActivityTaskList() != null && result.getResult().getActivityTaskList().size() == 0) {
                                    recyclerView.setNoMore(true);
                                }
                            } else {
                                setData(result.getResult());
                            }
                        }
                        // Checked after the update so the empty state matches the final item
                        // count, including when the response carried no result.
                        if (adapter.getItemCount() == 0) {
                            exceptionLayout.show(R.mipmap.no_real_time_data, R.string.emptry_data_tips);
                        } else {
                            exceptionLayout.dismiss();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<WaitTaskListResponse800> response) {
                        if (recyclerView == null) {
                            return;
                        }
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        // On failure the existing items are kept; the empty state shows only if
                        // nothing was loaded before.
                        if (adapter.getItemCount() == 0) {
                            exceptionLayout.show(R.mipmap.no_real_time_data, R.string.emptry_data_tips);
                        } else {
                            exceptionLayout.dismiss();
                        }
                    }
                });
    }

}
