/*
 * A modal dialog with a title, an optional subtitle, confirm and cancel buttons, and an optional
 * "don't remind again" checkbox. The constructor stores the texts and flags, then init() inflates
 * the layout, fills in only the non-empty texts, shows the optional rows and attaches one shared
 * click listener to both buttons. Either button dismisses the dialog and then tells
 * AlertPopListner which button was pressed, together with the checkbox's checked state.
 */
package com.evdanix.duiba.kjb_lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;

public class AlertPop extends Dialog {

    /**
     * 弹出框的title
     */
    private String popTitle;
    /**
     * 弹出框title下方的文字
     */
    private String popBelowTitle;
    /**
     * 弹出框的确定按钮文字内容
     */
    private String comfimStr;

    /**
     * 弹出框的取消按钮文字内容
     */
    private String cancelStr;
    /**
     * 弹出框的全局上下文
     */
    private Context context;
    /**
     * 弹出框中”不在提示”是否显示，默认不显示
     */
    private boolean isShowWhetherAlertCB = false;
    /**
     * 点击监听事件
     */
    private AlertPopListner alertPopListner;
    /**
     * 弹出框中”不在提示”框是否选中
     */
    private CheckBox kjbDialogWhetherAlertCb;

    public AlertPop(Context context, String popTitle, String comfimStr, String cancelStr,
                    String popBelowTitle, boolean isShowWhetherAlertCB, AlertPopListner alertPopListner) {
        // Uses the library's alert dialog theme; the fields below must be assigned before init(),
        // because init() reads them.
        super(context, R.style.KjbLibAlertDialogStyle);
        this.popTitle = popTitle;
        this.popBelowTitle = popBelowTitle;
        this.context = context;
        this.comfimStr = comfimStr;
        this.cancelStr = cancelStr;
        this.isShowWhetherAlertCB = isShowWhetherAlertCB;
        this.alertPopListner = alertPopListner;
        init();
    }

    /**
     * 点击监听事件,弹出框中”确定”和”取消”按钮的点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int clickId = view.getId();
            if (clickId == R.id.pop_confirm_tv) {
                // The dialog is dismissed first and the listener runs afterwards; with a null
                // listener the button only closes the dialog.
                dismiss();
                if (alertPopListner != null)
                    alertPopListner.alertPopComfirmClick(kjbDialogWhetherAlertCb.isChecked());
            } else if (clickId == R.id.pop_concel_tv) {
                dismiss();
                if (alertPopListner != null)
                    alertPopListner.alertPopConcelClick(kjbDialogWhetherAlertCb.isChecked());
            }
        }
    };

    /**
     * 初始化控件
     */
    private void init() {
        View popView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_pop_answer_confirm_submit, null);
        TextView popTitleTv = (TextView) popView.findViewById(R.id.pop_title_tv);
        TextView popConfirmTv = (TextView) popView.findViewById(R.id.pop_confirm_tv);
        TextView popConcelTv = (TextView) popView.findViewById(R.id.pop_concel_tv);
        TextView popTitleTvBelow = (TextView) popView.findViewById(R.id.pop_title_tv_below);
        LinearLayout kjbAlertPopWhetherAlertLayout = (LinearLayout) popView.findViewById(R.id.kjb_alert_pop_whether_alert_layout);
        // Kept as a field because both click branches read its checked state, and they read it
        // even when its row was never made visible.
        kjbDialogWhetherAlertCb = (CheckBox) popView.findViewById(R.id.kjb_dialog_whether_alert_cb);

        setContentView(popView);


        popTitleTv.setText(popTitle);
        // The subtitle is made visible only for non-empty text; null or empty text leaves the
        // visibility defined in the layout.
        if (!TextUtils.isEmpty(popBelowTitle)) {
            popTitleTvBelow.setVisibility(View.VISIBLE);
            popTitleTvBelow.setText(popBelowTitle);
        }
        // Null or empty button labels keep the text defined in the layout.
        if (!TextUtils.isEmpty(comfimStr))
            popConfirmTv.setText(comfimStr);
        if (!TextUtils.isEmpty(cancelStr))
            popConcelTv.setText(cancelStr);
        // The checkbox row is only ever shown here, never hidden.
        if (isShowWhetherAlertCB)
            kjbAlertPopWhetherAlertLayout.setVisibility(View.VISIBLE);


        popConfirmTv.setOnClickListener(onClickListener);
        popConcelTv.setOnClickListener(onClickListener);
    }


    //////////定义与activity之间接口的内部类////////////////////////////////////////////////
    public interface AlertPopListner {
        /**
         * 弹出框中”确定”按钮的点击事件
         *
         * @param whetherAlert ”不在提示”框是否选中
         */
        void alertPopComfirmClick(boolean whetherAlert);

        /**
         * 弹出框中”取消”按钮的点击事件
         *
         * @param whetherAlert ”不在提示”框是否选中
         */
        void alertPopConcelClick(boolean whetherAlert);
    }

}
