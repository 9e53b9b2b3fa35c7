/*
 * Builds the chapter practice list, where each row has a chapter name, a lock icon and a nested
 * grid of that chapter's papers. A chapter is open when it is the first, when its chapterCodeLock
 * preference is true, or when lock mode is off. The open state sets the name color, hides the icon
 * and is passed to the row's OlqbankChapterGridAdapter. When that grid reports a qualifying score,
 * the listener here shows a dialog, stores the next chapter's key, tells the fragment and logs an
 * analytics event. Tapping a paper opens the answer screen or the report, depending on the paper's
 * saved status.
 */
package com.example.duia.olqbank.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankChapterReportActivity;
import com.example.duia.olqbank.ui.fragment.OlqbankChapterFragment;
import com.example.duia.olqbank.utils.PrefUtils;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.duia.olqbank.utils.ToastUtil;
import com.evdanix.qbank.question_bank.view.GridViewForScrollView;
import com.example.olqbankbase.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 章节练习界面的适配器
 */
public class OlqbankChapterListAdapter extends BaseAdapter {

    /**
     * Indexed in step with list: paperLists.get(i) holds the papers of chapter i, so it needs at
     * least as many entries as list.
     */
    public ArrayList<ArrayList<Paper>> paperLists;

    /**
     * Overwritten on each getView for the row being bound and read right after to build that row's
     * grid adapter, so it only reflects the latest bound row.
     */
    public boolean islock;
    /**是否开启锁（默认开启）*/
    public boolean isLockMode = true;
    private OlqbankChapterFragment olqbankChapterFragment;

