package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

/**
 * ExpressUser 模块 Accpet 接口的请求参数
 */
public class ExpressUserAcceptRequest extends ZExpressParams {
	/**
	 * 初始化请求数据
	 */
	public ExpressUserAcceptRequest() {
		this.methodName = "Accpet";
		this.moduleName = "ExpressUser";
	}

	/**
	 * 初始化请求数据
	 * 
	 * @param uuid
	 *            : 用户ID
	 */
	public ExpressUserAcceptRequest(String uuid) {
		// Calls the no-arg constructor first, so ExpressUser/Accpet is set before uuid is added.
		this();
		setValue("uuid", uuid);
	}
}
