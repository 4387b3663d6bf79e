/*
 * Reply to Feedback; it declares nothing beyond a fixed serialization version.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserFeedbackResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;

}
