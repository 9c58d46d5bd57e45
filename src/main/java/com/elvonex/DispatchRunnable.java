/*
 * Runs one of two deferred actions on whatever thread executes it, chosen by flag: 0 delivers a
 * ResultTask's result, and any other value advances a SplashActivity.
 */
package com.elvonex;

public final class DispatchRunnable implements Runnable {
	public final int flag;
	public final Object object;

	public DispatchRunnable(Object paramObject, int paramInt) {
		this.flag = paramInt;
		this.object = paramObject;
	}

	@Override
	public final void run() {
		Object localObject1 = this.object;
		int flag = this.flag;
		switch (flag) {
			case 0:
				// The object is cast to match the flag, so pairing a flag with the wrong type
				// throws ClassCastException here.
				ResultTask.deliverResult((ResultTask) localObject1);
				return;
			default:
				SplashActivity.launchNextScreen((SplashActivity) localObject1);
				return;
		}
	}
}
