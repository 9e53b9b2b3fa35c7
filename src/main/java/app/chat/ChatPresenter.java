/*
 * Connects a ChatDataListener view to a ChatLoaderImpl: loadData reads the room and user ids from
 * the view, starts a load, and routes the outcome back to the view.
 */
package app.chat;

import android.content.Context;

public class ChatPresenter {

    private ChatDataListener view;
    private ChatLoader loader;
    private Context context;

    public ChatPresenter(ChatDataListener view, Context context){
        this.view = view;
        this.context = context;
        loader = new ChatLoaderImpl();
    }

    public void loadData(int requestType){
        loader.loadChat(view.getRoomId(), view.getUserId(), context, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                view.chatDataOK(result);
            }

            // A network error from the loader arrives as null and becomes type 1; a business error
            // carries its ApiResult and becomes type 2.
            @Override
            public void onFaile(Object result) {
                /*无返回结果为1，有错误结果为2*/
                view.chatDataFaile(result, result == null ? 1 : 2);
            }
        });

    }

}
