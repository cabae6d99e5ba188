// Stand-in for Play Core's main-thread task executor (TaskExecutors.MAIN_THREAD).
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class x_2 implements Executor {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(Runnable command) {
		handler.post(command);
	}
}
