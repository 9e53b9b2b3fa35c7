package com.evdanix.online_qbank.ui;

import android.content.Intent;

import com.example.duia.olqbank.ui.OlqbankAnswerActivity;

import org.androidannotations.annotations.EActivity;

/**
 * Answers the question bank's own questions (chapter and real-exam papers, exam-point practice, collected and wrong
 * questions); a handed-in paper opens the online report.
 */
@EActivity
public class Online_qbank_AnswerActivity extends OlqbankAnswerActivity {

    @Override
    public void jump_OlqbankChapterReportActivity() {
        startActivity(new Intent(this, Online_qbankHomeworkReportActivity_.class).putExtra("paperid", paperId).putExtra("title_type", paperType));
    }
}
