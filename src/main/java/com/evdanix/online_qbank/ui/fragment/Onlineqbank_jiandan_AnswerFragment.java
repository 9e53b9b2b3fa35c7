/*
 * Grades short-answer and case-analysis questions by comparing the user's trimmed answer text with
 * the question's trimmed answer. jump_title calls jiandan_next, which creates the answer record
 * only when none exists and then hands off to kaodian_panfen. kaodian_panfen locks the option list
 * and marks the record through answer_right or answer_wrong. It then records in showJiexi whether
 * to show the explanation and stores the record in userPaperAnswerList under the question id.
 * Paper types ending in "_xiaomiewrong" are mapped to their base type before the DAOs are queried.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.view.View;

import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.config.TitleTypeCodes;
import com.example.duia.olqbank.ui.fragment.Olqbank_jiandan_AnswerFragment;

/**
 * 简单答题
 */
public class Onlineqbank_jiandan_AnswerFragment extends Olqbank_jiandan_AnswerFragment {

    /**
     * Acts only for short-answer and case-analysis questions. For "chapter" and "topic" papers, a
     * correct answer moves to the next question and a wrong one shows the tiwen layout. "testing"
     * papers are graded without navigating, and any other paper type does nothing.
     */
    @Override
    public void jump_title(int intentType) {
        if (title_typeCode == TitleTypeCodes.SHORT_ANSWER.intValue() || title_typeCode == TitleTypeCodes.CASE_ANALYSIS.intValue()) {
            if(paperType.equals("chapter")||paperType.equals("topic")){//下一题
                if(jiandan_next()){
                    olqbankAnswerActivity.next_title(intentType);
                }else{
                    olqbankAnswerActivity.show_tiwen_layout();
                }
            }else if(paperType.equals("testing")){
                jiandan_next();
            }
        }
    }

    @Override
    public void online_qbank_zhangjie() {
        if(userPaperAnswer!=null){
            // Re-grades only records whose is_right is not -1; this class itself only ever writes
            // 0 or 1 there.
            if(userPaperAnswer.getIs_right()!=-1){
                fenlu_listivew.setCanTouch(false);
                kaodian_panfen();
            }
        }
    }
    @Override
    public Boolean jiandan_next() {

        // kaodian_panfen reads userPaperAnswer without its own null check, so the record is
        // initialised first when absent; an existing record is graded as it stands.
        if(userPaperAnswer==null){//简答题判断下一题，里面有userPaperAnswer就不执行
            init_answer();
        }
        return kaodian_panfen();
    }

    @Override
    public Boolean kaodian_panfen() {
        fenlu_listivew.setCanTouch(false);
        //正确答案
        boolean right = false;
        // A null answer counts as wrong, and both sides are trimmed, so "B " matches "B".
        if (userPaperAnswer.getAnswer() != null
                && userPaperAnswer.getAnswer().trim().equals(title.getAnswer().trim())) {
            answer_right();
            right = true;
            showJiexi.put(title,false);//不显示解析
        } else {// 答错题
            // A wrong answer always switches the explanation on and fills it before making its
            // layout visible.
            answer_wrong();
            showJiexi.put(title,true);//答错显示解析
            jiexi_info(null);
            jiexi_layout.setVisibility(View.VISIBLE);
        }
        // 向容器填充数据
        if (userPaperAnswer!=null){
            // Keyed by question id, so grading the same question again replaces the earlier
            // record.
            userPaperAnswerList.put(title.getId(), userPaperAnswer);
        }
        olqbank_commit_layout.setVisibility(View.GONE);
        return right;
    }

    @Override
    public void answer_right() {
        // Any paper type containing "xiaomie" (for example "chapter_xiaomiewrong") updates only
        // second_is_right, so the first-attempt is_right stays as it was. answer_wrong clears both
        // fields in every case.
        if(paperType.contains("xiaomie")){
            userPaperAnswer.setSecond_is_right(1);
        }else{
            userPaperAnswer.setIs_right(1);
            userPaperAnswer.setSecond_is_right(1);
        }
    }

    @Override
    public void answer_wrong() {
        userPaperAnswer.setIs_right(0);
        userPaperAnswer.setSecond_is_right(0);
    }
    @Override
    public UserTitleWrong get_UserTitleWrong() {//根据不同的类型（真题、节点，知识点）获取试题
        // Maps "testing_xiaomiewrong", "chapter_xiaomiewrong", "topic_xiaomiewrong" and
        // "4_xiaomiewrong" to "testing", "chapter", "topic" and "4". Any other paperType is passed
        // through unchanged, so "chapter" also queries "chapter".
        return  paperType.equals("testing_xiaomiewrong")?getUserTitleWrong_Dao().find_by_tiId(title.getId(),"testing"):paperType.equals("chapter_xiaomiewrong")?getUserTitleWrong_Dao().find_by_tiId(title.getId(),"chapter"):paperType.equals("topic_xiaomiewrong")?getUserTitleWrong_Dao().find_by_tiId(title.getId(),"topic"):paperType.equals("4_xiaomiewrong")?getUserTitleWrong_Dao().find_by_tiId(title.getId(),"4"):getUserTitleWrong_Dao().find_by_tiId(title.getId(),paperType);
    }
    @Override
    public void get_XiaomieWrong_userPaperAnswer_list(){//设置答题集合
        // Only the four "_xiaomiewrong" types assign the list; for any other paper type the field
        // keeps its previous value.
        if(paperType.equals("testing_xiaomiewrong")){
            xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id,title,second_exampoint_id,"testing");
        }else if(paperType.equals("chapter_xiaomiewrong")){
            xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id,title,second_exampoint_id,"chapter");
        }else if(paperType.equals("topic_xiaomiewrong")){
            xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id,title,second_exampoint_id,"topic");
        }else if(paperType.equals("4_xiaomiewrong")){
            xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id,title,second_exampoint_id,"4");
        }
    }
}
