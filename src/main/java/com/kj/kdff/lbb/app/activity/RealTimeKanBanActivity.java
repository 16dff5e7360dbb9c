/*
 * Shows a paged list of kanban messages. onCreate and onRefresh ask for the first page with
 * message ID 0, and onLoadMore asks for the page after the last row's message ID. readMessage and
 * deleteMessage send a server call for one row. Every reply comes back to myKanbanHandler, which
 * dismisses the dialog and dispatches on msg.what: 1 is the list, 3 is mark read, 5 is delete and
 * 2 is an error. mLoadAction, curPosition, curUnReadStatus and deletePosition are set just before
 * a request and read when its reply arrives, so a second request of the same kind sent before the
 * first reply replaces them. sendUnreadBroadcast keeps mUnreadCount and tells the home page.
 */
package com.kj.kdff.lbb.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.caldeto.mylib.business.KanbanBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.KanbanEntity;
import com.caldeto.mylib.model.KanbanListModel;
import com.caldeto.mylib.model.KanbanModel;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.adapter.KanbanActivityAdapter;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.lbb.app.widget.slideswaphelper.PlusItemSlideCallback;
import com.kj.kdff.lbb.app.widget.slideswaphelper.WItemTouchHelperPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时看板：看板消息列表，下拉刷新、按最后一条消息ID加载更多，侧滑标记已读/删除
 */
