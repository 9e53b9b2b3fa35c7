// Stand-in for the Xiaoneng (Ntalker) chat SDK: unread-message notice.
package cn.xiaoneng.uiapi;

public interface OnUnreadmsgListener {
    void onUnReadMsg(String settingid, String username, String msgcontent, int messagecount);
}
