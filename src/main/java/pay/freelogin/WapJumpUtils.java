package pay.freelogin;

import android.content.Context;
import android.content.Intent;

import app.config2.AppConfig;

import pay.webview.PayWebActivity;
import user.UserHelper2;

/**
 * The mall's pages (book shop, a book, goods, the goods of a sku, the AI assistant), opened in
 * the pay web screen with the user and the page's source.
 */
public class WapJumpUtils {

    public static void jumpToBookShop(Context context, String fromDialog, String scene) {
        open(context, "book/shop?from=" + fromDialog + "&scene=" + scene);
    }

    public static void jumpToBookDetail(Context context, String bookId, String scene) {
        open(context, "book/detail?id=" + bookId + "&scene=" + scene);
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene) {
        open(context, "goods/detail?id=" + goodsId + "&scene=" + scene);
    }

    public static void jumpToGoodsList(Context context, int sku, String scene) {
        open(context, "goods/list?sku=" + sku + "&scene=" + scene);
    }

    public static void jumpToAI(Context context, String sku) {
        open(context, "ai/index?sku=" + sku);
    }

    private static void open(Context context, String page) {
        String url = UserHelper2.getBaseUrl() + page + "&userId=" + UserHelper2.getUserId() + "&appType=" + AppConfig.getInstance().getAppId();
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra(PayWebActivity.EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
