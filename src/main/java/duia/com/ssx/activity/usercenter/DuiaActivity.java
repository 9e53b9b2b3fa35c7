/*
 * Shows a page that recommends one of two apps, chosen by whether the "from" extra equals
 * "HomeActivity", and lets the user open that app's store page, start a consultation chat or open
 * the product list. initOpration sets the title, name, icon, text and which buttons appear.
 * onClick repeats the same check on fromPage to pick the package to open, so the text shown and
 * the store link always belong to the same app.
 */
package duia.com.ssx.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.xn.KefuHelper;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.UserUtils;

/**
 * 推荐应用下载页
 */
public class DuiaActivity extends BaseActivity {
    /**
     * The "from" extra. Null or any value other than "HomeActivity" selects the non-home variant,
     * because equals is called on the constant.
     */
    private String fromPage;


    private TextView titleTxt, back_title;
    private ImageView img_bar_home;
    private LinearLayout back;
    private Button downloadButton, zixunButton, downloadDuiaButton;
    private TextView otherTxt;
    private ImageView icon;
    private TextView productName;
    private TextView tv_02;
    /**
     * Body text for the non-home variant; homeDescription is used when fromPage is "HomeActivity".
     */
    private String defaultDescription = "为了保证您的直播体验，请下载优学网校APP进行VIP直播上课，登录账号及密码与随身学一致";
    private String homeDescription = "想要进一步学习会计吗？快来试一下我们的会计职称随身学吧。\n\n" +
            "会计职称随身学是会计随身学兄弟产品，考会计职称只用会计职称随身学。讲义、视频、习题三位一体，360度全方位覆盖，内容全面且专业！\n\n" +
            "为保证您的学习体验，请下载会计职称随身学APP进行学习，登录账号及密码与会计随身学一致。";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_duia);
    }

    @Override
    public void initResources() {
        // Read once before the views are set up; both initOpration and onClick branch on it.
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    public void initView() {
        titleTxt = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        img_bar_home = (ImageView) findViewById(R.id.iv_bar_right);
        back = (LinearLayout) findViewById(R.id.action_bar_back);
        downloadDuiaButton = (Button) findViewById(R.id.download_duia_duia);
        downloadButton = (Button) findViewById(R.id.download_duia);
        zixunButton = (Button) findViewById(R.id.zixun_duia);
        otherTxt = (TextView) findViewById(R.id.tv_other_app);
        icon = (ImageView) findViewById(R.id.iv_show_icon);
        productName = (TextView) findViewById(R.id.tv_show_name);
        tv_02 = (TextView) findViewById(R.id.tv_02);
    }

    @Override
    public void initOpration() {
        img_bar_home.setVisibility(View.GONE);

        back_title.setText("  ");

        // The home variant shows the download and consult buttons, and the other variant shows
        // only its own download button.
        if ("HomeActivity".equals(fromPage)) {
            titleTxt.setText("会计职称随身学");
            productName.setText("会计职称随身学");
            icon.setImageResource(R.drawable.ssx_zcicon);
            tv_02.setText(homeDescription);
            downloadDuiaButton.setVisibility(View.GONE);
            zixunButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setText("优学网校");
            productName.setText("优学网校");
            icon.setImageResource(R.drawable.ssx_duiaapp);
            tv_02.setText(defaultDescription);
            downloadDuiaButton.setVisibility(View.VISIBLE);
            zixunButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        otherTxt.setOnClickListener(this);
        zixunButton.setOnClickListener(this);
        downloadDuiaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_other_app:
                ActivityNavigator.open(DuiaActivity.this,
                        ProductActivity.class);
                break;
            case R.id.download_duia:
            // Both download buttons share this branch, and the package that opens depends only on
            // fromPage.
            case R.id.download_duia_duia:
                String packageName;
                if ("HomeActivity".equals(fromPage)) {
                    packageName = "com.garvador.app.Tiiku.Duia.KJZC";
                } else {
                    packageName = "com.evdanix.duiaapp";
                }

                try {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.zixun_duia:
                // The chat type and consult category are set before startChat is called.
                KefuHelper.setType(0);
                UserUtils.setConsultType(1, "报班咨询");
                KefuHelper.startChat(DuiaActivity.this, "YOUR_KEFU_SETTING_ID");
                break;
            default:
                break;
        }

    }

}
