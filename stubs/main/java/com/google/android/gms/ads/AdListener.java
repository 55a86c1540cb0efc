// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the stand-in never loads an ad,
// so no listener method is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
