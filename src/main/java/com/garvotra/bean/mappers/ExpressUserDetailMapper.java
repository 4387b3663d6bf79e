package com.garvotra.bean.mappers;

/**
 * Every field starts null. account and deliveryInfo are nested beans that are only stored here and
 * not built.
 */
public class ExpressUserDetailMapper {

	private ExpressAccountMapper account;//账户信息
	/**
	 * cardPosiPic holds the front of the ID card and cardNegPic holds the back. Both are plain
	 * Strings.
	 */
	private String cardPosiPic;//身份证正面
	private String cardNegPic;//身份证反面
	/**
	 * address is a separate String from deliveryInfo. Setting one does not change the other.
	 */
	private String address;//派件地址
	private ExpressDeliveryInfoMapper deliveryInfo;//派件地址信息
	public ExpressAccountMapper getAccount() {
		return account;
	}
	public void setAccount(ExpressAccountMapper account) {
		this.account = account;
	}
	/**
	 * @return the cardPosiPic
	 */
	public String getCardPosiPic() {
		return cardPosiPic;
	}
	/**
	 * @param cardPosiPic the cardPosiPic to set
	 */
	public void setCardPosiPic(String cardPosiPic) {
		this.cardPosiPic = cardPosiPic;
	}
	/**
	 * @return the cardNegPic
	 */
	public String getCardNegPic() {
		return cardNegPic;
	}
	/**
	 * @param cardNegPic the cardNegPic to set
	 */
	public void setCardNegPic(String cardNegPic) {
		this.cardNegPic = cardNegPic;
	}
	
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the deliveryInfo
	 */
	public ExpressDeliveryInfoMapper getDeliveryInfo() {
		return deliveryInfo;
	}
	/**
	 * @param deliveryInfo the deliveryInfo to set
	 */
	public void setDeliveryInfo(ExpressDeliveryInfoMapper deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}
	
}
