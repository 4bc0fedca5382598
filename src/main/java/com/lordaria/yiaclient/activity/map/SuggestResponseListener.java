/*
 * Receives suggestion search responses for AddressSuggestActivity and forwards them to its handler
 * as a message with code 100000. Failures are ignored.
 */
package com.lordaria.yiaclient.activity.map;

import android.os.Message;
import android.view.View;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;

import org.apache.http.Header;

class SuggestResponseListener implements HttpResponseListener {

	final AddressSuggestActivity activity;
	
	SuggestResponseListener(AddressSuggestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseObject obj) {

		// A reply that arrives after the box was cleared is not shown; the list is hidden instead,
		// as it is for a null result.
		if (obj != null && activity.searchEditText.getText().toString().trim().length() != 0) {
			
			Message msg = new Message();
			msg.what = 100000;
			msg.obj = obj;
			activity.handler.sendMessage(msg);
			
		} else {
			activity.suggestionListView.setVisibility(View.GONE);
		}
		
	}

}
