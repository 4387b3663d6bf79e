package com.garvotra.widgets;

/**
 * 添加图片自定义dialog回调
 */
public interface AddImageCallBack {
	/**
	 * 取消
	 */
	public void cancel();
	/**
	 * 从图库相册中拿
	 */
	public void addImageFromAblum();
	/**
	 * 拍照
	 */
	public void addImageByTakePhotos();
	
}
