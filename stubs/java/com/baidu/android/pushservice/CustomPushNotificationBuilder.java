// Stand-in for Baidu push (com.baidu.android.pushservice), which no registry here serves.
package com.baidu.android.pushservice;

/**
 * 自定义通知样式：布局及其图标、标题、正文的id，和通知的标志、图标、声音
 */
public class CustomPushNotificationBuilder {

	private int layoutId;
	private int iconId;
	private int titleId;
	private int textId;
	private int notificationFlags;
	private int statusbarIcon;
	private int layoutDrawable;
	private String notificationSound;

	/**
	 * Only stores these values; unlike Baidu's builder, nothing here builds a notification from
	 * them.
	 */
	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.notificationFlags = flags;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}

	public void setNotificationSound(String sound) {
		this.notificationSound = sound;
	}
}
