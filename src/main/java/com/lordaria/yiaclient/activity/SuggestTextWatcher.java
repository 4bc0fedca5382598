/*
 * Watches the feedback text box and keeps the remaining word count, the submit state and the
 * length limit up to date as the user types.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

class SuggestTextWatcher implements TextWatcher{

    final SettingSuggest suggest;
    SuggestTextWatcher(SettingSuggest suggest) {
        this.suggest = suggest;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        suggest.inputText=charSequence;
        // The count can go negative: with maxWords 200, 203 characters shows -3 until
        // afterTextChanged trims the text.
        suggest.showWordLimit(suggest.maxWords-charSequence.length());
    }
    @Override
    public void afterTextChanged(Editable editable) {
        suggest.currentLength=suggest.suggestEdit.length();
        if (suggest.currentLength==0) {
            suggest.applyOrientation();
        }else {
            suggest.enableSubmit();
        }

        if (suggest.inputText.length()>suggest.maxWords) {
            ToastUtil.showToast(suggest, suggest.getResources().getString(R.string.enter_text_no_more_than_200_words,suggest.maxWords));
            // With maxWords 200 and 205 characters, this deletes indexes 200 to 205 and leaves
            // 200; a re-run of the watcher through setText then finds the text no longer over the
            // limit.
            editable.delete(suggest.maxWords, suggest.currentLength); //删除多余的字符
            suggest.suggestEdit.setText(editable);
            suggest.suggestEdit.setSelection(editable.length());
        }
    }
}
