/*
 * Shows a message dialog whose title, message and up to two buttons are set through setters before
 * it is shown. onCreate inflates the layout and initViews then applies the stored texts once,
 * hiding each view whose text is empty. Setters called after that only change fields and leave the
 * visible views as they were. Each button click dismisses the dialog first and then calls its
 * listener, if one was given. The window is sized to 85% of the screen width.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.qbank.R;

/**
 * 统一弹框
 */
public class MessageDialog extends AlertDialog {

    /**
     * context
     */
    private Context context;

    /**
     * title view
     */
    private TextView titleView;
    /**
     * message view
     */
    private TextView messageView;

    /**
     * vertical divider view
     */
    private View divider;

    /**
     * negative button
     */
    private TextView negativeButton;
    /**
     * negative button listener
     */
    private DialogClickListener negativeListener;


    /**
     * positive button
     */
    private TextView positiveButton;
    /**
     * positive button listener
     */
    private DialogClickListener positiveListener;

    /**
     * title text
     */
    private String title;

    /**
     * message text
     */
    private String message;

    /**
     * negative button text
     */
    private String negativeText;

    /**
     * negative button text color
     */
    private int negativeColorRes = R.color.qbank_c_666666;

    /**
     * positive button text
     */
    private String positiveText;


    public MessageDialog(Context context) {
        super(context);
        // The context is kept to resolve the negative text color and the display metrics in
        // initViews.
        this.context = context;
    }

    private void initViews() {
        this.titleView = findViewById(R.id.qbank_dialog_tv_title);
        this.messageView = findViewById(R.id.qbank_dialog_tv_message);
        this.divider = findViewById(R.id.qbank_dialog_line);
        this.negativeButton = findViewById(R.id.qbank_dialog_tv_negative);
        this.positiveButton = findViewById(R.id.qbank_dialog_tv_positive);
        // TextUtils.isEmpty treats null and "" alike, so an unset title removes the header
        // entirely.
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.message)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(this.message);
            this.messageView.setVisibility(View.VISIBLE);
        }


        // The divider sits between the two buttons, so it shows only when both have text; with
        // only a positive button set, the divider and the negative button are both hidden.
        if (TextUtils.isEmpty(this.negativeText) || TextUtils.isEmpty(this.positiveText)) {
            this.divider.setVisibility(View.GONE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            this.positiveButton.setText(this.positiveText);
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // this dialog; with a null listener the click just closes it.
                    MessageDialog.this.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(MessageDialog.this);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setVisibility(View.GONE);
        } else {
            this.negativeButton.setText(this.negativeText);
            // No method in this class changes negativeColorRes, so the negative text always uses
            // the color resource set in its initializer.
            this.negativeButton.setTextColor(context.getResources().getColor(this.negativeColorRes));
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(MessageDialog.this);
                    }
                }
            });
        }

        // 通过代码设置dialog宽度
        Window window = this.getWindow();
        // A BitmapDrawable with no bitmap draws nothing, so it replaces the window's default
        // background and only the layout's own drawing shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a screen 1080 pixels wide this gives 918, since the product 918.0 is truncated by the
        // int cast.
        layoutParams.width = (int) (metrics.widthPixels * 0.85);     //设置对话框宽度为屏幕宽度的85%
        window.setAttributes(layoutParams);

    }

    /**
     * 设置negative按钮
     *
     * @param text     按钮文字
     * @param listener 点击监听
     */
    public void setNegativeButton(String text, DialogClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    /**
     * 设置positive按钮
     *
     * @param text     按钮文字
     * @param listener 点击监听
     */
    public void setPositiveButton(String text, DialogClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    /**
     * 设置title
     *
     * @param title title
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views in this layout, so it must run after setContentView, or each
        // findViewById would return null.
        setContentView(R.layout.qbank_message_dialog);
        initViews();
    }

    public interface DialogClickListener {
        void onClick(DialogInterface dialog);
    }
}
