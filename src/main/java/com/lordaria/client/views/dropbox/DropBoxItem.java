/*
 * Serializable model for one entry of the drop box bar: an id, a label, a selected flag, and
 * paired resource ids for the image, text color and background shown when it is selected or not.
 * The constructor fills every pair with defaults and starts the entry unselected. Only id, name
 * and selected have setters, so the resource ids keep those defaults.
 */
package com.lordaria.client.views.dropbox;

import com.yia.yiayule.R;

import java.io.Serializable;

/**
 * 下拉列表GroupItem
 */
public class DropBoxItem implements Serializable {

	private int id;
	private String name;
	private int selectedImage;
	private int unselectedImage;
	private int selectedTextColor;
	private int unselectedTextColor;
	private int selectedBackground;
	private int unselectedBackground;
	private int gravity;
	private int weight;
	private boolean selected;

	public DropBoxItem() {
		// defaults
		selectedImage = R.drawable.recommend_selected2x;
		unselectedImage = R.drawable.recommend_unselected2x;
		selectedTextColor = R.color.black;
		unselectedTextColor = R.color.dropbox_unselected;
		selectedBackground = R.color.white;
		unselectedBackground = R.color.white;
		gravity = 18;
		weight = 1;
		selected = false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSelectedImage() {
		return selectedImage;
	}

	public int getUnselectedImage() {
		return unselectedImage;
	}

	public int getSelectedTextColor() {
		return selectedTextColor;
	}

	public int getUnselectedTextColor() {
		return unselectedTextColor;
	}

	public int getSelectedBackground() {
		return selectedBackground;
	}

	public int getUnselectedBackground() {
		return unselectedBackground;
	}

	/**
	 * Returns weight, which defaults to 1; DropBoxView uses the result as the layout weight of
	 * each entry's view.
	 */
	public int getGravity() {
		return this.weight;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
