package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.InvitationEvaluateActivity;
import com.lordaria.yiaclient.activity.job.ModifyInvitationActivity;

import de.greenrobot.event.EventBus;

/**
 * Page 0 of an invitation: its terms and state, and the one step the current user can take next.
 * The invited user accepts a pending invitation; the inviter pays for it and, once the show is
 * done, confirms it (with the platform reward when there is one). Either side may share it.
 */
public class InvitationProgressFragment extends Fragment implements View.OnClickListener {
	JobApi requester;
	String yqId;
	InvitationBean invitation;
	/** Reward in yuan for confirming the show, from RewardResponseListener. */
	int counter;
	/** Id of the reward activity, sent along with the confirmation. */
	String extraText;
	private Button actionButton;
	private Button shareButton;
	private int action;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_invitation_progress, container, false);
		yqId = getArguments().getString("yqid");
		invitation = (InvitationBean) getArguments().getSerializable("invitation");
		requester = new JobApi(getActivity());
		InvitationBean.Datas.Yq yq = invitation.datas.yq;
		((TextView) view.findViewById(R.id.tv_progress_fee)).setText("费用：" + yq.yqprice + "元");
		((TextView) view.findViewById(R.id.tv_progress_addr)).setText("地点：" + yq.addr);
		((TextView) view.findViewById(R.id.tv_progress_txt)).setText(yq.showtxt);
		TextView stateText = (TextView) view.findViewById(R.id.tv_progress_state);
		TextView rewardText = (TextView) view.findViewById(R.id.tv_progress_reward);
		View rewardView = view.findViewById(R.id.ll_progress_reward);
		actionButton = (Button) view.findViewById(R.id.bt_progress_action);
		shareButton = (Button) view.findViewById(R.id.bt_progress_share);
		actionButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		boolean invited = AppConfig.uid != null && AppConfig.uid.equals(yq.to_uid);
		boolean paid = !TextUtils.isEmpty(yq.pay_times) && !"0".equals(yq.pay_times);
		boolean finished = !TextUtils.isEmpty(yq.js_times) && !"0".equals(yq.js_times);
		if ("2".equals(yq.yaosts)) {
			stateText.setText("已拒绝");
		} else if (finished) {
			stateText.setText("已完成");
			action = TextUtils.isEmpty(invited ? yq.pjq_times : yq.pjy_times) ? 4 : 0; // rate the other party once
		} else if ("3".equals(yq.yaosts)) {
			stateText.setText("待回复");
			action = invited ? 1 : paid ? 0 : 2;
		} else if ("1".equals(yq.yaosts)) {
			stateText.setText(paid ? "待演出" : "待支付");
			action = invited ? 0 : paid ? 3 : 2;
		}
		actionButton.setVisibility(action == 0 ? View.GONE : View.VISIBLE);
		// The inviter may change the terms until the invitation is paid for.
		View changeButton = view.findViewById(R.id.bt_progress_change);
		changeButton.setVisibility(!invited && !paid && !finished && !"2".equals(yq.yaosts) ? View.VISIBLE : View.GONE);
		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivityForResult(new Intent(getActivity(), ModifyInvitationActivity.class).putExtra("bean", invitation).putExtra("yqid", yqId), 1);
			}
		});
		actionButton.setText(action == 1 ? "接受邀请" : action == 2 ? "支付" : action == 4 ? "评价" : "确认演出");
		if (action == 3 && !TextUtils.isEmpty(yq.yihuiid)) {
			// Shows the platform reward for confirming, when the invitation joined a reward activity.
			requester.parseInviteActivityRequest(yq.yihuiid,
					new RewardResponseListener(this, requester, rewardText, rewardView), "InvitationProgressFragment");
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == shareButton) {
			new LoadProgressTask(this).execute(yqId);
			return;
		}
		InvitationBean.Datas.Yq yq = invitation.datas.yq;
		if (action == 4) {
			// The rating page (ActorEvaluateFragment) rates the other party; result 4 reloads the progress.
			getActivity().startActivityForResult(new Intent(getActivity(), InvitationEvaluateActivity.class).putExtra("yqid", yqId)
					.putExtra("yqlsid", yq.yqlsid).putExtra("yq_uid", yq.yq_uid.equals(AppConfig.uid) ? yq.to_uid : yq.yq_uid), 4);
			return;
		}
		long start = TextUtils.isEmpty(yq.show_a) ? 0 : Long.parseLong(yq.show_a);
		View.OnClickListener confirm = action == 1 ? new AcceptClickListener(this)
				: action == 2 ? new PayClickListener(this) : new SubmitClickListener(this);
		ToastUtil.showPayConfirmDialog(getActivity(), yq.yqprice, start, yq.addr, yq.showtxt, confirm);
	}

	/** The invitation changed: the progress screen loads it again. */
	void gotoProgress() {
		EventBus.getDefault().post("INVITATION_PROGRESS_FRESH");
	}
}
