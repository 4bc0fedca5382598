package com.lordaria.client.api;

import android.content.Context;

public class InvitationLetterController extends BaseApi {

	public InvitationLetterController(Context context) {
		super(context);
	}
}
