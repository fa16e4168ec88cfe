/*
 * Timer task that animates a fling on a LoopView. Each run moves its scroll offset by a step
 * derived from a decaying velocity and clamps it to the list bounds when looping is off. It then
 * posts 1000 to redraw, or cancels the timer and posts 2000 to settle.
 */
package com.zalverio.store.widget.iospicker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	LoopTimerTask(LoopView loopview, float velocityY, Timer timer) {
		this.loopView = loopview;
		this.startVelocity = velocityY;
		this.timer = timer;
		// The sentinel is replaced on the first run, so the start velocity is clamped to ±2000
		// only once.
		this.velocity = 2.147484E+009F;
	}

	public final void run() {
		if (velocity == 2.147484E+009F) {
			if (Math.abs(this.startVelocity) > 2000.0F) {
				if (this.startVelocity > 0.0F) {
					this.velocity = 2000.0F;
				} else {
					this.velocity = -2000.0F;
				}
			} else {
				this.velocity = this.startVelocity;
			}
		}
		if ((0.0F <= Math.abs(this.velocity))
				&& (20.0F >= Math.abs(this.velocity))) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
			return;
		}
		// Each run moves velocity/100 pixels, e.g. 2000 gives 20; totalScrollY is decreased, so
		// positive velocity lowers the offset.
		int step = (int) (velocity * 10F / 1000F);
		loopView.totalScrollY -= step;
		if (!loopView.isLoop) {
			if (loopView.totalScrollY <= ((int) ((-loopView.positon)
					* (loopView.lineSpacingMultiplier * loopView.textHeight)))) {
				// Hitting a bound sets velocity to ±40. The decay below brings it to ±20, so the
				// next run stops and settles.
				velocity = 40F;
				loopView.totalScrollY = (int) ((-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
			} else if (loopView.totalScrollY >= (int) (((loopView.arrayList
					.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight)))) {
				loopView.totalScrollY = (int) (((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight)));
				velocity = -40F;
			}
		}
		if (velocity < 0.0F) {
			velocity += 20F;
		} else {
			velocity -= 20F;
		}
		loopView.handler.sendEmptyMessage(1000);

	}

	final Timer timer;
	final float startVelocity;
	final LoopView loopView;
	float velocity;


}