    public OlqbankChapterListAdapter(Context context, OlqbankChapterFragment olqbankChapterFragment, ArrayList list, ArrayList<ArrayList<Paper>> paperLists) {
        super(context, list);
        this.paperLists = paperLists;
        this.olqbankChapterFragment = olqbankChapterFragment;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ChapterHolder holder;
        if (convertView == null) {
            holder = new ChapterHolder();
            convertView = View.inflate(mContext, R.layout.item_olqbank_home_chapter, null);
            holder.tv_chapter_name = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            holder.olqbank_gridview_paper = (GridViewForScrollView) convertView.findViewById(R.id.olqbank_gridview_paper);
            holder.olqbank_chapter_lock = (ImageView) convertView.findViewById(R.id.olqbank_chapter_lock);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }
        // The row id is derived from the index, so chapter 0 gets id 1000 and chapter 3 gets 1003.
        convertView.setId(index + 1000);

        final ChapterInfo chapter = (ChapterInfo) list.get(index);
        holder.tv_chapter_name.setText(chapter.getName());
        // 获取下一个章节id(判断是否进入答题界面)
        int nextIndex = (index + 1 >= list.size()) ? index : index + 1;
        // For the last chapter nextIndex stays at index, so the next chapter id is the chapter's
        // own id; with 5 chapters, index 4 points back at 4.
        final int nextChapterId = ((ChapterInfo) list.get(nextIndex)).getId();
        //判断是否开始锁
        boolean chapterLock = PrefUtils.getBoolean(mContext, "chapterCodeLock" + chapter.getId(), false);
        /**
         * 换肤
         */
        int skinType = init_them();
        // The key is read at every bind, so a chapter unlocked through the dialog shows as open
        // once the list redraws.
        if (index == 0 || chapterLock || !isLockMode) {
            holder.olqbank_chapter_lock.setVisibility(View.GONE);
            islock = true;
            if (skinType == 0) {
                holder.tv_chapter_name.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                holder.tv_chapter_name.setTextColor(mContext.getResources().getColor(R.color.olqbank_light_blue2));
            }
        } else {
            holder.olqbank_chapter_lock.setVisibility(View.VISIBLE);
            islock = false;
            if (skinType == 0) {
                holder.tv_chapter_name.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
            } else {
                holder.tv_chapter_name.setTextColor(mContext.getResources().getColor(R.color.olqbank_text3_color_night));
            }
        }
        // Left empty in this class; it runs after the lock styling, so an override can still
        // change the row.
        online_update(holder);

        final ArrayList<Paper> paperList = paperLists.get(index);
        // A new grid adapter is created on every bind, carrying this row's open state and the next
        // chapter id for its unlock check.
        final OlqbankChapterGridAdapter adapter = getOlqbankChapterGridAdapter(mContext, paperList, islock, nextChapterId);
        adapter.setOnLockListener(new OlqbankChapterGridAdapter.OnLockListener() {
            @Override
            public void onLock() {
                AlertDialog.Builder builder;
                // Any non-zero skin type uses the dark holo dialog theme.
                if(new SkinSettingManager(mContext).getSkinType()==0){
                    builder = new AlertDialog.Builder(mContext);
                }else {
                    builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_DARK);
                }
                builder .setTitle("恭喜您");
                // Inside the listener, the message uses the next chapter's name cut after its
                // first "章", so "第二章 函数" gives "第二章". Without that character, indexOf returns -1
                // and the prefix is empty.
                int nextIndex = (index + 1 >= list.size()) ? index : index + 1;
                ChapterInfo chapter = (ChapterInfo) list.get(nextIndex);
                builder.setMessage(chapter.getName().substring(0,chapter.getName().indexOf("章") + 1) + "的试卷已经解锁,快开始练习吧");
                builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Storing this key makes the grid adapter's check false for later results, so the
                // dialog shows once per unlocked chapter; for the last chapter the key is its own.
                PrefUtils.putBoolean(mContext, "chapterCodeLock" + nextChapterId, true);
                olqbankChapterFragment.onLock(index + 1);
                HashMap<String, String> map = new HashMap<>();
                map.put("章节名称", chapter.getName());
                map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
                MobclickAgent.onEvent(mContext, "解锁", map);
            }
        });
        holder.olqbank_gridview_paper.setAdapter(adapter);
        /**
         * 卷子的点击事件
         */
        holder.olqbank_gridview_paper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lock key is read again at tap time instead of reusing the bind-time value,
                // so a chapter unlocked since the last redraw opens right away.
                boolean chapterLock = PrefUtils.getBoolean(mContext, "chapterCodeLock" + ((ChapterInfo) list.get(index)).getId(), false);
                int next_index = (index + 1 >= list.size()) ? index : index + 1;
                int next_ChapterId = ((ChapterInfo) list.get(next_index)).getId();
                if (index == 0 || chapterLock || !isLockMode) {
                    int paperId = paperList.get(position).getId();
                    Userpaper userpaper = new Userpaper_Dao(mContext).findone_nan_pId(paperId);
                    // Status 1 or 2, or no saved record, opens the answer screen; status 3 opens
                    // the report; any other status does nothing.
                    if (userpaper != null) {
                        int status = userpaper.getStatus();
                        if (status == 1 || status == 2) {
                            jump_answerActivity(paperId, next_ChapterId, chapter.getName());
                        } else if (status == 3) {
                            jump_OlqbankChapterReportActivity(paperId, next_ChapterId);
                        }
                    } else {
                        jump_answerActivity(paperId, next_ChapterId, chapter.getName());
                    }
                } else {
                    // Taps on a locked chapter only show a toast saying a paper of the previous
                    // chapter must reach 60% accuracy.
                    ToastUtil.showToast(mContext, "上一章至少有一套试卷正确率达到60%，才能解锁本章哟！快继续努力做题吧!");
                }
            }
        });
        // The bottom divider is hidden only on the last row, and only when there are more than
        // three rows; with 3 chapters it stays, and with 4 the fourth row hides it.
        if (index == list.size() - 1 && index > 2) {
            convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
		} else {
            convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
		}
        return convertView;
    }

    /**
     * 换肤
     *
     * @return
     */
    public int init_them() {
        return new SkinSettingManager(mContext).getSkinType();
    }


    /**
     * 在线更新（解锁锁的状态）
     */
    public void online_update(ChapterHolder holder) {
    }

    /**
     * Both screens receive the paper id, title_type "chapter" and the next chapter id; only the
     * answer screen also gets the chapter name.
     */
    public void jump_answerActivity(int paperId, int next_ChapterId, String chapterName) {
    	mContext.startActivity(new Intent(mContext, OlqbankAnswerActivity.class).putExtra("paperid", paperId).putExtra("chapter_name", chapterName).putExtra("title_type", "chapter").putExtra("next_ChapterId", next_ChapterId));
    }

    public void jump_OlqbankChapterReportActivity(int paperId, int next_ChapterId) {
    	mContext.startActivity(new Intent(mContext, OlqbankChapterReportActivity.class).putExtra("paperid", paperId).putExtra("title_type", "chapter").putExtra("next_ChapterId", next_ChapterId));
    }

    /**
     * 获取Gridview的适配器
     * @param mContext
     * @param paperList
     * @param islock
     * @param nextChapterId
     * @return
     */
    public OlqbankChapterGridAdapter getOlqbankChapterGridAdapter(Context mContext,ArrayList<Paper> paperList,boolean islock,int nextChapterId){
        // Being public and non-final, this can be overridden to return a different grid adapter;
        // getView still attaches its lock listener to whatever comes back.
        return new OlqbankChapterGridAdapter(mContext, paperList, islock, nextChapterId);
    }

    /**
     * Views of a chapter row, looked up once per inflated row and kept as its tag.
     */
    public class ChapterHolder {
        public ImageView olqbank_chapter_lock;
        public TextView tv_chapter_name;
        public GridViewForScrollView olqbank_gridview_paper;
    }
}
