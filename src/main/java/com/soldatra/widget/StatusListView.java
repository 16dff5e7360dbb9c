/*
 * A frame that inflates one layout holding an XRecyclerView list and a status text view, and
 * forwards the loading listener, the adapter and load-more completion to that list. setStatus
 * toggles between the two views: the normal status shows the list, while the loading and empty
 * statuses hide it and show the matching string in the text view.
 */
package com.soldatra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StatusListView extends FrameLayout {

    public static final int STATUS_NORMAL=0;//正常

    public static final int STATUS_LOADING=1;//加载中

    public static final int STATUS_EMPTY=2;//无数据

    TextView tvStatus;

    private XRecyclerView recyclerView;

    public StatusListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StatusListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, and every other method dereferences the two fields it
     * sets, so they are null until it has run.
     */
    void initView(){
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.widget_status_listview,null);
        addView(view);
        recyclerView=view.findViewById(R.id.lv_record);
        // The status view is looked up under the no_data id but is reused for the loading text as
        // well.
        tvStatus=(TextView)view.findViewById(R.id.no_data);
    }

    public void setLoadingListener(XRecyclerView.LoadingListener listener){
        recyclerView.setLoadingListener(listener);
    }

    /**
     * Only load-more completion is forwarded to the list.
     */
    public void setComplete(){
        recyclerView.loadMoreComplete();
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    /**
     * Values other than the three constants fall to the default branch and leave both views as
     * they were; for example setStatus(2) hides the list and shows the no_data string.
     */
    public void setStatus(int status){
        switch (status){
            case STATUS_NORMAL:
                recyclerView.setVisibility(VISIBLE);
                tvStatus.setVisibility(GONE);
                break;
            case STATUS_LOADING:
                recyclerView.setVisibility(GONE);
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.loading);
                break;
            case STATUS_EMPTY:
                recyclerView.setVisibility(GONE);
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.no_data);
                break;
            default:break;
        }
    }
}
