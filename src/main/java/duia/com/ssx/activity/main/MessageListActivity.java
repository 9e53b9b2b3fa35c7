/*
 * Lists stored push messages of type 1 from JPushMsgDao and lets the user clear them through a
 * full-screen confirmation popup. The DAO opened in initResources is closed in onDestroy. The list
 * adapter, item click handler and the popup's confirm and cancel listeners are separate classes
 * built with this activity. messages, messageDao, messageAdapter and clearPopup are
 * package-private, so those classes in this package can reach them.
 */
package duia.com.ssx.activity.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.MessageCache;
import duia.com.ssx.db.JPushMsgDao;

import java.util.List;

public class MessageListActivity extends BaseActivity {

    private TextView titleView;
    private TextView clearTextView;
    private ImageView rightImageView;
    private LinearLayout backLayout;

    private ListView listView;
    //消息列表
    List<MessageCache> messages;

    JPushMsgDao messageDao;

    MessageListAdapter messageAdapter;

    //消息类型 1:重要通知
    int messageType=1;
    /**
     * Null until the clear button is first tapped; each tap replaces it with a new popup.
     */
    PopupWindow clearPopup=null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_messagelist);
    }
    @Override
    public void initResources() {
        messageType=1;
        messageDao=new JPushMsgDao(this);
        // Loads only messages of type 1; the same DAO instance stays open for the activity's
        // lifetime.
        messages=messageDao.findData(messageType);
        //消息列表为空
        if(messages.size()==0){
            Toast.makeText(this,"没有重要通知",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.bar_title);
        titleView.setText("重要通知");
        clearTextView = (TextView) findViewById(R.id.tv_bar_right);
        clearTextView.setText("清空");
        clearTextView.setVisibility(View.VISIBLE);
        rightImageView = (ImageView) findViewById(R.id.iv_bar_right);
        rightImageView.setVisibility(View.GONE);
        backLayout=(LinearLayout)findViewById(R.id.action_bar_back);
        listView=(ListView)findViewById(R.id.lv_message);
        // The adapter receives the activity rather than the list, so it reads its data through the
        // activity.
        messageAdapter=new MessageListAdapter(this);
        listView.setAdapter(messageAdapter);
        //消息条目点击事件
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }
    @Override
    public void initOpration() {
    }
    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        clearTextView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                showClearDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database before super.onDestroy, matching the DAO opened in initResources.
        messageDao.closeDB();
        super.onDestroy();
    }

    //清空提示框
    private void showClearDialog(){
        View contentView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.dialog_qingkong, null);
        TextView confirmText = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
        TextView cancelText = (TextView) contentView.findViewById(R.id.pop_concel_tv);
        TextView  title=(TextView)contentView.findViewById(R.id.pop_title_tv);
        TextView  tvTop=(TextView)contentView.findViewById(R.id.pop_tvtop);
        title.setText("是否清空所有通知");
        tvTop.setText("提示");
        confirmText.setText("确认");
        cancelText.setText("取消");
        // Sized to match the parent so it covers the whole screen, placed at offset 0,0 over
        // rl_all.
        clearPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clearPopup.showAtLocation((View) findViewById(R.id.rl_all),
                Gravity.NO_GRAVITY, 0,0);
        // The listeners are attached after the popup is shown and receive the activity rather than
        // the popup.
        confirmText.setOnClickListener(new ConfirmClearListener(MessageListActivity.this));
        cancelText.setOnClickListener(new CancelClearListener(MessageListActivity.this));
    }
}
