/*
 * Shows kanban messages for a KanbanFragment with the same row styling rules as KanbanAdapter, but
 * with simpler refreshes. setList replaces the rows. A row tap opens KanbanH5Activity without any
 * message data, and the read and delete buttons pass the fragment the item's current index in
 * data. The fragment then calls updateData, which sends a payload so the partial-bind overload
 * only restyles the row as read, or removeData, which removes and notifies the same index with no
 * offset.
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
import com.kj.kdff.lbb.app.activity.KanbanH5Activity;
import com.kj.kdff.lbb.app.fragment.KanbanFragment;
import com.kj.kdff.lbb.app.widget.slideswaphelper.Extension;

import java.util.ArrayList;
import java.util.List;

public class KanbanAdapter2 extends RecyclerView.Adapter<KanbanAdapter2.KanbanViewholder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * setList copies references into this list, so the adapter never holds the caller's list
     * object.
     */
    private List<KanbanModel> data = new ArrayList<>();
    private KanbanFragment fragment;

    public KanbanAdapter2(Context context, KanbanFragment homeFragment) {
        this.context = context;
        this.fragment = homeFragment;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * list must be non-null, as ArrayList.addAll throws on null.
     */
    public void setList(List<KanbanModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public KanbanViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates a different row layout from KanbanAdapter; the constructor below still expects
        // the same view ids in it.
        View view = layoutInflater.inflate(R.layout.fragment_real_time_item, parent, false);
        return new KanbanViewholder(view);
    }


    @SuppressLint({"ResourceAsColor", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull KanbanViewholder viewholder, int position) {
        try {
            final KanbanModel bean = data.get(position);
            viewholder.tv_title.setText(bean.getMessageTitle());
            viewholder.tv_time.setText(bean.getCreateTime());
            // An empty or null time is left as is; today's time is shown as "HH:mm:ss" and other
            // days as "yyyy-MM-dd".
            if (!StringUtils.empty(bean.getCreateTime())) {
                if (DateUtil.isToday(bean.getCreateTime())) {
                    viewholder.tv_time.setText(DateUtil.stringFormat(bean.getCreateTime(), "HH:mm:ss"));
                } else {
                    viewholder.tv_time.setText(DateUtil.stringFormat(bean.getCreateTime(), "yyyy-MM-dd"));
                }
            }

            // As in KanbanAdapter, true is passed for unread messages. setView's true branch uses
            // the "_2" icons and txt_color.
            if ("Read".equals(bean.getReadStatus())) {
                setView(false, bean, viewholder);
            } else {
                setView(true, bean, viewholder);
            }

            // Listeners are reset on every bind because holders are recycled.
            viewholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the kanban page only; nothing about the tapped message is passed.
                    context.startActivity(new Intent(context, KanbanH5Activity.class));
                }
            });

            viewholder.yidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read and delete callbacks use the item's current index in data.
                    fragment.readMessage(bean.getMessageID(), data.indexOf(bean));
                }
            });

            viewholder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf returns -1 if the bean is no longer in data.
                    fragment.deleteMessage(bean.getMessageID(), data.indexOf(bean));
                }
            });
        } catch (Exception e) {
            // A failure while binding is printed and the row stays partly bound.
            e.printStackTrace();
        }
    }

    /**
     * The non-empty payload "1" routes the rebind to the payload overload below, which restyles
     * the row without rebinding text or listeners.
     */
    public void updateData(int position) {
        notifyItemChanged(position, "1");
    }

    /**
     * Only the removed row is notified. The following rows keep their old bind positions, but
     * their button clicks still reach the right item because they look up the index with indexOf.
     */
    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(KanbanViewholder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            //payloads 没数据，做完整绑定
            onBindViewHolder(holder, position);
        } else {
            // The cast assumes a String payload, which is what updateData sends.
            CommUtils.log("payload=" + (String) payloads.get(0));

            //局部刷新：只重设类型样式
            KanbanModel bean = data.get(position);
            // A partial refresh always applies the read styling, whatever the model's read status
            // is.
            setView(false, bean, holder);
        }
    }

    @Override
    public int getItemCount() {
        // data is never null here, so no guard is needed.
        return data.size();
    }

    /**
     * Rounds to the nearest pixel; 120 dp at density 2.0 gives 240.5, which truncates to 240.
     */
    public static int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //从item中取出的视图（不需要每次重新申请内存）
    public class KanbanViewholder extends RecyclerView.ViewHolder implements Extension {
        public LinearLayout linearLayout;
        public TextView shanchu;
        public LinearLayout slide;
        public RelativeLayout slideItem;
        public TextView yidu;
        public ImageView iv_type;
        public TextView tv_type;
        public TextView tv_title;
        public TextView tv_time;

        public KanbanViewholder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            yidu = view.findViewById(R.id.yidu);
            shanchu = (TextView) view.findViewById(R.id.shanchu);
            slide = (LinearLayout) view.findViewById(R.id.slide);
            slideItem = (RelativeLayout) view.findViewById(R.id.slide_itemView);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_type = view.findViewById(R.id.iv_type);
        }

        /**
         * 指定要滑动的宽度
         */
        @Override
        public float getActionWidth() {
            // Swipe action area width for Extension: 120 dp in pixels.
            return dip2px(context, 120);
        }
    }


    /**
     * flag true means unread ("_2" icons, txt_color); false means read ("_1" icons, txt_color_3).
     * Unknown types use the daily label. Unlike KanbanAdapter, this does not change the read
     * button's visibility.
     */
    private void setView(boolean flag, KanbanModel bean, KanbanViewholder viewholder) {
        if (flag) {
            if ("Instancy".equals(bean.getMessageType()) || "Pay".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("紧急");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_jj_2);
            } else if ("Daily".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("日报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_2);
            } else if ("Weekly".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("周报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_zb_2);
            } else if ("Act".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("活动");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_hd_2);
            } else {
                viewholder.tv_type.setText("日报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_2);
            }
            int color1 = context.getColor(R.color.txt_color);
            viewholder.tv_title.setTextColor(color1);
            viewholder.tv_type.setTextColor(color1);
        } else {
            if ("Instancy".equals(bean.getMessageType()) || "Pay".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("紧急");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_jj_1);
            } else if ("Daily".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("日报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            } else if ("Weekly".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("周报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            } else if ("Act".equals(bean.getMessageType())) {
                viewholder.tv_type.setText("活动");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_hd_1);
            } else {
                viewholder.tv_type.setText("日报");
                viewholder.iv_type.setImageResource(R.mipmap.ic_kanban_rb_1);
            }
            int color1 = context.getColor(R.color.txt_color_3);
            viewholder.tv_title.setTextColor(color1);
            viewholder.tv_type.setTextColor(color1);
        }
    }
}
