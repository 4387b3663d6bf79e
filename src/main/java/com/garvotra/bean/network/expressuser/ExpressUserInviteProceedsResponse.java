/*
 * Reply to InviteProceeds; getData returns its payload as an ExpressOrderProceedsListMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressOrderProceedsListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserInviteProceedsResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;

	private ExpressOrderProceedsListMapper data;

	/**
	 * Covariant override; it returns null if setData was never called.
	 */
	@Override
	public ExpressOrderProceedsListMapper getData() {
		return data;
	}

	public void setData(ExpressOrderProceedsListMapper data) {
		this.data = data;
	}

}
