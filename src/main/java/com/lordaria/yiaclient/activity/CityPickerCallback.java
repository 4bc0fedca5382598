/*
 * Applies the city picker's result to BindBankActivity. On confirm it reads the province and city
 * indexes, shows "province city" in cityView and stores both ids as provinceCode and cityCode. On
 * cancel it clears cityPicked.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.CityPickerPopup;

class CityPickerCallback implements CityPickerPopup.Callback {

    final BindBankActivity activity;

    CityPickerCallback(BindBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.cityPicker.dismiss();
        activity.provinceIndex = activity.cityPicker.getProvinceIndex();
        activity.cityIndex = activity.cityPicker.getCityIndex();
        // cityList holds provinces and cityGroups the city lists in the same order. For example,
        // provinceIndex 2 and cityIndex 0 read cityList[2] and cityGroups[2][0].
        activity.cityView.setText(activity.cityList.get(activity.provinceIndex).getCityname()+" "+activity.cityGroups.get(activity.provinceIndex).get(activity.cityIndex).getCityname());
        activity.provinceCode = activity.cityList.get(activity.provinceIndex).getCityid();
        activity.cityCode = activity.cityGroups.get(activity.provinceIndex).get(activity.cityIndex).getCityid();
    }

    @Override
    public void onCancel() {
        activity.cityPicked = false;
        activity.cityPicker.dismiss();
    }

}
