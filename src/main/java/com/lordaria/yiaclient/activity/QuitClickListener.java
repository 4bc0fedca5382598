/*
 * Each list row gets its own listener that holds its position. On click it looks up that row's
 * team and asks for confirmation. It then runs the quit request in an AsyncTask and, on the UI
 * thread, updates the shared team list and the adapter.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.util.ToastUtil;

/**
 * 退团: after a confirmation, leaves the fan team of this row; on success the row leaves the list.
 */
class QuitClickListener implements View.OnClickListener {
	final JoinTeamActivity.JoinTeamAdapter adapter;
	final int position;

	QuitClickListener(JoinTeamActivity.JoinTeamAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final JoinTeamActivity activity = adapter.activity;
		// The bean is captured when the row is tapped. Removing it later by object rather than by
		// index still hits this team if other rows changed while the dialog was open.
		final JoinTeamBean team = activity.teams.get(position);
		new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("确定退出该粉丝团？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AsyncTask<Void, Void, Boolean>() {
							@Override
							protected Boolean doInBackground(Void... params) {
								return activity.joinTeamHelper.quitTeam(team.getFsid());
							}

							@Override
							protected void onPostExecute(Boolean result) {
								// Only a true result removes the row; false or null shows the
								// failure toast and leaves the list as it was.
								if (result != null && result) {
									activity.teams.remove(team);
									adapter.notifyDataSetChanged();
									ToastUtil.show(activity, "已退出粉丝团");
								} else {
									ToastUtil.show(activity, "退团失败");
								}
							}
						}.execute();
					}
				}).setNegativeButton("取消", null).show();
	}
}
