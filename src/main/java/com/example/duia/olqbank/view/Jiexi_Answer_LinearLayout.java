/*
 * Builds the answer-analysis block for one question. The constructor picks one of three builders
 * by question type code. Each builder inflates a layout, fills a correct-answer section and a
 * user-answer section, and adds the result to this vertical layout. paperType and theme_id, set
 * only by the seven-argument constructor, steer every builder: "collect" hides the user-answer
 * part, a paperType containing "xiaomie" switches correctness to the second-attempt flag, and
 * theme_id 0 selects day colors while any other value selects night colors. Only initview reads
 * my_anserstring from the field; the other two builders take the answer record as an argument.
 */
package com.example.duia.olqbank.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.view.tiku_data_view.TiikuDataView;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析答案视图：单选 多选 判断 不定项 填空 分录 及其他题型
 * my_anserstring 为用户的作答，is_right 为 1 表示答对
 */
public class Jiexi_Answer_LinearLayout extends LinearLayout {
    private String paperType;
    private int theme_id;
    private UserPaperAnswer my_anserstring;
    /**
     * Dispatch by title_type: TYPE_CODE_danxuan, duoxuan, panduan and budingxiang go to
     * jiandan_initview; fenlu and tiankong go to initview with the pre-split answer list; every
     * other code goes to initonPanview. The fields are assigned before dispatch because every
     * builder reads paperType and theme_id.
     */
    public Jiexi_Answer_LinearLayout(Context context, int title_type, Title title_anserstring, UserPaperAnswer my_anserstring, ArrayList my_anserArray, String paperType, int theme_id) {
        super(context);
        this.paperType=paperType;
        this.theme_id=theme_id;
        setOrientation(LinearLayout.VERTICAL);
        this.my_anserstring=my_anserstring;
        if (title_type == Constants.TYPE_CODE_danxuan || title_type == Constants.TYPE_CODE_duoxuan ||title_type==Constants.TYPE_CODE_panduan|| title_type==Constants.TYPE_CODE_budingxiang) {
            jiandan_initview(context, title_anserstring,my_anserstring);
        } else {
            if (title_type != Constants.TYPE_CODE_fenlu&&title_type!=Constants.TYPE_CODE_tiankong) {
                initonPanview(context,title_type, title_anserstring,my_anserstring);
            } else {
                initview(context, title_type, title_anserstring, my_anserArray);
            }
        }
    }

    /**
     * The XML constructors set no paperType, theme_id or answer and build no content. The builders
     * call equals on paperType, so they need the non-null paperType that only the main constructor
     * provides.
     */
    public Jiexi_Answer_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public Jiexi_Answer_LinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @TargetApi(21)
    public Jiexi_Answer_LinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 简单题的
     */
    public void jiandan_initview(Context context, Title title_anserstring, UserPaperAnswer my_anserstrin) {
        // Shows the correct answer as plain text and the user's answer as text colored by
        // correctness, both in one inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.olqbank_jiexianser_jiandantitle, this, false);
        TextView titel_answer=(TextView)view.findViewById(R.id.titel_answer);
        LinearLayout myanswer_layout=(LinearLayout)view.findViewById(R.id.myanswer_layout);
        TextView my_answer=(TextView)view.findViewById(R.id.my_answer);
        titel_answer.setText(title_anserstring.getAnswer());
        if (paperType.equals("collect")){
            myanswer_layout.setVisibility(View.GONE);
        }
        // A null record, a null answer and an empty string all count as unanswered. Each shows the
        // no_answer text at size 14 in the theme's secondary color.
        if(my_anserstrin!=null&&my_anserstrin.getAnswer()!=null&&!my_anserstrin.getAnswer().equals("")) {
            int is_right=my_anserstrin.getIs_right();
            // Example: paperType "xiaomie_x" with is_right 0 and second_is_right 1 is colored as
            // right. Any value other than 1 is colored as wrong.
            if (paperType.contains("xiaomie")){
                is_right=my_anserstrin.getSecond_is_right();
            }
            if (is_right==1){
                my_answer.setTextColor(getResources().getColor(R.color.olqbank_right_answer));
            }else {
                my_answer.setTextColor(getResources().getColor(R.color.olqbank_right_worng));
            }
            my_answer.setText(my_anserstrin.getAnswer());
        }else {
            my_answer.setText(getResources().getString(R.string.no_answer));
            my_answer.setTextSize(14);
            if (theme_id==0){
                my_answer.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            }else {
                my_answer.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            }
        }
        addView(view);
    }

