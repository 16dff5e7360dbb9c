/*
 * Feeds task rows into a RecyclerView: setList replaces and addList appends TaskDetail entries,
 * and each bind goes through setData, which fills the title and short description and picks the
 * image layout or the detail button by status. Tapping the title or the detail button opens
 * Ad800WebViewActivity with the task's target URL, started from the WaitTaskActivity given at
 * construction.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.utils.CommUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.ad800.activity.Ad800WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.WaitTaskActivity;
import com.kj.kdff.lbb.app.widget.slideswaphelper.Extension;

import java.util.ArrayList;
import java.util.List;

public class WaitTaskAdapter extends RecyclerView.Adapter<WaitTaskAdapter.TaskViewholder> {
    /**
     * Created here and never reassigned, so the null checks below never see null; rows are copied
     * into it with addAll.
     */
    private List<WaitTaskListResponse800.TaskDetail> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private WaitTaskActivity activity;

    public WaitTaskAdapter(Context context, WaitTaskActivity activity) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * Replaces all rows and redraws the whole list; list must be non-null, since addAll on null
     * throws.
     */
    public void setList(List<WaitTaskListResponse800.TaskDetail> list) {
        data.clear();
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Appends and redraws only for a non-empty page, so a null or empty result leaves the rows and
     * the view unchanged.
     */
    public void addList(List<WaitTaskListResponse800.TaskDetail> list) {
        if (list != null && list.size() > 0) {
            data.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TaskViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View logisticsReviewView = layoutInflater.inflate(R.layout.fragment_task_list_item, viewGroup, false);
        TaskViewholder holder = new TaskViewholder(logisticsReviewView);
        return holder;
    }

    @Override
    @SuppressLint({"ResourceAsColor", "RecyclerView"})
    public void onBindViewHolder(@NonNull final TaskViewholder holder, int position) {
        final WaitTaskListResponse800.TaskDetail waitReviewModel = data.get(position);
        setData(holder, waitReviewModel);
    }

    @Override
    public void onBindViewHolder(TaskViewholder holder, int position, List payloads) {
        // With no payload a full bind runs; with one, the first payload is cast to String and
        // logged, then the row is rebound in full the same way, so a payload does not narrow what
        // is updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CommUtils.log("payload=" + (String) payloads.get(0));
            final WaitTaskListResponse800.TaskDetail taskDetail = data.get(position);
            setData(holder, taskDetail);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating: 120 dp at density 1.5 gives 180.5,
     * which becomes 180; at density 2.75 it gives 330.5, which becomes 330.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public WaitTaskListResponse800.TaskDetail getLastData() {
        if (data != null && data.size() > 0) {
            return data.get(data.size() - 1);
        } else {
            return null;
        }
    }

    private void setData(TaskViewholder holder, WaitTaskListResponse800.TaskDetail model) {
        try {
            holder.tv_name.setText(model.getActivityTaskTitle());
            holder.tv_remark.setText(model.getActivityTaskSimpleDesc());
            // Only the exact string "1" shows the image layout and hides the detail button; any
            // other status, null included, shows the button, and comparing from the literal keeps
            // a null status from throwing.
            if ("1".equals(model.getActivityTaskStatus())) {
                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.tv_task_detail.setVisibility(View.GONE);
            } else {
                holder.layoutImage.setVisibility(View.GONE);
                holder.tv_task_detail.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind, replacing those of the row's earlier item, so
            // a recycled view opens the URL of the item now bound.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdActivity(model.getActivityTaskTargetPageURL());
                }
            });
            holder.tv_task_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdActivity(model.getActivityTaskTargetPageURL());
                }
            });
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdActivity(model.getActivityTaskTargetPageURL());
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Starts from the stored activity rather than the context, passing the task URL under "url"
     * and a fixed "type" of "1".
     */
    private void openAdActivity(String url) {
        Intent intent = new Intent(activity, Ad800WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", "1");
        activity.startActivity(intent);
    }


    public class TaskViewholder extends RecyclerView.ViewHolder implements Extension {
        public TextView tv_name;
        public TextView tv_task_detail;
        public TextView tv_remark;
        public FrameLayout layoutImage;

        public TaskViewholder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_task_detail = itemView.findViewById(R.id.tv_task_detail);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            layoutImage = itemView.findViewById(R.id.layoutImage);

        }

        @Override
        public float getActionWidth() {
            // Reads the outer adapter's context, which is why this holder is an inner class; the
            // result is 120 dp in pixels.
            return dip2px(context, 120);
        }
    }
}
