package com.lordaria.client.api;

import android.content.Context;

/** Deleting comments from the detail screens; see CommentApi.deleteComment. */
public class CommentService extends CommentApi {

	public CommentService(Context context) {
		super(context);
	}
}
