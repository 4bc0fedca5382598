/*
 * Opens the messaging app addressed to a contact row's number, with the invitation text prefilled,
 * instead of sending the SMS directly.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {
    
    final PhoneNumberActivity.ContactItem item;

    SmsClickListener(PhoneNumberActivity.ContactItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // item.number is read at click time, so a recycled row texts the contact it currently
        // shows.
        Uri smsToUri = Uri.parse("smsto:" + item.number);  
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        String content = null; 
        // As on the invitation screen, the reward text needs both code and money; otherwise a
        // generic greeting with a download link is used.
        if (item.getActivity().code != null && item.getActivity().money != null) {
          content = "使用我的1A邀请码" + item.getActivity().code + "，即可在您认证艺人时，获得" + item.getActivity().money + "元现金奖励。 http://m.invite.example//Apps/downyyb";
        } else {
          content = "我在1A,你在哪里?http://a.app.qq.com/o/simple.jsp?pkgname=com.yia.yiayule#opened";
        }
        intent.putExtra("sms_body",content);
        item.getActivity().startActivity(intent);
    }
}
