/*
 * Fetches the job posting for the fragment's jobId in the background. On the main thread it hands
 * the result to showJob, or shows a failure toast when the result is null.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.bean.JobOpportunityBean;

class JobDetailLoadTask extends AsyncTask {
	final  JobDetailFragment fragment;

	JobDetailLoadTask(JobDetailFragment fragment) {
		this.fragment = fragment;
	}

	protected JobOpportunityBean loadJob(String... params) {
		// The params are ignored; the id comes from fragment.jobId, which must be set before
		// execute.
		return fragment.jobService.fetchJob(fragment.jobId);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadJob((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((JobOpportunityBean)result);
	}

	protected void showResult(JobOpportunityBean result) {
		super.onPostExecute(result);
		// Only a non-null result is stored, so a failed load keeps any earlier job data on screen.
		if (result != null) {
			fragment.job = result;
			fragment.showJob();
		} else {
			Toast.makeText(fragment.getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
