/*
 * Builds an ExpressUser EditUserCardPic request that holds the uuid and two picture strings,
 * cardPosiPic and cardNegiPic.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserEditUserCardPicRequest extends ZExpressParams {

	public ExpressUserEditUserCardPicRequest() {
		moduleName = "ExpressUser";
		methodName = "EditUserCardPic";
	}

	/**
	 * Both picture values are passed exactly as the caller gives them, with no check here.
	 */
	public ExpressUserEditUserCardPicRequest(String uuid, String cardPosiPic, String cardNegiPic)
	{
		this();
		setValue("uuid", uuid);
		setValue("cardPosiPic", cardPosiPic);
		setValue("cardNegiPic", cardNegiPic);
	}
}
