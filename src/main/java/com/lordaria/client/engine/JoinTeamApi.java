package com.lordaria.client.engine;

import android.content.Context;

import com.lordaria.client.api.BaseApi;
import com.lordaria.client.bean.JoinTeamBean;

import java.util.List;

/** The teams (团队) user uid has joined (Team/getjoin, datas[] JoinTeamBean) and leaving one (Team/quit). */
public class JoinTeamApi extends BaseApi {

	public JoinTeamApi(Context context) {
		super(context);
	}

	public List<JoinTeamBean> getJoinedTeams(String uid, int page, int pcount) {
		return listOf(request("http://api.example/Team/getjoin", form("uid", uid, "page", page, "pcount", pcount)),
				JoinTeamBean.class);
	}

	/** Leaves the fan team fsid (Team/quit). */
	public boolean quitTeam(String fsid) {
		return checkResult(request("http://api.example/Team/quit", form("fsid", fsid)));
	}
}
