/*
 * Response wrapper whose public datas field holds the payload as a single string, alongside the
 * BaseBena state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 
 * 通用所有resuelt 是1 datas 是个对象的实体类
 * 
 */
public class GeneralBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = -183001747195118811L;
	public String datas;
}
