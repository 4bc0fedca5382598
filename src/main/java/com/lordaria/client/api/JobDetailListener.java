package com.lordaria.client.api;

import com.lordaria.client.bean.JobOpportunityBean;

import de.greenrobot.event.EventBus;

/** Parses the answer of Jobs/getone and posts the job (or nothing on failure) on the EventBus. */
class JobDetailListener implements com.android.volley.Response.Listener<String> {

	final JobApi engine;

	JobDetailListener(JobApi engine) {
		this.engine = engine;
	}

	@Override
	public void onResponse(String response) {
		JobOpportunityBean job = engine.parseJobDetail(response);
		if (job != null)
			EventBus.getDefault().post(job);
	}

}
