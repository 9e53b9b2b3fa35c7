package duia.duiaapp.login.ui.getpw;

import mvp.MvpView;

/**
 * 找回密码
 */

public interface RetrievePasswordView extends MvpView{


	/**
	 * 发送成功
	 * @param mInputPhone
	 * @param type
	 */
	void sendSucce(String mInputPhone, int type);

	/**
	 * 忘记密码成功
	 */
	void forgetSuccess();

	/**
	 * 错误
	 */
	void onError();

	/**
	 * 得到手机号码
	 */
	String getInputPhone();
}
