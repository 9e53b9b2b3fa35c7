/*
 * Makes the base second-level testing list adapter work through the online data layer. Each list
 * position maps to an Exampoint in the inherited exampoints list, and that point's id is passed to
 * OnlineExampointDao, Online_QbankUtils or the answer screen. Opening a point first makes sure
 * OlqbankConfig holds a user, loading the first stored Users row when none is cached. It then
 * records a VIP usage event and starts Online_qbank_AnswerActivity_. The paper-answer DAO is
 * supplied fresh on each request.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.content.Intent;

import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.adapter.OlqbankSecondTestingAdapter;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Online_qbankSecondTestingAdapter extends OlqbankSecondTestingAdapter {

    /**
     * The overrides below read the inherited mContext and exampoints fields. Boolean.FALSE unboxes
     * to false, so the print never runs; the branch only keeps a reference to AntilazyLoad.
     */
    public Online_qbankSecondTestingAdapter(Context context, ArrayList<Exampoint> exampoints) {
        super(context, exampoints);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void jump_OlqbankAnswerActivity(int position) {
        // When OlqbankConfig has no user, the first Users row from the local user database becomes
        // the current user, and its id the current user id. A DbException is only printed, which
        // leaves the config unchanged.
        if (OlqbankConfig.getUserInfo() == null) {
            try {
                Users user = UserInfo_DB.getDB(OlqbankConfig.getContext()).findFirst(Users.class);
                    OlqbankConfig.setUser(user);
                OlqbankConfig.setUserId(user.getId());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // When getVip equals "1", the tiku_vip_use analytics event is logged. Both sku and total
        // carry the current SKU name, and total adds a fixed suffix; for example, SKU name X gives
        // total "X + 其他".
        if ("1".equals(OlqbankConfig.getUserInfo().getVip())) {
            HashMap<String,String> map=new HashMap<String, String>();
            map.put("type", "其他");
            map.put("sku", OlqbankConfig.getSkuInfo().getSkuName()+"");
            map.put("total", OlqbankConfig.getSkuInfo().getSkuName()+" + 其他");
            MobclickAgent.onEvent(mContext, "tiku_vip_use",map);
        }
        // The answer screen receives the id and name of the exampoint at position, with title_type
        // and collect_source both set to "testing". Position must be a valid index into
        // exampoints.
        if (exampoints != null && exampoints.size() >= 0) {
            Intent intent = new Intent(mContext, Online_qbank_AnswerActivity_.class);
            intent.putExtra("second_exampoint_id", exampoints.get(position).getId());
            intent.putExtra("second_exampoint_name", exampoints.get(position).getName());
            intent.putExtra("title_type", "testing");
            intent.putExtra("collect_source", "testing");
            mContext.startActivity(intent);
        }
    }

    /**
     * Looks up the child points of the exampoint at position, using its id as the parent id,
     * through an OnlineExampointDao built on mContext for this call alone.
     */
    @Override
    public List<Exampoint> getExampointByParentid_sanji(int position) {
        return  new OnlineExampointDao(mContext).getExampointByParentid(exampoints.get(position).getId());
    }

    /**
     * next_Testing and restartTesting both pass only the id of the exampoint at position to
     * Online_QbankUtils.
     */
    @Override
    public void next_Testing(int position) {
        Online_QbankUtils.nextTesting(exampoints.get(position).getId());
    }

    @Override
    public void restartTesting(int position) {
        Online_QbankUtils.restartTesting(exampoints.get(position).getId());
    }

    /**
     * Returns a new OnlineUserPaperAnswer_Dao on every call, with no cached instance, so callers
     * receive the online subclass in place of the base DAO type.
     */
    @Override
    public UserPaperAnswer_Dao getUserPaperDao() {
        return new OnlineUserPaperAnswer_Dao(mContext);
    }
}
