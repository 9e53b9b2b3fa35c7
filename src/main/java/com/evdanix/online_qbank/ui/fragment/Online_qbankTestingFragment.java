/*
 * Lists first-level exam points for point-by-point practice, using the online exam point table.
 * get_exampoints fills the shared exampoints list, update_listview binds it through a new adapter,
 * and initData runs on every resume. getExampointList opens the second-level screen only when the
 * tapped point has children, and advertising is turned off.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.evdanix.online_qbank.adapter.Online_qbankTestingAdapter;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.ui.Online_qbankSecondTestingActivity;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.ui.fragment.OlqbankTestingFragment;
import com.example.duia.olqbank.utils.ToastUtil;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

/**
 * 考点练习
 */

public class Online_qbankTestingFragment extends OlqbankTestingFragment{

	public Online_qbankTestingFragment() {
		// 引用 droidfix 的 AntilazyLoad 类
		if (Boolean.FALSE) {
			// The condition is always false, so nothing prints; the class literal still gives this
			// class a reference to AntilazyLoad.
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the data each time the fragment returns to the foreground, so returning from the
		// second-level screen shows fresh data.
		initData();
	}
	@Override
	public void initAdvertisement() {
		// 不显示广告位
	}
	@Override
	public void getExampointList(int position) {
		//获取该一级考点下的二级考点
		ArrayList<Exampoint> children=(ArrayList<Exampoint>) new OnlineExampointDao(
				context).getExampointByParentid(exampoints.get(position).getId());
		// A null or empty child list shows a toast instead, so the second-level screen is never
		// opened with nothing to list.
		if (children!=null&&children.size()>0) {
			jump_OlqbankSecondTestingActivity(position);
		}else {
			//没有二级考点
			ToastUtil.showToast(context, "暂无考点", Toast.LENGTH_SHORT);
		}	
	}
	@Override
	public void jump_OlqbankSecondTestingActivity(int position) {
		Intent intent=new Intent(context,Online_qbankSecondTestingActivity.class);
		// Passes the parent point's id and name, both read from the same position in exampoints.
		intent.putExtra("exampoint_parent_id",exampoints.get(position).getId());
		intent.putExtra("first_exampoint_name",exampoints.get(position).getName());
		startActivity(intent);
	}
	@Override
	public void update_listview() {
		// A new adapter is built on each call instead of updating the old one.
		Online_qbankTestingAdapter adapter = new Online_qbankTestingAdapter(context,exampoints);
		lv_olqbank_testing.setAdapter(adapter);
	}
	@Override
	public void get_exampoints() {
		//获取所有一级考点名称
		exampoints=(ArrayList<Exampoint>) new OnlineExampointDao(
				context).getExampointBySubjectAndDifficulty();
	}

}
