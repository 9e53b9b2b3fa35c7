/*
 * Holds one process-wide IsShowFace callback: getInstance lazily creates the single instance, and
 * setFace replaces the stored listener, which callers invoke with an EditText.
 */
package cn.xiaoneng.uiutils;

import android.widget.EditText;

/** 
 * 把点击表情以后的EditText回传回去
 */
public class FaceInterface {

	private static FaceInterface mFaceInterface = null;
	public IsShowFace isShowFace = null;

	public static FaceInterface getInstance() {
		if (mFaceInterface == null) {
			mFaceInterface = new FaceInterface();
		}
		return mFaceInterface;
	}

	public void setFace(IsShowFace mFace) {
		isShowFace = mFace;
	}

	public interface IsShowFace {
		void isShow(EditText edit);
	}

}
