/*
 * Reply to MyInvite, whose getData returns a MyInviteFriendsPageMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.MyInviteFriendsPageMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserMyInviteResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;
	
	private MyInviteFriendsPageMapper data;

	/**
	 * Narrows the inherited return type; it returns null until setData assigns the field.
	 */
	@Override
	public MyInviteFriendsPageMapper getData() {
		return data;
	}

	public void setData(MyInviteFriendsPageMapper data) {
		this.data = data;
	}

}
