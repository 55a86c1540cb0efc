package com.weldavia.neon.caller.screen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.Device;
import stubs.WallpaperStandIn;

/**
 * The app as the start runs it: the device stand-in with the sample data, the runtime permissions
 * granted, background tasks run in order, and no screen values left from another test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperStandIn.class)
public abstract class AppCase {
	protected Application app;

	@Before
	public void device() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Device.register();
		Device.loadSample(app);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE);
		Shared.GetPhoneNo = Shared.GetDisplayedName = "";
		Shared.Addfavorites = Shared.AddNEW_Fromlist = Shared.Favorites_info = false;
	}

	protected static <A extends Activity> A launch(Class<A> type) {
		return launch(type, null);
	}

	protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
		A activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs what the main looper has, giving other threads a moment to post. */
	protected static void settle() {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock moving on, until another thread's work has arrived. */
	protected static void until(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** A fresh view of the given row, with the listeners the adapter gives it. */
	protected static View row(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	protected static int rows(Activity activity) {
		ListView list = activity.findViewById(R.id.list);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
