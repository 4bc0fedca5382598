/*
 * Holds four Strings: message, nickName, noname and uid.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class LoginForThreeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String message;
	/**
	 * nickName is camel case while noname is all lowercase, so a name-based mapper needs each JSON
	 * key spelled exactly that way.
	 */
	private String nickName;
	private String noname;
	/**
	 * uid is text, and no check that it is present or non-empty happens here.
	 */
	private String uid;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNoname() {
		return noname;
	}

	public void setNoname(String noname) {
		this.noname = noname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
