/*
 * Callback of the two-wheel category picker on the authentication form. It reads both wheel
 * indexes from the popup and maps the first to categoryList. It maps the second into the
 * bigcategories list keyed by the main category id, then stores utype and utype2 on the activity.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.views.CityPickerPopup;

import java.util.List;

/**
 * Identity (category) picker of the authentication form: OK shows the chosen category and keeps
 * its main and sub type for the submission.
 */
class CategoryPopupCallback implements CityPickerPopup.Callback {
    final YirenAuthActivityOne activity;

    CategoryPopupCallback(YirenAuthActivityOne activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.categoryPopup.dismiss();
        int main = activity.categoryPopup.getProvinceIndex();
        int sub = activity.categoryPopup.getCityIndex();
        activity.selectedCategoryIndex = main;
        UserFenleiBean category = activity.categoryList.get(main);
        activity.utype = category.getId();
        List<UserFenleiBean> subs = activity.bigcategories.get(category.getId());
        // If the main category has no sub list, or the sub index is past its end, utype2 is set to
        // empty and only the main name shows.
        if (subs != null && sub < subs.size()) {
            activity.utype2 = subs.get(sub).getId();
            activity.identityText.setText(category.getName() + " " + subs.get(sub).getName());
        } else {
            activity.utype2 = "";
            activity.identityText.setText(category.getName());
        }
    }

    @Override
    public void onCancel() {
        activity.categoryPopup.dismiss();
    }
}
