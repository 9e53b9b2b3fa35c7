// Stand-in for the Xiaoneng (Ntalker) chat SDK: options of a chat session.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public int clickurltoshow_type;
}
