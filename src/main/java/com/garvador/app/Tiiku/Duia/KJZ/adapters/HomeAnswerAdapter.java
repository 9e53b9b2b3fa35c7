/*
 * Builds display Views for a list of MyAnswerBean entries and picks a layout from each entry's
 * type. Type 0 inflates the no-answer layout; type 1 inflates the answered layout, which also
 * shows up to four replier avatars. getView inflates and finds the widgets first, then fills them
 * from the entry's bean. Images load through FrescoUtils, the vip icon shows or hides, and view,
 * like and reply counts are shortened by formatKJBNum. Views are inflated fresh for every entry on
 * each call, and getList returns the list given to the constructor.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.FrescoUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * des:
 * 提问适配器
 */
public class HomeAnswerAdapter extends BaseInnerScroolviewAdapter<MyAnswerBean> {

    /**
     * Kept here as well as in the base class because the base fields are private; getList hands
     * back this same reference.
     */
    private List<MyAnswerBean> list;
    private Context context;

    /**
     * Stores the context used for inflation and the list reference as given, so later changes to
     * the caller's list show up in getList.
     */
    public HomeAnswerAdapter(Context context, List<MyAnswerBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * The unchecked cast lets the caller choose T; a mismatch surfaces only when elements are
     * read.
     */
    @Override
    public <T> List<T> getList() {
        return (List<T>) list;
    }

    /**
     * Returns one entry per element of tList, in the same order. It renders the list passed in,
     * not the stored one, and every element must be a MyAnswerBean.
     */
    @Override
    public <T> List<View> getView(List<T> tList) {
        List<View> views = new ArrayList<>();
        List<MyAnswerBean> lists = (List<MyAnswerBean>) tList;
        // Each item takes two passes: the first switch inflates and finds widgets, the second
        // binds data. Both switch on getType, so they must agree.
        for (int i = 0; i < tList.size(); i++) {
            // view stays null for any type other than 0 or 1, and that null is still added to the
            // result.
            View view = null;
            SimpleDraweeView iv_answeritem_headpic = null;
            TextView tv_answeritem_username = null;
            ImageView iv_answeritem_vip = null;
            TextView tv_itemanswer_title = null;
            SimpleDraweeView iv_answeritem1 = null;
            SimpleDraweeView iv_answeritem2 = null;
            SimpleDraweeView iv_answeritem3 = null;
            TextView tv_answeritem_view = null;
            TextView tv_answeritem_zan = null;
            TextView tv_answeritem_comment = null;
            TextView tv_answeritem_date = null;
            // The four replier avatar slots are looked up only for type 1, so the type 0 binding
            // must not touch them.
            SimpleDraweeView iv_answeritem_user1 = null;
            SimpleDraweeView iv_answeritem_user2 = null;
            SimpleDraweeView iv_answeritem_user3 = null;
            SimpleDraweeView iv_answeritem_user4 = null;
            // getType selects the layout; only 0 and 1 are handled.
            switch (lists.get(i).getType()) {
                case 0:

                    // Inflated with a null parent, so the root's XML layout params are not applied
                    // until the view is attached somewhere.
                    view = LayoutInflater.from(context).inflate(R.layout.item_answerlist_noanswer, null);
                    // Type 0 looks up the header, title, image, counter and date widgets, but no
                    // replier avatars.
                    iv_answeritem_headpic = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_headpic);
                    tv_answeritem_username = (TextView) view.findViewById(R.id.tv_answeritem_username);
                    iv_answeritem_vip = (ImageView) view.findViewById(R.id.iv_answeritem_vip);
                    tv_itemanswer_title = (TextView) view.findViewById(R.id.tv_itemanswer_title);
                    iv_answeritem1 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem1);
                    iv_answeritem2 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem2);
                    iv_answeritem3 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem3);
                    tv_answeritem_view = (TextView) view.findViewById(R.id.tv_answeritem_view);
                    tv_answeritem_zan = (TextView) view.findViewById(R.id.tv_answeritem_zan);
                    tv_answeritem_comment = (TextView) view.findViewById(R.id.tv_answeritem_comment);
                    tv_answeritem_date = (TextView) view.findViewById(R.id.tv_answeritem_date);