public class RealTimeKanBanActivity extends BaseFragmentActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private KanbanActivityAdapter mKanbanAdapter;
    /**
     * 与适配器中相同的消息（删除时判断是否未读）
     */
    private List<KanbanModel> mData = new ArrayList<>();
    private ProgressDialog pd;

    /**
     * 0:刷新 1:加载更多
     */
    private int mLoadAction = 0;
    /**
     * Row index to mark as read, saved by readMessage and used by case 3; it is -1 until the first
     * call.
     */
    private int curPosition = -1;
    /**
     * Index that case 5 removes from both mData and the adapter; it stays -1 until deleteMessage
     * sets it.
     */
    private int deletePosition = -1;
    /**
     * Read status of the row passed to readMessage; only "Unread" makes case 3 change the row and
     * lower the count.
     */
    private String curUnReadStatus = "Unread";
    /**
     * Last count sent by sendUnreadBroadcast; cases 3 and 5 subtract one from it locally instead
     * of fetching the list again.
     */
    private int mUnreadCount = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so replies can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler myKanbanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is only shown for the first load in onCreate. It is dismissed by
            // whichever reply arrives first, of any kind.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            switch (msg.what) {
                //看板列表
                case 1:
                    // mLoadAction picks which spinner to stop: a load-more reply stops the footer
                    // and a refresh reply stops the header.
                    if (mLoadAction == 1) {
                        mRecyclerView.loadMoreComplete();
                    } else {
                        mRecyclerView.refreshComplete();
                    }
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            // Any exception from parsing or from reading the result, for example a
                            // body that is not a KanbanEntity or a null entity, lands in the catch
                            // and shows a toast.
                            KanbanEntity entity = new Gson().fromJson(resultMessage.getMessage(), KanbanEntity.class);
                            KanbanListModel kanbanListModel = entity.getResult();
                            if (kanbanListModel != null) {
                                if (mLoadAction == 1) {
                                    // On load more, new rows go after the existing ones, and mData
                                    // gets the same rows so its indexes keep matching the
                                    // adapter's.
                                    mKanbanAdapter.addList(kanbanListModel.getData());
                                    if (kanbanListModel.getData() != null) {
                                        mData.addAll(kanbanListModel.getData());
                                    }
                                    // 空页表示没有更多
                                    if (kanbanListModel.getData() == null || kanbanListModel.getData().size() == 0) {
                                        mRecyclerView.setNoMore(true);
                                    }
                                } else if (kanbanListModel.getData() != null) {
                                    mKanbanAdapter.setList(kanbanListModel.getData());
                                    mData.clear();
                                    mData.addAll(kanbanListModel.getData());
                                }
                                // After every successful list reply, the server's unread count
                                // replaces any count that was lowered locally.
                                sendUnreadBroadcast(kanbanListModel.getUnreadCount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.makeToast(RealTimeKanBanActivity.this, "数据解析失败");
                        }
                    } else {
                        UIUtils.makeToast(RealTimeKanBanActivity.this, String.valueOf(resultMessage.getMessage()));
                    }
                    break;
                //标记已读
                case 3:
                    // Only an unread row changes: it is shown as read and the count drops by one,
                    // clamped at 0 by sendUnreadBroadcast. Marking a row that is already read
                    // still sends the request but changes nothing locally.
                    if ("Unread".equals(curUnReadStatus)) {
                        mKanbanAdapter.updateReadStatus(curPosition, "Read");
                        sendUnreadBroadcast(mUnreadCount - 1);
                    }
                    break;
                //删除
                case 5: {
                    // The row is taken from mData first so that its status can be checked. Any
                    // status other than "Read", including null, counts as unread, so deleting that
                    // row lowers the count.
                    KanbanModel model = mData.remove(deletePosition);
                    mKanbanAdapter.removeData(deletePosition);
                    if (!"Read".equals(model.getReadStatus())) {
                        sendUnreadBroadcast(mUnreadCount - 1);
                    }
                    break;
                }
                // Request failure: both spinners are stopped because the handler cannot tell which
                // one was running, and msg.obj is shown as text.
                case 2:
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    UIUtils.makeToast(RealTimeKanBanActivity.this, String.valueOf(msg.obj));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with AppManager here is paired with killActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_real_time);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        findViewById(R.id.tv_back).setOnClickListener(this);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mKanbanAdapter = new KanbanActivityAdapter(this, this);
        mRecyclerView.setAdapter(mKanbanAdapter);
        mRecyclerView.setLoadingListener(this);
        //侧滑已读&删除
        PlusItemSlideCallback callback = new PlusItemSlideCallback("itemView");
        WItemTouchHelperPlus itemTouchHelper = new WItemTouchHelperPlus(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // The dialog covers only the first load; refresh and load more use the list's own header
        // and footer.
        pd = UIUtils.loadDialog(this, "加载", "正在加载数据……");
        pd.show();
        loadData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    private void loadData(int lastMessageId) {
        // The third argument is always 0 here. The token is read from shared preferences with an
        // empty string as the fallback.
        KanbanBusiness.getKanbanList(myKanbanHandler, lastMessageId, 0, SharedUtils.getString("", this, "Token"));
    }

    @Override
    public void onRefresh() {
        mLoadAction = 0;
        // Clears the no-more flag that an empty load-more page sets, so paging works again after a
        // refresh.
        mRecyclerView.setNoMore(false);
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        mLoadAction = 1;
        // With an empty list, lastMessageId stays 0, which is the same request onRefresh makes,
        // but the reply is appended because mLoadAction is 1.
        int lastMessageId = 0;
        KanbanModel last = mKanbanAdapter.getLastData();
        if (last != null) {
            lastMessageId = StringUtils.toInt(last.getMessageID(), 0);
        }
        loadData(lastMessageId);
    }

    //标记已读
    public void readMessage(String id, int position, String readStatus) {
        // Saved before the request so that case 3 knows which row to update; a second call before
        // the first reply replaces both values.
        curPosition = position;
        curUnReadStatus = readStatus;
        KanbanBusiness.readMessage(myKanbanHandler, id, SharedUtils.getString("", this, "Token"));
    }

    //删除消息
    public void deleteMessage(String id, int position) {
        // Saved for case 5; a second delete sent before the first reply arrives replaces the
        // index.
        deletePosition = position;
        KanbanBusiness.deleteMessage(myKanbanHandler, id, SharedUtils.getString("", this, "Token"));
    }

    /**
     * 未读数变化：记录到LBBApplication并通知首页角标
     */
    private void sendUnreadBroadcast(int count) {
        // Negative counts are clamped, for example 0 - 1 = -1 becomes 0. The LBBApplication flag
        // is true only when the count is zero.
        mUnreadCount = count < 0 ? 0 : count;
        LBBApplication.getInstance().setReadMessage(mUnreadCount == 0);
        Intent intent = new Intent();
        intent.setAction(HomeFragment.HOME_UNREAD_ACTION);
        intent.putExtra(HomeFragment.INTENT_HOME_UNREAD_COUNT_KEY, mUnreadCount);
        // The local broadcast stays inside the app, and its action and extra key must match
        // HomeFragment's receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
