/*
 * Holds one IncomingView and adds it to, or removes it from, the window manager as a full-screen
 * translucent system window. Clients bind to reach the instance through ViewServiceBinder, then
 * call showView and removeView. The isViewAttached flag makes repeated calls of either one do
 * nothing.
 */
package com.dalvodex.screen.full;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

public class Service_class extends Service {
	private boolean isViewAttached;
	private IncomingView overlayView;
	/**
	 * A system-level window type rather than an application window, so the overlay is placed above
	 * ordinary app windows.
	 */
	private WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			PixelFormat.TRANSLUCENT);

	Binder binder = new ViewServiceBinder();
	private WindowManager windowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {

		try {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// If either the window manager or the view cannot be created, that field stays null,
			// and showView and removeView then do nothing.
			overlayView = new IncomingView(this);
		} catch (Exception E) {

		}
	}

	public void showView() {
		try {
			if (windowManager != null && overlayView != null) {

				if (!isViewAttached) {
					windowManager.addView(overlayView, overlayParams);
					isViewAttached = true;
				}
			}
		} catch (Exception e) {
		}

	}

	@SuppressLint("NewApi")
	public void removeView() {
		try {

			if (windowManager != null && overlayView != null) {

				if (isViewAttached) {

					overlayView
							.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					windowManager.removeView(overlayView);
					isViewAttached = false;
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class ViewServiceBinder extends Binder {
		public Service_class getService() {
			return Service_class.this;
		}
	}

}
