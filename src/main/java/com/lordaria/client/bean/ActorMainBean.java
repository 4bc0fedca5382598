/*
 * Gathers nine ModItemBean entries, a list of ModuleBean and three String fields into one
 * Serializable object. Each field is reached only through its own getter and setter pair.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class ActorMainBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nine fields share the ModItemBean type (fensi, huati, jianli, shipin, shyin, tupian, wenben,
	 * xcheng, yinyue), each an id plus img and imgext. A key that is absent leaves its field null,
	 * so callers must check before reading getImg.
	 */
	private ModItemBean fensi;
	/**
	 * fwnums and isfw are kept as text, so a caller that needs a number or a flag must parse or
	 * compare the String itself.
	 */
	private String fwnums;
	private ModItemBean huati;
	private String isfw;
	private ModItemBean jianli;
	/**
	 * getModules hands back the stored list itself and not a copy, so a caller that changes it
	 * also changes this bean. The list is null until setModules runs.
	 */
	private List<ModuleBean> modules;
	/**
	 * modurl is stored apart from the url of each ModuleBean, and nothing here links the two.
	 */
	private String modurl;
	private ModItemBean shipin;
	private ModItemBean shyin;
	private ModItemBean tupian;
	private ModItemBean wenben;
	private ModItemBean xcheng;
	private ModItemBean yinyue;

	public ModItemBean getFensi() {
		return fensi;
	}

	public void setFensi(ModItemBean fensi) {
		this.fensi = fensi;
	}

	public String getFwnums() {
		return fwnums;
	}

	public void setFwnums(String fwnums) {
		this.fwnums = fwnums;
	}

	public ModItemBean getHuati() {
		return huati;
	}

	public void setHuati(ModItemBean huati) {
		this.huati = huati;
	}

	public String getIsfw() {
		return isfw;
	}

	public void setIsfw(String isfw) {
		this.isfw = isfw;
	}

	public ModItemBean getJianli() {
		return jianli;
	}

	public void setJianli(ModItemBean jianli) {
		this.jianli = jianli;
	}

	public List<ModuleBean> getModules() {
		return modules;
	}

	public void setModules(List<ModuleBean> modules) {
		this.modules = modules;
	}

	public String getModurl() {
		return modurl;
	}

	public void setModurl(String modurl) {
		this.modurl = modurl;
	}

	public ModItemBean getShipin() {
		return shipin;
	}

	public void setShipin(ModItemBean shipin) {
		this.shipin = shipin;
	}

	public ModItemBean getShyin() {
		return shyin;
	}

	public void setShyin(ModItemBean shyin) {
		this.shyin = shyin;
	}

	public ModItemBean getTupian() {
		return tupian;
	}

	public void setTupian(ModItemBean tupian) {
		this.tupian = tupian;
	}

	public ModItemBean getWenben() {
		return wenben;
	}

	public void setWenben(ModItemBean wenben) {
		this.wenben = wenben;
	}

	public ModItemBean getXcheng() {
		return xcheng;
	}

	public void setXcheng(ModItemBean xcheng) {
		this.xcheng = xcheng;
	}

	public ModItemBean getYinyue() {
		return yinyue;
	}

	public void setYinyue(ModItemBean yinyue) {
		this.yinyue = yinyue;
	}
}
