/*
 * Response wrapper whose public datas list holds VideoNewsBean entries, beside the inherited
 * BaseBena state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 首页视频浏览实体类
 * 
 */
public class HomeVideoBean extends BaseBena implements Serializable{

	private static final long serialVersionUID = -1158723567723089281L;
	public List<VideoNewsBean> datas;
}