                    break;
                case 1:

                    // Type 1 finds the same widget ids as type 0 plus four avatar slots, so both
                    // layouts must define the shared ids.
                    view = LayoutInflater.from(context).inflate(R.layout.item_answerlist_answer, null);
                    iv_answeritem_headpic = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_headpic);
                    tv_answeritem_username = (TextView) view.findViewById(R.id.tv_answeritem_username);
                    iv_answeritem_vip = (ImageView) view.findViewById(R.id.iv_answeritem_vip);
                    tv_itemanswer_title = (TextView) view.findViewById(R.id.tv_itemanswer_title);
                    iv_answeritem1 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem1);
                    iv_answeritem2 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem2);
                    iv_answeritem3 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem3);
                    tv_answeritem_view = (TextView) view.findViewById(R.id.tv_answeritem_view);
                    tv_answeritem_zan = (TextView) view.findViewById(R.id.tv_answeritem_zan);
                    tv_answeritem_comment = (TextView) view.findViewById(R.id.tv_answeritem_comment);
                    iv_answeritem_user1 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_user1);
                    iv_answeritem_user2 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_user2);
                    iv_answeritem_user3 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_user3);
                    iv_answeritem_user4 = (SimpleDraweeView) view.findViewById(R.id.iv_answeritem_user4);
                    tv_answeritem_date = (TextView) view.findViewById(R.id.tv_answeritem_date);
                    break;
                // Unknown types inflate nothing.
                default:
                    break;
            }
            // Binding pass: fills the widgets found above from the entry's getBean().
            switch (lists.get(i).getType()) {
                case 0:

                    // Every bind reads getBean() again; a null bean throws at this first access.
                    FrescoUtils.loadImg(iv_answeritem_headpic,lists.get(i).getBean().getUserImage(),R.drawable.usericon);
                    tv_answeritem_username.setText(lists.get(i).getBean().getUserName());

                    tv_itemanswer_title.setText(lists.get(i).getBean().getTitle());
                    tv_answeritem_date.setText(lists.get(i).getBean().getDate());

                    //判断是是否是实名认证用户
                    if (lists.get(i).getBean().getVip() == 1) {
                        // Only a vip value of exactly 1 shows the icon; any other value sets GONE,
                        // which also frees the icon's space in the row.
                        iv_answeritem_vip.setVisibility(View.VISIBLE);
                    } else
                        iv_answeritem_vip.setVisibility(View.GONE);
                    // At most three thumbnails are shown. With five images, the default branch
                    // loads indexes 0, 1 and 2 and ignores the rest. A null image list throws
                    // here, unlike the reply-user list below, which is null-checked.
                    switch (lists.get(i).getBean().getImages().size()) {
                        case 0:
                            // GONE rather than INVISIBLE, so an entry without images takes no room
                            // for them.
                            iv_answeritem1.setVisibility(View.GONE);
                            iv_answeritem2.setVisibility(View.GONE);
                            iv_answeritem3.setVisibility(View.GONE);

                            break;
                        case 1:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.GONE);
                            iv_answeritem3.setVisibility(View.GONE);
                            iv_answeritem1.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));

                            break;
                        // Two images: the third slot is hidden and the first two load in list
                        // order.
                        case 2:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.GONE);
                            iv_answeritem1.setImageURI(
                                    FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI(FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            break;
                        // Case 3 and the default branch load the same three slots; indexes 0 to 2
                        // exist because the size is at least 3.
                        case 3:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.VISIBLE);
                            iv_answeritem1.setImageURI(
                                    FrescoUtils.getUriAnswerByNetUrl (lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI(FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            iv_answeritem3.setImageURI(FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(2)));

                            break;
                        // Four or more images behave like exactly three; extra images are not
                        // displayed.
                        default:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.VISIBLE);
                            iv_answeritem1.setImageURI(
                                    FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            iv_answeritem3.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(2)));
                            break;
                    }
                    // Counts are shortened by formatKJBNum; for example, 12345 views show as 1.2W.
                    tv_answeritem_view.setText(formatKJBNum(lists.get(i).getBean().getViewNum()));
                    tv_answeritem_zan.setText(formatKJBNum(lists.get(i).getBean().getUpNum()));
                    tv_answeritem_comment.setText(formatKJBNum(lists.get(i).getBean().getReplyNum()));

                    break;
                // Type 1 binds the same header, image and counter fields as type 0, then fills the
                // replier avatars.
                case 1:
                    FrescoUtils.loadImg(iv_answeritem_headpic,lists.get(i).getBean().getUserImage(),R.drawable.usericon);

                    tv_answeritem_username.setText(lists.get(i).getBean().getUserName());

                    tv_itemanswer_title.setText(lists.get(i).getBean().getTitle());
                    tv_answeritem_date.setText(lists.get(i).getBean().getDate());
                    //判断是否是实名认证用户
                    if (lists.get(i).getBean().getVip() == 1) {
                        iv_answeritem_vip.setVisibility(View.VISIBLE);
                    } else
                        iv_answeritem_vip.setVisibility(View.GONE);
                    //判断带有几张图片
                    switch (lists.get(i).getBean().getImages().size()) {
                        case 0:
                            iv_answeritem1.setVisibility(View.GONE);
                            iv_answeritem2.setVisibility(View.GONE);
                            iv_answeritem3.setVisibility(View.GONE);

                            break;
                        case 1:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.GONE);
                            iv_answeritem3.setVisibility(View.GONE);
                            iv_answeritem1.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));

                            break;
                        case 2:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.GONE);
                            iv_answeritem1.setImageURI(
                                    FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            break;
                        case 3:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.VISIBLE);
                            iv_answeritem1.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            iv_answeritem3.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(2)));

                            break;
                        // Same as case 3: more than three images still shows only the first three.
                        default:
                            iv_answeritem1.setVisibility(View.VISIBLE);
                            iv_answeritem2.setVisibility(View.VISIBLE);
                            iv_answeritem3.setVisibility(View.VISIBLE);
                            iv_answeritem1.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(0)));
                            iv_answeritem2.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(1)));
                            iv_answeritem3.setImageURI( FrescoUtils.getUriAnswerByNetUrl(lists.get(i).getBean().getImages().get(2)));
                            break;

                    }


                    tv_answeritem_view.setText(formatKJBNum(lists.get(i).getBean().getViewNum()));
                    tv_answeritem_zan.setText(formatKJBNum(lists.get(i).getBean().getUpNum()));
                    tv_answeritem_comment.setText(formatKJBNum(lists.get(i).getBean().getReplyNum()));
                    //提问中有回复的人用户
                    List<AnswerBean.ReplyUser> list = lists.get(i).getBean().getReplyUsers();
                    // A null reply-user list hides all four avatar slots, the same as an empty
                    // list.
                    if (list != null) {
                        // One avatar per replier, up to four; a list of six fills all four slots
                        // with the first four entries.
                        switch (list.size()) {
                            case 0:
                                iv_answeritem_user1.setVisibility(View.GONE);
                                iv_answeritem_user2.setVisibility(View.GONE);
                                iv_answeritem_user3.setVisibility(View.GONE);
                                iv_answeritem_user4.setVisibility(View.GONE);
                                break;
                            case 1:
                                iv_answeritem_user1.setVisibility(View.VISIBLE);
                                iv_answeritem_user2.setVisibility(View.GONE);
                                iv_answeritem_user3.setVisibility(View.GONE);
                                iv_answeritem_user4.setVisibility(View.GONE);
                                // List order decides slot order, so the first replier always lands
                                // in slot 1.
                                FrescoUtils.loadImg(iv_answeritem_user1, list.get(0).getUserImg(),R.drawable.usericon);

                                break;

                            case 2:
                                iv_answeritem_user1.setVisibility(View.VISIBLE);
                                iv_answeritem_user2.setVisibility(View.VISIBLE);
                                iv_answeritem_user3.setVisibility(View.GONE);
                                iv_answeritem_user4.setVisibility(View.GONE);
                                FrescoUtils.loadImg(iv_answeritem_user1, list.get(0).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user2, list.get(1).getUserImg(),R.drawable.usericon);

                                break;
                            case 3:
                                iv_answeritem_user1.setVisibility(View.VISIBLE);
                                iv_answeritem_user2.setVisibility(View.VISIBLE);
                                iv_answeritem_user3.setVisibility(View.VISIBLE);
                                iv_answeritem_user4.setVisibility(View.GONE);
                                FrescoUtils.loadImg(iv_answeritem_user1, list.get(0).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user2, list.get(1).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user3, list.get(2).getUserImg(),R.drawable.usericon);

                                break;
                            // case 4 falls through to default, so any list of four or more
                            // repliers fills every slot.
                            case 4:
                            default:
                                iv_answeritem_user1.setVisibility(View.VISIBLE);
                                iv_answeritem_user2.setVisibility(View.VISIBLE);
                                iv_answeritem_user3.setVisibility(View.VISIBLE);
                                iv_answeritem_user4.setVisibility(View.VISIBLE);
                                FrescoUtils.loadImg(iv_answeritem_user1, list.get(0).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user2, list.get(1).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user3, list.get(2).getUserImg(),R.drawable.usericon);
                                FrescoUtils.loadImg(iv_answeritem_user4, list.get(3).getUserImg(),R.drawable.usericon);

                                break;

                        }
                    } else {
                        iv_answeritem_user1.setVisibility(View.GONE);
                        iv_answeritem_user2.setVisibility(View.GONE);
                        iv_answeritem_user3.setVisibility(View.GONE);
                        iv_answeritem_user4.setVisibility(View.GONE);
                    }

                    break;
                // Unknown types bind nothing; the null view from the first pass is added as it is.
                default:
                    break;
            }

            // Added even when null, so positions in the result line up with tList.
            views.add(view);

        }
        return views;
    }

    /**
     * 格式化开间币
     * @param prize
     * @return
     */
    private String formatKJBNum(int prize) {
        // Shortens a count by thresholds. Above 10000, it divides by 10000 and appends W. From
        // 1000 up to 10000, it divides by 1000 and appends K. Below 1000, it returns the plain
        // number.
        String switchNumStr;
        // Dividing by 1000.0 keeps the test in floating point. 10000 gives 10.0, which is not
        // greater than 10, so it becomes 10K; 10001 becomes 1W.
        if (prize / 1000.0 > 10) {

            // The 0.# pattern keeps at most one decimal and drops a trailing zero: 25000 gives
            // 2.5W and 30000 gives 3W.
            DecimalFormat df = new DecimalFormat("0.#");

            String filesize = df.format(prize / 10000.0);//返回的是String类型

            switchNumStr = filesize + "W";
        } else if (prize / 1000.0 >= 1) {
            // DecimalFormat rounds HALF_EVEN by default, so 1250 gives 1.25, which is shown as
            // 1.2K; 1234 also gives 1.2K.
            DecimalFormat df = new DecimalFormat("0.#");

            String filesize = df.format(prize / 1000.0);//返回的是String类型

            switchNumStr = filesize + "K";
        } else switchNumStr = "" + prize;

        // Zero and negative counts fail both tests and return as plain integers; for example,
        // -5000 stays -5000.
        return switchNumStr;
    }
}
