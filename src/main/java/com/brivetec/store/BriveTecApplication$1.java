package com.brivetec.store;

import com.google.gson.reflect.TypeToken;
import com.brivetec.ec.api.response.CommodityDetail;

import java.util.ArrayList;

public final class BriveTecApplication$1 extends TypeToken<ArrayList<CommodityDetail>> {

	final BriveTecApplication application;

	public BriveTecApplication$1(BriveTecApplication application) {
		super();
		this.application = application;
	}

}
