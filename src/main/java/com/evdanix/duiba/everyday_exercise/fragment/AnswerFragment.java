/*
 * Displays one question of an exercise paper and records the user's option picks on it. onCreate
 * reads the question index, paper id and a serialized Question list from the fragment arguments.
 * onCreateView inflates the layout and builds a coloured title from the question type and
 * description. It then fills the option list through OptionAdapter and attaches
 * OptionItemClickListener only while the question is unsubmitted. OptionAdapter marks rows from
 * the stored answer: a letter for single-choice and true/false questions, a set of positions for
 * multiple choice. abortCheckBoxOptionOptions toggles a letter in optionsFlagStrs, writes it to
 * the Question and saves it with DB.
 */
package com.evdanix.duiba.everyday_exercise.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.utils.TextFormatter;
import com.evdanix.duiba.everyday_exercise.view.ListViewForScrollView;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.evdanix.duiba.kjb_lib.fragment.BaseFragmentObject;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 每日一练答题fragment
 */
public class AnswerFragment extends BaseFragmentObject {

    private View fragmentView;
    private TextView answerFgTitleTv;                     //内容
    private ListViewForScrollView answerFgOptionsLv;        //选项
    /**
     * Zero-based index into questions; the title shows it plus one.
     */
    private int answerPosition;              //获取的是答题的位置
    private Resources resources;

    private int paperId;   //试卷id
    /**
     * Deserialized from the arguments. Writes made through setSelectAnswer go to these objects as
     * well as to the database.
     */
    public List<Question> questions;


    public static String QUESTION_PSITION = "questionPosition";

