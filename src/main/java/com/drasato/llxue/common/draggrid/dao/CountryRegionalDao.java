/*
 * Wraps the app's default database for country and region rows: it can delete every row, save a
 * list and load every row. Each method catches the database's checked exception and prints it
 * (saveAll also logs it), so callers never see a failure.
 */
package com.drasato.llxue.common.draggrid.dao;

import android.content.Context;

import com.a.a.a_2;
import com.a.a.b.c.g;
import com.a.a.c.b_2;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.log.Logger;

import java.util.List;

public class CountryRegionalDao {

	private static final String TAG = CountryRegionalDao.class.getSimpleName();
	protected Logger logger = Logger.getInstance();
	private a_2 database;

	public CountryRegionalDao(Context context){
		database = com.drasato.llxue.common.database.DbManager.getInstance().getDefaultDb();
	}

	public void deleteAll(){
		try {
			database.d(CountryRegionalItem.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<CountryRegionalItem> countryRegionalItems){
		try {
			database.a(countryRegionalItems);
		} catch (b_2 e) {
			logger.error(TAG,"save country_regional error",e);
			e.printStackTrace();
		}
	}

	public List<CountryRegionalItem> loadAll(){
		List<CountryRegionalItem> regionalItems = null;
		try {
			regionalItems = database.b(g.a(CountryRegionalItem.class));
		} catch (b_2 e) {
			e.printStackTrace();
		}
		// A failed query leaves this null; CountryRegionalManage treats null like an empty table
		// and falls back to the defaults.
		return regionalItems;
	}

}
