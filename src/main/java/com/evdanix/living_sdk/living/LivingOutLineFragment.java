/*
 * Lists the chapters of a recorded lesson. Tapping a row seeks the player returned by
 * RecordPlayActivity.getRecordPlay() to that chapter's timestamp. pageList is created in onCreate
 * and refilled in place by notifyData, and the adapter reads that same list. Callers use
 * setSelectedPosition to pass new chapters and scroll to one. Each row shows a two-digit index, an
 * hh:mm:ss time, the title, and colours and an icon picked by the chapter's play state.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LivingOutLineFragment extends Fragment {
    /**
     * Not used by newInstance, which creates a new fragment for every call.
     */
    private static LivingOutLineFragment f;
    private Context mContext;
    private ListView outline_listview;
    private ChapterListAdapter adapter;
    /**
     * This is the one list the adapter reads; notifyData copies new chapters into it rather than
     * replacing it.
     */
    private List<ChapterInfo> pageList;
    /**
     * Last position passed to setSelectedPosition.
     */
    private int selectedPosition = 0;

    View view;
    /**
     * @return a new instance of the fragment
     */
    public static LivingOutLineFragment newInstance() {
        // A new instance is created for each call, so no list or views carry over between uses.
        return new LivingOutLineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists from onCreate on; data passed to notifyData before this point is dropped
        // by its null check.
        pageList = new ArrayList<ChapterInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = inflater.getContext();

        view = inflater.inflate(R.layout.living_fragment_class_outline, container, false);
        outline_listview = (ListView) view.findViewById(R.id.outline_listview);
        adapter = new ChapterListAdapter();
        outline_listview.setAdapter(adapter);
        outline_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Seeks the recorded playback to the tapped chapter's timestamp; the position
                // indexes the same list the adapter shows.
                RecordPlayActivity.getRecordPlay().seekTo(pageList.get(position).getPageTimeStamp());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.e("LivingOutLine  onAttach.....");
    }


    /**
     * Has no storage of its own; every count, item and row is read from pageList, and the item id
     * is just the position.
     */
    class ChapterListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public Object getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Reuses a recycled row and its ViewHolder when one is given; otherwise it inflates a
            // new row and stores the holder in the row's tag.
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.living_item_outline, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.init(pageList.get(position), position);
            return convertView;
        }

    }

    /**
     * Clears and refills the list, then redraws the rows if the adapter already exists; before
     * onCreateView the data is only stored.
     */
    public void notifyData(List<ChapterInfo> pageList) {
        if (this.pageList != null) {
            this.pageList.clear();
            this.pageList.addAll(pageList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    class ViewHolder {
        TextView tv_time;
        TextView tv_chapter;
        TextView tv_title;
        ImageView iv_img;
        ImageView iv_line;
        LinearLayout ll_layout;

        public ViewHolder(View itemView) {
            tv_time = (TextView) itemView.findViewById(R.id.outline_time);
            tv_chapter = (TextView) itemView.findViewById(R.id.outline_chapter);
            iv_img = (ImageView) itemView.findViewById(R.id.outline_img);
            iv_line = (ImageView) itemView.findViewById(R.id.outline_line);
            tv_title = (TextView) itemView.findViewById(R.id.outline_title);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.outline_layout);
        }

        public void init(ChapterInfo pageInfo, int position) {
            tv_time.setText(getChapterTime(pageInfo.getPageTimeStamp()));
            // Chapter numbers start at 1 and are padded to two digits, for example position 0
            // shows "01" and position 9 shows "10".
            String chapter = position < 9 ? "0" + (position + 1) : "" + (position + 1);
            tv_chapter.setText(chapter);
            tv_title.setText(pageInfo.getPageTitle());

            // Only the first row gets 12 pixels of top padding; other rows reset it, because
            // recycled views keep their old padding.
            if (position == 0) {
                ll_layout.setPadding(0, 12, 0, 0);
            } else {
                ll_layout.setPadding(0, 0, 0, 0);
            }
            // Hides the connecting line under the last row and shows it on every other row, again
            // resetting recycled views.
            if (position == adapter.getCount() - 1) {
                iv_line.setVisibility(View.GONE);
            } else {
                iv_line.setVisibility(View.VISIBLE);
            }
            // Play state 2 gets the play icon and the selected colour, 3 gets the played icon and
            // colour, and any other value gets the same icon as 3 with the normal colour.
            if (2 == pageInfo.getPlayState()) {// 正在播放
                iv_img.setImageResource(R.drawable.outlinebofang);
                tv_title.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_select));
                tv_chapter.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_select));
                tv_time.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_select));
            } else if (3 == pageInfo.getPlayState()) {// 已播放
                iv_img.setImageResource(R.drawable.outlineyibofang);
                tv_title.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_yi));
                tv_chapter.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_yi));
                tv_time.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_yi));
            } else {
                iv_img.setImageResource(R.drawable.outlineyibofang);
                tv_title.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_normal));
                tv_chapter.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_normal));
                tv_time.setTextColor(mContext.getResources()
                        .getColor(R.color.living_outline_text_normal));
            }
        }

        private String getChapterTime(long second) {
            // The argument is treated as milliseconds, for example 3,723,000 gives 01:02:03; hours
            // are not wrapped, so 100 hours prints as "100".
            String time = String.format("%02d", second / 3600000) + ":"
                    + String.format("%02d", (second % 3600000) / 60000) + ":"
                    + String.format("%02d", ((second % 3600000) % 60000) / 1000);
            return time;
        }
    }

    /**
     * Saves the position, refills the list, then scrolls only if the view already exists.
     */
    public void setSelectedPosition(int selectedPosition,List<ChapterInfo> chapters) {
       this.selectedPosition = selectedPosition;

        notifyData(chapters);
        if (outline_listview != null) {
            outline_listview.setSelection(selectedPosition);
        }
    }
}
