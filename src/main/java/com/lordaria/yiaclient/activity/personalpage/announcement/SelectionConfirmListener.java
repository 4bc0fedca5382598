/*
 * Joins the strings the wheel dialog recorded for each wheel into the label text, then commits the
 * wheel's current index as the activity's categoryIndex when the confirm button is pressed.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Map;
import java.util.Set;

/**
 * 选择确定监听器
 *
 */
class SelectionConfirmListener implements View.OnClickListener
{
    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 各滚轮选中的字符串
     */
    final Map selections;

    /**
     * 标签控件
     */
    final TextView label;

    /**
     * 对话框
     */
    final Dialog dialog;

    /**
     * 构造函数
     *
     * @param activity 发布页
     * @param selections 各滚轮选中的字符串
     * @param label 标签控件
     * @param dialog 对话框
     */
    SelectionConfirmListener(final AnnouncementActivity activity,
        final Map selections, final TextView label, final Dialog dialog)
    {
        this.activity = activity;
        this.selections = selections;
        this.label = label;
        this.dialog = dialog;
    }

    /**
     * 确定后更新界面
     *
     * @param v 确定按钮
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(final View v)
    {
        try
        {
            StringBuilder builder = new StringBuilder();
            // Values are joined in the map's iteration order with no separator between them, and
            // the raw map is cast to WheelView-to-String entries.
            for (Map.Entry<WheelView, String> entry : (Set<Map.Entry<WheelView, String>>) selections
                .entrySet())
            {
                builder.append(entry.getValue());
            }
            // A join that is empty or only whitespace leaves the label's text and color unchanged.
            if (!builder.toString().trim().equals(""))
            {
                label.setTextColor(Color.BLACK);
                label.setText(builder.toString());
            }
            // categoryIndex takes dialogIndex even when the label was left unchanged.
            activity.categoryIndex = activity.dialogIndex;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The dialog is dismissed outside the try, so it closes even if building the label throws.
        dialog.dismiss();
    }
}
