/*
 * Serializable bean for the courier returned by login: id, name, mobile, photo, card id, serial
 * code, service count, review status and company id. It only holds values and does no checks of
 * its own.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 登录返回的快递员信息，各值按同名键存入偏好设置
 */
public class ExpressUserLoginMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String userName;
	private String mobile;
	private String photo;
	private String cardId;
	private String serialCode;
	/**
	 * A primitive int, so a missing value reads as 0.
	 */
	private int serviceCount;
	/**
	 * 审核状态 0审核中 1已通过
	 */
	private int isAccept;
	/**
	 * Primitive int, so it is 0 when the login reply has no company id.
	 */
	private int shipComId;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getSerialCode() {
		return serialCode;
	}

	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

	public int getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public int getShipComId() {
		return shipComId;
	}

	public void setShipComId(int shipComId) {
		this.shipComId = shipComId;
	}
}
