/*
 * Turns a list of topics into list rows of three kinds, chosen per position by getItemViewType:
 * pinned title rows, full topic rows and banner rows. getView either inflates the layout for that
 * kind and caches its child views in a holder stored as the view's tag, or reuses the holder of a
 * recycled view, and then binds the Topic at that position. Full rows show a category tag, avatar,
 * title, up to three thumbnails in a nested grid, counters and reply avatars. Their click handlers
 * go through IntentUtil and the hosting activity, and a like updates the topic in memory before
 * sending the request. Banner rows scale their picture to the screen width and pick a destination
 * from the banner type when tapped.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.entity.TopicReplyUser;
import com.evdanix.duiba.kjb_lib.fragment.NewsFragment;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Holds per-list settings given at construction: the screen's category id and name, the known
 * category types, the screen width in pixels and the hosting activity. Rows are read back through
 * getmItems() from the superclass, which receives the list passed to the constructor.
 */
public class TopicListAdapter extends ArrayAdapter<Topic> {

    /**
     * Used to inflate layouts, read string and color resources, and run the login and network
     * checks in click handlers.
     */
    private Context context;
    private ArrayList<Topic> items;
    /**
     * Only compared with 5. When it equals 5, the highlight badge on full rows stays hidden
     * whatever the topic's light flag is.
     */
    private int categoryId;
    /**
     * Lookup table for the category tag: the topic's categoryId is compared with each entry's id
     * and the first match wins. When this is null the tag is left blank.
     */
    private List<CategoryAppType> cates;
    /**
     * Category name of the list. When it equals the kjb_lib_jiatingzuoye string, the row divider
     * and the thumbnails are hidden; when it is empty, the thumbnails are hidden too.
     */
    private String categr;
    /**
     * Treated as the screen width in pixels: thumbnail size, grid width and banner height are all
     * computed from it.
     */
    private int screenSize;
    /**
     * Target of every navigation call, and receives each like request through addRetrofitCall.
     */
    private BaseActivity baseActivity;
    /**
     * Taken from context once and used for the color lookups when styling the category tag.
     */
    private Resources resources;
    /**
     * Stays null when the first constructor is used; the like handler checks for null before
     * passing it the topic id.
     */
    private NewsFragment.TopicZanListener onClickTopicListZanListnner;

    /**
     * Builds an adapter without a like listener, so a like from this list only updates the row and
     * sends the request.
     */
    public TopicListAdapter(Context con, ArrayList<Topic> items,
                            int categoryId, List<CategoryAppType> cates, String categr, int screenSize, final BaseActivity baseActivity) {
        super(items);
        this.context = con;
        this.baseActivity = baseActivity;
        this.items = items;
        this.categoryId = categoryId;
        this.cates = cates;
        this.categr = categr;
        this.screenSize = screenSize;
        resources = context.getResources();

    }

    /**
     * Same setup as the other constructor, plus a listener that is given the topic id each time a
     * not-yet-liked topic is liked from this list.
     */
    public TopicListAdapter(Context con, ArrayList<Topic> items,
                            int categoryId, List<CategoryAppType> cates, String categr, int screenSize, final BaseActivity baseActivity, NewsFragment.TopicZanListener onClickTopicListZanListnner) {
        super(items);
        this.context = con;
        this.baseActivity = baseActivity;
        this.items = items;
        this.categoryId = categoryId;
        this.cates = cates;
        this.categr = categr;
        this.screenSize = screenSize;
        resources = context.getResources();
        this.onClickTopicListZanListnner = onClickTopicListZanListnner;

    }

    @Override
    public long getItemId(int position) {
        // Row ids are the Topic's hashCode widened to long, so two topics with equal hash codes
        // share an id, and an id stays stable only while that hashCode does.
        return getItem(position).hashCode();
    }

    private int posiNum = 0;

