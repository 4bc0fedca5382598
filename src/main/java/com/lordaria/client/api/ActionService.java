package com.lordaria.client.api;

import android.content.Context;

/** The comment calls of the screens (list, send text/picture/voice, delete, same-text check); see CommentApi. */
public class ActionService extends CommentApi {

	public ActionService(Context context) {
		super(context);
	}
}
