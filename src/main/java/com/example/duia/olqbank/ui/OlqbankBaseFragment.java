/*
 * A base support-library Fragment whose lifecycle drives two abstract hooks: onCreateView returns
 * initView's result and stores it in view, and onActivityCreated later calls initData, so
 * subclasses find their views already built when they load data. It also manages one progress
 * dialog that holds the screen while data loads.
 */
package com.example.duia.olqbank.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.olqbankbase.R;

public abstract class OlqbankBaseFragment extends Fragment {

    /**
     * Set to the host activity in onCreate; null before that.
     */
    public Context context;
    private int themes;
    private ProgressDialog fragment_progressDialog;  //用在等待数据的
    protected View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * An empty hook that subclasses may override.
     */
    public void initData_homework() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated comes after onCreateView, so view is already set when initData runs.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    public void fragment_showProgressDialog(Context context) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    // Returning true consumes Home and Search so the dialog ignores them; Back
                    // takes the default path and, because setCancelable(true), cancels the dialog.
                    case KeyEvent.KEYCODE_HOME:    //按下“Home键”
                        return true;
                    case KeyEvent.KEYCODE_SEARCH:  //当点击搜索按钮时，不做任何操作
                        return true;
                    default:                            //其他按键正常处理
                        return false;
                }
            }
        };

        // Any dialog still showing is dismissed first, so at most one stays on screen.
        if (fragment_progressDialog != null && fragment_progressDialog.isShowing()) {
            fragment_progressDialog.dismiss();
            fragment_progressDialog = null;
        }
        fragment_progressDialog = new ProgressDialog(context,R.style.ActionSheetDialogStyle);
        /**
         * 点击对话框外面,对话框不消失
         */
        fragment_progressDialog.setCanceledOnTouchOutside(false);
        fragment_progressDialog.setIndeterminate(false);  //不确定指示器
        fragment_progressDialog.setOnKeyListener(keyListener);
        fragment_progressDialog.setCancelable(true);

        fragment_progressDialog.show();
        // setContentView comes after show because ProgressDialog installs its own layout when it
        // is first shown; set earlier, the custom layout would be replaced.
        fragment_progressDialog.setContentView(R.layout.olqbank_progress_dialog);
    }

    //销毁  ProgressDialog loading
    public void fragment_dismissProgressDialog() {
        // A dialog cancelled with Back is no longer showing, so its reference stays set until the
        // next show replaces it.
        if (fragment_progressDialog != null && fragment_progressDialog.isShowing()) {
            fragment_progressDialog.dismiss();
            fragment_progressDialog = null;
        }
    }

    /**
     * An empty hook that subclasses may override.
     */
    public void http_getdata() {
    }


    //初始化布局
    public abstract View initView();

    //数据的初始化
    public abstract void initData();


}
