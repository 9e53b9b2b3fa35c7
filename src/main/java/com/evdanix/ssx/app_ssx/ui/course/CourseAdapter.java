/*
 * Shows one list of course beans, with an optional banner row in front. get maps an adapter
 * position to the banner or to an item, shifting by one while a banner is held, and
 * getItemViewType picks the view type from the bean's class. Binding fills a public class with its
 * time span, booking count and state action, fills a goods bean with its price and buyer count,
 * and sends taps on either to the single item listener. The banner row is bound through
 * HomeBannerManager instead and gets no click listener here.
 */
package com.evdanix.ssx.app_ssx.ui.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.banner.HomeBannerManager;
import com.evdanix.ssx.lib_common.listener.ItemClickListener;
import com.evdanix.ssx.lib_common.ssx.bean.BaseCourseBean;
import com.evdanix.ssx.lib_common.ssx.bean.CourseBannerBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The course list: the banner (when it has ads), then the public classes, then the goods.
 */
class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The banner type has its own layout; the class and goods types share ssx_item_course.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_CLASS = 1;
    private static final int TYPE_GOODS = 2;

    private final Context context;
    private final List<BaseCourseBean> items = new ArrayList<>();
    /**
     * Null unless the last setBanner bean had ads; while set, it adds one row at position 0.
     */
    private CourseBannerBean banner;
    private ItemClickListener<BaseCourseBean> itemClickListener;

    CourseAdapter(Context context) {
        this.context = context;
    }

    void setItemClickListener(ItemClickListener<BaseCourseBean> listener) {
        this.itemClickListener = listener;
    }

    void setBanner(CourseBannerBean bean) {
        // A bean whose ad list is null or empty clears the banner, so no blank banner row is
        // shown.
        banner = bean.getAdvertisingVos() == null || bean.getAdvertisingVos().isEmpty() ? null : bean;
        notifyDataSetChanged();
    }

    void setData(List<BaseCourseBean> data) {
        // The data are copied into the adapter's own list, so later changes to the caller's list
        // reach the rows only through another setData call.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    void clear() {
        banner = null;
        items.clear();
        notifyDataSetChanged();
    }

    void updateItem(PubicClassBean bean, int position) {
        notifyItemChanged(position);
    }

    private BaseCourseBean get(int position) {
        // With a banner and items [a, b], positions 0, 1 and 2 give banner, a and b; without a
        // banner, positions 0 and 1 give a and b.
        return banner != null ? (position == 0 ? banner : items.get(position - 1)) : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (banner != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        BaseCourseBean bean = get(position);
        // Any bean that is neither a banner nor a public class counts as goods, and
        // onBindViewHolder casts it to GoodsBean.
        return bean instanceof CourseBannerBean ? TYPE_BANNER : bean instanceof PubicClassBean ? TYPE_CLASS : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BANNER ? R.layout.ssx_item_course_banner : R.layout.ssx_item_course;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BaseCourseBean bean = get(position);
        if (bean instanceof CourseBannerBean) {
            // Each bind makes a new HomeBannerManager, which restarts the banner with the current
            // ads.
            new HomeBannerManager(context, (Banner) holder.itemView.findViewById(R.id.ssx_course_banner))
                    .setData(((CourseBannerBean) bean).getAdvertisingVos());
            return;
        }
        TextView title = holder.itemView.findViewById(R.id.ssx_tv_course_title);
        TextView info = holder.itemView.findViewById(R.id.ssx_tv_course_info);
        TextView action = holder.itemView.findViewById(R.id.ssx_tv_course_action);
        if (bean instanceof PubicClassBean) {
            PubicClassBean live = (PubicClassBean) bean;
            title.setText(live.getTitle());
            // A start of 19:00, an end of 20:00 and 35 bookings give "19:00-20:00  35人预约".
            info.setText(String.format(Locale.CHINA, "%1$s-%2$s  %3$d人预约", live.getStartTime(), live.getEndTime(), live.getSubscribeNum()));
            // State 1 shows the enter-live action and state 2 the replay action; any other state
            // shows booked or book, depending on isAppointment.
            action.setText(live.getStates() == 1 ? "进入直播" : live.getStates() == 2 ? "看回放" : live.isAppointment() ? "已预约" : "预约");
        } else {
            GoodsBean goods = (GoodsBean) bean;
            title.setText(goods.getName());
            // %.0f rounds half up to whole units, so a real price of 99.5 shows as ¥100.
            info.setText(String.format(Locale.CHINA, "¥%1$.0f  已购买%2$d人", goods.getRealPrice(), goods.getRespStuNum()));
            action.setText("查看");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is the row's position at tap time and includes the banner
                    // offset. It can differ from the bound position after inserts or removals, and
                    // it is NO_POSITION (-1) while a layout is pending.
                    itemClickListener.onItem(holder, bean, holder.getAdapterPosition());
                }
            }
        });
    }
}
