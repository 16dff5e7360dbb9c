/*
 * Binds the real-time board's messages to swipeable rows, each showing a type label and icon, a
 * title and a time, with hidden actions to mark read or delete. setView picks the label, icon,
 * colors and mark-read button from the message type and read status. Row taps and both swipe
 * actions report the message ID and data index to the owning RealTimeKanBanActivity. Callers then
 * change the list through updateReadStatus or removeData with that same index.
 */
package com.kj.kdff.lbb.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.common.DateUtil;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.model.KanbanModel;
import com.soldatra.utils.CommUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.widget.slideswaphelper.Extension;

import java.util.ArrayList;
import java.util.List;

public class KanbanActivityAdapter extends RecyclerView.Adapter<KanbanActivityAdapter.KanbanViewholder> {

    /**
     * Owned list: setList and addList copy elements into it, so later changes to a caller's list
     * do not show here.
     */
    private List<KanbanModel> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The activity that builds the web-view intent and receives read and delete requests from each
     * row.
     */
    private RealTimeKanBanActivity fragment;

    public KanbanActivityAdapter(Context context, RealTimeKanBanActivity fragment) {
        this.context = context;
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<KanbanModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of messages; null or empty input changes nothing and skips the refresh.
     */
    public void addList(List<KanbanModel> list) {
        if (list != null && list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public KanbanViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.fragment_real_time_item, viewGroup, false);

        return new KanbanViewholder(view);
    }

    @SuppressLint({"ResourceAsColor", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull KanbanViewholder holder, int position) {
        try {

            KanbanModel model = data.get(position);

            holder.tv_title.setText(model.getMessageTitle());
            holder.tv_time.setText(model.getCreateTime());
            // The raw time is set first and kept if it is empty; otherwise messages from today
            // show only the clock time and older ones only the date.
            if (!StringUtils.empty(model.getCreateTime())) {
                if (DateUtil.isToday(model.getCreateTime())) {
                    holder.tv_time.setText(DateUtil.stringFormat(model.getCreateTime(), "HH:mm:ss"));
                } else {
                    holder.tv_time.setText(DateUtil.stringFormat(model.getCreateTime(), "yyyy-MM-dd"));
                }
            }

            // Any status other than the exact string Read, including null, takes the second
            // branch.
            if ("Read".equals(model.getReadStatus())) { //true 未读
                setView(false, model, holder);
            } else {
                setView(true, model, holder);

            }


            // A row tap opens the message link in a web view, then passes its ID, bound index and
            // the status it had at tap time to readMessage.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(fragment, WebViewActivity.class);
                    intent.putExtra("url", model.getMessageLink());
                    intent.putExtra("title", context.getResources().getString(R.string.boss_real_time));
                    context.startActivity(intent);
                    fragment.readMessage(model.getMessageID(), position, model.getReadStatus());
                }
            });


            // Swipe action to mark read; the position is the one captured at bind, which
            // removeData keeps current by rebinding later rows.
            holder.yidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.readMessage(model.getMessageID(), position, model.getReadStatus());

                }
            });

            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.deleteMessage(model.getMessageID(), position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the model's status, then refreshes the row one past the data index, which triggers a
     * full rebind with no payload.
     */
    public void updateReadStatus(int position, String status) {
        data.get(position).setReadStatus(status);
        notifyItemChanged(position + 1);
    }

    /**
     * Rows are one after the data index (the refresh header comes first). The removed row goes,
     * and every following row is rebound so that its actions carry its new position.
     */
    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position + 1);
        // The count is what now sits from the removed index on, e.g. removing index 2 from 6 items
        // leaves 5, so adapter rows 3 to 5 are rebound.
        notifyItemRangeChanged(position + 1, data.size() - position);
    }

    @Override
    public void onBindViewHolder(KanbanViewholder holder, int position, List payloads) {
        // No payload means a full bind; with a payload, only the read styling is reapplied and
        // existing listeners are kept. The first payload must be a String or the cast fails.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CommUtils.log("payload=" + (String) payloads.get(0));
            setView(false, data.get(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class KanbanViewholder extends RecyclerView.ViewHolder implements Extension {
        public TextView tv_title, tv_time, tv_type, yidu, shanchu;
        public LinearLayout linearLayout, slide;
        public ImageView iv_type;
        public RelativeLayout slideItem;


        public KanbanViewholder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linearLayout);
            yidu = itemView.findViewById(R.id.yidu);
            shanchu = itemView.findViewById(R.id.shanchu);
            slide = itemView.findViewById(R.id.slide);
            slideItem = itemView.findViewById(R.id.slide_itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_type = itemView.findViewById(R.id.iv_type);

        }

        @Override
        public float getActionWidth() {
            // The swipe reveals two 60 dp actions, so 120 dp is converted to pixels for the open
            // width.
            return dip2px(context, 60 * 2);
        }
    }

    /**
     * When the first argument is true the row gets the _2 icons, the main text color and a visible
     * mark-read action; false gives the _1 icons and a muted color, and hides that action.
     */
    private void setView(boolean isRead, KanbanModel model, KanbanViewholder holder) {

        if (isRead) {//未读


            // Instancy and Pay share the urgent label; any unmatched or null type falls back to
            // the daily label.
            if ("Instancy".equals(model.getMessageType())||"Pay".equals(model.getMessageType())) {
                holder.tv_type.setText("紧急");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_jj_2);
            } else if ("Daily".equals(model.getMessageType())) {
                holder.tv_type.setText("日报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_2);
            } else if ("Weekly".equals(model.getMessageType())) {
                holder.tv_type.setText("周报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_zb_2);
            } else if ("Act".equals(model.getMessageType())) {
                holder.tv_type.setText("活动");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_hd_2);
            } else {
                holder.tv_type.setText("日报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_2);
            }

            int color = context.getResources().getColor(R.color.txt_color);

            holder.tv_title.setTextColor(color);
            holder.tv_type.setTextColor(color);

            holder.yidu.setVisibility(View.VISIBLE);
        } else {

            if ("Instancy".equals(model.getMessageType())||"Pay".equals(model.getMessageType())) {
                holder.tv_type.setText("紧急");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_jj_1);
            } else if ("Daily".equals(model.getMessageType())) {
                holder.tv_type.setText("日报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            } else if ("Weekly".equals(model.getMessageType())) {
                holder.tv_type.setText("周报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            } else if ("Act".equals(model.getMessageType())) {
                holder.tv_type.setText("活动");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_hd_1);
            } else {
                holder.tv_type.setText("日报");
                holder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            }

            int color = context.getColor(R.color.txt_color_3);

            holder.tv_title.setTextColor(color);
            holder.tv_type.setTextColor(color);
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            holder.yidu.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel, e.g. 25 dp at density 1.5 is
     * 37.5, plus 0.5 gives 38.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the last loaded message, or null when nothing is loaded.
     */
    public KanbanModel getLastData() {
        if (data != null && data.size() > 0)
            return data.get(data.size() - 1);
        return null;
    }
}
