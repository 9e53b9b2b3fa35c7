/*
 * Maps the account to the xUtils table User, one column per field, and takes its id from
 * BaseEntityNoAuto so the table never assigns one. ApiClient.login builds it from the server's
 * resInfo JSON. It then sets the typed password and, when the answer has no email, the typed
 * email, and hands the object to UserUtils.login.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * The signed-in account, as the server's usersApp answers it (resInfo), with the password the
 * user typed kept for the silent re-login.
 */
@Table(name = "User")
public class User extends BaseEntityNoAuto {

	@Column(column = "email")
	private String email;

	/**
	 * This is not filled from the server answer; ApiClient.login copies in the password the user
	 * typed after parsing.
	 */
	@Column(column = "password")
	private String password;

	@Column(column = "username")
	private String username;

	@Column(column = "picUrl")
	private String picUrl;

	@Column(column = "registDate")
	private String registDate;

	@Column(column = "vip")
	private String vip;

	@Column(column = "picUrlMid")
	private String picUrlMid;

	@Column(column = "picUrlMin")
	private String picUrlMin;

	@Column(column = "otherLogin")
	private boolean otherLogin;

	/**
	 * Boolean.FALSE unboxes to false, so the branch never runs and nothing is printed; its only
	 * effect is that the constructor's code refers to AntilazyLoad.
	 */
	public User() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * After a successful avatar upload, ApiClient.uploadAvatar reads this value from the parsed
	 * answer and stores it in the User_uri_head_pic setting.
	 */
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPicUrlMid() {
		return picUrlMid;
	}

	public void setPicUrlMid(String picUrlMid) {
		this.picUrlMid = picUrlMid;
	}

	public String getPicUrlMin() {
		return picUrlMin;
	}

	public void setPicUrlMin(String picUrlMin) {
		this.picUrlMin = picUrlMin;
	}

	public boolean isOtherLogin() {
		return otherLogin;
	}

	public void setOtherLogin(boolean otherLogin) {
		this.otherLogin = otherLogin;
	}
}
