/*
 * Reply to Appraisal, which exposes its payload as an AppraisalMapper through a covariant getData
 * override.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.AppraisalMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserAppraisalResponse extends EncryptResponse {
	
	private static final long serialVersionUID = 1L;

	private AppraisalMapper data;

	/**
	 * Returns null until setData has been called.
	 */
	@Override
	public AppraisalMapper getData() {
		return data;
	}

	public void setData(AppraisalMapper data) {
		this.data = data;
	}
}
