/*
 * Feeds a sticky-header list of VedioList rows, where rows with the same getRightDate value fall
 * under one header that shows that value, read as epoch milliseconds, as month and day. getView
 * reuses or inflates a row and shows or hides top and bottom marker images depending on whether
 * the neighbouring rows share the date. It then binds the text and picture and picks a button look
 * from getStates. For rows outside states 0 and 2 the button calls ZhiBoUtil.yuYueZhiBo, whose
 * status callback edits the row object's people count and calls notifyDataSetChanged so the list
 * redraws. The adapter keeps the caller's list, not a copy, so those count changes land in the
 * caller's objects.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class JinTodayAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mcontext;
    private List<VedioList> list = new ArrayList<VedioList>();

    /**
     * The given list reference is stored as is, so the list built at the field is replaced and an
     * empty list gives zero rows.
     */
    public JinTodayAdapter(Context mcontext, List<VedioList> list) {
        super();
        this.mcontext = mcontext;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a slot rather than a particular item and shifts when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderee viewHolder;
        // Child views are looked up only when no recycled row is offered; the holder kept in the
        // tag lets later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolderee();
            convertView = LayoutInflater.from(mcontext).inflate(
                    R.layout.jinzhio, null);

            viewHolder.syu = (ImageView) convertView.findViewById(R.id.jin_shangyuan);
            viewHolder.xyu = (ImageView) convertView.findViewById(R.id.jin_xiayuan);
            viewHolder.mphpoto = (SimpleDraweeView) convertView.findViewById(R.id.jin_item_photo);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.jin_item_title);
            viewHolder.mnum = (TextView) convertView.findViewById(R.id.jin_item_person);
            viewHolder.mname = (TextView) convertView.findViewById(R.id.jin_itemname);
            viewHolder.mStime = (TextView) convertView.findViewById(R.id.jin_item_starttime);
            viewHolder.mEtime = (TextView) convertView.findViewById(R.id.jin_item_endtime);
            viewHolder.mZhuzang = (Button) convertView.findViewById(R.id.jin_item_zhuangtai);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderee) convertView.getTag();
        }
        final VedioList clist = list.get(position);
        String currentRightTime = list.get(position).getRightDate();
        // Each row compares its date with its neighbours to learn whether it starts or ends a run
        // of equal dates; a neighbour is read only when its index lies inside the list.
        int upPosition = position - 1;
        int nextPosition = position + 1;
        String upRightRightTime = "";
        String nextRightRightTime = "";
        if (upPosition >= 0) {
            upRightRightTime = list.get(upPosition).getRightDate();
        }
        if (nextPosition < list.size()) {
            nextRightRightTime = list.get(nextPosition).getRightDate();
        }

        // 上
        if (position == 0) {
            // The top marker shows at the start of each date run: on the first row, or when the
            // previous row's date differs. For dates [A, A, B], rows 0 and 2 show it and row 1
            // hides it. Both visibilities are set on every bind because a recycled row keeps its
            // old state.
            viewHolder.syu.setVisibility(View.VISIBLE);
        } else {
            if (currentRightTime.equals(upRightRightTime)) {
                viewHolder.syu.setVisibility(View.GONE);
            } else viewHolder.syu.setVisibility(View.VISIBLE);
        }
        // 下
        if (position == list.size() - 1) {
            // The bottom marker mirrors this at the end of each run: for [A, A, B], row 0 hides
            // it, while rows 1 and 2 show it, row 2 being the last.
            viewHolder.xyu.setVisibility(View.VISIBLE);
        } else {
            if (currentRightTime.equals(nextRightRightTime)) {
                viewHolder.xyu.setVisibility(View.GONE);
            } else viewHolder.xyu.setVisibility(View.VISIBLE);
        }

        // The teacher picture path is resolved through HttpAsyncUtil.getCurrentFilepath and handed
        // to the Fresco view as a URI.
        Uri url = Uri.parse(HttpAsyncUtil.getCurrentFilepath(mcontext, clist.getPicTeacher(), ""));
        viewHolder.mphpoto.setImageURI(url);
        viewHolder.mTitle.setText(clist.getTitle());
        viewHolder.mname.setText(clist.getTeacherName());
        // Rows in states 0 and 2 keep this raw count.
        viewHolder.mnum.setText(clist.getPeopleNum() + "人已约");
        viewHolder.mStime.setText(clist.getStartTime());
        viewHolder.mEtime.setText(clist.getEndTime());

        int sta = clist.getStates();
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(clist.getSkuId() + "", Context.MODE_PRIVATE);
        mySharedPreferences.edit();
        // A recycled row may still carry the click handler of an earlier booking row, which
        // captured that row's item; without clearing it, tapping a state 0 or 2 row would call
        // yuYueZhiBo for another item.
        viewHolder.mZhuzang.setOnClickListener(null);
        // Only states 0 and 2 are singled out; every other value, including unexpected ones, falls
        // into the booking branch.
        if (sta == 0) {  //直播中
            viewHolder.mZhuzang.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
        } else if (sta == 2) {    //直播结束
            viewHolder.mZhuzang.setBackgroundResource(R.drawable.jieshu1);
        } else {
            // The booked and unbooked branches attach the same callback and differ only in
            // background, so this adapter does not choose between booking and cancelling; it
            // reacts to the status yuYueZhiBo reports.
            if (clist.Getisyuyue()) {   //已约
                viewHolder.mZhuzang.setBackgroundResource(R.drawable.yiyuyue1);
                viewHolder.mZhuzang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ZhiBoUtil.yuYueZhiBo(mcontext, clist, new ZhiBoUtil.OnYuYueZhiBoListenner() {
                            @Override
                            public void onYuYueZhiBoListenner(int status) {
                                // Status 3 adds one to the stored count and status 2 removes one;
                                // any other status only shows the failure toast and leaves the
                                // count unchanged.
                                if (status == 3) {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_succsess), Toast.LENGTH_SHORT).show();
                                    clist.setPeopleNum(clist.getPeopleNum() + 1);
                                    notifyDataSetChanged();
                                } else if (status == 2) {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_quxiao), Toast.LENGTH_SHORT).show();
                                    clist.setPeopleNum(clist.getPeopleNum() - 1);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // The stored count is changed in the status callback, only after a booking or
                        // a cancellation. notifyDataSetChanged then redraws the row with the new value.
                    }
                });

            } else {    //未约
                viewHolder.mZhuzang.setBackgroundResource(R.drawable.zhibo_list_weiyuyue1);
                viewHolder.mZhuzang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ZhiBoUtil.yuYueZhiBo(mcontext, clist, new ZhiBoUtil.OnYuYueZhiBoListenner() {
                            @Override
                            public void onYuYueZhiBoListenner(int status) {
                                // Same status handling as the booked branch: 3 adds one, 2 removes
                                // one, anything else only toasts.
                                if (status == 3) {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_succsess), Toast.LENGTH_SHORT).show();
                                    clist.setPeopleNum(clist.getPeopleNum() + 1);
                                    notifyDataSetChanged();
                                } else if (status == 2) {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_quxiao), Toast.LENGTH_SHORT).show();
                                    clist.setPeopleNum(clist.getPeopleNum() - 1);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                });
            }
            // This replaces the text set above, so rows in these states show the stored count plus
            // 7. For example, getPeopleNum 10 shows "17人已约". After one successful booking the
            // stored value is 11 and the row shows "18人已约".
            viewHolder.mnum.setText((clist.getPeopleNum() + 7) + "人已约");
        }

        return convertView;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HerdViewHoer holder;
        if (convertView == null) {
            holder = new HerdViewHoer();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.erjigroup, null);
            holder.header = (TextView) convertView.findViewById(R.id.jin_time_lan);
            convertView.setTag(holder);
        } else {
            holder = (HerdViewHoer) convertView.getTag();
        }
        // The date string must be a decimal number, or Long.parseLong throws
        // NumberFormatException. It is formatted with the default time zone and locale, so a value
        // of 0 shows 01月01日 under UTC.
        String zhiboTime = list.get(position).getRightDate();
        Date date = new Date(Long.parseLong(zhiboTime));
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        zhiboTime = format.format(date);
        holder.header.setText(zhiboTime);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose date strings parse to the same number share a header id. getView groups its
        // markers by the same dates, but it compares the strings rather than the numbers.
        return Long.parseLong(list.get(position).getRightDate());
    }

    /**
     * Holds the header TextView between reuses of a header view.
     */
    private class HerdViewHoer {
        TextView header;
    }

    /**
     * Caches a row's child views, including the two marker images toggled per date run, so
     * rebinding a recycled row needs no lookups.
     */
    private class ViewHolderee {
        private ImageView syu;
        private ImageView xyu;
        private SimpleDraweeView mphpoto;
        private TextView mTitle;
        private TextView mnum;
        private TextView mname;
        private TextView mStime;
        private TextView mEtime;
        private Button mZhuzang;
    }

}
