package com.example.duia.olqbank.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.ui.fragment.OlqbankChapterFragment;
import com.example.olqbankbase.R;

/**
 * Base of the question-bank screens: the loading dialog and toasts, the settings (configInfo), the chapter page
 * the screen shows (f_one_main, set by the page itself) and the filter the collection page applies (screen_*,
 * curriculum_*, init_date_*; empty for all).
 */
public class BaseActivity extends AppCompatActivity {
    public OlqbankConfig configInfo = OlqbankConfig.getInstance();
    public OlqbankChapterFragment f_one_main;
    public int screen_id;
    public String screen_name = "";
    public int curriculum_id;
    public String curriculum_name = "";
    public String init_date_start = "";
    public String init_date_end = "";
    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ActionSheetDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
