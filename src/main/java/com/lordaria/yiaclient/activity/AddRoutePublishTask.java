/*
 * Publishes the route edited in AddRouteActivity. onPreExecute shows a loading indicator, and
 * doInBackground sends the first string argument with activity.routeBean to
 * routeService.saveRoute. onPostExecute dismisses the indicator and either leaves the screen or
 * reports the error. The save result is written to activity.pickerState on the worker thread and
 * again on the main thread, and 1 is the success value.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

/**
 * 提交发布行程异步任务
 */
class AddRoutePublishTask
        extends BaseActivity.BaseAsyncTask {

    final AddRouteActivity activity;

    AddRoutePublishTask(AddRouteActivity activity){
        // activity.super() is required because BaseAsyncTask is an inner class of BaseActivity, so
        // each task must be bound to an enclosing activity.
        activity.super();
        this.activity = activity;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // Requires the execute arguments to arrive as a String[]; only params[0] is read.
        String[] parts = (String[])params;
        return publishRoute(parts);
    }

    @Override
    protected void onPostExecute(Object result) {
        Integer resultInt = (Integer)result;
        handleResult(resultInt);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        ToastUtil.dismissLoading();
        activity.pickerState = result;
        if (activity.pickerState == 1) {
            // flag chooses the follow-up to a successful publish. Value 1 returns result code 21
            // with isRefresh=true to the caller. Value 0 opens CalendarActivity with userId under
            // the key "yuid". In every success case the activity is then finished with the
            // tran_pre transition.
            if(activity.flag==1){
                Intent mIntent2 = new Intent(activity,HomePageActivity.class);
                mIntent2.putExtra("isRefresh", true);
                // 设置结果，并进行传送
                activity.setResult(21, mIntent2);

                ActivityStack.getInstance().finishActivity(activity);
                activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            }else if(activity.flag==0) {
                TimeFormatter.openActivity(activity, CalendarActivity.class, activity.userId, "yuid");
            }else if(activity.flag==2){
            }
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
        } else {
//            存在错误，提示错误信息
            if(activity.routeService.getStatus()!= 4){
                activity.handleServerError(activity, activity.routeService.getStatus(),activity.routeService.getCode(),activity.routeService.getMessage(),activity.routeService.getDetail());
            }else{
                if (activity.routeService.getCode() == 311) {
                    ToastUtil.showAlert(activity, "温馨提示", "内容文字超限");
                }else if (activity.routeService.getCode() == 511) {
                    ToastUtil.showAlert(activity, "温馨提示", "您没有此功能权限，请开通星河会员");
                }
            }
        }
    }

    protected Integer publishRoute(String... params) {
        // Runs on the worker thread, so pickerState is also written off the main thread before
        // handleResult sets it again.
        activity.pickerState = activity.routeService.saveRoute(params[0], activity.routeBean);
        LogUtil.debug("saveFlag",activity.pickerState);
        return activity.pickerState;
    }

    @Override
    protected void onPreExecute() {
        ToastUtil.showLoading(activity, "请稍等，正在发布...");
    }
}
