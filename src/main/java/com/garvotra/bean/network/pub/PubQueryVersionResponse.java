/*
 * Reply to QueryVersion; getData is overridden to return the SysVersionMapper payload stored by
 * setData, null by default.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.SysVersionMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubQueryVersionResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private SysVersionMapper data;

	@Override
	public SysVersionMapper getData() {
		return data;
	}

	public void setData(SysVersionMapper data) {
		this.data = data;
	}
}
