package com.garvotra.bean.mappers;

/**
 * Every field is a String that starts null, and no setter checks or formats it.
 */
public class ExpressUserMapper {
	
	private String userName;
	private String cardPosiPic;
	private String cardNegPic;
	private String mobile;
	/**
	 * This is a second mobile number kept apart from mobile. The two are never linked or compared
	 * here.
	 */
	private String recoCouruserMobile;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRecoCouruserMobile() {
		return recoCouruserMobile;
	}
	public void setRecoCouruserMobile(String recoCouruserMobile) {
		this.recoCouruserMobile = recoCouruserMobile;
	}
	
}
