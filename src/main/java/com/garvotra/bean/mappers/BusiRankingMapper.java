/*
 * Carries one ranking entry: leave time, photo and username as strings, plus sumPerson and
 * myRanking as ints, all read and written through plain accessors.
 */
package com.garvotra.bean.mappers;

public class BusiRankingMapper {

	private String leaveTime;
	
	/**
	 * Both int fields default to 0 until set, so an unset count and a real zero of people or rank
	 * look the same to readers.
	 */
	private int sumPerson;
	
	private int myRanking;
	
	private String photo;
	
	private String username;

	public String getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public int getSumPerson() {
		return sumPerson;
	}

	public void setSumPerson(int sumPerson) {
		this.sumPerson = sumPerson;
	}

	public int getMyRanking() {
		return myRanking;
	}

	public void setMyRanking(int myRanking) {
		this.myRanking = myRanking;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
}
