/*
 * Response carrying two category lists, hd for activities and zl for special columns;
 * ScrollViewMainActivity picks one of them by its flag.
 */
package com.drasato.llxue.discover.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色专栏、活动分类
 * 
 */
public class SpecialEventsCategoryDto extends BaseResponse {
	public SpecialEventsCategorys respObject;

	public class SpecialEventsCategorys {

		/**
		 * Both lists start empty, so they are null only if something overwrites them after
		 * construction.
		 */
		public SpecialEventsCategorys() {
			hd = new ArrayList();
			zl = new ArrayList();
		}

		/** 活动 */
		public List<SpecialEventCatetoryItem> hd;
		/** 专栏 */
		public List<SpecialEventCatetoryItem> zl;
	}
}
