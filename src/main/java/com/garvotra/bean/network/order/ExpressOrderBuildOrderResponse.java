/*
 * Reply type for BuildOrder, declaring no payload or fields of its own.
 */
package com.garvotra.bean.network.order;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderBuildOrderResponse extends EncryptResponse {

}
