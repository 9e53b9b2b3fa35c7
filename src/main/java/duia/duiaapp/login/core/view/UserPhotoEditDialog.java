/*
 * Shows a photo-action dialog with three rows: take a photo, choose a picture, or cancel.
 * DialogAlarm supplies the view hooks. getView inflates the layout, and onViewCreated then looks
 * up the three rows and gives each one a click handler. Every handler reports a fixed action code
 * to the OnPositionClickListener, if one is set, and then dismisses the dialog. The caller
 * therefore has to tell the actions apart by their code.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.other.DialogAlarm;

/**
 * 描述：编辑用户信息对话框
 */

public class UserPhotoEditDialog extends DialogAlarm{

    private View mCameroView;
    private View mPictureView;
    private View mCancelView;
    /**
     * Optional; when null, clicking any row only closes the dialog.
     */
    private OnPositionClickListener mPositionClick;

    /**
     * Applies the R.style.UIKit_Dialog_Fixed style.
     */
    public UserPhotoEditDialog(Context context, int themeResId) {
        super(context,R.style.UIKit_Dialog_Fixed);

    }
    @Override
    public View getView(ViewGroup parent) {
        // Because attachToRoot is true, LayoutInflater returns parent itself rather than the
        // inflated root, with the layout added as its child.
        return LayoutInflater.from(getContext()).inflate(R.layout.duiaapp_view_edit_user_photo,
                parent,
                true);
    }

    @Override
    public void onViewCreated(View view) {
        // These ids must exist in duiaapp_view_edit_user_photo, or findViewById returns null and
        // the setOnClickListener calls below fail.
        mCameroView = view.findViewById(R.id.view_camero);
        mPictureView = view.findViewById(R.id.view_picture);
        mCancelView = view.findViewById(R.id.view_cancel);

        // The camera row sends action 0.
        mCameroView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mPositionClick != null){
                    //点击拍照
                    mPositionClick.onClick(0);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The picture row sends action 1.
        mPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mPositionClick != null){
                    //点击图片
                    mPositionClick.onClick(1);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The cancel row sends action 2, so a listener also hears about cancels, not just the two
        // photo sources.
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(mPositionClick != null){
                    //点击取消
                    mPositionClick.onClick(2);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * 请求操作的回调器
     */
    public interface OnPositionClickListener{
        /**
         * Receives 0 for the camera, 1 for the picture and 2 for cancel, as sent by the row
         * handlers in onViewCreated.
         */
        void onClick(int action);
    }

    public void setOnPositionClickListener(OnPositionClickListener positionClick){
        mPositionClick = positionClick;
    }


}
