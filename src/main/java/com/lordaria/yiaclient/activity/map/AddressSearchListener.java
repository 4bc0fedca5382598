/*
 * Receives place-suggestion results and passes them to the activity's handler as message 100000,
 * but only while the search box still holds non-blank text. Otherwise the suggestion list is
 * hidden, and failures are ignored.
 */
package com.lordaria.yiaclient.activity.map;

import android.os.Message;
import android.view.View;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;

import org.apache.http.Header;

class AddressSearchListener implements HttpResponseListener {

	final ChooseAddressActivity activity;
	
	AddressSearchListener(ChooseAddressActivity location) {
		activity=location;
	}
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable)
    {
    }

	public void onSuccess(int i, Header aheader[], BaseObject baseObject)
    {
        // Checking the text again drops results that arrive after the user has cleared the box.
        if(baseObject != null && activity.searchEditText.getText().toString().trim().length() != 0)
        {
            Message message = new Message();
            message.what = 100000;
            message.obj = baseObject;
            activity.handler.sendMessage(message);
        } else
        {
            activity.suggestionListView.setVisibility(View.GONE);
        }
    }
	
}
