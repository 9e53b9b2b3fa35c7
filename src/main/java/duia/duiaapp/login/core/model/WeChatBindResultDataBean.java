package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The account a WeChat is already bound to: its nickname and login account.
 */
public class WeChatBindResultDataBean implements Serializable {
    private String nickName;
    private String account;

    public WeChatBindResultDataBean(String nickName, String account) {
        this.nickName = nickName;
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }
}
