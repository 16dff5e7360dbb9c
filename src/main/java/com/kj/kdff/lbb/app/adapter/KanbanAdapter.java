/*
 * Shows a list of kanban messages for a HomeFragment, each row carrying a title, a time, and a
 * type label and icon styled by read status. setList replaces the backing list, addList appends to
 * it, and getLastData returns its tail item. Taps go back to the fragment. A row tap logs a
 * statistic, opens WebViewActivity on the message link, then asks the fragment to mark the message
 * read; the read and delete buttons call the fragment directly. The fragment reports results
 * through updateReadStatus and removeData. These change the model and notify adapter positions
 * that are 2 higher than the index in data.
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
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.kj.kdff.lbb.app.widget.slideswaphelper.Extension;
import com.kj.kdff.statistics.StatisticsSdk;

import java.util.ArrayList;
import java.util.List;

public class KanbanAdapter extends RecyclerView.Adapter<KanbanAdapter.KanbanViewholder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter: setList and addList copy references into it, so it never becomes the
     * caller's list object, but the KanbanModel objects are shared and updateReadStatus changes
     * them in place.
     */
    private List<KanbanModel> data = new ArrayList<>();
    private HomeFragment fragment;

    public KanbanAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.fragment = homeFragment;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list must not be null, because ArrayList.addAll throws NullPointerException on null; an
     * empty list clears the rows.
     */
    public void setList(List<KanbanModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and triggers no refresh, so callers can pass a page result
     * straight through.
     */
    public void addList(List<KanbanModel> list) {
        if (list != null && list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when there are no items; otherwise the item at index size - 1.
     */
    public KanbanModel getLastData() {
        if (data != null && data.size() > 0) {
            return data.get(data.size() - 1);
        }
        return null;
    }

    @NonNull
    @Override
    public KanbanViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_home_kanban, parent, false);
        return new KanbanViewholder(view);
    }


    @SuppressLint({"ResourceAsColor", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull KanbanViewholder viewholder, int position) {
        try {
            final KanbanModel bean = data.get(position);
            viewholder.tv_title.setText(bean.getMessageTitle());
            // The raw createTime is shown first, so a null or empty value stays as is. A non-empty
            // one is then replaced: today's time shows only as "HH:mm:ss", any other day only as
            // "yyyy-MM-dd".
            viewholder.tv_time.setText(bean.getCreateTime());

            if (!StringUtils.empty(bean.getCreateTime())) {
                if (DateUtil.isToday(bean.getCreateTime())) {
                    viewholder.tv_time.setText(DateUtil.stringFormat(bean.getCreateTime(), "HH:mm:ss"));
                } else {
                    viewholder.tv_time.setText(DateUtil.stringFormat(bean.getCreateTime(), "yyyy-MM-dd"));
                }
            }
            // Any status other than exactly "Read", including null, is treated as unread and
            // passes true to setView.
            if ("Read".equals(bean.getReadStatus())) {
                setView(false, bean, viewholder);
            } else {
                setView(true, bean, viewholder);
            }

            // Listeners are set again on every bind because holders are recycled and would
            // otherwise keep another row's bean.
            viewholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_RealtimeKanbanDetail");
                    Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bean.getMessageLink());
                    intent.putExtra("title", context.getResources().getString(R.string.boss_real_time));
                    context.startActivity(intent);
                    // Both position and read status are the values captured at bind time, not read
                    // again at click time.
                    fragment.readMessage(bean.getMessageID(), position, bean.getReadStatus());
                }
            });

            viewholder.yidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.readMessage(bean.getMessageID(), position, bean.getReadStatus());
                }
            });

            viewholder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.deleteMessage(bean.getMessageID(), position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is an index into data, while the notified adapter position is position + 2, the
     * same offset removeData uses.
     */
    public void updateReadStatus(int position, String status) {
        KanbanModel bean = data.get(position);
        bean.setReadStatus(status);
        notifyItemChanged(position + 2);
    }


    /**
     * Removes the row at adapter position index + 2, then refreshes every following row. For
     * example, 5 rows and removing index 1 leaves 4, so 4 - 1 = 3 rows from position 3.
     */
    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position + 2);
        notifyItemRangeChanged(position + 2, data.size() - position);
    }

    @Override
    public int getItemCount() {
        // data is initialised at construction and never reassigned here, so the null branch only
        // guards against 0 items.
        return data != null ? data.size() : 0;
    }

    /**
     * Returns null outside 0..size-1; with 3 items, 2 gives the last item, while 3 and -1 give
     * null.
     */
    public KanbanModel getItem(int position) {
        return position <= (data.size() - 1) && position > -1 ? data.get(position) : null;
    }

    /**
     * Multiplies dp by screen density and adds 0.5 before truncating so the result rounds to
     * nearest. For example, 120 dp at density 1.33 gives 159.6 + 0.5 = 160.1, which becomes 160
     * px.
     */
    public static int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //从item中取出的视图（不需要每次重新申请内存）
    public class KanbanViewholder extends RecyclerView.ViewHolder implements Extension {
        /**
         * Whole-row tap target, which opens the message detail.
         */
        public LinearLayout linearLayout;
        public TextView shanchu;
        public LinearLayout slide;
        public RelativeLayout slideItem;
        public TextView yidu;
        public ImageView iv_type;
        public TextView tv_type;
        public TextView tv_title;
        public TextView tv_time;

        /**
         * Views are looked up once per holder and reused across binds.
         */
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
            // Returns the swipe action area width for the Extension contract: 120 dp converted to
            // pixels on each call.
            return dip2px(context, 120);
        }
    }


    /**
     * flag true means unread. Instancy and Pay share the urgent label, and any unrecognised or
     * null type falls back to the daily label. Unread rows use the "_2" icons, txt_color and a
     * visible read button. Read rows use the "_1" icons, txt_color_3 and an INVISIBLE read button,
     * which still keeps its layout space.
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
            viewholder.yidu.setVisibility(View.VISIBLE);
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
            viewholder.yidu.setVisibility(View.INVISIBLE);
        }
    }
}
