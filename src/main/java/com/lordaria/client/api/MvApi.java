package com.lordaria.client.api;

import android.content.Context;

/** MV calls of the MV comment screen: load one MV, delete the own MV (comments and likes go through the comment helpers). */
public class MvApi extends BaseApi {

	public MvApi(Context context) {
		super(context);
	}

	/** One MV by its id (Music/getonemv, datas MV); null on failure. */
	public com.lordaria.client.bean.MV getMv(String mvid) {
		return objectOf(request("http://api.example/Music/getonemv", form("mvid", mvid)), com.lordaria.client.bean.MV.class);
	}

	/** Deletes the own MV mvid (Music/delmv); true when the answer is ret 2. */
	public boolean deleteMv(String mvid) {
		return checkResult(request("http://api.example/Music/delmv", form("mvid", mvid)));
	}
}
