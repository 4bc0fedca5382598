/*
 * Response wrapper whose public datas list holds HomeAutoInfo entries, beside the inherited
 * BaseBena state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 首页车载DJ排行版
 * 
 */
public class HomeAutoBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = 6821237431967565536L;
	public List<HomeAutoInfo> datas;
}
