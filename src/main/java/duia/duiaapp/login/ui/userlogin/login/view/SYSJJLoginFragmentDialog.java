/*
 * Shows the one-key login choice as a non-cancelable bottom sheet with a phone number, an
 * agreement checkbox and linked agreement text. onCreateView inflates a 248 dp layout and calls
 * initView, which caches the views and then runs initDataAfterView to read the
 * LoginConfig.oneKeyLoginInfo JSON and bind clicks. onActivityCreated later configures the
 * BottomSheetBehavior. Button taps go to the optional LoginActionListener, and one-key login is
 * forwarded only after the network and agreement checks pass. A BehaviorSubject of fragment events
 * makes the sheet an RxLifecycle provider, and destroying the sheet finishes its host activity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.base.ViewClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginCommonHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import config.LoginConfig;

public class SYSJJLoginFragmentDialog extends BottomSheetDialogFragment implements LifecycleProvider<FragmentEvent>, ViewClickListener {

    /**
     * Replays the latest lifecycle event to each new subscriber. Every lifecycle override below
     * pushes its event here, and lifecycle(), bindUntilEvent and bindToLifecycle all read from it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    TextView numberText;
    ConstraintLayout rootLayout;

    TextView oneKeyLoginText;
    TextView otherLoginText;
    public CheckBox privacyCheckBox;
    private TextView privacyText;
    ImageView guideImage;
    RelativeLayout checkboxRootLayout;
    /**
     * Assigned in onActivityCreated only when the view exists, so it is null before then;
     * onDismiss checks for that.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Filled by initDataAfterView from the one-key login JSON; protocolHtml embeds this URL.
     */
    String protocolUrl ;
    String protocolHtml ;

    @Override
    public void onClick(View view) {
        // One-key login must pass the network and agreement checks, while the other-login route is
        // forwarded with no check. The listener is optional, so each call is guarded against null.
        int id = view.getId();
        if (id == R.id.sysjj_tv_onekeyLogin) {
            if (checkNetworkAndPrivacy() ) {
                if (loginListener != null) loginListener.onOneKeyLogin();
            }
        } else if (id == R.id.sysjj_tv_otherLogin) {
            if (loginListener != null) loginListener.onOtherLogin();
        } else if (id == R.id.sysjj_checkbox_rootlayout) {
            // Tapping the row around the checkbox toggles it. The guide image shows while the box
            // is unchecked and hides once it is checked, so going from checked to unchecked makes
            // the guide VISIBLE.
            if (privacyCheckBox.isChecked()){
                privacyCheckBox.setChecked(false);
                guideImage.setVisibility(View.VISIBLE);
            }else {
                privacyCheckBox.setChecked(true);
                guideImage.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.sysjj_iv_xyguide) {
            // Tapping the guide only hides it and leaves the checkbox state unchanged.
            guideImage.setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkNetworkAndPrivacy(){
        // Guide visibility is synced with the checkbox before either check, so it updates even
        // when the network check then fails.
        if (privacyCheckBox.isChecked()){
            guideImage.setVisibility(View.INVISIBLE);
        }else {
            guideImage.setVisibility(View.VISIBLE);
        }
        // Network is checked first, so with no network and an unchecked box only the no-network
        // toast appears. The method returns true only when both checks pass.
        if (!CollectionUtils.isNetworkConnected()) {
            ToastHelper.showCenterToast(AppContextHolder.getApplication().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        if (!privacyCheckBox.isChecked()){
            ToastHelper.showCenterToast(AppContextHolder.getApplication().getString(R.string.str_login_e_useraffair));
            return false;
        }
        return true;
    }

    /**
     * Set through setLoginListener; while it stays null, the login buttons do nothing.
     */
    private LoginActionListener loginListener;

    private void initDataAfterView() {
        // Any failure parsing LoginConfig.oneKeyLoginInfo, such as null or malformed JSON, is
        // caught and printed. The number and agreement text then stay unset, but the click
        // bindings after the try still run.
        try {
            Log.e("LoginActivity",">>>>>>>>>>>>>>>>>>>>>>>>>>>"+LoginConfig.oneKeyLoginInfo);
            JSONObject jsonObject = new JSONObject(LoginConfig.oneKeyLoginInfo);
            // optString yields an empty string for an absent key rather than throwing.
            String number = jsonObject.optString("number");
            String protocolName = jsonObject.optString("protocolName");
            protocolUrl = jsonObject.optString("protocolUrl");
            int color = AppContextHolder.getApplication().getResources().getColor(R.color.cl_onekey_basePrivacy);
            int urlColor = AppContextHolder.getApplication().getResources().getColor(R.color.cl_onekey_logintextcolor);

            // The resource colors are ints concatenated as decimal text into the font tags. The
            // markup holds the link built from protocolUrl and protocolName, followed by two fixed
            // agreement links, all passed to interceptHyperLink below.
            protocolHtml = "<font color="+color+">登录即表同意<font color="+urlColor+">" + "<a href= " + protocolUrl + ">" + protocolName + "</a ></font>"
                    + "以及<font color="+urlColor+"><a href=\"https://agreements.example/userAgreement\">用户注册协议</a ></font>"
                    + "和<font color="+urlColor+"><a href=\"https://agreements.example/policy\">隐私条款</a ></font>                  </font>";

            numberText.setText(number);
            LoginCommonHelper.Companion.interceptHyperLink(privacyText, protocolHtml);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the buttons are wired even if the JSON could not be read.
        BindingClickHelper.bindClickListenerSlow(oneKeyLoginText, this);
        BindingClickHelper.bindClickListenerSlow(checkboxRootLayout, this);
        BindingClickHelper.bindClickListenerSlow(otherLoginText, this);
        BindingClickHelper.bindClickListenerSlow(guideImage, this);
    }

    private void initView(View view) {
        // Every field assigned here is written by initDataAfterView or read by onClick, so this
        // must run on the freshly inflated layout before either.
        numberText = view.findViewById(R.id.sysjj_tv_num);
        oneKeyLoginText = view.findViewById(R.id.sysjj_tv_onekeyLogin);
        otherLoginText = view.findViewById(R.id.sysjj_tv_otherLogin);
        privacyCheckBox = view.findViewById(R.id.sysjj_privacy_checkbox);
        checkboxRootLayout = view.findViewById(R.id.sysjj_checkbox_rootlayout);
        privacyText = view.findViewById(R.id.sysjj_tv_privacy);
        guideImage = view.findViewById(R.id.sysjj_iv_xyguide);
        initDataAfterView();
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Events that start a phase are emitted after super, and events that end one (pause, stop,
        // destroy view, destroy, detach) before super, so bound streams finish before the fragment
        // tears down.
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context this falls back to the default dialog; otherwise it builds a
        // BottomSheetDialog with the transparent style.
        if (getContext() == null)
            return super.onCreateDialog(savedInstanceState);
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sysjj_onekey_login, container, false);
        rootLayout = view.findViewById(R.id.sysjj_c_onekeyParent);

        // Fixes the sheet content at 248 dp converted to pixels at full width; at density 3.0 that
        // is 744 px.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (248 * this.getContext().getResources().getDisplayMetrics().density));
        view.setLayoutParams(layoutParams);

        // Both the host activity window and the dialog window are set so the soft keyboard neither
        // resizes nor pans them.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        initView(view);
        return view;
    }


    @Override
    @CallSuper
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // Destroying the sheet also finishes the host activity, so closing the sheet closes the
        // whole screen.
        getActivity().finish();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Makes the sheet hideable again on dismiss; the behavior is null if onActivityCreated
        // found no view.
        if (this.bottomSheetBehavior != null) bottomSheetBehavior.setHideable(true);
    }

    @Override
    @CallSuper
    public void onPause() {
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without adding when this fragment is already added or any fragment holds the
        // tag, so repeated calls add at most one sheet per tag.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction ft = manager.beginTransaction();
        // Flushes the manager's earlier pending transactions before this add is queued.
        manager.executePendingTransactions();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw if the host's state was already saved, but the
        // add may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    @NonNull
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes the subject only as an Observable, so callers cannot push events into it.
        return this.lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindFragment ends the stream at the event that closes the current one; a subscription
        // made after START, for example, ends at STOP.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // The parent of the inflated view is the sheet container. BottomSheetBehavior.from
            // throws IllegalArgumentException if that container carries no BottomSheetBehavior.
            View view = (View) getView().getParent();
            bottomSheetBehavior = BottomSheetBehavior.from(view);
            float density = this.getContext().getResources().getDisplayMetrics().density;
            // Peek height is 400 dp in pixels, which is 800 px at density 2.0.
            bottomSheetBehavior.setPeekHeight((int) (400 * density));
            // With both flags off, neither an outside tap nor the back key cancels the sheet.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d("BottomSheet","newState="+newState);
                    if (BottomSheetBehavior.STATE_SETTLING == newState){
                       BindingClickHelper.runDelayed(TimeUnit.MILLISECONDS, 100L, new BindingClickHelper.DisposableCallback() {
                           @Override
                           public void getDisposable(Disposable disposable) {

                           }
                       }, new DelayCallback() {
                           @Override
                           public void onDelay(Long aLong) {

                           }
                       });
                    }
                    // dragging is not allowed; snap back to the collapsed state
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.d("BottomSheet","onSlide="+slideOffset);
                }
            });
        }
        // Routes the dialog's dismiss to this fragment's onDismiss, which makes the sheet hideable
        // again.
        getDialog().setOnDismissListener (this);
    }

    /**
     * The one-key and other-login buttons reach a receiver only after this is called; the listener
     * is kept until replaced.
     */
    public void setLoginListener(LoginActionListener loginListener) {
        this.loginListener = loginListener;
    }
}
