/*
 * Base for screens that take emoji, picture and recording input; each subclass supplies the
 * listener that receives faces picked in the face panel.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.fragment.FaceFragment;

/**
 * 可以输入表情、选图片和录音的界面（发帖、回复）：表情面板通过它找到接收表情的界面
 */
public abstract class SendPicAccFaceBaseActivity extends BaseActivity {

    public abstract FaceFragment.FaceSelectListener getFaceFragmentListener();
}
