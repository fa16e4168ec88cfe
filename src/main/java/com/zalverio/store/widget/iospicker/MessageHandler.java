/*
 * Runs LoopView messages on the handler's thread: 1000 redraws, 2000 settles on the nearest row,
 * 3000 reports the selection.
 */
package com.zalverio.store.widget.iospicker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	MessageHandler(LoopView loopview) {
		this.loopView = loopview;

	}

	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1000) {
			loopView.invalidate();
		}
		if (paramMessage.what == 2000) {
			LoopView.settleOnNearestRow(loopView);
		} else if (paramMessage.what == 3000) {
			loopView.onItemSelected();
		}
		super.handleMessage(paramMessage);
	}

	final LoopView loopView;
}
