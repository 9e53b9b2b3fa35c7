/*
 * Shows a course comment form with five rating bars and a comment label, and sends the ratings and
 * text to the server. Each bar's rating is kept in the score map only while it is non-zero, and
 * submitting requires an entry for all five bars. The comment is typed in a pop-up dialog and
 * saved as a draft in the "COMMENT_CONTENT" preferences under "pagerContent", along with
 * "pagerCount". onCreateView restores that draft once and then blanks it. Every server outcome,
 * and onDestroy, clears the bars, the text and the stored draft.
 */
package com.evdanix.living_sdk.living;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.View.InputMethodLayout;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.ApiCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程评论界面
 *
 */
public class LivingCommentFragment extends Fragment implements RatingBar.OnRatingBarChangeListener {
    /**
     * Default comment type, replaced in initData by the host activity's type and sent as the first
     * argument of pushLiveComment.
     */
    private String type="1";
    /**
     * Host activity, cast in initData; it supplies the type and the live id for submission.
     */
    private LivingSDKActivity activity;
    /**
     * Reassigned every time editChatDialog builds a new dialog, so it always points at the latest
     * dialog's layout.
     */
    private InputMethodLayout layout_comment;

    private RatingBar ratingbar1,ratingbar2,ratingbar3,ratingbar4,ratingbar5;
    private TextView tv_comment;
    private Button bt_submit;
    private EditText et_comment;
    private Context ctx;
    private SharedPreferences sp;
    /**
     * Keys are the five bars themselves; onRatingChanged adds a bar on a non-zero rating and
     * removes it at zero, so the map size counts how many bars are rated.
     */
    private Map<RatingBar,Integer> score=new HashMap<RatingBar,Integer>();//评分

