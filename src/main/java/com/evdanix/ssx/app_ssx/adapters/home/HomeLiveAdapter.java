/*
 * Binds up to three live public-class rows on the home page and routes their clicks. Each bind
 * picks the state label, colours, count text, red-packet animation and button look from getStates
 * (0 booking, 1 live, 2 ended). For state 0 it also uses getState to tell booked rows from
 * unbooked ones. A row click opens the course detail, while the button books, asks for login,
 * joins the live class or opens the replay according to the same states. updateData swaps in a new
 * list and, once a list exists, has DiffUtilCallBack compute row changes over the same first-three
 * window that getItemCount shows.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DiffUtil;
import android.support.v7.widget.RecyclerView;

import app.config2.GlideHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ui.widget.CircleImageView;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import events.TabItemData;

import java.util.List;
import java.util.Locale;

import app.live.LiveRouter;

import userinfo.UserIdUtils;

import yk.c_2;

public class HomeLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null until the first updateData. Only its first three entries are ever shown, diffed
     * or clicked.
     */
    private List<PubicClassBean> items;

    public HomeLiveAdapter(Context context, List<PubicClassBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获取红包动画的可见性
     *
     * @param state 1-有，其他-无
     * @return View.VISIBLE-可见，View.GONE-不可见
     */
    private int redPacketVisibility(int state) {
        // For example, a redpackNotice of 1 shows the animation, while 0 or any other value hides
        // it.
        return state == 1 ? View.VISIBLE : View.GONE;
    }

    /**
     * 调转到一起学课程详情
     *
     * @param openCourse 公开课对象
     */
    private void openCourseDetail(Context context, PubicClassBean openCourse) {
        Intent intent = new Intent(context, OpenCourseDetailActivity.class);
        // The detail screen receives the whole bean as a Gson JSON string under "open_course".
        intent.putExtra("open_course", new Gson().toJson(openCourse));
        context.startActivity(intent);
    }

    private void trackClick(int position) {
        // Positions 0 to 2 each map to their own click event, and any other position sends none.
        // Since at most three rows exist, every row click is counted.
        String eventId = null;
        if (position == 0) {
            eventId = "sy_zbk_wz_1";
        } else if (position == 1) {
            eventId = "sy_zbk_wz_2";
        } else if (position == 2) {
            eventId = "sy_zbk_wz_3";
        }

        if (eventId != null) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * 更新数据内容
     *
     * @param data 新数据
     */
    public void updateData(List<PubicClassBean> data) {
        // The first data set has nothing to diff against, so the whole list is refreshed. After
        // that, DiffUtil compares the shown rows of the new list against those of the old one with
        // move detection on. The callback takes the new list first and the old list second.
        if (null == items) {
            items = data;
            // With no earlier list there are no old rows to compare, so the whole list is
            // refreshed.
            this.notifyDataSetChanged();
        } else {
            final DiffUtilCallBack callback = new DiffUtilCallBack(data, items);
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            diffResult.dispatchUpdatesTo(this);
            // The diff result was computed from the two lists handed to the callback, so this
            // field can be swapped after dispatching.
            items = data;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. For example, five items show three rows and two items show
        // two.
        return Math.min(items == null ? 0 : items.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder returns only LiveViewHolder.
        final LiveViewHolder holder = (LiveViewHolder) holder1;
        // The avatar URL is built from the teacher image path through UrlUtils.buildUrl.
        GlideHelper.withView(holder.avatarView)
                .l(UrlUtils.buildUrl(items.get(position).getTeacherOriImg()))
                .z0(R.drawable.ssx_user_avatar_default)
                .b1(holder.avatarView);
        holder.titleText.setText(items.get(position).getTitle());

        // 初始化动画控件
        holder.redPacketView.setImageAssetsFolder("img/images");
        holder.redPacketView.setAnimation("img/red_packet.json");
        holder.redPacketView.setRepeatMode(2);
        holder.redPacketView.setRepeatCount(-1);
        // A states value other than 0, 1 or 2 matches no branch, so the red packet, state, count
        // and button views keep whatever an earlier bind left on this holder.
        if (items.get(position).getStates() == 1) {
            // 直播中
            holder.redPacketView.setVisibility(redPacketVisibility(items.get(position).getRedpackNotice()));
            holder.redPacketView.u();
            GlideHelper.withView(holder.stateIcon)
                    .d()
                    .f1(R.drawable.three_in_one_live)
                    .b1(holder.stateIcon);
            holder.stateText.setText("直播中");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.public_class_text_state_living_color));
            // With 120 subscribers the format gives "120人预约". Locale.CHINA fixes how the number is
            // formatted.
            holder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人预约", items.get(position).getSubscribeNum()));
            holder.controlButton.setText("上课");
            holder.controlButton.setBackgroundResource(R.drawable.ssx_shape_green_bg);
            holder.controlButton.setTextColor(context.getResources().getColor(R.color.ssx_white));
        } else if (items.get(position).getStates() == 2) {
            // 已结束
            holder.redPacketView.setVisibility(View.GONE);
            holder.stateIcon.setImageResource(R.drawable.three_in_one_ic_status_end);
            holder.stateText.setText("已结束");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.surface_gray_400));
            holder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人参与", items.get(position).getSubscribeNum()));
            holder.controlButton.setText("回放");
            holder.controlButton.setBackgroundResource(R.drawable.ssx_shape_green_frame);
            holder.controlButton.setTextColor(context.getResources().getColor(R.color.primary_green_600));
        } else if (items.get(position).getStates() == 0) {
            // 预约中
            holder.redPacketView.setVisibility(redPacketVisibility(items.get(position).getRedpackNotice()));
            holder.redPacketView.t();
            // Within state 0, getState 1 means already booked and greys the button out. Any other
            // value shows the book action.
            if (items.get(position).getState() == 1) {
                holder.controlButton.setText("已预约");
                holder.controlButton.setBackgroundResource(R.drawable.ssx_shape_grey_frame);
                holder.controlButton.setTextColor(context.getResources().getColor(R.color.surface_gray_300));
            } else {
                holder.controlButton.setText("预约");
                holder.controlButton.setBackgroundResource(R.drawable.ssx_shape_green_frame);
                holder.controlButton.setTextColor(context.getResources().getColor(R.color.primary_green_600));
            }
            holder.stateIcon.setImageResource(R.drawable.three_in_one_ic_status_clock);
            holder.stateText.setText("预约中");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.primary_green_500));
            holder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人预约", items.get(position).getSubscribeNum()));
        }

        // Listeners are replaced on each bind, so a recycled holder never keeps the listener of a
        // row it showed before.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's current position, since a diff may move it without binding it again.
                // A row that is being removed has none, and its click is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= items.size()) {
                    return;
                }

                trackClick(position);
                openCourseDetail(context, items.get(position));
            }
        });
        holder.controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= items.size()) {
                    return;
                }

                // The button acts on the same states value the bind used: 0 books, 1 enters the
                // live class and 2 opens the replay. Any other value does nothing.
                int state = items.get(position).getStates();
                switch (state) {
                    case 0:
                        MobclickAgent.onEvent(context, "syyuyue");
                        // Here getState 0 means not yet booked. Any other value only shows the
                        // already-booked toast.
                        if (items.get(position).getState() == 0) {
                            // 未预约，判断是否登录
                            if (LoginUserInfoHelper.getInstance().isLoggedIn()) {
                                // For a logged-in user this passes the course id, the title, and a
                                // start and an end value. Each of those two values is getStartDate
                                // followed by the DateUtils.c result for the start or end time.
                                c_2.c().m(new TabItemData(items.get(position).getId(),
                                        items.get(position).getTitle(),
                                        items.get(position).getStartDate() + DateUtils.c(items.get(position).getStartTime()),
                                        items.get(position).getStartDate() + DateUtils.c(items.get(position).getEndTime())));
                            } else {
                                // 跳转至登录页
                                SsxCommonHelper.startLoginWithSku(context, (int) UserIdUtils.getUserId(context), "home_page", "r_syzcwz_homeregister");
                            }
                        } else {
                            ToastUtils.showToast(context, "您已预约该课程", 0);
                        }
                        break;
                    case 1:
                        // Live and replay clicks share the syggk event, but a live row goes to
                        // jumpLivingVod and an ended row to jumpLivingReplay, each with the whole
                        // bean.
                        MobclickAgent.onEvent(context, "syggk");
                        LiveRouter.jumpLivingVod(context, items.get(position));
                        break;
                    case 2:
                        MobclickAgent.onEvent(context, "syggk");
                        LiveRouter.jumpLivingReplay(context, items.get(position));
                        break;
                }
            }
        });

        // Joins start and end times with a hyphen, so "19:00" and "20:30" give "19:00-20:30".
        holder.periodText.setText(String.format(Locale.CHINA, "%1$s-%2$s", items.get(position).getStartTime(), items.get(position).getEndTime()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still gives the root its layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.ssx_item_live_course, parent, false);
        return new LiveViewHolder(view);
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        CircleImageView avatarView;

        /**
         * 课程状态图标
         */
        ImageView stateIcon;

        /**
         * 课程状态
         */
        TextView stateText;

        /**
         * 课程名称
         */
        TextView titleText;

        /**
         * 红包雨动画
         */
        LottieAnimationView redPacketView;

        /**
         * 课程上课时间（非直播时长）
         */
        TextView periodText;

        /**
         * 课程预约或参与人数
         */
        TextView subscribeText;

        /**
         * 课程控制按钮，根据状态展示不同的内容
         */
        TextView controlButton;

        /**
         * Root of the row; clicking it opens the course detail.
         */
        ConstraintLayout itemLayout;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up once here and reused across binds.
            itemLayout = itemView.findViewById(R.id.cl_ssx_home_live_item);
            avatarView = itemView.findViewById(R.id.ssx_item_iv_live_avatar);
            controlButton = itemView.findViewById(R.id.ssx_item_tv_control);
            stateIcon = itemView.findViewById(R.id.ssx_item_iv_live_state);
            stateText = itemView.findViewById(R.id.ssx_item_tv_live_state);
            periodText = itemView.findViewById(R.id.ssx_item_tv_live_period);
            subscribeText = itemView.findViewById(R.id.ssx_item_tv_subscribe_num);
            titleText = itemView.findViewById(R.id.ssx_item_tv_live_title);
            redPacketView = itemView.findViewById(R.id.ssx_item_iv_live_red_packet);
        }
    }

    /**
     * Both sizes are capped at three like getItemCount, so diff positions line up with the rows on
     * screen and entries past the third never produce an update.
     */
    public class DiffUtilCallBack extends DiffUtil.Callback {
        private List<PubicClassBean> newItems;
        private List<PubicClassBean> oldItems;

        public DiffUtilCallBack(List<PubicClassBean> newItems, List<PubicClassBean> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getNewListSize() {
            return Math.min(newItems.size(), 3);
        }

        @Override
        public int getOldListSize() {
            return Math.min(oldItems.size(), 3);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows with equal ids count as the same course, so a reorder is dispatched as a move
            // rather than as a removal and an insertion.
            return newItems.get(newItemPosition).getId() == oldItems.get(oldItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only states and subscribeNum decide whether a row is rebound. A change only in the
            // title, times, getState or redpackNotice leaves the row as it was.
            return newItems.get(newItemPosition).getStates() == oldItems.get(oldItemPosition).getStates()
                    && newItems.get(newItemPosition).getSubscribeNum() == oldItems.get(oldItemPosition).getSubscribeNum();
        }
    }
}
