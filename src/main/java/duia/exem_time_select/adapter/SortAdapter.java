/*
 * Feeds a ListView of HotCrty entries grouped by sort letter, with an optional header row. When
 * reCrtylist has entries, position 0 is drawn as a grid of name buttons, three per row, and each
 * button opens the exam-time webview for its name. Every other row shows a catalog letter only if
 * it is the first entry of its letter group; the two section methods work together to find where
 * each group starts. getView inflates a fresh row on every call and never reuses the recycled
 * view.
 */
package duia.exem_time_select.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import duia.exem_time_select.IntentUtil;
import duia.exem_time_select.R;
import duia.exem_time_select.entity.HotCrty;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<HotCrty> list = null;
    private Context mContext;
    /**
     * Names for the header grid; when this is null or empty, no header is drawn and position 0 is
     * an ordinary row.
     */
    private List<String> reCrtylist;
    private BaseActivity activity;
    int view_height;
    int view_width;
    int textviewWidth;//textView的宽度
    public SortAdapter(BaseActivity mContext, List<HotCrty> list, List<String> reCrtylist, int view_height, int view_width) {
        // Inflation and resources use the application context, while the activity is kept for
        // starting the webview, whose intent carries no NEW_TASK flag.
        this.mContext = mContext.getApplicationContext();
        this.activity=mContext;
        this.list = list;
        this.reCrtylist = reCrtylist;
        this.view_height=view_height;
        this.view_width=view_width;
        // Subtracts a 90-unit margin and six 5-unit gaps (two sides of each of three cells) from
        // the view width, then divides by three columns. The result is the button width used with
        // weight 1.0 below.
        textviewWidth = (view_width - KJBUtils.px2dip(mContext.getApplicationContext(), KJBUtils.dip2px(mContext.getApplicationContext(), 90))- KJBUtils.px2dip(mContext.getApplicationContext(), KJBUtils.dip2px(mContext.getApplicationContext(), 5)) * 3 * 2) / 3;
    }
    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<HotCrty> list) {
        // Replaces the list reference without copying it, then notifyDataSetChanged makes the
        // ListView call getView again.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final HotCrty mContent = list.get(position);
        // A new holder is made on each call; the tag is set but never read back, because views are
        // not recycled.
        ViewHolder viewHolder = new ViewHolder();
        if (null != reCrtylist && reCrtylist.size()>0) {
            if (position == 0){
                view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.kjb_exam_time_select_headview,null);
                LinearLayout reCttyLayout=(LinearLayout)view.findViewById(R.id.reCttyLayout);
                // Takes the ceiling of the name count over three: 7 names give 7 / 3 = 2 plus 1
                // for the remainder, so 3 rows; 6 names give exactly 2 rows.
                int rowNub = 3;
                if (reCrtylist.size() % rowNub == 0) {
                    rowNub = reCrtylist.size() / rowNub;
                } else {
                    rowNub = reCrtylist.size() / rowNub + 1;
                }
                for(int i =0;i < rowNub;i++){
                    LinearLayout layoutArray = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    for(int j = 0;j < 3;j++){
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                textviewWidth, KJBUtils.dip2px(mContext, 30), 1.0f);
                        layoutParams.setMargins(KJBUtils.dip2px(mContext, 5),
                                KJBUtils.dip2px(mContext, 5), KJBUtils.dip2px(mContext, 5),
                                KJBUtils.dip2px(mContext, 5));
                        final TextView button = new TextView(mContext);
                        // Past the last name, a cell is made INVISIBLE rather than GONE so that it
                        // keeps its space. With 7 names, the last row holds one button and two
                        // blank slots, and the columns stay aligned.
                        if(i * 3 + j>reCrtylist.size()-1){
                            button.setVisibility(View.INVISIBLE);
                        }else {
                            // Names over 5 chars show their first 5 plus "..."; the click sends
                            // the full name as crtyname.
                            final String crtyName = reCrtylist.get(i * 3 + j);
                            if(reCrtylist.get(i * 3 + j).length() > 5){
                                button.setText(reCrtylist.get(i * 3 + j).substring(0,5)+"...");
                            }else {
                                button.setText(reCrtylist.get(i * 3 + j));
                            }
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Always sends type 1 with the group id that KJBUtils resolves
                                    // from the context.
                                    IntentUtil.jumpExanTimeWebview(activity,KJBUtils.getGroupIdByKjbLib(mContext),1,crtyName);
                                }
                            });
                        }
                        button.setGravity(Gravity.CENTER);
                        button.setBackgroundResource(R.drawable.kjb_exam_time_select_shape_round_whitebutton);
                        button.setLayoutParams(layoutParams);
                        button.setTextColor(mContext.getResources().getColor(R.color.kjb_lib_text2));
                        layoutArray.addView(button);
                    }
                    layoutArray.setLayoutParams(layoutParams1);
                    reCttyLayout.addView(layoutArray);
                }
            }else {
                view = LayoutInflater.from(mContext).inflate(R.layout.kjb_exam_time_select_phone_item_adapter, null);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.topline=view.findViewById(R.id.topline);
                view.setTag(viewHolder);
                // A row gets the letter header when it is the first index of its section. With
                // sort letters A, A, B: position 0 maps to 'A', whose first index is 0, so it
                // shows "A"; position 1 also maps to index 0, so it shows none; position 2 maps to
                // 'B' at index 2, so it shows "B".
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(mContent.getSortLetters());
                    viewHolder.topline.setVisibility(View.GONE);
                } else {
                    // Each row is freshly inflated, so topline keeps its layout default here and
                    // needs no reset.
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                if (position != 0) {
                    viewHolder.tvTitle.setText(this.list.get(position).getName());
                }
            }
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.kjb_exam_time_select_phone_item_adapter, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.topline=view.findViewById(R.id.topline);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
            int section = getSectionForPosition(position);
            if(position == getPositionForSection(section)){
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.topline.setVisibility(View.GONE);
                viewHolder.tvLetter.setText(mContent.getSortLetters());
            }else{
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(this.list.get(position).getName());
        }
        return view;
    }

    /**
     * Holds the widgets of one list row.
     */
    final static class ViewHolder{
        TextView tvLetter;
        TextView tvTitle;
        TextView recity;
        View topline;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the int code of the first sort character, for example 'A' gives 65; an
        // empty sort string throws StringIndexOutOfBoundsException.
        return list.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans linearly and returns the first index whose uppercased first sort character equals
        // the section, or -1 if none matches, so each lookup costs O(n).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Trims the string and uppercases its first character: "beijing" gives "B", and a Chinese
        // name gives "#". A string that is empty after trimming throws on substring.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
