/*
 * Response wrapper whose public datas list holds HomeMusicInfo entries, beside the inherited
 * BaseBena state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 音乐人信息
 * 
 */
public class HomeMusicBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = -3270979365223122574L;
	public List<HomeMusicInfo> datas;
}
