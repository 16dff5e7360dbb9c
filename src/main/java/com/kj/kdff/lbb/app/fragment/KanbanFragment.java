/*
 * Loads a list of kanban messages into a RecyclerView with swipe actions, and marks them read or
 * deletes them. Each request goes through KanbanBusiness with the stored token and the fragment's
 * Handler. Replies come back as Message codes that the one handler dispatches: 1 carries the list
 * result, 3 and 5 update a row after a read or a delete, and 2 and 9 carry text for a toast. The
 * list adapter is built on the first good result and reused after that.
 */
package com.kj.kdff.lbb.app.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.KanbanBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.KanbanEntity;
import com.caldeto.mylib.model.KanbanListModel;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.KanbanAdapter2;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.lbb.app.widget.slideswaphelper.PlusItemSlideCallback;
import com.kj.kdff.lbb.app.widget.slideswaphelper.WItemTouchHelperPlus;

/**
 * [看板管理碎片]
 */
public class KanbanFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ProgressDialog pd;
    private RecyclerView recyclerView;
    private KanbanAdapter2 kanbanAdapter;

    @SuppressLint({"HandlerLeak", "SetTextI18n"})
    private Handler myKanbanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) pd.dismiss();
            switch (msg.what) {
                //系统公告列表
                case 1:
                    // For code 1, msg.obj is a ResultMessage whose flag chooses between parsing
                    // its JSON text and showing that text as an error.
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            // A parse failure is logged and shown as a toast; the list stays as it was.
                            KanbanEntity kanbanEntity = new Gson().fromJson(resultMessage.getMessage(), KanbanEntity.class);
                            KanbanListModel result = kanbanEntity.getResult();
                            setAdapter(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.makeToast(getActivity(), "数据解析失败");
                        }

                    } else {
                        // String.valueOf shows a null message as the text "null" instead of
                        // throwing.
                        UIUtils.makeToast(getActivity(), String.valueOf(resultMessage.getMessage()));
                    }
                    break;
                //标记已读
                case 3:
                    // Code 3 acts on the last read position and code 5 on the last delete position.
                    if (curPosition > -1) kanbanAdapter.updateData(curPosition);
                    break;
                case 5:
                    if (deletePosition > -1) kanbanAdapter.removeData(deletePosition);
                    break;
                case 2:
                case 9:
                    // Codes 2 and 9 show msg.obj as plain text.
                    UIUtils.makeToast(getActivity(), String.valueOf(msg.obj));
                    break;
            }
        }
    };

    /**
     * Position from the most recent read request; -1 means none has been made.
     */
    private int curPosition = -1;
    /**
     * Position from the most recent delete request; -1 means none has been made.
     */
    private int deletePosition = -1;
    private WItemTouchHelperPlus itemTouchHelperPlus;

    //标记已读&删除消息
    public void readMessage(String id, int position) {
        KanbanBusiness.readMessage(myKanbanHandler, id, SharedUtils.getString("", getActivity(), "Token"));
        // Only one position field is kept, so a second read before the first reply overwrites it
        // and the reply updates the later row.
        this.curPosition = position;
    }

    public void deleteMessage(String id, int position) {
        KanbanBusiness.deleteMessage(myKanbanHandler, id, SharedUtils.getString("", getActivity(), "Token"));
        // Like curPosition, each new delete overwrites the previous position.
        this.deletePosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation: it is inflated only once, then detached from any old
        // parent, because Android lets a view have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_real_time, null);
        }
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(rootView);
        }
        // initView runs on every view creation, so each recreation sets a new layout manager,
        // shows the dialog again and reloads the list.
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //侧滑删除
        if (itemTouchHelperPlus == null) {
            PlusItemSlideCallback itemSlideCallback = new PlusItemSlideCallback("itemView");
            itemTouchHelperPlus = new WItemTouchHelperPlus(itemSlideCallback);
            itemTouchHelperPlus.attachToRecyclerView(recyclerView);
        }
        pd = UIUtils.loadDialog(getActivity(), "加载", "正在加载数据……");
        pd.show();
        // The reply to this request arrives as code 1 and closes the dialog shown above.
        KanbanBusiness.getKanbanList(myKanbanHandler, 0, 0, SharedUtils.getString("", getActivity(), "Token"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back view is handled, and it finishes the host activity.
            case R.id.tv_back:
                getActivity().finish();
                break;
        }
    }


    private void setAdapter(KanbanListModel result) {
        // The first successful result creates the adapter; later results replace its list.
        if (kanbanAdapter == null) {
            kanbanAdapter = new KanbanAdapter2(getActivity(), this);
            kanbanAdapter.setList(result.getData());
            recyclerView.setAdapter(kanbanAdapter);
        } else {
            kanbanAdapter.setList(result.getData());
        }
    }


}
