/*
 * Overrides ItemConfigDao so item-config lookups read the shared home-work database, and adds
 * saveHomeWorkItemConfig to fill it. Items form a tree through parent_id, with 0 marking a root.
 * The list queries return every child of one parent, sorted by is_leaf descending, so rows with
 * the larger is_leaf value come first.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.ItemConfig;
import com.example.duia.olqbank.db.ItemConfigDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class OnlineItemConfigDao extends ItemConfigDao {

	public OnlineItemConfigDao(Context mContext) {
		super(mContext);
	}

	/**
	 * 保存taglist
	 *
	 * @param itemConfigList
	 * @return
	 */
	public boolean saveHomeWorkItemConfig(List<ItemConfig> itemConfigList) {
		boolean isSave = false;
		try {
			// Existing ids are overwritten and new ones inserted; false means the library threw.
			OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(itemConfigList);
			isSave = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSave;
	}

	/**
	 * 通过父类id获取父类下所有数据
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public List<ItemConfig> getItemConfigsByPid(int pid) {
		List<ItemConfig> listItemConfig = null;
		try {
			// Returns null rather than an empty list when the query fails.
			listItemConfig = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(
					Selector.from(ItemConfig.class)
							.where("parent_id", "=", pid)
							.orderBy("is_leaf",true)
			);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listItemConfig;

	}

	@Override
	public ItemConfig getItemConfigBySkuId() {
		ItemConfig itemConfig = null;
		try {
			// Takes the first root row whose sku_id is 1, not the sku held in Cache; the result is
			// null if none exists.
			itemConfig = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(
					Selector.from(ItemConfig.class).where("parent_id", "=", 0).and("sku_id", "=", 1)
			);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return itemConfig;
	}

	/**
	 * 获取与给定项同一父类下的所有数据
	 *
	 * @return
	 */
	@Override
	public List<ItemConfig> getItemConfigsByPidPid(ItemConfig itemconfigParent) {
		List<ItemConfig> listItemConfig = null;
		try {
			// Queries by the given item's own parent_id, so the result holds that item and its
			// siblings; a null argument throws before the query runs.
			listItemConfig = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(
					Selector.from(ItemConfig.class)
							.where("parent_id", "=", itemconfigParent.getParent_id())
							.orderBy("is_leaf",true)
			);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listItemConfig;
	}
	/**
	 * 通过id获取itemconfig
	 *
	 * @param id
	 * @return
	 */
	@Override
	public ItemConfig getItemConfigById(int id) {
		ItemConfig itemConfig = null;
		try {
			itemConfig = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(
					Selector.from(ItemConfig.class)
							.where("id", "=", id)
			);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return itemConfig;
	}

}
