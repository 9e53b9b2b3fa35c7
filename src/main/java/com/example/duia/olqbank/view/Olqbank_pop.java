/*
 * Shows a small popup for the current question, with a collect/uncollect row and a share row. The
 * owner creates it with an Operation_db implementation. It must then call update_collectString to
 * supply the label, theme, question, paper and result Handler before the collect row is tapped.
 * Tapping collect runs save_db or delete_db on a new thread, chosen by the label currently shown,
 * and reports the outcome through the Handler. update_CollectString accepts such a reported label
 * and swaps the star icon to match. Tapping share closes the popup and opens the ShareSDK one-key
 * share dialog.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.utils.FileUtil;
import com.example.duia.olqbank.utils.QbankUtils;
import com.example.olqbankbase.R;

import java.util.HashMap;

public class Olqbank_pop extends PopupWindow {
    /**
     * Storage callback supplied by the owner; the popup itself never touches the database.
     */
    public Operation_db operation_db;
    TextView collect_string;
    LinearLayout collectTitle,shearsdk_Title;
    Context context;
    View pop_layout;
    ImageView olqbank_circle_star;
    Title title; //收藏的这道题
    Paper paper;//这道题所在的试卷
    Handler serverHandler;//接收收藏结果的handler
    /**
     * Holds the result of the last save or delete. Because it is a field, a label that matches
     * neither collect string reports the previous result again.
     */
    boolean soccsee;
    public Olqbank_pop(Context context,Operation_db operation_db){
        this.operation_db=operation_db;
        this.context=context;
        // The layout is inflated with no parent, so the popup size is set explicitly below at 100
        // by 100 dp.
        pop_layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.olqbank_pop_shearsdk, null);
        collect_string=(TextView)pop_layout.findViewById(R.id.collect_string);
        collectTitle=(LinearLayout)pop_layout.findViewById(R.id.collectTitle);
        shearsdk_Title=(LinearLayout)pop_layout.findViewById(R.id.shearsdk_Title);
        olqbank_circle_star=(ImageView)pop_layout.findViewById(R.id.olqbank_circle_star);
        shearsdk_Title.setOnClickListener(onclickListener);
        collectTitle.setOnClickListener(onclickListener);
        setContentView(pop_layout);
        setWidth(QbankUtils.dip2px(context,100));
        setHeight(QbankUtils.dip2px(context, 100));
    }

    private final View.OnClickListener onclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.collectTitle) {
                new Thread(){//在子线程中执行收藏或取消收藏
                    @Override
                    public void run() {
                        super.run();
                        // A message with what 1 and no data is sent before the storage call. A
                        // message with what 2 follows once the call has finished.
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        serverHandler.sendMessage(msg);
                        // The shown label decides the action. If it shows collect_title, the
                        // question is saved and the reply label becomes no_collect. If it shows
                        // no_collect, the question is deleted and the reply label becomes
                        // collect_title.
                        if(collect_string.getText().equals(context.getResources().getString(R.string.collect_title))){
                            soccsee=operation_db.save_db(title, paper);
                            data.putString("collect_info_String",context.getResources().getString(R.string.no_collect));
                        }else if(collect_string.getText().equals(context.getResources().getString(R.string.no_collect))){
                            soccsee=operation_db.delete_db(title, paper);
                            data.putString("collect_info_String",context.getResources().getString(R.string.collect_title));
                        }
                         if (soccsee){
                             Message msg2 = new Message();
                             msg2.what = 2;
                             msg2.setData(data);
                             serverHandler.sendMessage(msg2);
                             }else {
                                // A false result sends the literal failure text instead of the
                                // swapped label.
                                Bundle data2 = new Bundle();//设置一个消息包
                                 //操作失败时向handler发送失败提示
                                data2.putString("collect_info_String","收藏失败");
                                Message msg2 = new Message();
                                msg2.what = 2;
                                msg2.setData(data2);//把包放到发送消息里面
                                serverHandler.sendMessage(msg2);
                            }
                }
                }.start();
            } else if (v.getId() == R.id.shearsdk_Title) {
                // The popup is dismissed before the share dialog opens.
                dismiss();
                showShare();
            }
        }

    };

    public void  update_collectString(String collectstring,int themes,Title title,Paper paper,Handler serverHandler){
       // An empty or null label hides the collect row and sets the height to 50 dp, leaving only
       // the share row. Otherwise both rows show at 100 dp. The question, paper and handler stored
       // below are what the next collect tap uses.
       if (TextUtils.isEmpty(collectstring)) {
           collectTitle.setVisibility(View.GONE);
           setHeight(QbankUtils.dip2px(context, 50));
       }else {
           collectTitle.setVisibility(View.VISIBLE);
           setHeight(QbankUtils.dip2px(context, 100));
       }
        collect_string.setText(collectstring);
        uodate_star(collectstring,themes);
        this.title=title;
        this.paper=paper;
        this.serverHandler=serverHandler;
    }
    public void  update_CollectString(String collectstring,int themes){
        // Maps the failure text from the worker thread to the literal 收藏此题 before the label and
        // star are set. A null argument fails at equals.
        if (collectstring.equals("收藏失败"))collectstring="收藏此题";
            collect_string.setText(collectstring);
            uodate_star(collectstring,themes);
    }
    public void  uodate_star(String collectstring,int themes){
        // themes 0 picks the day drawables and any other value picks night. A label equal to
        // collect_title shows the plain star; any other label shows the clicked star.
        if (themes==0){
            if (collectstring.equals(context.getResources().getString(R.string.collect_title))){
                olqbank_circle_star.setImageResource(R.drawable.olqbank_day_star);
            }else {
                olqbank_circle_star.setImageResource(R.drawable.olqbank_day_star_click);
            }
        }else{
            if (collectstring.equals(context.getResources().getString(R.string.collect_title))) {
                olqbank_circle_star.setImageResource(R.drawable.olqbank_night_star);
            } else {
                olqbank_circle_star.setImageResource(R.drawable.olqbank_night_star_click);
            }
        }
    }
    private void showShare() {
        // Writes the launcher icon through FileUtil when the share image file is missing, because
        // setImagePath below points at that path.
        if(!FileUtil.isFileExist(FileUtil.SDPATH+"qbank_offline_ioc.jpg")){
            FileUtil.saveBitmapToPNG(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher1) ,"qbank_offline_ioc", new Handler());
        }
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(context.getResources().getString(R.string.sheak_string));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());
        // text是分享文本
        oks.setText(context.getResources().getString(R.string.qbank_app_name));
        // imagePath是图片的本地路径
        oks.setImagePath(FileUtil.SDPATH + "qbank_offline_ioc.jpg");//确保SDcard下面存在此张图片
        // url是分享链接
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());
        // comment是我对这条分享的评论
        oks.setComment(context.getResources().getString(R.string.qbank_app_name));
        // site是分享此内容的网站名称
        oks.setSite(context.getResources().getString(R.string.qbank_app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());

        // venueName是在Foursquare分享时需要设置的
        oks.setVenueName(context.getResources().getString(R.string.qbank_app_name));
        // venueDescription是在Foursquare分享时需要设置的
        oks.setVenueDescription(context.getResources().getString(R.string.qbank_app_name));

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Compares the error's simple class name against three fixed names. Any other
                // error produces no message.
                String expName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    // Looper.prepare gives the callback thread a message queue, which Toast needs
                    // when it is shown off the main thread. Looper.loop then runs that queue.
                    Looper.prepare();//子线程里
                    Toast.makeText(context, "没有安装微信", Toast.LENGTH_SHORT).show();
                    Looper.loop();//子线程里
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
// 启动分享GUI
        oks.setDialogMode();
        oks.show(context);
    }
    /**
     * Implemented by the owner. Each method returns true on success, and a false return makes the
     * popup send the failure text.
     */
    public interface Operation_db{
        boolean delete_db(Title title,Paper paper);
        boolean save_db(Title title,Paper paper);
    }

}
