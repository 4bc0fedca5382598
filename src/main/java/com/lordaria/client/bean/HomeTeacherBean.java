/*
 * Response wrapper whose public datas list holds HomeTeacherInfo entries, with inherited BaseBena
 * state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTeacherBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = -183000747195118811L;
	public List<HomeTeacherInfo> datas;
}
