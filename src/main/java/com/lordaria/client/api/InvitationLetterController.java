package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.Response;

/**
 * Invitation letters (邀请函) of the logged-in user: one kind per page (Jobex2/getyqlist, datas[]
 * InvitationLetterAllBean), the kinds with their counts (Jobex2/getyqkinds, datas[] {n, x}) and the
 * evaluation after a show (Jobex2/yqpj). isgs: "1" when seen from the employer's side.
 */
public class InvitationLetterController extends BaseApi {

	static final String JOBS = "http://api.jobs.example";

	public InvitationLetterController(Context context) {
		super(context);
	}

	public void getLetters(int type, int page, int pcount, Response.Listener<String> listener,
			Response.ErrorListener errorListener, boolean employer, String tag) {
		enqueue(JOBS + "/Jobex2/getyqlist", form("type", type, "page", page, "pcount", pcount, "isgs", employer ? "1" : "0"),
				listener, errorListener, tag);
	}

	public void loadInvitations(int type, int page, int pcount, Response.Listener<String> listener,
			Response.ErrorListener errorListener, boolean employer, String tag) {
		getLetters(type, page, pcount, listener, errorListener, employer, tag);
	}

	public void getAllLetters(Boolean employer, Response.Listener<String> listener, Response.ErrorListener errorListener,
			String tag) {
		enqueue(JOBS + "/Jobex2/getyqkinds", form("isgs", Boolean.TRUE.equals(employer) ? "1" : "0"), listener,
				errorListener, tag);
	}

	/**
	 * Evaluates invitation yqid: text, overall level and three part scores, for user touid. Answers
	 * "2" on success, otherwise the sub-code ("401" cannot evaluate now, "402" text too long), or ""
	 * when no answer came.
	 */
	public String submitEvaluation(String yqid, String yqlsid, String txt, String level, String a, String b, String c,
			String touid) {
		String result = request(JOBS + "/Jobex2/yqpj", form("yqid", yqid, "yqlsid", yqlsid, "pj_txt", txt, "pjscore",
				level, "pj_a", a, "pj_b", b, "pj_c", c, "touid", touid));
		if (checkResult(result))
			return "2";
		return retCode == 0 ? "" : String.valueOf(code);
	}
}
