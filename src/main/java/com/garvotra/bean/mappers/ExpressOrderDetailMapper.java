package com.garvotra.bean.mappers;

import java.util.Date;

/**
 * Order detail bean. The numeric fields are boxed types, so any value not filled in stays null
 * rather than 0.
 */
public class ExpressOrderDetailMapper {
	private String userId;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 订单下单时间
	 */
	private Date createTime;
	/**
	 * 物品类型
	 */
	private String goodsName;
	/**
	 * 重量
	 */
	private Integer weight;
	/**
	 * 估价
	 */
	private Double appraisal;
	/**
	 * 邮费
	 */
	private Double price;
	/**
	 * 订单状态  1接单 2取件-送达
	 */
	private Short orderStatus;
	/**
	 * 运单号
	 */
	private String shipNo;
	/**
	 * 物流名称
	 */
	private String shipName;
	/**
	 * 物流Id
	 */
	private Integer shipComId;
	/**
	 * 支付类型
	 */
	private Integer payType;
	/**
	 * 发件联系人
	 */
	private String sendName;
	/**
	 * 发件人电话
	 */
	private String sendMobile;
	/**
	 * 发件人所在区的编号
	 */
	private String sendDistrictcode;
	
	/**
	 * 发件人联系地址
	 */
	private String sendAddr;
	/**
	 * 收件联系人
	 */
	private String acceptName;
	/**
	 * 收件人电话
	 */
	private String acceptMobile;
	/**
	 * 收件人所在区的编号
	 */
	private String acceptDistrictcode;
	/**
	 * 收件人联系地址
	 */
	private String acceptAddr;
	
	
	/**
	 * 收货人地址
	 */
	private String receAddr;
	
	/**
	 * 收货人电话
	 */
	private String receMobile;
	
	/**
	 * 收货人
	 */
	private String receName;
	/**
	 * 是否市中心派送 1:是
	 */
	private Integer isCity;

	/**
	 * @return the orderAppraise
	 */
	public ExpressOrderAppraiseMapper getOrderAppraise() {
		// The orderAppraise field is declared below these accessors. Java allows a field to be
		// used before its declaration inside a method body, so the order has no effect.
		return orderAppraise;
	}

	/**
	 * @param orderAppraise the orderAppraise to set
	 */
	public void setOrderAppraise(ExpressOrderAppraiseMapper orderAppraise) {
		this.orderAppraise = orderAppraise;
	}

	private ExpressOrderAppraiseMapper orderAppraise; // 评价人信息

	
	/**
	 * @return the receAddr
	 */
	public String getReceAddr() {
		return receAddr;
	}
	/**
	 * @param receAddr the receAddr to set
	 */
	public void setReceAddr(String receAddr) {
		this.receAddr = receAddr;
	}
	/**
	 * @return the receMobile
	 */
	public String getReceMobile() {
		return receMobile;
	}
	/**
	 * @param receMobile the receMobile to set
	 */
	public void setReceMobile(String receMobile) {
		this.receMobile = receMobile;
	}
	/**
	 * @return the orderStatus
	 */
	public Short getOrderStatus() {
		return orderStatus;
	}
	/**
	 * @param orderStatus the orderStatus to set
	 */
	public void setOrderStatus(Short orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the shipNo
	 */
	public String getShipNo() {
		return shipNo;
	}
	/**
	 * @param shipNo the shipNo to set
	 */
	public void setShipNo(String shipNo) {
		this.shipNo = shipNo;
	}
	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * @param orderNo the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * @return the goodsName
	 */
	public String getGoodsName() {
		return goodsName;
	}
	/**
	 * @param goodsName the goodsName to set
	 */
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	/**
	 * @return the weight
	 */
	public Integer getWeight() {
		return weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	/**
	 * @return the appraisal
	 */
	public Double getAppraisal() {
		return appraisal;
	}
	/**
	 * @param appraisal the appraisal to set
	 */
	public void setAppraisal(Double appraisal) {
		this.appraisal = appraisal;
	}
	/**
	 * @return the price
	 */
	public Double getPrice() {
		return price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(Double price) {
		this.price = price;
	}
	/**
	 * @return the shipName
	 */
	public String getShipName() {
		return shipName;
	}
	/**
	 * @param shipName the shipName to set
	 */
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	/**
	 * @return the payType
	 */
	public Integer getPayType() {
		return payType;
	}
	/**
	 * @param payType the payType to set
	 */
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	/**
	 * @return the receName
	 */
	public String getReceName() {
		return receName;
	}
	/**
	 * @param receName the receName to set
	 */
	public void setReceName(String receName) {
		this.receName = receName;
	}
	/**
	 * @return the sendName
	 */
	public String getSendName() {
		return sendName;
	}
	/**
	 * @param sendName the sendName to set
	 */
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}
	/**
	 * @return the sendMobile
	 */
	public String getSendMobile() {
		return sendMobile;
	}
	/**
	 * @param sendMobile the sendMobile to set
	 */
	public void setSendMobile(String sendMobile) {
		this.sendMobile = sendMobile;
	}
	/**
	 * @return the sendDistrictcode
	 */
	public String getSendDistrictcode() {
		return sendDistrictcode;
	}
	/**
	 * @param sendDistrictcode the sendDistrictcode to set
	 */
	public void setSendDistrictcode(String sendDistrictcode) {
		this.sendDistrictcode = sendDistrictcode;
	}
	/**
	 * @return the sendAddr
	 */
	public String getSendAddr() {
		return sendAddr;
	}
	/**
	 * @param sendAddr the sendAddr to set
	 */
	public void setSendAddr(String sendAddr) {
		this.sendAddr = sendAddr;
	}
	/**
	 * @return the acceptName
	 */
	public String getAcceptName() {
		return acceptName;
	}
	/**
	 * @param acceptName the acceptName to set
	 */
	public void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
	}
	/**
	 * @return the acceptMobile
	 */
	public String getAcceptMobile() {
		return acceptMobile;
	}
	/**
	 * @param acceptMobile the acceptMobile to set
	 */
	public void setAcceptMobile(String acceptMobile) {
		this.acceptMobile = acceptMobile;
	}
	/**
	 * @return the acceptAddr
	 */
	public String getAcceptAddr() {
		return acceptAddr;
	}
	/**
	 * @param acceptAddr the acceptAddr to set
	 */
	public void setAcceptAddr(String acceptAddr) {
		this.acceptAddr = acceptAddr;
	}
	/**
	 * @return the acceptDistrictcode
	 */
	public String getAcceptDistrictcode() {
		return acceptDistrictcode;
	}
	/**
	 * @param acceptDistrictcode the acceptDistrictcode to set
	 */
	public void setAcceptDistrictcode(String acceptDistrictcode) {
		this.acceptDistrictcode = acceptDistrictcode;
	}
	/**
	 * @return the shipComId
	 */
	public Integer getShipComId() {
		// Returns the Integer field as it is, so an order whose company was never set gives null.
		return shipComId;
	}
	/**
	 * @param shipComId the shipComId to set
	 */
	public void setShipComId(int shipComId) {
		// The int is autoboxed into the Integer field, so this setter can never store null.
		this.shipComId = shipComId;
	}
	/**
	 * @return the isCity
	 */
	public Integer getIsCity() {
		return isCity;
	}
	/**
	 * @param isCity the isCity to set
	 */
	public void setIsCity(Integer isCity) {
		this.isCity = isCity;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
