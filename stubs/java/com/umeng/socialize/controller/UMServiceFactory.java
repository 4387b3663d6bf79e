// Stand-in for Umeng social (com.umeng.socialize), which no registry here serves.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	/**
	 * 同一descriptor得到同一个分享服务
	 */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
