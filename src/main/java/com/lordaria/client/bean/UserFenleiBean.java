/*
 * A selectable label identified by category and id, with name, english and a selected flag. Its
 * equals and hashCode depend only on category and id, so lookups in lists and hash sets match
 * beans built separately for the same label.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class UserFenleiBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int category;
	private String english;
	private String id;
	private String name;
	/**
	 * selected is left out of equals and hashCode, so toggling it never changes how the bean is
	 * matched or which hash bucket it falls in.
	 */
	private boolean selected;

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The same label: same category and id (the label screens compare with contains and removeAll). */
	@Override
	public boolean equals(Object o) {
		// String.valueOf turns a null id into "null", so two beans with null ids and the same
		// category are equal, and no NullPointerException is thrown. name and english are ignored.
		return o instanceof UserFenleiBean && category == ((UserFenleiBean) o).category && String.valueOf(id).equals(String.valueOf(((UserFenleiBean) o).id));
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, which keeps equal beans hashing alike. For example,
		// category 2 with id "5" gives 2*31 + 53 = 115.
		return category * 31 + String.valueOf(id).hashCode();
	}
}
