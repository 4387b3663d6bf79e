/*
 * Serializable bean for a message: its text and when it was created.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息
 */
public class ExpressMessageMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * May be null; MsgListAdapter then shows empty time text.
	 */
	private Date createTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
