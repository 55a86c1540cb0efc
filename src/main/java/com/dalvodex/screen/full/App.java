/*
 * Binds Service_class as soon as the process starts and keeps the connected binder in a static
 * field. The static lock and unlock methods then ask that service to show or remove its view.
 * Until onServiceConnected has run, binder is null, so these calls throw and are silently ignored.
 */
package com.dalvodex.screen.full;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public 	class App extends Application {

	public static final boolean DEVELOPER_MODE = false;

	/** The binder. */
	static Service_class.ViewServiceBinder binder;

	@Override
	public void onCreate() {
		try {
			super.onCreate();
			bindLockerService();
		} catch (Exception e) {
		}	}

	/**
	 * Binds the {@link Service_class} to this application.
	 */
	private void bindLockerService() {
		try {
			Intent intent = new Intent(this, Service_class.class);
			bindService(intent, new LockServiceConnection(), BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
	}

	public static void lock() {
		try {
			// Calls made before the service has connected do nothing, because the null binder
			// raises an exception that is swallowed.
			binder.getService().showView();
		} catch (Exception e) {
		}
	}

	public static void unlock() {
		try {
			binder.getService().removeView();
		} catch (Exception e) {
		}
	}

	private class LockServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
			// The cast assumes the service returns its own ViewServiceBinder, which works for this
			// in-process local binding.
			binder = (Service_class.ViewServiceBinder) service;
			}catch (Exception e) { }
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
