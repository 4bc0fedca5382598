/*
 * Reports the push client id from PushManager through PushApi.bindClientId and stores the outcome
 * as the boolean cid_tag through the login preferences editor. It reaches a context through the
 * LoginTask's enclosing fragment, so that fragment must still be attached when the thread runs.
 */
package com.lordaria.yiaclient.activity;

import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.lordaria.client.api.PushApi;

/**
* 上报个推 clientid，并记录是否成功
*/
class PushCidSaveRunnable implements Runnable
	{
	
	final  PersonalCenterFragment.LoginTask loginTask;
	final SharedPreferences.Editor editor;

	PushCidSaveRunnable(PersonalCenterFragment.LoginTask loginTask, SharedPreferences.Editor editor)
		{
		this.loginTask = loginTask;
		this.editor = editor;
		}
	public void run()
		{
	PushApi pushApi = new com.lordaria.client.api.PushApi(loginTask.getFragment().getActivity());
	
	String cid = PushManager.getInstance().getClientid(
			loginTask.getFragment().getActivity());
	
	if(pushApi.bindClientId(cid))
		editor.putBoolean("cid_tag", true);
	else
		editor.putBoolean("cid_tag", false);
	editor.commit();
	}
	}
