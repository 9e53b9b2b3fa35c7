package com.evdanix.qbank.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * Before a paper is taken as an exam: its name and the rules; "开始考试" opens it in exam mode
 * with the extras it came with.
 */
public class QbankTypeIntroductionActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_type_introduction);
        ((TextView) findViewById(R.id.qbank_type_introduction_title_tv)).setText(getIntent().getStringExtra("QBANK_PAPER_NAME"));
        findViewById(R.id.qbank_type_introduction_start_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getIntent()).setClass(QbankTypeIntroductionActivity.this, QbankAnswerActivity.class);
                intent.putExtra("QBANK_IS_BROWSE", false);
                startActivity(intent);
                finish();
            }
        });
    }
}
