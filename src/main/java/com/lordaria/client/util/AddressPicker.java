/*
 * Drives a linked two-wheel picker for a first-level and a second-level place. setupWheels builds
 * a name array for the first wheel and a name array per first-level entry for the second wheel. It
 * builds them from the CityInfoBean lists when both were given, or else by grouping allShi under
 * each Sheng whose cityid equals the Shi's pid. It binds both wheels and one
 * AddressPickerListener, and every wheel change calls updateSelection, which rebinds the second
 * wheel for the chosen first-level entry and recomputes addressText, cityId and areaId. The wheel
 * ids must be set before setupWheels, and the getters hold values only after it ran.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {
	private View rootView;
	/**
	 * Initial first-level index from the constructor; updateSelection reads it until the user
	 * scrolls, then overwrites it with the wheel's clamped index.
	 */
	private int provinceIndex;
	private int cityIndex;
	private int provinceWheelId;
	private int cityWheelId;
	private String[] firstLevelNames;
	/**
	 * secondLevelNames[i] holds the second-level names for firstLevelNames[i]; setupWheels fills
	 * both.
	 */
	private String[][] secondLevelNames;
	private List<Sheng> provinces;
	/**
	 * One list of Shi per province in provinces order, so shiByProvince.get(i).get(j) is the Shi
	 * shown as secondLevelNames[i][j]; setupWheels appends to it.
	 */
	private List<List<Shi>> shiByProvince = new ArrayList<List<Shi>>();
	private List<Shi> allShi;
	List<CityInfoBean> cityInfos;
	List<ArrayList<CityInfoBean>> cityInfoLists;
	private String addressText;
	/**
	 * Set by AddressPickerListener on the first wheel change; it decides whether updateSelection
	 * uses the wheel positions or the constructor indices.
	 */
	boolean userScrolled;
	private boolean useCityInfo = false;
	private String cityId;
	private String areaId;

	/**
	 * Province/Shi mode: the CityInfoBean lists stay null, so setupWheels matches each Shi to its
	 * Sheng by pid.
	 */
	public AddressPicker(View rootView, List<Sheng> provinces, List<Shi> allShi, int provinceIndex, int cityIndex) {
		this.rootView = rootView;
		this.provinces = provinces;
		this.allShi = allShi;
		this.provinceIndex = provinceIndex;
		this.cityIndex = cityIndex;
	}
	
	/**
	 * CityInfoBean mode: cityInfoLists.get(i) holds the second-level entries of cityInfos.get(i);
	 * the Integer indices are unboxed here, so null throws NullPointerException.
	 */
	public AddressPicker(View rootView, List<CityInfoBean> cityInfos, List<ArrayList<CityInfoBean>> cityInfoLists, Integer provinceIndex,Integer cityIndex) {
		this.rootView = rootView;
		this.cityInfos = cityInfos;
		this.cityInfoLists = cityInfoLists;
		this.provinceIndex = provinceIndex;
		this.cityIndex = cityIndex;
	}

	public int getProvinceIndex() {
		return provinceIndex;
	}

	public int getCityIndex() {
		return cityIndex;
	}

	public String getCityId() {
		return cityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setProvinceWheelId(int provinceWheelId) {
		this.provinceWheelId = provinceWheelId;
	}

	public void setCityWheelId(int cityWheelId) {
		this.cityWheelId = cityWheelId;
	}

	public void setupWheels() {
		WheelView provinceWheel = findWheel(provinceWheelId, rootView);
		WheelView cityWheel = findWheel(cityWheelId, rootView);
		// Both lists must be non-null for this mode; otherwise provinces and allShi are used and
		// must be non-null.
		if (cityInfos != null && cityInfoLists != null) {
			useCityInfo = true;
			firstLevelNames = new String[cityInfos.size()];
			secondLevelNames = new String[cityInfos.size()][];
			for (int cityIndex = 0; cityIndex < cityInfos.size(); cityIndex++) {
				firstLevelNames[cityIndex] = cityInfos.get(cityIndex).getCityname();
			}
			for (int cityIndex = 0; cityIndex < cityInfos.size(); cityIndex++) {
				String[] cities = new String[cityInfoLists.get(cityIndex).size()];
				for (int areaIndex = 0; areaIndex < cityInfoLists.get(cityIndex).size(); areaIndex++) {
					cities[areaIndex] = cityInfoLists.get(cityIndex).get(areaIndex).getCityname();
				}
				secondLevelNames[cityIndex] = cities;
			}
		} else {
			useCityInfo = false;
			// Scans all of allShi once per province, so the work grows as provinces times Shi
			// entries; a Shi whose pid is null or matches no province is left out.
			for (int shengIndex = 0; shengIndex < provinces.size(); shengIndex++) {
				List<Shi> citys = new ArrayList<Shi>();
				for (int shiIndex = 0; shiIndex < allShi.size(); shiIndex++) {
					String ppid = allShi.get(shiIndex).getPid();
					if (ppid != null && ppid.equals(provinces.get(shengIndex).getCityid())) {
						citys.add(allShi.get(shiIndex));
					}
				}
				shiByProvince.add(citys);
			}

			firstLevelNames = new String[provinces.size()];
			secondLevelNames = new String[provinces.size()][];
			for (int shengIndex = 0; shengIndex < provinces.size(); shengIndex++) {
				firstLevelNames[shengIndex] = provinces.get(shengIndex).getShengName();
			}
			for (int shengIndex = 0; shengIndex < provinces.size(); shengIndex++) {
				String[] citys = new String[shiByProvince.get(shengIndex).size()];
				for (int shiIndex = 0; shiIndex < shiByProvince.get(shengIndex).size(); shiIndex++) {
					citys[shiIndex] = shiByProvince.get(shengIndex).get(shiIndex).getShiName();
				}
				secondLevelNames[shengIndex] = citys;
			}
		}

		AddressPickerListener cityListener = new AddressPickerListener(this, provinceWheel, cityWheel);

		// The first wheel's listener is added after its initial setCurrentItem, so that call
		// cannot reach it and userScrolled stays false while the second wheel is first bound.
		provinceWheel.setViewAdapter(new NameListAdapter(rootView.getContext(), firstLevelNames, 0));
		provinceWheel.setCurrentItem(provinceIndex);
		provinceWheel.addChangingListener(cityListener);

		// Builds the second wheel's adapter for the initial first-level entry before its index is
		// set, and fills addressText and the ids from the constructor indices.
		updateSelection(provinceWheel, cityWheel);

		// Set after the adapter was rebuilt, so the index addresses the new second-level list.
		cityWheel.setCurrentItem(cityIndex);
		cityWheel.addChangingListener(cityListener);
	}

	/**
	 * Name adapter for both wheels, with text size 19 and a sans-serif typeface; position records
	 * the last index passed to getItemView.
	 */
	private class NameListAdapter extends ArrayWheelAdapter<String> {

		int selectedIndex;
		int position;

		public NameListAdapter(Context context, String[] provinceNames, int selectedProvince) {
			super(context, provinceNames);
			selectedIndex = selectedProvince;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			position = index;
			View view = super.getItemView(index, cachedView, parent);
			return view;
		}

	}

	/**
	 * Clamps each wheel index to the end of its array. With 3 first-level names and the wheel at
	 * 5, the index becomes 2; with 4 second-level names and the wheel at 7, it becomes 3. Each
	 * second-level array must be non-empty, since length - 1 would be -1.
	 */
	void updateSelection(WheelView provinceWheel, WheelView cityWheel) {
		int provinceCurrentIndex;
		int cityCurrentIndex;
		if (provinceWheel.getCurrentItem() >= firstLevelNames.length) {
			provinceCurrentIndex = firstLevelNames.length - 1;
		} else {
			provinceCurrentIndex = provinceWheel.getCurrentItem();
		}
		if (cityWheel.getCurrentItem() >= secondLevelNames[provinceCurrentIndex].length) {
			cityCurrentIndex = secondLevelNames[provinceCurrentIndex].length - 1;
		} else {
			cityCurrentIndex = cityWheel.getCurrentItem();
		}
		// A new adapter replaces the second wheel's list on each call, so changing the first wheel
		// swaps in the matching names, and the clamped index keeps the position inside a shorter
		// list.
		cityWheel.setViewAdapter(new NameListAdapter(rootView.getContext(), secondLevelNames[provinceCurrentIndex], 0));
		cityWheel.setCurrentItem(cityCurrentIndex);
		LogUtil.log("test_sheng_shi", provinceWheel.getCurrentItem() + "  " + cityWheel.getCurrentItem());
		LogUtil.log("test_citys_areas", firstLevelNames.length + "  " + secondLevelNames[provinceWheel.getCurrentItem()].length);
		if (userScrolled) {
			// The two names are joined with no separator, so "A" and "B" give "AB".
			addressText = firstLevelNames[provinceCurrentIndex] + secondLevelNames[provinceCurrentIndex][cityCurrentIndex];
			provinceIndex = provinceCurrentIndex;
			cityIndex = cityCurrentIndex;
			if (useCityInfo) {
				// cityId comes from the first-level entry and areaId from the chosen second-level
				// entry; in province mode areaId is the Shi's getShiID.
				cityId = cityInfos.get(provinceCurrentIndex).getCityid();
				areaId = cityInfoLists.get(provinceCurrentIndex).get(cityCurrentIndex).getCityid();
			} else {
				cityId = provinces.get(provinceCurrentIndex).getCityid();
				areaId = shiByProvince.get(provinceCurrentIndex).get(cityCurrentIndex).getShiID();
			}
		} else {
			// not scrolled yet: keep the initial selection
			addressText = firstLevelNames[provinceIndex] + secondLevelNames[provinceIndex][cityIndex];
			if (useCityInfo) {
				cityId = cityInfos.get(provinceIndex).getCityid();
				areaId = cityInfoLists.get(provinceIndex).get(cityIndex).getCityid();
			} else {
				cityId = provinces.get(provinceIndex).getCityid();
				areaId = shiByProvince.get(provinceIndex).get(cityIndex).getShiID();
			}
		}
	}

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	/**
	 * The id must belong to a WheelView inside rootView, or the cast throws ClassCastException.
	 */
	private WheelView findWheel(int wheelId, View rootView) {
		return (WheelView) rootView.findViewById(wheelId);
	}
}
