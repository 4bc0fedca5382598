package com.lordaria.client.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Action bar for a tapped comment, shown at the bottom of the given layout: delete, reply,
 * cancel reply, copy, and a button to close it. The screen chooses which rows show after show().
 */
public class CommentPopupMenu implements View.OnClickListener {

	/** What the rows do; each row closes the bar first. */
	public interface ConfirmDialogCallback {
		default void onDelete() {
		}

		default void onReply() {
		}

		default void onCopy() {
		}

		default void onCancelReply() {
		}
	}

	/**
	 * The same bar for screens that name the actions by submit/cancel pairs: delete calls
	 * onDeleteSubmit, reply onResponseSubmit, cancel reply onCancelResponse.
	 */
	public interface InputCallback extends ConfirmDialogCallback {
		void onSubmit(String text);
		void onCancel();
		void onDeleteSubmit();
		void onCancelDelete();
		void onRetweetSubmit();
		void onCancelRetweet();
		void onResponseSubmit();
		void onCancelResponse();
		void onDeleteSelected();
		void onCancelDeleteSelected();
		void onResponseSelected();
		void onCancelResponseSelected();

		default void onDelete() {
			onDeleteSubmit();
		}

		default void onReply() {
			onResponseSubmit();
		}

		default void onCancelReply() {
			onCancelResponse();
		}
	}

	private final RelativeLayout layout;
	private final TextView deleteRow;
	private final TextView replyRow;
	private final TextView cancelReplyRow;
	private final TextView copyRow;
	private final TextView closeRow;
	private ConfirmDialogCallback callback;

	public CommentPopupMenu(Activity activity, RelativeLayout layout) {
		this.layout = layout;
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		deleteRow = addRow(activity, panel, "删除");
		replyRow = addRow(activity, panel, "回复");
		cancelReplyRow = addRow(activity, panel, "取消回复");
		copyRow = addRow(activity, panel, "复制");
		closeRow = addRow(activity, panel, "取消");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(panel, lp);
		layout.setBackgroundColor(0x80000000);
		layout.setOnClickListener(this);
		layout.setVisibility(View.GONE);
	}

	private TextView addRow(Activity activity, LinearLayout panel, String text) {
		TextView row = new TextView(activity);
		row.setText(text);
		row.setTextColor(Color.BLACK);
		row.setTextSize(16);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 28, 0, 28);
		row.setOnClickListener(this);
		panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	public void setCallback(ConfirmDialogCallback callback) {
		this.callback = callback;
	}

	/** Shows the bar with every row; the screen then hides the rows that do not apply. */
	public void show() {
		deleteRow.setVisibility(View.VISIBLE);
		replyRow.setVisibility(View.VISIBLE);
		cancelReplyRow.setVisibility(View.VISIBLE);
		copyRow.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		layout.setVisibility(View.GONE);
	}

	public void setDeleteVisibility(int visibility) {
		deleteRow.setVisibility(visibility);
	}

	public void setReplyVisibility(int visibility) {
		replyRow.setVisibility(visibility);
	}

	public void setCancelReplyVisibility(int visibility) {
		cancelReplyRow.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback == null) return;
		if (v == deleteRow) callback.onDelete();
		else if (v == replyRow) callback.onReply();
		else if (v == cancelReplyRow) callback.onCancelReply();
		else if (v == copyRow) callback.onCopy();
	}
}
