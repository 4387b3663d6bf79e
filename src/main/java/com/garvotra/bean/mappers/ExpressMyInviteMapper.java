package com.garvotra.bean.mappers;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的邀请
 * user_name 姓名
 * photo 头像
 * invite_count 邀请人数
 * invite_time 直接邀请时间
 * 
 *
 */
public class ExpressMyInviteMapper implements Serializable{
	
    /**
     * Fixed at 1L, so serialized forms stay readable after fields are added, until an incompatible
     * change needs a new value.
     */
    private static final long serialVersionUID = 1L;
    private String userName;
    private String photo;
    private Integer inviteCount;
    private Date inviteTime;
    
    
    /**
     * Leaves every field null, including inviteCount, which is boxed and has no 0 default.
     */
    public ExpressMyInviteMapper(){
    	
    }
    
    
	public ExpressMyInviteMapper(String userName, String photo,
			Integer inviteCount, Date inviteTime) {
		super();
		this.userName = userName;
		this.photo = photo;
		this.inviteCount = inviteCount;
		// Unlike the other fields, this one goes through the setter, so a subclass override of
		// setInviteTime also runs during construction.
		setInviteTime(inviteTime);
	}


	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}
	/**
	 * @param photo the photo to set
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
	 * @param inviteCount the inviteCount to set
	 */
	public void setInviteCount(Integer inviteCount) {
		this.inviteCount = inviteCount;
	}
	/**
	 * @return the inviteTime
	 */
	public Date getInviteTime() {
		// Returns the stored Date itself, so a caller that changes it also changes this object.
		return inviteTime;
	}
	/**
	 * @param inviteTime the inviteTime to set
	 */
	public void setInviteTime(Date inviteTime) {
		this.inviteTime = inviteTime;
	}
	
}
