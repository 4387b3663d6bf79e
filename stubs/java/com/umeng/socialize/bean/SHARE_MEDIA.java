// Stand-in for Umeng social (com.umeng.socialize), which no registry here serves.
package com.umeng.socialize.bean;

/**
 * 分享平台及其客户端的包名
 */
public enum SHARE_MEDIA {
	SINA("com.sina.weibo");

	private final String packageName;

	SHARE_MEDIA(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
