/*
 * Shows a centered dialog, 80% of the screen wide, that only the back key can cancel and that
 * tells the user the phone number is already linked to a WeChat account. The caller builds it
 * through getInstance and registers an onPhoneIsWeixin callback. The two buttons are wired once
 * the host activity is created. Each button press reports its choice to that callback, if one is
 * set, and then closes the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.BaseDialogHelper;

/**
 * @description 手机号已关联微信账号的提示 dialog
 */
public class PhoneIsWeixinDialog extends BaseDialogHelper implements View.OnClickListener {

    private Activity mContext;
    /**
     * Receives the user's choice; it may stay null, in which case the buttons only close the
     * dialog.
     */
    private onPhoneIsWeixin mOnPhoneIsWeixin;

    public interface onPhoneIsWeixin {
        public void donot();

        public void phoneIsWeixin();
    }

    /**
     * Builds an instance with the display options already applied, so callers don't configure the
     * dialog themselves.
     */
    public static PhoneIsWeixinDialog getInstance() {
        PhoneIsWeixinDialog phoneIsWeixinDialog = new PhoneIsWeixinDialog();
        phoneIsWeixinDialog.setCanceledBack(true);
        phoneIsWeixinDialog.setWidth(0.8f);
        phoneIsWeixinDialog.setCanceledOnTouchOutside(false);
        phoneIsWeixinDialog.setGravity(Gravity.CENTER);
        return phoneIsWeixinDialog;
    }

    @Override
    public View createView(final Context context, LayoutInflater inflater, ViewGroup container) {
        // The layout is not attached here because the base helper receives the returned view and
        // places it itself.
        View view = inflater.inflate(R.layout.dialog_phone_weixin, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // By this point createView has run, so getView returns the inflated layout that holds both
        // buttons.
        View view = getView();
        TextView mTvDonot = view.findViewById(R.id.tv_donot);
        TextView mTvOk = view.findViewById(R.id.tv_ok);


        mTvDonot.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // In both branches the callback runs before dismiss, so the listener acts while the dialog
        // is still showing.
        int id = v.getId();
        if (id == R.id.tv_donot) {
            if (mOnPhoneIsWeixin != null) {
                mOnPhoneIsWeixin.donot();
            }
            dismiss();
        } else if (id == R.id.tv_ok) {
            if (mOnPhoneIsWeixin != null) {
                mOnPhoneIsWeixin.phoneIsWeixin();
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnPhoneIsWeixin(onPhoneIsWeixin onPhoneIsWeixin) {
        this.mOnPhoneIsWeixin = onPhoneIsWeixin;
    }
}
