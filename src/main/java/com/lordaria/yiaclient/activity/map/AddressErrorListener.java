/*
 * Volley error callback for the address lookup; it keeps the activity but does nothing on any
 * error.
 */
package com.lordaria.yiaclient.activity.map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressErrorListener implements Response.ErrorListener {
	final ChooseAddressActivity activity;
	
	AddressErrorListener(ChooseAddressActivity location) {
		activity=location;
	}

	public void onErrorResponse(VolleyError error)
	    {
	    }
	
}