    /**
     * Works in two passes. First it gets a row view of the right type: it inflates one and builds
     * a holder for a new row, or takes the holder from the tag of a recycled one. Then it binds
     * the topic at position into that view. ListView recycles a view only into a row of the same
     * view type, so the tag cast in the second switch matches the holder created for that type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final copy captured by the reply-count click handler, which re-reads the list when
        // clicked instead of using the topic bound now.
        final int pos = position;

        // Only the holder that matches itemViewType is filled in; the other two stay null for this
        // call and are not used in that row's branch.
        ViewHolde holde = null;

        // 判断item类型
        int itemViewType = getItemViewType(position);

        ViewHoldeTop holdeTop = null;

        ViewHolderBanner holderBanner = null;

        // New row: inflate against the parent so its layout params apply, but with attachToRoot
        // false because ListView adds the view itself. The child lookups are cached in a holder so
        // later binds skip findViewById.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:

                    // 置顶部分
                    holdeTop = new ViewHoldeTop();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.kjb_lib_news_list_item_top, parent, false);
                    holdeTop.news_item_top_title_tv = (TextView) convertView
                            .findViewById(R.id.news_item_top_title_tv);
                    holdeTop.news_item_top_is_jing = (SimpleDraweeView) convertView
                            .findViewById(R.id.news_item_top_is_jing);

                    holdeTop.news_item_top_itv = (SimpleDraweeView) convertView
                            .findViewById(R.id.news_item_top_itv);

                    convertView.setTag(holdeTop);
                    break;
                case 1:

                    // 普通新闻列表部分
                    holde = new ViewHolde();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.kjb_lib_news_list_item, parent, false);

                    holde.content_ll = (LinearLayout) convertView
                            .findViewById(R.id.content_ll);
                    holde.news_title = (TextView) convertView
                            .findViewById(R.id.news_title);
                    holde.user_name = (TextView) convertView
                            .findViewById(R.id.user_name);
                    holde.createTime = (TextView) convertView
                            .findViewById(R.id.createTime);
                    holde.zan_count = (TextView) convertView
                            .findViewById(R.id.zan_count);
                    holde.res_count = (TextView) convertView
                            .findViewById(R.id.res_count);
                    holde.isvip = (SimpleDraweeView) convertView
                            .findViewById(R.id.isvip);

                    holde.callect_count = (TextView) convertView
                            .findViewById(R.id.callect_count);
                    holde.isJingHua = (SimpleDraweeView) convertView
                            .findViewById(R.id.isJingHua);

                    holde.news_title_layout = (LinearLayout) convertView
                            .findViewById(R.id.news_title_layout);

                    holde.bottom_layout = (LinearLayout) convertView
                            .findViewById(R.id.bottom_layout);
                    holde.cateStr_type = (TextView) convertView
                            .findViewById(R.id.cateStr_type);
                    holde.user_ico = (SimpleDraweeView) convertView
                            .findViewById(R.id.user_ico);
                    holde.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
                    holde.news_item_iatop_view = convertView.findViewById(R.id.news_item_iatop_view);
                    holde.zan = (LinearLayout) convertView.findViewById(R.id.zan);
                    holde.res = (LinearLayout) convertView.findViewById(R.id.res);
                    holde.zan_img = (SimpleDraweeView) convertView.findViewById(R.id.zan_img);
                    holde.is_top_view = convertView.findViewById(R.id.is_top_view);

                    holde.kjbLibTopicListReplyHeaderimgLayout = (LinearLayout) convertView.findViewById(R.id.kjb_lib_topic_list_reply_headerimg_layout);
                    holde.img_gridview = (GridView) convertView
                            .findViewById(R.id.img_gridview);
                    holde.img_ll = (LinearLayout) convertView
                            .findViewById(R.id.img_ll);

                    convertView.setTag(holde);
                    break;
                case 2:

                    holderBanner = new ViewHolderBanner();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.kjb_lib_news_list_item_banner, parent, false);
                    holderBanner.bannerImageView = (SimpleDraweeView) convertView
                            .findViewById(R.id.kjb_news_item_banner_iv);

                    convertView.setTag(holderBanner);
                    break;
            }
        } else {
            // Recycled row: reuse the cached holder. The binding below sets every view state each
            // time, so nothing from the previous topic remains visible.
            switch (itemViewType) {
                case 0:
                    holdeTop = (ViewHoldeTop) convertView.getTag();
                    break;
                case 1:
                    holde = (ViewHolde) convertView.getTag();
                    break;
                case 2:
                    holderBanner = (ViewHolderBanner) convertView.getTag();
                    break;
            }
        }

        // Read from the superclass list, the same source getItemViewType used, so the row type and
        // the data agree for this position.
        final Topic news = getmItems().get(position);
        switch (itemViewType) {

            case 0:
                // A light value of 1 shows the badge and any other value hides it, which also
                // clears a badge left on a recycled row.
                if (news.getLight() == 1) {
                    holdeTop.news_item_top_is_jing.setVisibility(View.VISIBLE);
                } else {
                    holdeTop.news_item_top_is_jing.setVisibility(View.GONE);
                }
                holdeTop.news_item_top_title_tv.setText(news.getTitle());

                break;
            case 1:

                if (news == null) {
                    return convertView;
                }
                // The highlight badge depends on both the list's category and the topic.
                // news_item_iatop_view ends up visible in every branch.
                if (categoryId != 5) {
                    if (news.getLight() == 1) {
                        holde.isJingHua.setVisibility(View.VISIBLE);
                        holde.news_item_iatop_view.setVisibility(View.VISIBLE);
                    } else {
                        holde.isJingHua.setVisibility(View.GONE);
                        holde.news_item_iatop_view.setVisibility(View.VISIBLE);
                    }

                } else {
                    holde.isJingHua.setVisibility(View.GONE);
                    holde.news_item_iatop_view.setVisibility(View.VISIBLE);
                }
                // The vip icon is shown exactly when getVip() is 1 and hidden otherwise, set both
                // ways so recycling cannot carry it over.
                if (news.getVip() == 1) {
                    holde.isvip.setVisibility(View.VISIBLE);
                } else {
                    holde.isvip.setVisibility(View.GONE);
                }

                // The divider above the row is hidden for the first row and for every row when
                // categr equals the kjb_lib_jiatingzuoye string. The isEmpty check runs first so a
                // null categr never reaches equals.
                if ((!TextUtils.isEmpty(categr) && categr
                        .equals(context.getString(R.string.kjb_lib_jiatingzuoye))) || position == 0) {
                    holde.is_top_view.setVisibility(View.GONE);
                } else {
                    holde.is_top_view.setVisibility(View.VISIBLE);
                }

                // These values are applied on every bind, not only when the row is inflated, so a
                // recycled row always starts from the same layout. The padding and margin values
                // are raw pixels, not dp.
                holde.img_gridview.setVisibility(View.VISIBLE);
                holde.news_item_iatop_view.setVisibility(View.VISIBLE);
                holde.content_ll.setPadding(0, 15, 0, 0);
                // A new LayoutParams replaces whatever the layout file set for the title block:
                // full width, wrapped height and a 10-pixel top margin.
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleParams.setMargins(0, 10, 0, 0);
                holde.news_title_layout.setLayoutParams(titleParams);
                holde.top_layout.setVisibility(View.VISIBLE);
                holde.bottom_layout.setVisibility(View.VISIBLE);

                // Start from an invisible tag (empty text, white on white) so a recycled row never
                // keeps the previous topic's label when no category matches.
                holde.cateStr_type.setText("");
                holde.cateStr_type
                        .setBackgroundColor(Color.WHITE);
                holde.cateStr_type.setTextColor(Color.WHITE);
                // 只按第一个匹配的分类设置标签
                if (cates != null) {
                    // Looks for the entry whose id equals the topic's categoryId; the break at the
                    // end stops at that first match. An entry with an empty name blanks the tag
                    // and also ends the search.
                    for (CategoryAppType cate : cates) {
                        if (cate.getId() == news.getCategoryId()) {
                            String cateStr = cate.getCategory();
                            if (TextUtils.isEmpty(cateStr)) {
                                holde.cateStr_type.setText("");
                                holde.cateStr_type
                                        .setBackgroundColor(Color.WHITE);
                                holde.cateStr_type.setTextColor(Color.WHITE);
                                break;
                            }
                            if (cate.getIsSon() == 1) {
                                cateStr = cate.getCategory();
                            }
                            // Each name is compared with string resources resolved for the current
                            // configuration, so a tag gets a style only when its stored name
                            // equals that text. For example, a name equal to kjb_lib_text_qiuzhu
                            // gets the qiuzu shape and its matching text color. Several branches
                            // map two different names to one style.
                            holde.cateStr_type.setText(cateStr);
                            if (cateStr
                                    .equals(context.getString(R.string.kjb_lib_text_qiuzhu))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_qiuzu);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_qiuzhu_bg));
                            } else if (cateStr
                                    .equals(context.getString(R.string.kjb_lib_text_shaizheng))
                                    || cateStr.equals(context.getString(R.string.kjb_lib_text_ganhuo))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_shaizheng);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_shaizheng_bg));
                            } else if (cateStr
                                    .equals(context.getString(R.string.kjb_lib_text_tucao))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_tucao);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_tucao_bg));
                            } else if (cateStr
                                    .equals(context.getString(R.string.kjb_lib_text_fenxiang))
                                    || cateStr.equals(context.getString(R.string.kjb_lib_text_gezhongxiu))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_fenxiang);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_fenxiang_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_jiatingzuoye))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_home_work);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_home_eork_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_kuaijizixun))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_kuaiji_zixun);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_kuaiji_zixun_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_new_caishui))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_new_caishui);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_new_caishui_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_shicaoziliao)) ||
                                    cateStr.equals(context.getString(R.string.kjb_lib_shicao_dwon))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_kuaiji_shicao_ziliao);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_shicao_ziliao_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_zhentihuiyi))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_zhrenti_huiyi);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_zhenti_huiyi_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_kaoti_ziliao))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_kaiti_ziliao);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_kaoti_ziliao_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_active))) {
                                holde.cateStr_type.setBackgroundResource(R.drawable.kjb_lib_shape_huodong);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_huodong));
                            } else if (cateStr
                                    .equals(context.getString(R.string.kjb_lib_text_meiri_zuozhang))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_meiri_zuozhang);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_meiri_zuozhang_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_kuaijijichu))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_kuaiji_jichu);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_kuaiji_jichu_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_caijingfagui))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_caijing_fagui);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_caijing_fagui_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_kuaijidiansuanhua))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_kuaiji_diansuanhua);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_kuaiji_diansuanhua_bg));
                            } else if (cateStr.equals(context.getString(R.string.kjb_lib_chuji_kuaiji_shiwu)) ||
                                    cateStr.equals(context.getString(R.string.kjb_lib_chuji_kuaiji_shiwu_sub))) {
                                holde.cateStr_type
                                        .setBackgroundResource(R.drawable.kjb_lib_shape_chuji_kuaiji_shiwu);
                                holde.cateStr_type.setTextColor(resources
                                        .getColor(R.color.kjb_lib_list_kuaiji_shiwu_bg));
                            } else {
                                // Any other non-empty name gets the same shape and color as the
                                // shicaoziliao branch above.
                                if (!TextUtils.isEmpty(cateStr)) {
                                    holde.cateStr_type
                                            .setBackgroundResource(R.drawable.kjb_lib_shape_kuaiji_shicao_ziliao);
                                    holde.cateStr_type.setTextColor(resources
                                            .getColor(R.color.kjb_lib_list_shicao_ziliao_bg));
                                } else {
                                    holde.cateStr_type
                                            .setBackgroundColor(Color.WHITE);
                                    holde.cateStr_type.setTextColor(Color.WHITE);
                                }
                            }
                            break;
                        }
                    }
                }
                holde.user_ico.setTag("tag");
                // The avatar path is made to start with "/" before
                // HttpAsyncUtil.getCurrentFilepath builds the full address: "a/b.png" becomes
                // "/a/b.png", and "/a/b.png" is passed unchanged. Both calls size the request from
                // the view's layout params and use the kjb_lib_user drawable as placeholder and
                // failure image.
                if (news.getUserImage() != null) {
                    if (news.getUserImage().indexOf("/") == 0) {
                        FrescoUtil.loadNetImageByWH(context, holde.user_ico, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, news.getUserImage(), "")), holde.user_ico.getLayoutParams().width, holde.user_ico.getLayoutParams().height,
                                context.getResources().getDrawable(R.drawable.kjb_lib_user),
                                context.getResources().getDrawable(R.drawable.kjb_lib_user), true, 180, 0, 0);
                    } else {
                        FrescoUtil.loadNetImageByWH(context, holde.user_ico, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, "/" + news.getUserImage(), "")), holde.user_ico.getLayoutParams().width, holde.user_ico.getLayoutParams().height,
                                context.getResources().getDrawable(R.drawable.kjb_lib_user),
                                context.getResources().getDrawable(R.drawable.kjb_lib_user), true, 180, 0, 0);
                    }

                } else {
                    // Without an image path the row shows the bundled default avatar instead of
                    // loading one from the network.
                    holde.user_ico.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
                }
                // Each bind sets a new listener that captures this row's topic, replacing the
                // listener of the previous topic on a recycled view.
                holde.user_ico.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpHeCenter(baseActivity, news.getUserId(), news.getUsername(), news.getUserImage());
                    }
                });
                holde.news_title.setText(news.getTitle());

                // Images come either from getImages() or from the bracketed string
                // getImagesArray(); the list is used when it has entries. The cast requires
                // getImages() to return an ArrayList or null; any other List type throws
                // ClassCastException.
                ArrayList<String> imgUri = (ArrayList<String>) news.getImages();
                if ((imgUri != null && imgUri.size() != 0) || !TextUtils.isEmpty(news.getImagesArray())) {
                    holde.img_ll.setVisibility(View.VISIBLE);
                    if (imgUri == null || imgUri.size() == 0) {
                        imgUri = new ArrayList<String>();
                        // Drops the first and last characters, splits on commas and trims each
                        // piece. "[a.jpg, b.jpg]" yields a.jpg and b.jpg, a blank piece as in
                        // "[a.jpg, ,b.jpg]" is skipped, and "[]" yields no images.
                        String[] imgUriArray = news.getImagesArray().substring(1, news.getImagesArray().length() - 1).split(",");
                        for (int i = 0; i < imgUriArray.length; i++) {
                            String str = imgUriArray[i];
                            str = str.trim();
                            if (!TextUtils.isEmpty(str)) {
                                imgUri.add(str);
                            }
                        }
                    }
                }
                // Thumbnails appear only when categr is non-empty and differs from the homework
                // string; otherwise img_ll is hidden even if the topic has images.
                if (!TextUtils.isEmpty(categr) && !categr
                        .equals(context.getString(R.string.kjb_lib_jiatingzuoye))) {
                    if (imgUri != null && imgUri.size() > 0) {
                        // finalImgUri is the same list object as imgUri, so the trimming below
                        // also shortens the list the image viewer receives on click.
                        final ArrayList<String> finalImgUri = imgUri;
                        int size = imgUri.size();
                        // Keeps at most three images. Five images leave the first three and a
                        // three-column grid, because clearing the subList removes the rest from
                        // the list in place.
                        if (size > 3) {

                            imgUri.subList(3, imgUri.size()).clear();
                            size = 3;
                        }
                        // Nested adapter over the trimmed list. Its getView inflates a new cell on
                        // every call without reusing convertView and loads each image as a square
                        // a quarter of screenSize wide.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(imgUri) {
                            @Override
                            public View getView(final int position,
                                                View convertView, ViewGroup parent) {

                                View _convertView = LayoutInflater
                                        .from(context)
                                        .inflate(R.layout.kjb_lib_item_imggridview, null);

                                SimpleDraweeView imageView = (SimpleDraweeView) _convertView
                                        .findViewById(R.id.icon);
                                // getItem(position) here belongs to the nested adapter, so it
                                // returns the image path for this cell, not a Topic.
                                FrescoUtil.loadNetImageByWH(context, imageView, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, getItem(position), "")), screenSize / 4, screenSize / 4, null, null, false, 0, 0, 0);

                                // A tap opens the full-screen image list at the tapped index. The
                                // overridePendingTransition(0, 0) call right after the start
                                // switches off the activity transition animation.
                                imageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IntentUtil.jumpShowImageArrayActivity(baseActivity, finalImgUri, position);
                                        baseActivity.overridePendingTransition(0, 0);
                                    }
                                });

                                return _convertView;
                            }
                        };
                        ViewGroup.LayoutParams params = holde.img_gridview.getLayoutParams();
                        // Each slot is one third of the width left after subtracting 20dp plus 4dp
                        // per gap between images, plus 3dp, and the grid spans size slots. With
                        // screenSize 1080, size 3 and dip2px multiplying by 3: (1080 - 84) / 3 =
                        // 332, a slot of 332 + 9 = 341, and a grid of 1023 pixels. Integer
                        // division truncates before the 3dp is added.
                        int width = size * ((screenSize - KJBUtils.dip2px(context, 20 + (size - 1) * 4)) / 3 + KJBUtils.dip2px(context, 3));
                        params.width = width;
                        holde.img_gridview.setLayoutParams(params);
                        // The column is the same third minus 4dp, 332 - 12 = 320 in that example.
                        // The grid is therefore 7dp per column wider than its columns, and
                        // NO_STRETCH keeps the columns at that width instead of filling the grid.
                        holde.img_gridview.setColumnWidth((screenSize - KJBUtils.dip2px(context, 20 + (size - 1) * 4)) / 3 - KJBUtils.dip2px(context, 4));
                        holde.img_gridview.setStretchMode(GridView.NO_STRETCH);
                        // The column count equals the number of images, so one or two images give
                        // a narrower grid rather than empty cells.
                        holde.img_gridview.setNumColumns(size);
                        holde.img_gridview.setAdapter(adapter);
                    } else {
                        holde.img_ll.setVisibility(View.GONE);
                    }
                } else {
                    holde.img_ll.setVisibility(View.GONE);
                }

                holde.user_name.setTag("tag");
                // Appending "" turns a null username into the text "null" instead of passing null
                // to setText.
                holde.user_name.setText(news.getUsername() + "");
                holde.createTime.setText(news.getDate());
                // The like, view and reply counts are all passed through KJBUtils.formatNumber
                // before display.
                holde.zan_count.setText(KJBUtils.formatNumber(news
                        .getUpNum()));
                holde.callect_count.setText(KJBUtils.formatNumber(news
                        .getViewNum()));
                holde.res_count.setText(KJBUtils.formatNumber(news
                        .getReplyNum()));


                // A user id of 0 means not logged in and sends the login broadcast instead.
                // Otherwise the handler looks up the topic at pos when clicked, after checking the
                // index against the current list size, because the list may have changed since the
                // row was bound.
                holde.res.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (KJBUtils.getUserIdByKjbLib(context) == 0) {
                            IntentUtil.sendLoginBroadCast(context);
                        } else {
                            if (getmItems() == null || getmItems().size() <= 0 || pos < 0 || pos >= getmItems().size()) {
                                return;
                            }
                            IntentUtil.jumpNewsDetail(baseActivity, getmItems().get(pos).getId(), true, 0, 0, getmItems().get(pos).getIsClass());
                        }
                    }
                });

                // upYet == 1 marks a topic the user has already liked and picks the filled icon;
                // any other value shows the outline icon.
                if (news.getUpYet() == 1) {
                    holde.zan_img.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_home_list_zan2));
                } else {
                    holde.zan_img.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_home_list_zan));
                }
                // Checks run in order: network first (a toast when offline), then login (a
                // broadcast when the user id is 0), then the upYet flag, so a topic can be liked
                // from the list only once.
                holde.zan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!KJBUtils.hasNetWorkConection(context)) {
                            Toast.makeText(context, context.getString(R.string.kjb_lib_text_please_link_net), Toast.LENGTH_SHORT).show();
                        } else {
                            if (KJBUtils.getUserIdByKjbLib(context) == 0) {
                                IntentUtil.sendLoginBroadCast(context);
                            } else {
                                if (news.getUpYet() != 1) {
                                    // The topic in the list is changed first and
                                    // notifyDataSetChanged redraws it, so the count and icon
                                    // update at once. Both request callbacks are empty, so a
                                    // failed request leaves the local increment in place.
                                    news.setUpNum(news.getUpNum() + 1);
                                    news.setUpYet(1);
                                    notifyDataSetChanged();
                                    if (onClickTopicListZanListnner != null) {
                                        onClickTopicListZanListnner.onZanClick(news.getId());
                                    }
                                    // upTopic receives the user id, the topic id and 1, all as
                                    // strings. The call is enqueued first and then handed to the
                                    // hosting activity through addRetrofitCall.
                                    Call<BaseModle<Integer>> call = RestUtils.getService(context.getApplicationContext()).upTopic(String.valueOf(KJBUtils.getUserIdByKjbLib(context)), String.valueOf(news.getId()), String.valueOf(1));
                                    call.enqueue(new ApiCallBackNoAlert<BaseModle<Integer>>(context) {
                                        @Override
                                        public void onSuccess(BaseModle<Integer> listBaseModle) {
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                                    baseActivity.addRetrofitCall(call);
                                }
                            }
                        }
                    }
                });

                List<TopicReplyUser> replyUsers = news.getReplyUsers();
                // Cleared on every bind because a recycled row still holds the previous topic's
                // reply views.
                holde.kjbLibTopicListReplyHeaderimgLayout.removeAllViews();
                // With no reply users the row shows a single reply prompt instead. Its click sends
                // the login broadcast for a user id of 0 or less, and otherwise opens the topic
                // detail.
                if (replyUsers == null || replyUsers.size() <= 0) {
                    TextView meReplyTextView = new TextView(context);
                    meReplyTextView.setTextColor(context.getResources().getColor(R.color.kjb_lib_text10));
                    meReplyTextView.setText(context.getString(R.string.kjb_lib_me_reply));
                    meReplyTextView.setGravity(Gravity.CENTER);
                    meReplyTextView.setTextSize(12);
                    meReplyTextView.setPadding(KJBUtils.dip2px(context, 10), KJBUtils.dip2px(context, 3), KJBUtils.dip2px(context, 10), KJBUtils.dip2px(context, 4));
                    meReplyTextView.setBackgroundResource(R.drawable.kjb_lib_corner_zhibo);
                    meReplyTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (KJBUtils.getUserIdByKjbLib(context) <= 0) {
                                IntentUtil.sendLoginBroadCast(context);
                            } else {
                                IntentUtil.jumpNewsDetail(baseActivity, news.getId(), true, 0, 0, 0);
                            }
                        }
                    });
                    holde.kjbLibTopicListReplyHeaderimgLayout.addView(meReplyTextView);
                } else {
                    // Reverses a copy so the topic's own list keeps its order, and the avatars are
                    // added from last to first. Each is a 28dp square with 3dp padding, loaded
                    // with the same placeholder images and loader arguments as the row avatar.
                    replyUsers = new ArrayList<TopicReplyUser>(replyUsers);
                    Collections.reverse(replyUsers);
                    for (final TopicReplyUser topicReplyUser : replyUsers) {
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(KJBUtils.dip2px(context, 28), KJBUtils.dip2px(context, 28));
                        simpleDraweeView.setLayoutParams(params);
                        simpleDraweeView.setPadding(KJBUtils.dip2px(context, 3), KJBUtils.dip2px(context, 3), KJBUtils.dip2px(context, 3), KJBUtils.dip2px(context, 3));
                        FrescoUtil.loadNetImageByWH(context, simpleDraweeView, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, topicReplyUser.getUserImg(), "")), simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                                context.getResources().getDrawable(R.drawable.kjb_lib_user),
                                context.getResources().getDrawable(R.drawable.kjb_lib_user), true, 180, 0, 0);

                        // Tapping a reply avatar opens that user's page with their id, name and
                        // image.
                        simpleDraweeView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtil.jumpHeCenter(baseActivity, topicReplyUser.getUserId(), topicReplyUser.getUserName(), topicReplyUser.getUserImg());
                            }
                        });

                        holde.kjbLibTopicListReplyHeaderimgLayout.addView(simpleDraweeView);
                    }
                }

                break;
            case 2:
                // Banner rows use only news.getBanner(); when it is null, nothing in the row is
                // bound.
                final Banner banner = news.getBanner();
                if (null != banner) {
                    String bannerPicUrl = banner.getImage();
                    if (!TextUtils.isEmpty(bannerPicUrl)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderBanner.bannerImageView
                                .getLayoutParams();
                        int bannerPicWidth = banner.getWidth();
                        int bannerPicHeight = banner.getHeight();

                        // Keeps the picture's aspect ratio at full screen width, rounded to the
                        // nearest pixel. A 640x200 banner on 1080 pixels gives a scale of 1.6875
                        // and a height of 337.5, stored as 338.
                        float scale = (float) screenSize / bannerPicWidth;
                        float picHeight = bannerPicHeight * scale;
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.height = (int) (0.5f + picHeight);
                        holderBanner.bannerImageView.setLayoutParams(params);

                        // The size passed to the loader comes from the params just set, so the
                        // width given is MATCH_PARENT rather than a pixel count.
                        FrescoUtil.loadNetImageByWH(context, holderBanner.bannerImageView, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, bannerPicUrl, "")), holderBanner.bannerImageView.getLayoutParams().width, holderBanner.bannerImageView.getLayoutParams().height, null, null, false, 0, 0, 0);
                    }

                    holderBanner.bannerImageView
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The banner type picks the destination, and types outside 0
                                    // to 8 do nothing when tapped. Types 1 and 2 send the same
                                    // receiver broadcast.
                                    switch (banner.getType()) {
                                        case 0:
                                            // Type 0 opens params as a web page titled with the
                                            // banner name. Type 6 does the same with the fourth
                                            // argument set to true, and only when params is
                                            // non-empty.
                                            String linkParams = banner.getParams();
                                            IntentUtil.jumpWebViewActivity(baseActivity, linkParams, banner.getName(), false, "", "", "");
                                            break;
                                        case 1:
                                            IntentUtil.sendJumpEvdayExReceiver(baseActivity);
                                            break;
                                        case 2:
                                            IntentUtil.sendJumpEvdayExReceiver(baseActivity);
                                            break;
                                        case 3:
                                            String cateParams = banner.getParams();
                                            if (!TextUtils.isEmpty(cateParams)) {
                                                // params is either "x,y" or a single value. "12,5"
                                                // gives appCate "5", "5" stays "5", and "1,2,3"
                                                // leaves appCate empty. Only one- or two-digit
                                                // values pass the match, so "" and "123" end the
                                                // case without navigating, and parseInt below only
                                                // ever sees digits.
                                                String appCate = "";
                                                if (cateParams.contains(",")) {
                                                    String[] categoryStrArr = cateParams.split(",");
                                                    if (categoryStrArr.length == 2) {
                                                        appCate = categoryStrArr[1];
                                                    }
                                                } else {
                                                    appCate = cateParams;
                                                }
                                                if (!appCate.matches("[0-9]{1,2}")) {
                                                    break;
                                                }

                                                // This categoryId is a local variable looked up for
                                                // the banner's target; it hides the adapter's field
                                                // of the same name.
                                                int categoryId = CategoryAppTypeDao.getCategoryIdByGidAndCate(context, KJBUtils.getGroupIdByKjbLib(context), KJBUtils.getCategoryByAppCate(context, Integer.parseInt(appCate)));

                                                boolean isShowSendBt = false;
                                                // App categories 4 through 8 open the filtered list
                                                // with the send button shown.
                                                if (appCate.equals("4") || appCate.equals("5") || appCate.equals("6") || appCate.equals("7") || appCate.equals("8")) {
                                                    isShowSendBt = true;
                                                }
                                                IntentUtil.jumpShauXuan(baseActivity, categoryId, KJBUtils.getCategoryByAppCate(context, Integer.parseInt(appCate)), isShowSendBt);
                                            }
                                            break;
                                        case 4:
                                            String topicId = banner.getParams();
                                            if (!TextUtils.isEmpty(topicId)) {
                                                // params must be a decimal integer after trimming;
                                                // Integer.parseInt throws NumberFormatException
                                                // otherwise.
                                                IntentUtil.jumpNewsDetail(baseActivity, Integer.parseInt(topicId.trim()), false, 0, 0, 0);
                                            }
                                            break;
                                        case 5:
                                            IntentUtil.sendExamTimeActivityReceiver(baseActivity);
                                            break;
                                        case 6:
                                            String topicIdBaoBan = banner.getParams();
                                            if (!TextUtils.isEmpty(topicIdBaoBan)) {
                                                IntentUtil.jumpWebViewActivity(baseActivity, topicIdBaoBan, banner.getName(), true, "", "", "");
                                            }
                                            break;
                                        case 7:
                                            // Type 7 passes the banner's own id and its custom
                                            // category to the custom screen.
                                            IntentUtil.jumpCustomActivity(baseActivity, banner.getId(), banner.getCustomCate());
                                            break;
                                        case 8:
                                            // Type 8 checks vip status for the current sku, then
                                            // broadcasts the banner's start time, live, course and
                                            // teacher ids along with that status.
                                            boolean isSkuVip = KJBUtils.isSkuVip(context, KJBUtils.getSkuIdByKjbLib(context));
                                            IntentUtil.sendLivingSdkBroadCast(context, banner.getStartTime(), banner.getLiveId(), banner.getCourseId(), banner.getTeacherId(), isSkuVip, "");
                                            break;
                                    }
                                }
                            });

                }
                break;
        }

        return convertView;
    }

    /**
     * Holder for pinned rows (type 0); the title text and the highlight badge are bound from the
     * topic.
     */
    class ViewHoldeTop {
        TextView news_item_top_title_tv;
        SimpleDraweeView news_item_top_is_jing;
        SimpleDraweeView news_item_top_itv;
    }

