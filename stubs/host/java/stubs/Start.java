// The app's start under Robolectric, its host here (README: the start command). It registers the
// device stand-in with its sample data, serves the stand-in ad feed, grants the runtime
// permissions and launches the launcher activity as the manifest names it. -Dtaps=id,id,...
// taps views by their id names; each screen shown is written to target/start/ as its texts and
// a PNG.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.network.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperStandIn.class)
public class Start {
	private final File out = new File("target/start");

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Device.register();
		Device.loadSample(app);
		FeedServer feed = FeedServer.start();
		Link.EXIT_URL = feed.url("feed.json");
		Link.EXTRA_URL = feed.url("feed.json");
		// These runtime permissions are granted before launch, so the app never sees the request
		// dialog or a refusal that a device user could give.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE);
		out.mkdirs();

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = launch(intent);
		int step = 0;
		write(activity, step);
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			View view = activity.getWindow().getDecorView()
					.findViewById(activity.getResources().getIdentifier(tap, "id", app.getPackageName()));
			view.performClick();
			settle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				activity = launch(next);
			} else if (next != null) {
				// An implicit intent, one with no component, is only printed here and the screen
				// stays on the current activity, whereas a device would resolve it and open the
				// app that handles it.
				System.out.println("started: " + next);
			}
			write(activity, ++step);
		}
		feed.stop();
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets background tasks finish and the main looper run what they posted. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private void write(Activity activity, int step) throws Exception {
		View root = activity.getWindow().getDecorView();
		String name = step + "-" + activity.getClass().getSimpleName();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("screen " + name + ":\n" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
