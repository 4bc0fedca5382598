package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * The answer envelope shared by the list beans: ret (2 = success, 1 = log in first, 4 = refused,
 * 5 = key error) and the refusal's sub-code. Subclasses add their datas.
 */
public class BaseBena implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ret;
	public int code;
}
