package com.garvotra.bean.mappers;

// 用户邀请人Bean
public class UserInviteMapper {
	/**
	 * 被邀请人姓名
	 */
	private String userName;

	/**
	 * 邀请时间
	 */
	private String inviteTime;

	/**
	 * 被邀请人头像
	 */
	private String photo;

	/**
	 * 被邀请人数
	 */
	private Integer inviteCount;

	/**
	 * Leaves every field null, including the boxed inviteCount.
	 */
	public UserInviteMapper() {

	}

	/**
	 * Arguments are inviteTime before photo, which differs from ExpressMyInviteMapper's order of
	 * photo, count, then time.
	 */
	public UserInviteMapper(String userName, String inviteTime, String photo, Integer inviteCount) {
		this.userName = userName;
		this.inviteTime = inviteTime;
		this.photo = photo;
		this.inviteCount = inviteCount;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the inviteTime
	 */
	public String getInviteTime() {
		return inviteTime;
	}

	/**
	 * @param inviteTime
	 *            the inviteTime to set
	 */
	public void setInviteTime(String inviteTime) {
		this.inviteTime = inviteTime;
	}

	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}

	/**
	 * @param photo
	 *            the photo to set
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * @return the inviteCount
	 */
	public Integer getInviteCount() {
		return inviteCount;
	}

	/**
	 * @param inviteCount
	 *            the inviteCount to set
	 */
	public void setInviteCount(Integer inviteCount) {
		this.inviteCount = inviteCount;
	}
}
