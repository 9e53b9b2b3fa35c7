/*
 * Feedback screen that shows the user's conversation with a feedback service and lets them send
 * new messages. onCreate clears the "Umeng_Response" preference flag, then binds the views, sets
 * the title bar, attaches click listeners, loads the avatar and finally builds the conversation
 * list and starts a sync. initView must run first because every later init step uses the fields it
 * fills. Pull-to-refresh waits one second before running its task. The send button checks the text
 * and the network, then appends the reply, syncs and scrolls to the bottom.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import duia.com.ssx.handler.DelayHandler;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.ImageLoader2;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 用户反馈     UmengResActivity
 *
 */
public class UmengResActivity extends Activity implements OnRefreshListener,OnClickListener {

	private FeedbackAgent mAgent;
	BaseAdapter mAdapter;
	ListView mListView;
	Conversation mConversation;
	private EditText mEditText; //反馈意见填写

	SwipeRefreshLayout swipeRefresh;
	private TextView bar_title,back_title;
	private ImageView iv_right;
	private LinearLayout action_bar_back,fd_send; //返回按钮,发送按钮
	private UmengResActivity mContext; //上下文参数


    private int user_Id; //用户ID

    Bitmap local_bitmap;// 用户头像

	public UmengResActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeng_res);
		mContext=this;
		// Done on every opening, so the flag reads false once the user has entered this screen.
		PrefsUtils.putBoolean(UmengResActivity.this,"Umeng_Response",false); //将 Umeng_Response 标记置为 false

        initView();
        initData();
		initListener();
        initUserPic();
		initUmeng();
		
	}

    /**
     * 初始化视图
     */
    private void initView() {
		bar_title= (TextView) findViewById(R.id.bar_title);
		back_title= (TextView) findViewById(R.id.back_title);
		iv_right= (ImageView) findViewById(R.id.iv_bar_right);
		swipeRefresh= (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		action_bar_back= (LinearLayout) findViewById(R.id.action_bar_back);
		mListView= (ListView) findViewById(R.id.feedbacklistview);
		mEditText=(EditText) findViewById(R.id.umeng_fb_send_content);
        fd_send= (LinearLayout) findViewById(R.id.fd_send);
	}

    /**
     * 初始化数据
     */
    private void initData() {
		bar_title.setText("意见反馈");
		iv_right.setVisibility(View.GONE);
		back_title.setText("返回");
	}

    /**
     * 初始化监听器
     */
    private void initListener() {
		action_bar_back.setOnClickListener(this);
		fd_send.setOnClickListener(this);
	}

    /**
     * 初始化用户头像
     */
	private void initUserPic() {
        // A user id that is not a numeric string makes parseInt throw NumberFormatException, so
        // onCreate does not complete.
        user_Id=Integer.parseInt(UserUtils.getUserId()); //当前用户ID
        local_bitmap=ImageLoader2.loadBitmap("file://"+CachePathUtils.getUserPicPath(user_Id));
    }

    /**
     * 初始化友盟反馈界面
     */
	private void initUmeng() {
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);

		// The agent is created here, after the list view has been bound, because the conversation
		// and adapter set up next depend on both.
		this.mAgent = new FeedbackAgent(this);

        // 获取默认会话并显示回复列表
		mConversation=mAgent.getDefaultConversation();
		mAdapter=new FeedbackAdapter(this);
		mListView.setAdapter(mAdapter);
		// The selection is set to the reply count, one past the last index, so with 5 replies it
		// is position 5 and the list opens at its end instead of the top.
		mListView.setSelection(mConversation.getReplyList().size());
		sync();//同步回复列表
	}

    /**
     * scroll list to bottom 滑动到列表底部
     */
	final void scrollListViewToBottom() {
		// Posting the scroll to the list's queue runs it later on the UI thread, after work
		// already queued there, rather than inside the click handler.
		mListView.post(new ScrollToBottomTask(this));
	}

    /**
     * 同步回复列表
     */
	final void sync() {
		mConversation.sync(new ConversationSyncCallback(this));
	}

	/**
	 * 刷新消息列表
	 */
	@Override
	public void onRefresh() {
		DelayHandler handler = new DelayHandler();
		// A new handler is made for each pull, so repeated pulls each schedule their own task 1000
		// ms later.
		handler.postDelayed(new RefreshDelayTask(this), 1000);//刷新延迟
	}

    /**
     * 监听点击
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.action_bar_back://返回
                finish();
                break;
            case R.id.fd_send:// 发送反馈消息

                String user_reply=mEditText.getText().toString();
                // isEmpty is true only for null or zero-length text, so text made only of spaces
                // still gets through and is sent.
                if(TextUtils.isEmpty(user_reply)){ //输入的内容不可为空
                    Toast.makeText(UmengResActivity.this,R.string.reply_no_empty,Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!NetworkUtils.isNetworkAvailable(UmengResActivity.this)){ //检测网络
                    Toast.makeText(UmengResActivity.this,R.string.ssx_no_net,Toast.LENGTH_SHORT).show();
                    break;
                }

                ((InputMethodManager)getSystemService("input_method")).toggleSoftInput(0, 0);  //隐藏软键盘
                // The text was already copied into user_reply, so clearing the field here does not
                // lose the message added on the next line.
                mEditText.setText(null);    //清除文本信息
                mConversation.addUserReply(user_reply); //内容添加到回复列表
                sync(); //同步回复列表
                scrollListViewToBottom();   //滑动到列表底部

                break;

        }

    }
    
}
