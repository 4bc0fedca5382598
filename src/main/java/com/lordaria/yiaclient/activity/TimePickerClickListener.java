/*
 * Confirm button of a time picker dialog in AddRouteActivity. It splits the picked "hour:minute"
 * value and sets startTime when type is 1 or endTime for any other type. It then stores the epoch
 * seconds in routeBean, keeps the raw text, labels the view and dismisses the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ThreeWheelPicker;

import java.util.Calendar;

class TimePickerClickListener implements View.OnClickListener {
    final AddRouteActivity activity;
    final ThreeWheelPicker picker;
    final TextView view;
    final String title;
    final int type;
    final Dialog dialog;

    TimePickerClickListener(AddRouteActivity activity,ThreeWheelPicker reel, TextView v, String t, int tp, Dialog d){
        this.activity = activity;
        picker = reel;
        view = v;
        title = t;
        type = tp;
        dialog = d;
    }

    @Override
    public void onClick(View v) {

        String time = picker.getValue();
        // An empty or null pick resets the view to the bare title in route_text colour and leaves
        // the stored times unchanged.
        if(("").equals(time)||time==null){
            view.setTextColor(activity.getResources().getColor(R.color.route_text));
            view.setText(title);
        }else{
            String[] times = time.split(":");
            if(type==1){
                // Only the hour and minute change; the date and seconds already in the Calendar
                // are kept. For example, "09:30" sets 9 and 30, and getTimeInMillis()/1000 gives
                // whole epoch seconds for setTimea.
                activity.startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                activity.startTime.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                LogUtil.debug("start",
                        String.valueOf(activity.startTime.getTimeInMillis() / 1000));
                activity.routeBean.setTimea(String.valueOf(activity.startTime.getTimeInMillis() /
                        1000));
                activity.startTimeText = time;
            }else{
                activity.endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                activity.endTime.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                LogUtil.debug("end",
                        String.valueOf(activity.endTime.getTimeInMillis() / 1000));
                activity.routeBean.setTimeb(String.valueOf(activity.endTime.getTimeInMillis() /
                        1000));
                activity.endTimeText = time;
            }
            view.setTextColor(activity.getResources().getColor(R.color.black));
            // Digits are shown as picked. For example, title T with "09:30" becomes "T：09时30分".
            view.setText(title + "：" + times[0] +"时" + times[1] + "分");
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }
}
