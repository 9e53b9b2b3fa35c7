/*
 * Builds a standalone share card for a mock exam result and fills it with user, app and score
 * data. buildView stores the data and code, then inflateView inflates the layout and bindViews
 * looks up each child view. bindViews then starts a background thread for the QR code and calls
 * bindData straight away. The QR bitmap arrives later: generateQrCode posts a QrBitmapCallback
 * that loads it into qrImage, so the returned view may show no QR code at first. The context field
 * is package-visible because QrBitmapCallback reads it.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.j_2;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.AppInfo;
import com.evdanix.qbank.api.UserInfo;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.utils.ImageUrlHelper;
import com.evdanix.qbank.utils.DurationFormatter;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.ScoreFormatter;
import com.evdanix.tool_core.helper.BindingClickHelper;

import app.image.ImageOptions;
import app.user.UserIdUtils;

public class ShareCardView {

    /**
     * The child views below are null until bindViews assigns them from the inflated layout.
     */
    ImageView headImage;
    TextView appName;
    TextView mockName;
    TextView userNum;
    TextView devTime;
    TextView devGrade;
    TextView maxGrade;
    ImageView qrImage;
    TextView nickname;
    ImageView vipIcon;
    TextView skuName;
    ImageView describeIcon;

    Context context;
    private View rootView;
    private MockBigDataVo mockData;
    private String mockCode;
    private int rankType = 1;

    public ShareCardView(Context context) {
        this.context = context;
    }

    /**
     * Needs mockData to be non-null and the views to be bound. buildView sets the data before
     * inflating, which makes both true.
     */
    private void bindData() {
        Glide.with(context)
                .l(ImageUrlHelper.buildImageUrl(UserInfo.INSTANCE.getUserHead()))
                .z0(R.drawable.nqbank_mock_share_def_head_pic)
                .i(j_2.b)
                .a(ImageOptions.withTransform(new com.bumptech.glide.load.resource.bitmap.i_2())).b1(headImage);
        String vipUrl = ImageUrlHelper.buildImageUrl(UserIdUtils.getVipIcon(context));
        // The VIP icon is made visible only for app type 1 with a non-null URL; otherwise vipIcon
        // keeps the visibility the layout gives it.
        if (AppInfo.INSTANCE.getAppType() == 1 && (vipUrl != null)) {
            vipIcon.setVisibility(View.VISIBLE);
            Glide.with(context).l(vipUrl).b1(vipIcon);
        }
        nickname.setText(UserInfo.INSTANCE.getUserName());

        // Appending "" turns the count into a String, so setText shows it as text rather than
        // reading an int as a resource id.
        userNum.setText(mockData.getUserNum() + "");
        devTime.setText(DurationFormatter.formatDuration(mockData.getAvgTime()));
        devGrade.setText(ScoreFormatter.formatScore(mockData.getAvgScore()));
        maxGrade.setText(ScoreFormatter.formatScore(mockData.getMaxScore()));
        mockName.setText(mockData.getMockName());
        appName.setText(com.blankj.utilcode.util.d_2.b());
        skuName.setText(AppInfo.INSTANCE.getSkuName());
    }

    private void bindViews(View rootView) {
        headImage = rootView.findViewById(R.id.iv_head);
        appName = rootView.findViewById(R.id.tv_app_name);
        mockName = rootView.findViewById(R.id.tv_moke_name);
        userNum = rootView.findViewById(R.id.tv_all_people);
        devTime = rootView.findViewById(R.id.tv_dev_time);
        devGrade = rootView.findViewById(R.id.tv_dev_grade);
        maxGrade = rootView.findViewById(R.id.tv_max_grade);
        qrImage = rootView.findViewById(R.id.iv_qr);
        nickname = rootView.findViewById(R.id.tv_nickname);
        vipIcon = rootView.findViewById(R.id.tv_nickname_vip);
        skuName = rootView.findViewById(R.id.tv_sku_name);
        describeIcon = rootView.findViewById(R.id.iv_describe_icon);
        try {
            // The name carries the current time in milliseconds, so each card gets its own QR file
            // name in the cache directory.
            String path = QrCodeUtils.getQrCacheDir() + "qr_" + System.currentTimeMillis() + ".png";
            // The QR code is generated off the main thread.
            new Thread(() -> generateQrCode(path)).start();
        } catch (Exception e) {
            // Only failures while building the path or starting the thread land here; exceptions
            // inside generateQrCode happen on the new thread.
            e.printStackTrace();
        }
        // This does not wait for the QR thread, so text and head image are set while the QR code
        // is still being made.
        bindData();
    }

    /**
     * Runs on the background thread. The QR content comes from mockCode plus the SKU code and app
     * type, and the 290 by 290 bitmap is built with the logo drawable and the given path. A null
     * result posts nothing, leaving qrImage unset.
     */
    private void generateQrCode(String path) {
        String qrUrl = QrCodeUtils.buildQrContent(mockCode, AppInfo.INSTANCE.getSkuCode(),
                AppInfo.INSTANCE.getAppType());
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_qcodecenter);
        Bitmap qrBitmap = QrCodeUtils.createQrBitmap(qrUrl, 290, 290, logo, path);
        if (qrBitmap != null) {
            // Glide requests and view changes must run on the main thread, so the bitmap is handed
            // over instead of set here.
            BindingClickHelper.runOnMainThread(0, new QrBitmapCallback(this, qrBitmap));
        }
    }

    /**
     * The fields are stored before inflating because bindViews and bindData read them. Each call
     * inflates and returns a fresh root view.
     */
    public View buildView(MockBigDataVo mockData, String mockCode, int rankType) {
        this.mockData = mockData;
        this.mockCode = mockCode;
        this.rankType = rankType;
        inflateView();
        return rootView;
    }

    public void inflateView() {
        // Inflating with a null parent leaves the view unattached and skips the root's layout
        // params from XML.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_big_share_new, null);
        bindViews(rootView);
    }
}
