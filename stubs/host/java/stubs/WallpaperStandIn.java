// Stand-in for the device's wallpaper service, for the start and the tests (@Config shadows):
// Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load at SDK 35.
// Here every caller gets a manager whose wallpaper is a plain teal picture.
package stubs;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(WallpaperManager.class)
public class WallpaperStandIn {

	@Implementation
	protected static WallpaperManager getInstance(Context context) {
		return Shadow.newInstanceOf(WallpaperManager.class);
	}

	@Implementation
	protected Drawable getFastDrawable() {
		Bitmap wallpaper = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(0xFF00796B);
		return new BitmapDrawable(Resources.getSystem(), wallpaper);
	}
}
