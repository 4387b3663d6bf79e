package com.garvotra.widgets;

/**
 * 编辑image自定义dialog回调
 */
public interface EditImageCallBack {
	/**
	 * 取消
	 */
	public void cancel();
	/**
	 * 删除当前图片
	 */
	public void deleteCurrentImage();
	/**
	 * 查看当前图片
	 */
	public void checkImage();
}
