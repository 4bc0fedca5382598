package com.lordaria.yiaclient.activity.map;

import com.a.a.r;
import com.a.a.w;

class AddressErrorListener implements r.a_2 {
	final ChooseAddressActivity activity;
	
	AddressErrorListener(ChooseAddressActivity location) {
		activity=location;
	}

	/**
	 * Request errors are ignored; the address view keeps its previous text.
	 */
	public void a(w error)
	    {
	    }
	
}
