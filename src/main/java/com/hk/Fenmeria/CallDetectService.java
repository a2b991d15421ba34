package com.hk.Fenmeria;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the caller-name announcement while the start screen's toggle is on, and asks to be
 * started again if the system ends it.
 */
public class CallDetectService extends Service {
	CallHelper callHelper;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		callHelper = new CallHelper(this);
		callHelper.start();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callHelper.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
