/*
 * Serializable bean for an order pushed to a courier: sender name, mobile, pickup address, photo
 * path, order number, creation time and distance.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送给快递员的订单（寄件人信息与距离）
 */
public class OrderSentMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sender details in the remaining fields go straight to the display with no formatting.
	 */
	private String username;
	private String mobile;
	private String receAddr;
	/**
	 * 头像相对路径，拼在图片服务器地址后
	 */
	private String photo;
	private String orderno;
	private Date createTime;
	/**
	 * 距离（km）
	 */
	private Double distance;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getReceAddr() {
		return receAddr;
	}

	public void setReceAddr(String receAddr) {
		this.receAddr = receAddr;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Boxed, so it may be null; a null check is needed before formatting or comparing.
	 */
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