    /**
     * Lists the correct answer as one TextView per Title_item row, loaded from the database by
     * title id, then lists the user's answers from my_anserArray one per line. All user lines
     * share one color, because correctness comes from the single my_anserstring record and not
     * from each entry.
     */
    public void initview(Context context, int title_type, Title title_ansersArray, ArrayList my_anserArray) {
        View view = LayoutInflater.from(context).inflate(R.layout.olqbank_jiexianser_fenlutitle, this, false);
        LinearLayout titel_answer=(LinearLayout)view.findViewById(R.id.titel_answer);
        LinearLayout my_answer=(LinearLayout)view.findViewById(R.id.my_answer);
        // A new Titleitem_Dao is created on every call through getTitleitem_Dao.
        List<Title_item> items = getTitleitem_Dao().getTitlitemBytId(title_ansersArray.getId());
        TextView myanswer_title=(TextView)view.findViewById(R.id.myanswer_title);
        if (paperType.equals("collect")){
            myanswer_title.setVisibility(View.GONE);
            my_answer.setVisibility(View.GONE);
        }
        if(title_ansersArray!=null) {
            for (int i=0;i<items.size();i++){
                LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView=new TextView(context);
                if (title_type==Constants.TYPE_CODE_tiankong){
                    textView.setText(items.get(i).getAnswer());
                }else {
                    // Rows that are not fill-in join loan type, item name and price with two
                    // spaces and then append 元. For example, loan type A, name B and price 100
                    // give "A  B  100元".
                    textView.setText(items.get(i).getLoan_type()+"  "+items.get(i).getItem_name()+"  "+items.get(i).getPrice()+"元");
                }
                textView.setLayoutParams(textparam);
                if (theme_id==0){
                    textView.setTextColor(getResources().getColor(R.color.report_right));
                }else {
                    textView.setTextColor(getResources().getColor(R.color.report_right_night));
                }
                titel_answer.addView(textView);
            }
        }
        // A null or empty list shows the no_answer placeholder. A non-empty list reads
        // my_anserstring, so that field must then be non-null.
        if (my_anserArray!=null&&my_anserArray.size()>0){
            int is_right=my_anserstring.getIs_right();
            if (paperType.contains("xiaomie")){
                is_right=my_anserstring.getSecond_is_right();
            }
            for (int i=0;i<my_anserArray.size();i++){
                LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView=new TextView(context);
                // Prefixing with "" turns any list element into text through its toString.
                textView.setText(""+my_anserArray.get(i));
                textView.setLayoutParams(textparam);
                if (is_right==1){
                    textView.setTextColor(getResources().getColor(R.color.olqbank_right_answer));
                }else {
                    textView.setTextColor(getResources().getColor(R.color.olqbank_right_worng));
                }
                my_answer.addView(textView);
            }
        }else {
            LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView=new TextView(context);
            textView.setText(getResources().getString(R.string.no_answer));
            textView.setTextSize(14);
            if (theme_id==0){
                textView.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            }else {
                textView.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            }
            textView.setLayoutParams(textparam);
            my_answer.addView(textView);
        }
        addView(view);
    }

    /**
     * Reuses the fenlu layout for the remaining types. The correct answer is rendered as rich text
     * by TiikuDataView, with images loaded over HTTP. The user's answer is shown in the
     * right-answer color with no correctness check.
     */
    public void initonPanview(Context context, int title_type, Title title_ansersArray, UserPaperAnswer my_anserArray) {
        View view = LayoutInflater.from(context).inflate(R.layout.olqbank_jiexianser_fenlutitle, this, false);
        LinearLayout titel_answer=(LinearLayout)view.findViewById(R.id.titel_answer);
        TextView view1=(TextView)view.findViewById(R.id.title_right);
        TextView myanswer_title=(TextView)view.findViewById(R.id.myanswer_title);
        LinearLayout my_answer=(LinearLayout)view.findViewById(R.id.my_answer);
        // For collected papers the user-answer section is hidden only for short-answer titles
        // (TYPE_CODE_jianda). Other types still show it.
        if (paperType.equals("collect")&&title_type==Constants.TYPE_CODE_jianda){
            myanswer_title.setVisibility(View.GONE);
            my_answer.setVisibility(View.GONE);
        }
        if(title_ansersArray!=null) {
            LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            TiikuDataView tiikuDataView=new TiikuDataView(context);
            // The raw text set here is replaced below by the rewritten markup once the image tags
            // are normalised.
            tiikuDataView.setText(title_ansersArray.getAnswer());
            tiikuDataView.setLayoutParams(textparam);
            tiikuDataView.setTextColor(getResources().getColor(R.color.olqbank_right_answer));
            String  titleDes = title_ansersArray.getAnswer();
            tiikuDataView.setImageSource(TiikuDataView.IMAGE_SOURCE.HTTP);
            // Rewrites image markup into img tags with src. For example, "<image url=a.png>"
            // becomes "<img src=a.png>", and "url =" is also turned into "src=".
            if (titleDes.contains("<image")||titleDes.contains("url=")) {
                titleDes = titleDes.replace("<image","<img").replace("url=","src=");
            }
            if (titleDes.contains("url =")) {
                titleDes = titleDes.replace("url =", "src=");
            }
            // The count is the number of pieces around "<img", which is one more than the tag
            // count unless the text ends with the tag. For example, "x<img a><img b>" splits into
            // 3 pieces for 2 images.
            int image_count=titleDes.split("<img").length;
            tiikuDataView.setimageview_count(image_count);
            tiikuDataView.setText(titleDes);
            titel_answer.addView(tiikuDataView);
        }
        // Any non-null record is shown, even one with an empty answer, because only null selects
        // the no_answer placeholder here.
        if (my_anserArray!=null){
            LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView=new TextView(context);
            textView.setText(""+my_anserArray.getAnswer());
            textView.setLayoutParams(textparam);
            textView.setTextColor(getResources().getColor(R.color.olqbank_right_answer));
            my_answer.addView(textView);
        }else {
            LinearLayout.LayoutParams textparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView=new TextView(context);
            textView.setText(getResources().getString(R.string.no_answer));
            textView.setLayoutParams(textparam);
            my_answer.addView(textView);
        }
        addView(view);
    }
    /**
     * Returns a fresh DAO bound to this view's context on each call.
     */
    public Titleitem_Dao getTitleitem_Dao(){
        return new Titleitem_Dao(getContext());
    }
}