    public AnswerFragment() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so index, paper id and list are set before onCreateView
        // needs them.
        intResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        initOpration();
        return fragmentView;
    }


    /*==============================关于界面初始化========================start==============================*/

    private void intResources() {
        resources = context.getResources();
        Bundle arguments = getArguments();
        // A null getArguments throws here, and absent int keys read as 0.
        answerPosition = arguments.getInt("exePaperIndex");
        paperId = arguments.getInt("exePaperId");
        // Unchecked cast: whatever Serializable is under "exePaperarray" is assumed to be a
        // List<Question>.
        questions = (List<Question>) arguments.getSerializable("exePaperarray");
    }

    private void initView() {
        // The view is inflated with no parent and returned unattached from onCreateView.
        fragmentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.kjb_exe_fragment_answer, null);
        answerFgTitleTv = (TextView) fragmentView.findViewById(R.id.answer_fg_title_tv);
        answerFgOptionsLv = (ListViewForScrollView) fragmentView.findViewById(R.id.answer_fg_options_lv);

    }

    private void initOpration() {
        // A null list finishes the host activity. The inflated view is still returned, with no
        // title or adapter.
        if (questions == null) {
            activity.finish();
        } else {
            // answerPosition must be within the list, otherwise get throws
            // IndexOutOfBoundsException.
            question = questions.get(answerPosition);

            // Seeding from the stored answer makes later toggles continue from the previous picks.
            // Null becomes "" so contains and StringBuffer work.
            optionsFlagStrs = question.getSelectAnswer();//点击的答案
            if (optionsFlagStrs==null){
                optionsFlagStrs = "";
            }

            String title = "";
            if (question.getTypeCode() == 1) {
                // Evaluation runs left to right, so answerPosition + 1 is integer addition before
                // concatenation. Index 0 of 10 questions gives "1/10" followed by the type text.
                // Type codes other than 1, 2 and 3 leave the prefix empty.
                title = answerPosition + 1 + "/" + questions.size() + context.getString(R.string.kjb_exe_single_choice_questions);     //单选题
            } else if (question.getTypeCode() == 2) {
                title = answerPosition + 1 + "/" + questions.size() + context.getString(R.string.kjb_exe_multiple_choice_questions);     //多选题
            } else if (question.getTypeCode() == 3) {
                title = answerPosition + 1 + "/" + questions.size() + context.getString(R.string.kjb_exe_true_or_false_questions);   //判断题
            }


            title = title + " "+TextFormatter.format(question.getDes());    //问题描述

            SpannableStringBuilder builder = new SpannableStringBuilder(title);//设置前几个字符的颜色值
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.kjb_exe_yello_l));
            // Colours everything up to and including the first ')' in the title. With no ')',
            // indexOf gives -1, the end is 0, and nothing is coloured.
            builder.setSpan(blueSpan, 0, title.indexOf(")")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            answerFgTitleTv.setText(builder);     //设置问题描述


            initLvAdapter();

            // Submitted questions (isSubmit 1) get no click listener, so their options cannot
            // change.
            if (question.getIsSubmit()!=1){//如果已提交则不用监听列表  表示未提交，可监听
                answerFgOptionsLv.setOnItemClickListener(onItemClickListener);
            }

        }
    }

    Question question;

    /*=================================关于记录遍历的UI=================================start=====================================*/

    int optionClickPosition = -1;

    /**
     * Rebuilt in initLvAdapter from optionsFlagStrs. The adapter holds this same set instance, not
     * a copy.
     */
    HashSet<Integer> optionClickPositions = null;

    private void initLvAdapter() {
        List<String> items = new ArrayList<>();//答案

        String itemA = "";
        String itemB = "";
        String itemC = "";
        String itemD = "";
        // For non-true/false questions, options A–D are added only when non-empty, so the list
        // holds at most four items.
        if (question.getTypeCode() != 3) {
            itemA = question.getItemA();//答案A
            itemB = question.getItemB();//答案B
            itemC = question.getItemC();//答案C
            itemD = question.getItemD();//答案D
            if (!TextUtils.isEmpty(itemA)) {
                items.add(itemA);

            }
            if (!TextUtils.isEmpty(itemB)) {
                items.add(itemB);
            }
            if (!TextUtils.isEmpty(itemC)) {
                items.add(itemC);
            }
            if (!TextUtils.isEmpty(itemD)) {
                items.add(itemD);
            }
        } else {//判断题
            // True/false always has two rows: position 0 is true and position 1 is false, matching
            // formatSelectAnswerToNum.
            items.add(context.getString(R.string.kjb_exe_ture_text));//正确
            items.add(context.getString(R.string.kjb_exe_false_text));//错误
        }
        String selectAnswer = question.getSelectAnswer();

        optionClickPositions = new HashSet<>();
        // An empty flag string leaves the empty set, so no multiple-choice row starts marked.
        if (!TextUtils.isEmpty(optionsFlagStrs)) {
            optionClickPositions = formatSelectAnswerToSet(optionsFlagStrs);

        }
        answerOptionAdapter = new OptionAdapter(items, context.getApplicationContext(), selectAnswer, optionClickPositions);


        answerFgOptionsLv.setAdapter(answerOptionAdapter);
    }


    OptionAdapter answerOptionAdapter;   //适配器

    /**
     * Renders option rows. Marks come from a stored answer letter for single-choice and true/false
     * questions, and from a position set for multiple choice. It reads question and
     * optionClickPosition from the enclosing fragment.
     */
    public class OptionAdapter extends BaseAdapter {

        private List<String> items;
        private Context context;
        private String selectAnswer;
        private HashSet<Integer> clickedPositions;

        public OptionAdapter(List<String> items, Context context, String selectAnswer, HashSet<Integer> clickedPositions) {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
            this.items = items;
            this.context = context;
            this.selectAnswer = selectAnswer;
            this.clickedPositions = clickedPositions;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder = new OptionViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kjb_exe_item_lv_answer_option, null);
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.answer_fg_optios_iv);
                holder.text = (TextView) convertView.findViewById(R.id.answer_fg_optios_tv);
                // The holder is stored in the row's tag, so a recycled row reuses its looked-up
                // views.
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            // First pass, from stored data. Multiple choice shows c2 for positions in
            // clickedPositions and c1 otherwise. Single and true/false show s2 only at the
            // position decoded from selectAnswer.
            int typeCode = question.getTypeCode();
            if (typeCode == 2){//多选题则默认UI
                holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_c1));//默认
                for (Integer clickedPosition : clickedPositions) {
                    if (position == clickedPosition) {//点中则变身
                        holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_c2));//多选
                    }
                }
            } else if (typeCode == 1 || typeCode ==3){
                holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s1));//默认
                // For example, selectAnswer "C" gives 2, so only the third row shows s2. An
                // unanswered question gives -1 and marks no row.
                int selInt = formatSelectAnswerToNum(selectAnswer);  //根据答案选项获取position值

                if (position == selInt) {
                    holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s2));//单选or判断
                }

            }

            // Second pass, only after optionClickPosition differs from -1. For single and
            // true/false, it marks that clicked row alone and overrides the stored-answer mark
            // from the first pass.
            if (optionClickPosition != -1) {
                if (typeCode == 2){//多选

                    if (clickedPositions != null && clickedPositions.size() > 0) {
                        for (Integer clickedPosition : clickedPositions) {
                            if (position == clickedPosition) {//点中
                                holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_c2));
                            }
                        }
                    }
                } else if (typeCode == 1){//单选

                    if (position == optionClickPosition) {
                        holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s2));//点中的单选
                    } else {
                        holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s1));
                    }
                } else if (typeCode ==3){//判断

                    if (position == optionClickPosition) {
                        holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s2));
                    } else {
                        holder.icon.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_answer_option_s1));
                    }
                }
            }

            //UI
            if (typeCode == 1 || typeCode == 2){//单选 || 多选
                // Rows are lettered A–D by position. Since types 1 and 2 have at most four items,
                // the default branch is never reached.
                switch (position) {
                    case 0:
                        holder.text.setText("A" + "  " + items.get(position));
                        break;
                    case 1:
                        holder.text.setText("B" + "  " + items.get(position));
                        break;
                    case 2:
                        holder.text.setText("C" + "  " + items.get(position));
                        break;
                    case 3:
                        holder.text.setText("D" + "  " + items.get(position));
                        break;
                    default:
                        break;
                }
            }else {//判断没有选项
                // True/false rows show just the localized true or false text, with no letter.
                holder.text.setText(items.get(position));
            }
            return convertView;
        }

        class OptionViewHolder {
            SimpleDraweeView icon;
            TextView text;

            OptionViewHolder() {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }
        }


    }

    /*=================================关于记录遍历的UI=================================end=====================================*/


    private void abortCheckBoxSelectedOpration(int position) {

    }

    final void updateQuestionToDb(Context context, Question question) {
        try {
            // Saves the question through the xUtils-based DB helper. A DbException is printed and
            // swallowed, so the in-memory answer stays updated even if the write fails.
            DB.getDB(context).saveOrUpdate(question);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Letters of the currently picked options, in click order, e.g. "CA".
     */
    private String optionsFlagStrs = "";


    /**
     * Toggles one flag. Starting from "AC", picking "B" gives "ACB", and picking "A" then deletes
     * its first occurrence, leaving "CB". The result is written to the question and saved to the
     * database each time.
     */
    final void abortCheckBoxOptionOptions(String optionFlag) {
        StringBuffer sb = new StringBuffer(optionsFlagStrs); //options flag
        if (!optionsFlagStrs.contains(optionFlag)) {
            optionsFlagStrs = sb.append(optionFlag).toString();   //add  selectoptions to saved to db
        } else {
            optionsFlagStrs = sb.deleteCharAt(sb.indexOf(optionFlag)).toString();      //rm selected options to saved to db
        }
        question.setSelectAnswer(optionsFlagStrs);
        updateQuestionToDb(context, question);
    }

    /**
     * 将答案转换为选项位置：
     * <p/>
     * 0：答案为“A”或正确；
     * <p/>
     * 1：答案为“B”或错误；
     * <p/>
     * 2：答案为“C”；
     * <p/>
     * 3：答案为“D”；
     * <p/>
     * -1：未答或无效输入
     */
    private int formatSelectAnswerToNum(String s) {
        // Single characters A–D map to 0–3. Single-character or two-character strings equal to the
        // true or false resource map to 0 or 1. Anything else, including null or empty, stays -1.
        int temp = -1;
        if (!TextUtils.isEmpty(s) && s.length() == 1) {   //仅有一位
            if ("A".equals(s)) {
                temp = 0;
            } else if ("B".equals(s)) {
                temp = 1;
            } else if ("C".equals(s)) {
                temp = 2;
            } else if ("D".equals(s)) {
                temp = 3;
            } else if (context.getString(R.string.kjb_exe_ture_text).equals(s)) {
                temp = 0;
            } else if (context.getString(R.string.kjb_exe_false_text).equals(s)) {
                temp = 1;
            }
        }
        if (!TextUtils.isEmpty(s) && s.length() == 2) {
            if (context.getString(R.string.kjb_exe_ture_text).equals(s)) {
                temp = 0;
            } else if (context.getString(R.string.kjb_exe_false_text).equals(s)) {
                temp = 1;
            }
        }
        return temp;
    }

    /**
     * Each character A–D adds its position; other characters are ignored and repeats collapse. For
     * example, "DAD" gives {0, 3}.
     */
    private HashSet<Integer> formatSelectAnswerToSet(String optionsFlagsStr) {//多选
        HashSet<Integer> temps = new HashSet<>();//add position(int)
        char[] chars = optionsFlagsStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if ('A' == c) {
                temps.add(0);
            } else if ('B' == c) {
                temps.add(1);
            } else if ('C' == c) {
                temps.add(2);
            } else if ('D' == c) {
                temps.add(3);
            }

        }

        return temps;
    }


    /*=================================关于每日一练点击逻辑=================================start=====================================*/

    AdapterView.OnItemClickListener onItemClickListener = new OptionItemClickListener(this);


    /*=================================关于每日一练点击逻辑=================================end=====================================*/


}
