/*
 * Timer task that scrolls a LoopView to a target row at 10 pixels per run, tracking the pixels
 * left to travel. Once under one pixel remains, it cancels the timer and posts 2000 to settle.
 */
package com.zalverio.store.widget.iospicker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
	MyTimerTask(LoopView loopview, int targetIndex, Timer timer) {
		this.loopView = loopview;
		this.targetIndex = targetIndex;
		this.timer = timer;
		this.remaining = 2.147484E+009F;
		this.speed = 0F;
	}

	public final void run() {
		if (this.remaining == 2.147484E+009F) {
			this.remaining = ((this.targetIndex - LoopView
							.getSelectItem(this.loopView)) * this.loopView.lineSpacingMultiplier * this.loopView.textHeight);
			if (this.targetIndex > LoopView.getSelectItem(this.loopView))
			this.speed = -1000F;
			else
			this.speed = 1000F;
		}
		if (Math.abs(this.remaining) < 1.0F) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
			return;
		}
		int step = ((int) (this.speed * 10F / 1000F));
		if (Math.abs(this.remaining) < Math.abs(step)) {
			// Final partial step: e.g. 5.7 remaining gives step -5, leaving 0.7, which ends the
			// next run.
			step = ((int) -this.remaining);
		}
		this.loopView.totalScrollY = (this.loopView.totalScrollY - step);
		this.remaining += step;
		this.loopView.handler.sendEmptyMessage(1000);
	}

	final LoopView loopView;
	float remaining;
	float speed;
	final Timer timer;
	final int targetIndex;
}
