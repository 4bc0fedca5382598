/*
 * Response wrapper that inherits BaseBena and carries the category entries in the public datas
 * list of UserFenleiBean.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 免费查询所有企业分类的实体类
 * 
 */
public class EnterpriseClassificationBean extends BaseBena implements
		Serializable {

	private static final long serialVersionUID = 6821237431167515536L;
	public List<UserFenleiBean> datas;
}
