/*
 * Lays out NineGridView's 3×3 cell rectangles and selects the first cell when message 1 arrives;
 * other message codes are ignored.
 */
package com.lordaria.client.views;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;

class GridHandler extends Handler {
	final NineGridView view;

	GridHandler(NineGridView nineGridView) {
		super();
		view = nineGridView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		switch (what) {
		case 1:
			view.cellRects = new int[9][4];
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// Cells are stored row by row, each rect as left, top, right, bottom; e.g.
					// cellWidth 100 and cellHeight 80 give cell 5 (i=1, j=2) the rect 200, 80,
					// 300, 160.
					int[] rect = { j * view.cellWidth, i * view.cellHeight,
							(j + 1) * view.cellWidth, (i + 1) * view.cellHeight };
					view.cellRects[i * 3 + j] = rect;
				}
			}

			view.selectedCell = view.cells.get(0);
			view.selectedCell.setTextColor(Color.BLACK);
			view.selectedCell.setShadowLayer(2, 1, 1, Color.WHITE);
			view.selectedCell
					.setBackgroundResource(R.drawable.lordaria_jiugongge_selected);
			view.selectedCell.markSelected(true);
			break;
		default:
			break;
		}
	}
}