    /**
     * Holder for full topic rows (type 1). It caches every child view that getView binds,
     * including the nested image grid and the container the reply avatars are added to.
     */
    class ViewHolde {
        LinearLayout content_ll;
        TextView news_title;
        TextView user_name;
        TextView createTime;
        TextView zan_count;
        TextView res_count;

        TextView callect_count;
        SimpleDraweeView isJingHua;
        LinearLayout news_title_layout;

        GridView img_gridview;
        LinearLayout img_ll;
        LinearLayout bottom_layout;
        TextView cateStr_type;
        SimpleDraweeView user_ico;
        RelativeLayout top_layout;
        SimpleDraweeView isvip;
        View news_item_iatop_view;
        LinearLayout zan;
        LinearLayout res;
        SimpleDraweeView zan_img;
        View is_top_view;
        LinearLayout kjbLibTopicListReplyHeaderimgLayout;
    }

    /**
     * Holder for banner rows (type 2): the single image that is resized for each banner.
     */
    class ViewHolderBanner {
        SimpleDraweeView bannerImageView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType returns (0, 1 and 2), because ListView
        // keeps one recycle pool per type and requires every type to be below this count.
        return 3;
    }

    /**
     * 判断当前列表项的显示哪种item类型
     *
     * @param position
     * @return 返回item类型
     */
    @Override
    public int getItemViewType(int position) {

        // The pinned flag is tested first, so a topic with top == 1 is shown as a pinned title
        // even when its topicType is 1. topicType 1 on its own makes a banner row, and everything
        // else a full row.
        Topic newsInfo = getmItems().get(position);
        if (newsInfo.getTop() == 1) {
            return 0;
        } else if (newsInfo.getTopicType() == 1) {  // banner
            return 2;
        } else {
            return 1;
        }
    }

}
