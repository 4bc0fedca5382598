/*
 * Handles the reverse-geocoding reply for the address picker. It parses the string, then either
 * marks the spot as unknown or fills the activity's address text, converted position and province,
 * city and district. AddressLoadTask later reads those selection fields when it resolves the city.
 */
package com.lordaria.yiaclient.activity.map;

import com.android.volley.Response;
import com.tencent.mapsdk.raster.model.LatLng;
import com.lordaria.client.api.GeocoderEngine;
import com.lordaria.client.bean.LocationDescribeBean;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.LogUtil;

import java.util.Map;

class AddressResultListener implements Response.Listener<String> {
	final ChooseAddressActivity activity;
	final GeocoderEngine geocoder;
	
	AddressResultListener(ChooseAddressActivity location,GeocoderEngine encoder) {
		activity=location;
		geocoder=encoder;
	}
	
	 public void onResponse(String s)
	    {
	        LogUtil.log("ChooseAddressActivity", s);
	        LocationDescribeBean locationDescribeBean = geocoder.parseLocation(s);
	        // Both parts are needed: formatted_addresses gives the display text and
	        // address_component the region names. If either is missing, selectedLatLng becomes
	        // null, so no position counts as chosen.
	        if(locationDescribeBean.formatted_addresses == null || locationDescribeBean.address_component == null)
	        {
	            activity.selectedLatLng = null;
	            activity.functionView.setTextColor(-7829368);
	            activity.addressView.setText("暂无该地区位置信息");
	        } else
	        {
	           
	            String s1 = locationDescribeBean.formatted_addresses.recommend;
	            activity.functionView.setTextColor(-12763843);
	            activity.addressView.setText(s1);
	            activity.address = s1;
	            // The raw lng and lat go through CoordinateUtil, which returns a map keyed "lon"
	            // and "lat". The LatLng is built from these converted values, not from the raw
	            // ones.
	            Map mp = CoordinateUtil.convertCoordinate(locationDescribeBean.location.lng, locationDescribeBean.location.lat);
	            Double lon = (Double)mp.get("lon");
	            Double lat = (Double)mp.get("lat");
	            
	            activity.selectedLatLng = new LatLng(lat.doubleValue(), lon.doubleValue());
	            activity.selectedCity = locationDescribeBean.address_component.city;
	            activity.selectedDistrict = locationDescribeBean.address_component.district;
	            activity.selectedProvince = locationDescribeBean.address_component.province;
	         } 
	    }
}
