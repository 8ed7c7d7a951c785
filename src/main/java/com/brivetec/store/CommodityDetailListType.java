/*
 * Gson type token that captures ArrayList<CommodityDetail> at runtime, so a JSON array can be
 * deserialised into that list.
 */
package com.brivetec.store;

import com.google.gson.reflect.TypeToken;
import com.brivetec.ec.api.response.CommodityDetail;

import java.util.ArrayList;

public final class CommodityDetailListType extends TypeToken<ArrayList<CommodityDetail>> {

	final BriveTecApplication application;

	public CommodityDetailListType(BriveTecApplication application) {
		super();
		this.application = application;
	}

}
