/*
 * Parameters for the Pub QueryVersion call: a versionno string and an apptype passed as a boxed
 * Integer, which may be null.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubQueryVersionRequest extends ZExpressParams {
	public PubQueryVersionRequest() {
		moduleName = "Pub";
		methodName = "QueryVersion";
	}

	public PubQueryVersionRequest(String versionno, Integer apptype) {
		this();

		setValue("versionno", versionno);
		setValue("apptype", apptype);
	}
}
