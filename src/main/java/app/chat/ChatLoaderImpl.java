/*
 * Fetches a room's chat replay record over the network, rewrites each message on a background
 * task, and hands the time-sorted list to a ResultCallback. loadChat receives the record in an
 * ApiCallback. An absent record or an empty list is reported as success with null, a network
 * failure as failure with null, and a business error as failure with the ApiResult. Non-empty
 * lists go to MessageProcessTask, whose doInBackground runs processMessages and whose
 * onPostExecute delivers the result. processMessages turns times into offsets from the record's
 * start, rewrites the message markup and finishes with sortByTime.
 */
package app.chat;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatItem;
import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatRecord;
import com.evdanix.duiadown.R;

import app.net.ApiCallback;
import net.selnedor.ChatInfoRepository;
import result.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChatLoaderImpl implements ChatLoader {

    /**
     * Last fetched record and its message list; each successful response overwrites both, so they
     * are shared across loadChat calls on the same instance.
     */
    private VodChatRecord info;
    private ArrayList<VodChatItem> messages;

    /**
     * Sorts the given list in place in ascending order of time parsed as a long, and returns that
     * same list; equal times keep their order because Collections.sort is stable. Each time must
     * parse as a long or NumberFormatException is thrown.
     */
    private ArrayList<VodChatItem> sortByTime(ArrayList<VodChatItem> messages) {

        Collections.sort(messages, new Comparator<VodChatItem>() {
            @Override
            public int compare(VodChatItem t1, VodChatItem t2) {
                if (Long.parseLong(t1.getTime()) > Long.parseLong(t2.getTime())) {
                    return 1;
                }
                if (Long.parseLong(t1.getTime()) < Long.parseLong(t2.getTime())) {
                    return -1;
                }
                return 0;
            }
        });
        return messages;
    }

    @Override
    public void loadChat(String roomId, String userId,final Context context, final ResultCallback callback) {
        new ChatInfoRepository().fetchChatInfo(roomId, userId,
                new ApiCallback<ApiResult<VodChatRecord>>(context) {
                    @Override
                    public void onSuccess(ApiResult<VodChatRecord> result) {
                        // An absent record here and an empty message list below both count as
                        // success with null, so a null success means there is no chat, not an
                        // error.
                        info = result.getData();
                        /*聊天为空*/
                        if (info == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        messages = info.getList_vcmItem();
                        String startTime = info.getStartTime();
                        /*聊天为空*/
                        if (messages == null || messages.size() == 0) {
                            callback.onSuccess(null);
                            return;
                        }
                        // Rewriting every message and sorting run off the main thread; the
                        // callback fires later from onPostExecute.
                        new MessageProcessTask(messages, startTime,context,callback).execute();
                    }

                    // A network failure carries no payload, which the presenter turns into error
                    // type 1.
                    @Override
                    public void onNetworkError() {
                        /*网络异常*/
                        callback.onFaile(null);
                    }

                    @Override
                    public void onBizError(ApiResult result) {
                        callback.onFaile(result);
                    }
                });
    }

    /**
     * Runs processMessages in doInBackground and passes the returned list to callback.onSuccess in
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private class MessageProcessTask extends AsyncTask<Integer,Integer, Object>{

        ArrayList<VodChatItem> messages;
        String startTime;
        Context context;
        ResultCallback callback;


        public MessageProcessTask(ArrayList<VodChatItem> messages,
                                  String startTime,
                                  Context context,
                                  ResultCallback callback){
            this.messages = messages;
            this.startTime = startTime;
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected ArrayList<VodChatItem> doInBackground(Integer... integers) {
            messages = processMessages(messages,startTime,context);
            return messages;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Object data) {
            callback.onSuccess(data);
        }


    }

    /**
     * Changes each item in place and returns the same list sorted. A time becomes an offset from
     * startTime only when it is not earlier than startTime: with startTime 1000, an item at 4500
     * becomes 3500, while an item at 900 keeps 900. startTime and every item time must parse as
     * long values.
     */
    public ArrayList<VodChatItem> processMessages(ArrayList<VodChatItem> messages, String startTime, Context context) {
        for (VodChatItem item : messages) {
            if (Long.parseLong(startTime) <= Long.parseLong(item.getTime())) {
                item.setTime(String.valueOf(Long.valueOf(Long.parseLong(item.getTime()) - Long.parseLong(startTime))));
            }
            // A message with no span tag is wrapped first, so a bare 1 becomes <span>1</span> and
            // matches the replacement checks below.
            String finalMessage = item.getMsg();
            /*判断消息类型*/
            if (!finalMessage.contains("span") && !finalMessage.contains("SPAN")) {
                finalMessage = "<span>" + finalMessage + "</span>";
            }
            // Removes this exact name-and-icon span fragment wherever it appears, before the
            // entity and equality checks run.
            if (finalMessage.contains("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>")) {
                finalMessage = finalMessage.replace("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>", "");
            }
            // Unescaping comes after wrapping, so an escaped &lt;span&gt;1&lt;/span&gt; is not
            // wrapped, is decoded to <span>1</span>, and is then replaced like a plain 1.
            if (finalMessage.contains("&lt;") || finalMessage.contains("&gt;")) {
                finalMessage = finalMessage.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            }
            /**针对聊天回放的1跟2进行的特殊处理*/
            if (finalMessage.equals("<span>1</span>") || finalMessage.equals("<SPAN>1</SPAN>")) {
                // A whole message equal to 1 or 2 in these tagged forms is replaced by the
                // liaotiankou1 or liaotiankou2 string resource.
                finalMessage = context.getResources().getString(R.string.liaotiankou1);
            }
            if (finalMessage.equals("<span>2</span>") || finalMessage.equals("<SPAN>2</SPAN>")) {
                finalMessage = context.getResources().getString(R.string.liaotiankou2);
            }
            if (finalMessage.equals("<span class=\"live-chat-text\">1</span>")) {
                finalMessage = context.getResources().getString(R.string.liaotiankou1);
            }
            // These checks also match when the live-chat-text span appears anywhere inside a
            // longer message, and then they replace the whole message.
            if (finalMessage.equals("1") || finalMessage.contains("<span class=\"live-chat-text\">1</span>")) {
                finalMessage = context.getResources().getString(R.string.liaotiankou1);
            }
            if (finalMessage.equals("2") || finalMessage.contains("<span class=\"live-chat-text\">2</span>")) {
                finalMessage = context.getResources().getString(R.string.liaotiankou2);
            }
            item.setMsg(finalMessage);
            // Every processed item gets chat type 0, whatever its content.
            item.setChatType(0);
        }
        return sortByTime(messages);
    }


}
