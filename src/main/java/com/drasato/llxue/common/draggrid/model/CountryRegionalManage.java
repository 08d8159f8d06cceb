/*
 * Keeps one shared instance between the screen and CountryRegionalDao, and decides whether the
 * grid shows saved rows or the sixteen built-in defaults. On the default path, getCountryRegionals
 * clears storage and writes the defaults, so a later load finds them. The static default list is
 * returned directly rather than copied, so every caller gets that same list object.
 */
package com.drasato.llxue.common.draggrid.model;

import android.content.Context;
import android.util.Log;

import com.drasato.llxue.common.draggrid.dao.CountryRegionalDao;
import com.drasato.llxue.common.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class CountryRegionalManage {

	/**
	 * 排序的国家/地区列表
	 */
	public static List<CountryRegionalItem> defaultCountryRegional = new ArrayList<CountryRegionalItem>();

	private CountryRegionalDao channelDao;

	//数据库中是否已有保存的国家或地区
	private boolean userExist = false;

	public static CountryRegionalManage countryRegionalManage = null;

	static {
		defaultCountryRegional.add(new CountryRegionalItem(1, "美国", 1, 1));
		defaultCountryRegional.add(new CountryRegionalItem(2, "英国", 2, 1));
		defaultCountryRegional.add(new CountryRegionalItem(3, "加拿大", 3, 1));
		defaultCountryRegional.add(new CountryRegionalItem(4, "澳大利亚", 4, 1));
		defaultCountryRegional.add(new CountryRegionalItem(5, "新西兰", 5, 1));
		defaultCountryRegional.add(new CountryRegionalItem(6, "中国香港", 6, 1));
		defaultCountryRegional.add(new CountryRegionalItem(7, "韩国", 7, 1));
		defaultCountryRegional.add(new CountryRegionalItem(8, "日本", 8, 1));
		defaultCountryRegional.add(new CountryRegionalItem(9, "德国", 9, 1));
		defaultCountryRegional.add(new CountryRegionalItem(10, "法国", 10, 1));
		defaultCountryRegional.add(new CountryRegionalItem(11, "新加坡", 11, 1));
		defaultCountryRegional.add(new CountryRegionalItem(12, "北欧", 12, 1));
		defaultCountryRegional.add(new CountryRegionalItem(13, "瑞士", 13, 1));
		defaultCountryRegional.add(new CountryRegionalItem(14, "爱尔兰", 14, 1));
		defaultCountryRegional.add(new CountryRegionalItem(15, "意大利", 15, 1));
		defaultCountryRegional.add(new CountryRegionalItem(16, "荷兰", 16, 1));
	}

	//构造方法（创建一个CountryRegionalManage对象）私有化，单例模式
	private CountryRegionalManage(Context context){
		if (channelDao == null){
			channelDao = new CountryRegionalDao(context);
		}
	}

	//按照单例生成一个CountryRegionalManage对象
	public static CountryRegionalManage getManage(Context context){
		// The instance is created lazily. Only the first caller's Context reaches the DAO
		// constructor, and Contexts passed in later calls are ignored.
		if (countryRegionalManage == null){
			countryRegionalManage = new CountryRegionalManage(context);
		}
		return countryRegionalManage;
	}

	//删除上次保存的CountryRegionalDao排序情况
	public void deleteAllChannel(){
		//清空记录
		channelDao.deleteAll();
	}

	/**
	 * 获取所有的国家或地区
	 */
	public List<CountryRegionalItem> getCountryRegionals(Context context, boolean first){
		List<CountryRegionalItem> regionalItems;
		// first is the caller's context flag. If the flag is set and the table holds 16 rows,
		// those rows are returned and userExist becomes true. If the flag is set but the load
		// gives null or an empty list, the defaults are rewritten and returned. If the flag is not
		// set, the defaults are rewritten, the flag is set and the defaults are returned.
		if (first){
			regionalItems = channelDao.loadAll();
			if (regionalItems != null && !regionalItems.isEmpty()){
				userExist = true;
				return regionalItems;
			}else{
				//初始化所有数据
				initDefaultCountryRegional();
			}
		}else{
			//初始化所有数据
			initDefaultCountryRegional();
			// Setting the flag here makes the next call take the load path.
			PrefsHelper.getInstance(context).setContextFlag(context, true);
		}
		return defaultCountryRegional;
	}

	public void initDefaultCountryRegional(){
		Log.d("deleteAll", "deleteAll");
		// Storage is cleared first, so the defaults replace the stored rows instead of being added
		// to them.
		deleteAllChannel();
		saveCountryRegional(defaultCountryRegional);
	}

	public void saveCountryRegional(List<CountryRegionalItem> items){
		channelDao.saveAll(items);
	}


}
