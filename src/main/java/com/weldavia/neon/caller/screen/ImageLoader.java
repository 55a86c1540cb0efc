package com.weldavia.neon.caller.screen;

import android.content.Context;

/**
 * The image loader the row adapters create; it keeps the application context it was made with.
 */
public class ImageLoader {
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
