/*
 * Counts one of CountdownButton's static second counters down from 60 to 0 on a worker thread,
 * posting each value to the owner's handler. The owner's totalSeconds selects which counter is
 * driven. The counters are static, so every CountdownButton and any other reader sees the same
 * value while a countdown runs.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.os.Message;

class CountdownTask implements Runnable {
	/**
	 * Provides both the selector totalSeconds and the handler that receives each tick; the
	 * counters themselves live on the class, not on this instance.
	 */
	final  CountdownButton owner;
	
	
	CountdownTask(CountdownButton owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each value from 1 to 8 drives its own counter with identical logic. Any other value
		// makes run return at once without sending a message.
		if (this.owner.totalSeconds == 1) {
			CountdownButton.countdownSeconds = 60;
			// Trace: the counter was just set to 60, so i runs 60, 59 … 1, sending arg1 equal to i
			// and then sleeping 1 s each time. At i = 0 a final arg1 0 is sent. That makes 61
			// messages over about 60 seconds.
			for (int i = CountdownButton.countdownSeconds; i >= 0; i--) {
				CountdownButton.countdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					// Restoring 60 before the final message means a reader of the static counter
					// sees 60, not 0, once the countdown has finished.
					CountdownButton.countdownSeconds = 60;
					message.arg1 = 0;
					// sendMessage queues the message for the handler's thread, so any view updates
					// happen there while this thread only sleeps.
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 2) {
			// The same countdown as the branch above, applied to retryCountdownSeconds. The
			// branches below differ only in which static counter they drive.
			CountdownButton.retryCountdownSeconds = 60;
			for (int i = CountdownButton.retryCountdownSeconds; i >= 0; i--) {
				CountdownButton.retryCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.retryCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 3) {
			CountdownButton.smsCountdownSeconds = 60;
			for (int i = CountdownButton.smsCountdownSeconds; i >= 0; i--) {
				CountdownButton.smsCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.smsCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 4) {
			CountdownButton.voiceCountdownSeconds = 60;
			for (int i = CountdownButton.voiceCountdownSeconds; i >= 0; i--) {
				CountdownButton.voiceCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.voiceCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 5) {
			CountdownButton.loginCountdownSeconds = 60;
			for (int i = CountdownButton.loginCountdownSeconds; i >= 0; i--) {
				CountdownButton.loginCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.loginCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 6) {
			CountdownButton.payCountdownSeconds = 60;
			for (int i = CountdownButton.payCountdownSeconds; i >= 0; i--) {
				CountdownButton.payCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.payCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 7) {
			CountdownButton.refundCountdownSeconds = 60;
			for (int i = CountdownButton.refundCountdownSeconds; i >= 0; i--) {
				CountdownButton.refundCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.refundCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (this.owner.totalSeconds == 8) {
			CountdownButton.queryCountdownSeconds = 60;
			for (int i = CountdownButton.queryCountdownSeconds; i >= 0; i--) {
				CountdownButton.queryCountdownSeconds = i;
				Message message = new Message();
				if (i == 0) {
					CountdownButton.queryCountdownSeconds = 60;
					message.arg1 = 0;
					this.owner.handler.sendMessage(message);
					break;
				} else {
					message.arg1 = i;
					this.owner.handler.sendMessage(message);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
