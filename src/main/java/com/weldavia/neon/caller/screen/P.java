package com.weldavia.neon.caller.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The contacts list. Fast scroll reads the section index from the adapter's SectionIndexer.
 */
public class P extends ListView {
	public static String u = "";

	public P(Context context) {
		super(context);
	}

	public P(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