    /**
     * @return a new instance of the fragment
     */
    public static LivingCommentFragment newInstance() {
        LivingCommentFragment f = new LivingCommentFragment();
        return f;
    }
    public LivingCommentFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.living_fragment_comment, container, false);
        // Taken before initView runs, because initView opens the preferences through ctx.
        ctx = inflater.getContext();
        // initData runs first so activity and type are set before any click listener created in
        // initView can use them.
        initData();
        initView(view);
        initBusiness();

        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cast throws ClassCastException unless the fragment is hosted by a LivingSDKActivity.
        activity = (LivingSDKActivity) getActivity();
        type=activity.getType();

    }

    private void initBusiness() {
    }

    /**
     * 初始化组件和监听
     * @param view
     */
    private void initView(View view) {
        ratingbar1 = (RatingBar) view.findViewById(R.id.comment_ratingbar1);
        ratingbar2 = (RatingBar) view.findViewById(R.id.comment_ratingbar2);
        ratingbar3 = (RatingBar) view.findViewById(R.id.comment_ratingbar3);
        ratingbar4 = (RatingBar) view.findViewById(R.id.comment_ratingbar4);
        ratingbar5 = (RatingBar) view.findViewById(R.id.comment_ratingbar5);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);

        ratingbar1.setOnRatingBarChangeListener(this);
        ratingbar2.setOnRatingBarChangeListener(this);
        ratingbar3.setOnRatingBarChangeListener(this);
        ratingbar4.setOnRatingBarChangeListener(this);
        ratingbar5.setOnRatingBarChangeListener(this);
        sp = ctx.getSharedPreferences("COMMENT_CONTENT", Context.MODE_PRIVATE);
        // The draft is written by the dialog's dismiss listener or by onActivityResult; an absent
        // key reads as an empty string.
        String comment_content = sp.getString("pagerContent", "");
        if (comment_content != "") {
            tv_comment.setText(comment_content);
            // Blanking the stored text right after restoring it means a saved draft is shown only
            // once; "pagerCount" is left as it was.
            sp.edit().putString("pagerContent", "").commit();
        }
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editChatDialog();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five bars need a non-zero rating. For example, with four bars rated the map
                // has four entries, so this test fails and, because the map is not empty, the last
                // branch shows the "rate all" message.
                if(!(score.isEmpty())&&score.size()>=5
                        &&score.get(ratingbar1)!=null
                        &&score.get(ratingbar2)!=null
                        &&score.get(ratingbar3)!=null
                        &&score.get(ratingbar4)!=null
                        &&score.get(ratingbar5)!=null){
                    // A request is built only when a user cache exists, because the user id comes
                    // from it.
                    UserCache userCache = LivingCache.getInstance().getUserCache();
                    if(userCache!=null){
                        ServerApi serverApi = new ServerApi();
                        // Arguments go in this order: type, user id, live id, the ratings of bars
                        // one to five, then the comment; the appended "" turns the label's
                        // CharSequence into a String.
                        serverApi.pushLiveComment(type,userCache.getUserId(), activity.getLiveId(),
                                score.get(ratingbar1),score.get(ratingbar2),score.get(ratingbar3),
                                score.get(ratingbar4),score.get(ratingbar5), tv_comment.getText() + "", new ApiCallBack<BaseModle<String>>(ctx) {
                                    @Override
                                    public void onSuccess(BaseModle<String> stringBaseModle) {
                                        // Each bar is set back to zero and the map is cleared, so
                                        // the next submission starts with no ratings and fails the
                                        // all-five check until every bar is rated again.
                                        ratingbar1.setRating(0);ratingbar2.setRating(0);ratingbar3.setRating(0);ratingbar4.setRating(0);ratingbar5.setRating(0);score.clear();
                                        tv_comment.setText("");
                                        sp.edit().putString("pagerContent", "").commit();
                                        LivingToast.showToast(ctx, ctx.getString(R.string.living_res_success), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onException(BaseModle baseModle) {
                                        // The reset matches the success path, but the toast shows
                                        // the server's state info.
                                        ratingbar1.setRating(0);ratingbar2.setRating(0);ratingbar3.setRating(0);ratingbar4.setRating(0);ratingbar5.setRating(0);score.clear();
                                        tv_comment.setText("");
                                        sp.edit().putString("pagerContent", "").commit();
                                        LivingToast.showToast(ctx, baseModle.getStateInfo(), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onFailure() {
                                        // This is the same reset when the request itself fails,
                                        // with the living_res_yet message.
                                        ratingbar1.setRating(0);ratingbar2.setRating(0);ratingbar3.setRating(0);ratingbar4.setRating(0);ratingbar5.setRating(0);score.clear();
                                        tv_comment.setText("");
                                        sp.edit().putString("pagerContent", "").commit();
                                        LivingToast.showToast(ctx, ctx.getString(R.string.living_res_yet), Toast.LENGTH_SHORT);
                                    }
                                });

                    }else{
                        if(activity.getPacageMsg()!=null){
                        }
                    }
                }else if(score.isEmpty()){
                    LivingToast.showToast(ctx,getString(R.string.living_res_none),Toast.LENGTH_SHORT);
                }else{
                    LivingToast.showToast(ctx,getString(R.string.living_res_all),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the label and the stored draft so an unsent comment does not carry over to a
        // later fragment.
        tv_comment.setText("");
        sp.edit().putString("pagerContent", "").commit();
    }



    /**
     * 对话框回掉
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 258 carries a comment, read from the "COMTENT" extra; a missing extra
        // leaves the label and the preferences unchanged.
        if (resultCode == 258) {
            String comment_content = data.getStringExtra("COMTENT");
            if (comment_content != null) {
                tv_comment.setText(comment_content);
                ViewPager pager = ((LivingSDKActivity) LivingCommentFragment.this.getActivity()).getViewPager();
                sp = ctx.getSharedPreferences("COMMENT_CONTENT",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Stores the index of the pager's last page, for example 3 when the adapter holds
                // 4 pages.
                edit.putInt("pagerCount", pager.getAdapter().getCount() - 1);
                edit.putString("pagerContent", comment_content);
                edit.commit();
            }
        }
    }
    /**
     * 评分数据改变
     * @param ratingBar
     * @param rating
     * @param fromUser
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is cut down to a whole number, so 3.5 becomes 3 and 0.5 becomes 0, which
        // removes the bar from the map.
        int level=(int)rating;
        if(level!= 0){
            score.put(ratingBar,level);
        }else {
            score.remove(ratingBar);
        }
    }
    public void editChatDialog() {
        // A new dialog and layout are built on each call, so et_comment always points at the
        // latest dialog's input field.
        final Dialog dialog = new Dialog(ctx, R.style.DialogDefault);
        dialog.setTitle(null);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.living_comment_dialog,
                null);
        et_comment = (EditText) layout.findViewById(R.id.et_comment);
        layout_comment = (InputMethodLayout) layout.findViewById(R.id.hello_every_layout);
        // Tapping the outer layout hides the keyboard for the input field and then closes the
        // dialog.
        layout_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);  //获取系统输入法管理器
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        // On any dismissal the typed text replaces the label, even when it is empty, and is saved
        // as the draft along with the pager's last index.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String comt = et_comment.getText().toString();
                tv_comment.setText(comt);
                ViewPager pager = ((LivingSDKActivity) LivingCommentFragment.this.getActivity()).getViewPager();
                sp = ctx.getSharedPreferences("COMMENT_CONTENT", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("pagerCount", pager.getAdapter().getCount() - 1);
                edit.putString("pagerContent", comt);
                edit.commit();
            }
        });
        dialog.show();
        // Runs after show() so the input field is in a displayed window when the keyboard is
        // requested.
        WeakKeyDialogShow();
    }

    /**
     * 开启dialog弹起键盘
     */
    public void WeakKeyDialogShow() {
        InputMethodManager m = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the input field with SHOW_FORCED, then also toggles the soft
        // input with the same flag.
        m.showSoftInput(et_comment,InputMethodManager.SHOW_FORCED);
        int searchfor = InputMethodManager.SHOW_FORCED;
        m.toggleSoftInput(searchfor, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
