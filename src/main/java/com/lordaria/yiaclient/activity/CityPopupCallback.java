/*
 * Callback of the province/city picker on the authentication form. It clears cityPickerOpen on
 * both buttons, and on confirm it resolves the two wheel indexes against cities and districts.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.views.CityPickerPopup;

/**
 * City picker of the authentication form: OK shows "province city" and keeps both ids for the
 * submission, cancel keeps the previous choice.
 */
class CityPopupCallback implements CityPickerPopup.Callback {
    final YirenAuthActivityOne activity;

    CityPopupCallback(YirenAuthActivityOne activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.cityPickerOpen = false;
        activity.cityPopup.dismiss();
        int province = activity.cityPopup.getProvinceIndex();
        int city = activity.cityPopup.getCityIndex();
        activity.selectedCityIndex = province;
        CityInfoBean provinceInfo = activity.cities.get(province);
        // districts is indexed by province first, so it must follow the same order as cities. The
        // city index selects within that province's list.
        CityInfoBean cityInfo = activity.districts.get(province).get(city);
        activity.chooseCityText.setText(provinceInfo.getCityname() + " " + cityInfo.getCityname());
        activity.cityA = provinceInfo.getCityid();
        activity.cityB = cityInfo.getCityid();
    }

    @Override
    public void onCancel() {
        activity.cityPickerOpen = false;
        activity.cityPopup.dismiss();
    }
}
