package com.garvotra.bean.mappers;

import java.io.Serializable;

public class SysVersionMapper implements Serializable{

	/**
	 * Fixed at 1L, so adding fields keeps older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * isnewversion and versionno are Strings, so nothing here compares or parses them as numbers.
	 */
	private String isnewversion;
	
	private String versionno;
	
	private String versiondesc;
	
	private String apkurl;
	
	/**
	 * 是否强制更新
	 * 0:不强制
	 * 1：强制更新
	 */
	private Integer isforce;

	/**
	 * @return the isnewversion
	 */
	public String getIsnewversion() {
		return isnewversion;
	}

	/**
	 * @param isnewversion the isnewversion to set
	 */
	public void setIsnewversion(String isnewversion) {
		this.isnewversion = isnewversion;
	}

	/**
	 * @return the versionno
	 */
	public String getVersionno() {
		return versionno;
	}

	/**
	 * @param versionno the versionno to set
	 */
	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

	/**
	 * @return the versiondesc
	 */
	public String getVersiondesc() {
		return versiondesc;
	}

	/**
	 * @param versiondesc the versiondesc to set
	 */
	public void setVersiondesc(String versiondesc) {
		this.versiondesc = versiondesc;
	}

	/**
	 * @return the apkurl
	 */
	public String getApkurl() {
		return apkurl;
	}

	/**
	 * @param apkurl the apkurl to set
	 */
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the isforce
	 */
	public Integer getIsforce() {
		return isforce;
	}

	/**
	 * @param isforce the isforce to set
	 */
	public void setIsforce(Integer isforce) {
		this.isforce = isforce;
	}
	
}
