/*
 * Builds a share view for a mock exam ranking. createView inflates a layout, fills in the current
 * user's row, the top three entries and a list of ranks four to six from a MockRankBean, and
 * returns the root view. Glide request chains are built for each bound image view. A QR bitmap for
 * the share URL is produced on a background thread and handed to
 * BindingClickHelper.runOnMainThread with a ShareBitmapCallback, which builds a Glide request for
 * qrImage. createView must run before any field holding a view is read.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.i_2;
import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.report.QbankMockRankListShareAdapter;
import com.evdanix.qbank.api.AppInfo;
import com.evdanix.qbank.api.UserInfo;
import com.evdanix.qbank.bean.report.MockRankBean;
import com.evdanix.qbank.ui.report.QbankMockRankActivity;
import com.evdanix.qbank.utils.DurationFormatter;
import com.evdanix.qbank.utils.ImageUrlHelper;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.ScoreFormatter;
import com.evdanix.tool_core.helper.BindingClickHelper;

import e1.h_2;

import java.util.List;

public class MockRankShareView {


    /**
     * Package-private so ShareBitmapCallback can reach it. It is also used here for inflation,
     * resources and every Glide call.
     */
    Context context;
    private MockRankBean rankBean;
    /**
     * When false, the user's row shows placeholders instead of time, score and rank, even if
     * getMyRanking is present.
     */
    boolean scoreVisible;
    /**
     * Package-private. ShareBitmapCallback reads it on the main thread to place the QR bitmap.
     */
    ImageView qrImage;
    TextView appNameText;
    TextView skuNameText;
    TextView rankText;
    ImageView headImage;
    TextView nicknameText;
    TextView timeText;
    TextView gradeText;
    ImageView rankHead1;
    ImageView rankHead2;
    ImageView rankHead3;
    TextView rankName1;
    TextView rankName2;
    TextView rankName3;
    ImageView rankVip1;
    ImageView rankVip2;
    ImageView rankVip3;
    TextView rankScore1;
    TextView rankScore2;
    TextView rankScore3;
    ImageView selfMark1;
    ImageView selfMark2;
    ImageView selfMark3;
    RecyclerView rankList;
    QbankMockRankListShareAdapter listAdapter;
    ImageView vipTag;
    private String shareUrl;
    private int mode = 1;

    public MockRankShareView(QbankMockRankActivity context, boolean scoreVisible) {
        this.context = context;
        this.scoreVisible = scoreVisible;
    }

    /**
     * 获取分享的View
     */
    public View createView(MockRankBean rankBean, String url, int mode) {
        // These fields must be set before inflateView: bindViews reads rankBean at once, and the
        // QR thread reads shareUrl.
        this.rankBean = rankBean;
        this.shareUrl = url;
        this.mode = mode;
        inflateView();
        return rootView;
    }

    private View rootView;
    /**
     * A null parent leaves the root unattached and its XML layout params unapplied. Calling this
     * again builds a fresh view and rebinds every field.
     */
    public void inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_list_share_view, null);
        rootView = view;
        bindViews(view);
    }

    private void bindViews(View view) {

        h_2.Q0(new i_2());
        appNameText = view.findViewById(R.id.tv_app_name);
        skuNameText = view.findViewById(R.id.tv_sku_name);
        rankText = view.findViewById(R.id.tv_rank);
        headImage = view.findViewById(R.id.iv_head);
        nicknameText = view.findViewById(R.id.tv_nickname);
        timeText = view.findViewById(R.id.tv_time);
        gradeText = view.findViewById(R.id.tv_grade);

        rankHead1 = view.findViewById(R.id.iv_rank_head_1);
        rankHead2 = view.findViewById(R.id.iv_rank_head_2);
        rankHead3 = view.findViewById(R.id.iv_rank_head_3);

        rankName1 = view.findViewById(R.id.tv_nickname_1);
        rankName2 = view.findViewById(R.id.tv_nickname_2);
        rankName3 = view.findViewById(R.id.tv_nickname_3);

        rankVip1 = view.findViewById(R.id.tv_nickname_vip_1);
        rankVip2 = view.findViewById(R.id.tv_nickname_vip_2);
        rankVip3 = view.findViewById(R.id.tv_nickname_vip_3);

        rankScore1 = view.findViewById(R.id.tv_time_1);
        rankScore2 = view.findViewById(R.id.tv_time_2);
        rankScore3 = view.findViewById(R.id.tv_time_3);

        selfMark1 = view.findViewById(R.id.iv_location_1);
        selfMark2 = view.findViewById(R.id.iv_location_2);
        selfMark3 = view.findViewById(R.id.iv_location_3);

        vipTag = view.findViewById(R.id.iv_vip_tag);
        qrImage = view.findViewById(R.id.iv_qr);
        rankList = view.findViewById(R.id.rv_rank_list);
        // A RecyclerView lays out nothing until it has a layout manager.
        rankList.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new QbankMockRankListShareAdapter();
        rankList.setAdapter(listAdapter);

        appNameText.setText(com.blankj.utilcode.util.d_2.b());
        skuNameText.setText(AppInfo.INSTANCE.getSkuName());
        // Ranks four to six go to the list; with fewer entries, the list holds only those that
        // exist. subList returns a view backed by
        // that list, not a copy.
        List<MockRankBean.AllRankingBean> allRanking = rankBean.getAllRanking();
        // Example: with 5 entries this is subList(3, 5), giving indices 3 and 4. With 2 entries it
        // is subList(2, 2), which is empty.
        List<MockRankBean.AllRankingBean> subList = allRanking.subList(Math.min(3, allRanking.size()), Math.min(6, allRanking.size()));
        // Structural changes to the backing list after this point make the sublist's behaviour
        // undefined under the List contract.
        listAdapter.setNewData(subList);

        // A null getMyRanking selects the fallback branch, which takes head and name from UserInfo
        // and always shows placeholders.
        if (rankBean.getMyRanking() != null) {
            Glide.with(context).l(ImageUrlHelper.resolve(rankBean.getMyRanking().getHeadUrl()))
                    .z0(R.drawable.nqbank_mock_share_def_head_pic)
                    .i(j_2.b)
                    .a(h_2.Q0(new i_2()))
                    .b1(headImage);
            nicknameText.setText(rankBean.getMyRanking().getUserName());
            String levelIcon = ImageUrlHelper.resolve(rankBean.getMyRanking().getLevelIcon());
            // The tag is shown only when getAppType() is 1 and the resolved URL is non-null.
            // Otherwise it is hidden with GONE, so it takes no space.
            if (AppInfo.INSTANCE.getAppType() == 1 && levelIcon != null) {
                Glide.with(context).l(levelIcon).b1(vipTag);
                vipTag.setVisibility(View.VISIBLE);
            } else {
                vipTag.setVisibility(View.GONE);
            }
            if (scoreVisible) {
                timeText.setText(DurationFormatter.format(rankBean.getMyRanking().getTotalTime()));
                gradeText.setText(ScoreFormatter.format(rankBean.getMyRanking().getScore())+"分");
                // Concatenating with "" turns the rank into a String for setText.
                rankText.setText("" + rankBean.getMyRanking().getRanking());
            } else {
                // The same three placeholders are used in the branch where no own ranking exists.
                timeText.setText("- -");
                gradeText.setText("未考试");
                rankText.setText("^_^");
            }


        }else {
            Glide.with(context).l(ImageUrlHelper.resolve(UserInfo.INSTANCE.getUserHead()))
                    .z0(R.drawable.nqbank_mock_share_def_head_pic)
                    .i(j_2.b)
                    .a(h_2.Q0(new i_2()))
                    .b1(headImage);
            nicknameText.setText(UserInfo.INSTANCE.getUserName());

            timeText.setText("- -");
            gradeText.setText("未考试");
            rankText.setText("^_^");
        }
        // The directory string is joined to the file name with no separator added here. The
        // millisecond time gives each call its own name.
        String qrPath = null;
        try {
            qrPath = QrCodeUtils.getCacheDir() + "qr_" + System.currentTimeMillis() + ".jpg";
            // qrPath is assigned twice, so it is not effectively final and the lambda cannot
            // capture it; this copy can be captured.
            String finalQrPath = qrPath;
            // The try covers only building the path and starting the thread. Exceptions inside
            // saveQrCode happen on the new thread and are not caught here.
            new Thread(() -> saveQrCode(finalQrPath)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bindTopThree reads entries 0 to 2, so getAllRanking() must hold at least three entries.
        bindTopThree();
    }

    /**
     * Fills the three top slots from entries 0, 1 and 2 in the same way: the name, a head image,
     * score and time joined as S分/T, a level icon gated on app type 1, and a self marker shown
     * when the entry's user id equals the current user's.
     */
    private void bindTopThree() {
        rankName1.setText(rankBean.getAllRanking().get(0).getUserName());
        Glide.with(context).l(ImageUrlHelper.resolve(rankBean.getAllRanking().get(0).getHeadUrl()))
                .z0(R.drawable.nqbank_mock_share_def_head_pic)
                .i(j_2.b)
                .a(h_2.Q0(new i_2()))
                .b1(rankHead1);
        rankScore1.setText(ScoreFormatter.format(rankBean.getAllRanking().get(0).getScore()) + "分/" + DurationFormatter.format(rankBean.getAllRanking().get(0).getTotalTime()));
        String levelIcon = ImageUrlHelper.resolve(rankBean.getAllRanking().get(0).getLevelIcon());
        if (AppInfo.INSTANCE.getAppType() == 1 && levelIcon != null) {
            Glide.with(context).l(levelIcon).b1(rankVip1);
            rankVip1.setVisibility(View.VISIBLE);
        } else {
            rankVip1.setVisibility(View.GONE);
        }
        // The current user id is turned into a string and parsed as a long. If getUserId returns
        // null, the string is "null", and any value that is not a decimal number throws
        // NumberFormatException.
        if (Long.parseLong("" + UserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(0).getUserId()) {
            selfMark1.setVisibility(View.VISIBLE);
        } else {
            selfMark1.setVisibility(View.GONE);
        }
        rankName2.setText(rankBean.getAllRanking().get(1).getUserName());
        Glide.with(context).l(ImageUrlHelper.resolve(rankBean.getAllRanking().get(1).getHeadUrl()))
                .z0(R.drawable.nqbank_mock_share_def_head_pic)
                .i(j_2.b)
                .a(h_2.Q0(new i_2()))
                .b1(rankHead2);
        rankScore2.setText(ScoreFormatter.format(rankBean.getAllRanking().get(1).getScore()) + "分/" + DurationFormatter.format(rankBean.getAllRanking().get(1).getTotalTime()));


        String levelIcon2 = ImageUrlHelper.resolve(rankBean.getAllRanking().get(1).getLevelIcon());
        if (AppInfo.INSTANCE.getAppType() == 1 && levelIcon2 != null) {
            Glide.with(context).l(levelIcon2).b1(rankVip2);
            rankVip2.setVisibility(View.VISIBLE);
        } else {
            rankVip2.setVisibility(View.GONE);
        }
        if (Long.parseLong("" + UserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(1).getUserId()) {
            selfMark2.setVisibility(View.VISIBLE);
        } else {
            selfMark2.setVisibility(View.GONE);
        }

        rankName3.setText(rankBean.getAllRanking().get(2).getUserName());
        Glide.with(context).l(ImageUrlHelper.resolve(rankBean.getAllRanking().get(2).getHeadUrl()))
                .z0(R.drawable.nqbank_mock_share_def_head_pic)
                .i(j_2.b)
                .a(h_2.Q0(new i_2()))
                .b1(rankHead3);
        rankScore3.setText(ScoreFormatter.format(rankBean.getAllRanking().get(2).getScore()) + "分/" + DurationFormatter.format(rankBean.getAllRanking().get(2).getTotalTime()));


        String levelIcon3 = ImageUrlHelper.resolve(rankBean.getAllRanking().get(2).getLevelIcon());
        if (AppInfo.INSTANCE.getAppType() == 1 && levelIcon3 != null) {
            Glide.with(context).l(levelIcon3).b1(rankVip3);
            rankVip3.setVisibility(View.VISIBLE);
        } else {
            rankVip3.setVisibility(View.GONE);
        }
        if (Long.parseLong("" + UserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(2).getUserId()) {
            selfMark3.setVisibility(View.VISIBLE);
        } else {
            selfMark3.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the background thread. It decodes the logo drawable, builds the QR text from
     * shareUrl with the SKU code and app type, and calls QrCodeUtils.createQrCode at 290 by 290
     * with the logo and qrPath. Only a non-null bitmap reaches the main-thread callback; on null,
     * qrImage is left as the layout defines it.
     */
    private void saveQrCode(String qrPath) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_qcodecenter);
        String qrSTr = shareUrl;
        qrSTr = QrCodeUtils.buildShareUrl(qrSTr, AppInfo.INSTANCE.getSkuCode(), AppInfo.INSTANCE.getAppType());
        Bitmap qrBitmap = QrCodeUtils.createQrCode(qrSTr, 290, 290, bitmap, qrPath);
        if (qrBitmap != null) {
            // The callback holds this object and the bitmap, so both stay reachable until it runs.
            BindingClickHelper.runOnMainThread(0, new ShareBitmapCallback(this, qrBitmap));
        }
    }


}
