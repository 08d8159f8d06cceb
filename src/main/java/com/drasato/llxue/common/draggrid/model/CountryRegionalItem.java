/*
 * A country or region entry with an id, a display name, an order position and a selected flag. The
 * annotations give the column names and the name country_regional.
 */
package com.drasato.llxue.common.draggrid.model;

import com.a.a.b.a.b_2;
import com.a.a.b.a.e;
import com.a.a.b.a.h;

import java.io.Serializable;

/**
 * 国家或地区对象
 */
@h(a = "country_regional")
public class CountryRegionalItem implements Serializable {
	/**
	 * 序列化internal
	 */
	private static final long serialVersionUID = -6465237897027410019L;

	@b_2(a = "id")
	public Integer id;

	/**
	 * 国家或地区名字
	 */
	@b_2(a = "name")
	public String name;

	@b_2(a = "orderId")
	@e
	public Integer orderId;

	/**
	 * 国家或地区是否已经选择
	 */
	@b_2(a = "selected")
	public Integer selected;


	/**
	 * The int arguments are boxed into the Integer fields.
	 */
	public CountryRegionalItem(int id,String name,int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public CountryRegionalItem(){

	}

	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]";
	}

}
