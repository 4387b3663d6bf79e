/*
 * Fixes the inherited hostURL to one server address, so every request class that extends this one
 * starts with the same target.
 */
package com.garvotra.bean.network.common;

import com.garvotra.util.http.networks.request.EncryptParamsRequest;

public class ZExpressParams extends EncryptParamsRequest {

	public ZExpressParams() {
		hostURL = "http://server.example:7778/zykd-server";
	}
}
