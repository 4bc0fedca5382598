/*
 * Loads the city list in the background behind a progress dialog, then copies the loaded cities
 * and areas into the activity and resolves its current province, city and district selection.
 * onPreExecute creates the dialog on the activity and doInBackground runs the activity's
 * cityLoader. onPostExecute closes the dialog and either applies the data or shows a network
 * toast.
 */
package com.lordaria.yiaclient.activity.map;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

class AddressLoadTask extends AsyncTask {
	final ChooseAddressActivity activity;
	
	AddressLoadTask(ChooseAddressActivity location) {
		activity=location;
	}

	protected Object doInBackground(Object aobj[])
    {
        // The untyped varargs are copied into a String array only to match fetchAddress, which
        // does not read them.
        return fetchAddress(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
    }

	protected void onPostExecute(Object obj)
    {
        applyResult((Boolean)obj);
    }

	protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("加载中。。。");
        activity.progressDialog.show();
    }
	
	protected void applyResult(Boolean flag)
    {
        super.onPostExecute(flag);
        activity.progressDialog.dismiss();
        if(flag.booleanValue())
        {
            // The loader's lists are read only after a successful load, and the selection fields
            // written by AddressResultListener feed resolveCity.
            activity.cities = activity.cityLoader.getCities();
            activity.cityAreas = activity.cityLoader.getCityAreas();
            activity.resolveCity(activity.selectedProvince, activity.selectedCity, activity.selectedDistrict);
        } else
        {
            ToastUtil.showToast(activity.getApplicationContext(), R.string.net_no_cool);
        }
    }

	protected Boolean fetchAddress(String as[])
    {
        return Boolean.valueOf(activity.cityLoader.load("1", null));
    }
	
}
