/*
 * Lets the user edit and save the default SMS text kept by CallerScreenPrefs, and surrounds that
 * screen with ads. onCreate prepares an interstitial and a native banner, then fills the text box
 * with the saved message. The save button stores non-empty text, and its first click per activity
 * instance tries to show the interstitial. The animated gift button opens a full-screen dialog and
 * starts Get_Fullscreen_EXtraAds_JSON. In the background, that task fills the static Extra.ap_link
 * and Extra.ap_icon lists. Its onPostExecute, on the UI thread, calls Set_ExtraAds_data, which
 * shows the first icon and opens the first link when tapped.
 */
package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.network.Extra;
import com.ads.network.JsonParser;
import com.ads.network.Link;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSmsActivity extends Activity {
	public static String flag = "e";
	Button btn_setsms;
	TextView txt_Cancel, txt_wait;
	EditText edt_get_sms;
	Animation animation_style_gift;
	InputMethodManager input_manager;
	Dialog Dialog_Fullscreen_Extra;
	ImageView img_fullscreen;
	/**
	 * Set to false on the first save click, so the interstitial is attempted at most once per
	 * activity instance.
	 */
	Boolean ads = true;
	RelativeLayout img_main_fullscreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.setsms);
		// Replaces the main thread's StrictMode policy with one that permits everything, so disk
		// or network work on that thread triggers no StrictMode penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Must exist before the first requestNewInterstitial call, which uses mInterstitialAd
		// without a null check.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Starting a new load as soon as an ad closes keeps one ready for the next
		// showInterstitial call.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// With no network the native banner is hidden instead of being sent a request.
		if (!Shared.isNetworkConnected(getApplicationContext())) {
			NativeExpressAdView adView = this
					.findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
		} else {
			NativeExpressAdView adView = this
					.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
				    .build();
			adView.loadAd(adRequest);
		}

		Button btn_fullscreen_extra_Ads = findViewById(R.id.btn_fullscreen_ads);
		animation_style_gift = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.lolaktop);
		btn_fullscreen_extra_Ads.startAnimation(animation_style_gift);
		btn_fullscreen_extra_Ads.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (!Shared.isNetworkConnected(getApplicationContext())) {
						Toast.makeText(
								getApplicationContext(),
								"Please Cheack Your Internet Connection !!!",
								Toast.LENGTH_SHORT).show();
					} else {
						Fullscreen_Extra_Ads();
					}
				} catch (Exception e) {
				}

			}
		});

		Shared.freeMemory();

		// Must run before the try block below, which uses edt_get_sms, btn_setsms and txt_Cancel.
		// If one of them is still null, that block's empty catch stops it, and the listeners after
		// the failing call are never set.
		FindViewByIDS();

		try {
			edt_get_sms.setText(CallerScreenPrefs.GetSet_SMS_Default_Text(getApplicationContext()));

			btn_setsms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Only zero-length text is rejected; whitespace-only text is saved as it
						// is.
						if (edt_get_sms.getText().toString().length() == 0) {
							Toast.makeText(getApplicationContext(), "Please enter text first !!",
									Toast.LENGTH_SHORT).show();
						} else {
							CallerScreenPrefs.Set_SMS_Default_Text(getApplicationContext(),
									edt_get_sms.getText().toString());

							Toast.makeText(getApplicationContext(),
									"Set default message successfully !!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
					// Runs whether or not the text was saved. If the ad is not loaded yet,
					// showInterstitial only requests a load, and because the flag is already
					// false, later clicks never show it.
					if (ads) {
						ads = false;
						showInterstitial();
					}
				}
			});
			txt_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
					finish();
				}
			});
		} catch (Exception e) {
		}
	}

	private void FindViewByIDS() {
		try {
			txt_Cancel = findViewById(R.id.txt_Cancel);
			TextView txt_editsms = findViewById(R.id.txt_editsms);
			TextView txt_setdefaultmassage = findViewById(R.id.txt_setdefaultmassage);
			edt_get_sms = findViewById(R.id.edt_get_sms);

			btn_setsms = findViewById(R.id.btn_setsms);

			Shared.SetFont(getApplicationContext(), txt_Cancel);
			Shared.SetFont(getApplicationContext(), txt_editsms);
			Shared.SetFont(getApplicationContext(), txt_setdefaultmassage);
			Shared.SetFont(getApplicationContext(), edt_get_sms);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new dialog on each click. It opens even when offline; in that case only the toast
	 * appears and no task is started, so txt_wait keeps its layout text.
	 */
	private void Fullscreen_Extra_Ads() {
		Dialog_Fullscreen_Extra = new Dialog(SetSmsActivity.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		Dialog_Fullscreen_Extra.setContentView(R.layout.ads_fullscreen_extra);
		Dialog_Fullscreen_Extra.setCancelable(true);
		input_manager = (InputMethodManager) getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		txt_wait = Dialog_Fullscreen_Extra
				.findViewById(R.id.txt_wait);

        Button btn_close = Dialog_Fullscreen_Extra.findViewById(R.id.btn_close);

		img_fullscreen = Dialog_Fullscreen_Extra
				.findViewById(R.id.img_fullscreen);
		img_main_fullscreen = Dialog_Fullscreen_Extra
				.findViewById(R.id.img_main_fullscreen);

		try {
			if (!Shared.isNetworkConnected(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						"Please Cheack Your Internet Connection !!!",
						Toast.LENGTH_SHORT).show();
			} else {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
				new Get_Fullscreen_EXtraAds_JSON().execute();
			}
		} catch (Exception e) {
		}
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog_Fullscreen_Extra.dismiss();
			}
		});

		// onPostExecute is posted to the UI thread and cannot run until this handler returns, so
		// the dialog is showing before the task's result touches its views.
		Dialog_Fullscreen_Extra.show();
	}

	/**
	 * Called on the UI thread from onPostExecute. Only index 0 of the Extra lists is used; an
	 * empty list throws at get(0), before the progress dialog shows, and onPostExecute's catch
	 * then tells so in txt_wait.
	 */
	public void Set_ExtraAds_data() {
		String icon = Extra.ap_icon.get(0).toString();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The display size in pixels drives both the container's layout size and Picasso's resize
		// below.
		final int screenWidth = displayMetrics.widthPixels;
		final int screenHeight = displayMetrics.heightPixels;
		img_main_fullscreen.getLayoutParams().width = screenWidth;
		img_main_fullscreen.getLayoutParams().height = screenHeight;
		// This progress dialog cannot be cancelled and is dismissed when the image loads or fails.
		final Dialog dialog = new Dialog(SetSmsActivity.this,
				android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progressdialog);
		dialog.setCancelable(false);
		dialog.show();

		// resize without a crop option scales the image to exactly the screen's width and height,
		// so its aspect ratio is not kept.
		Picasso.with(getApplicationContext())
				.load(icon)
				.resize(screenWidth, screenHeight).into(img_fullscreen,
						new Callback() {
							@Override
							public void onSuccess() {
								// Both callbacks dismiss the progress dialog only if it is still
								// showing; these callbacks are the only code here that dismisses
								// it.
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}

							@Override
							public void onError() {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});

		img_fullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens index 0 of Extra.ap_link, which matches the icon at the same index. When
				// no app can handle the URI, startActivity throws ActivityNotFoundException and a
				// toast is shown. The full-screen dialog is dismissed in either case.
				Intent ads_intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(Extra.ap_link.get(0).toString()));
				try {
					startActivity(ads_intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							SetSmsActivity.this,
							"You don't have Google Play installed OR Internet connection",
							Toast.LENGTH_LONG).show();
				}
				Dialog_Fullscreen_Extra.dismiss();
			}
		});
	}

	/**
	 * Fetches and filters the promo list off the UI thread; its results pass to the UI thread only
	 * through the static Extra lists.
	 */
	public class Get_Fullscreen_EXtraAds_JSON extends
			AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray dataJsonArr = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				JsonParser jParser = new JsonParser();
				JSONObject json = jParser.getJSONFromUrl(Y
						.getJSONFromUri(Link.EXTRA_URL));
				// Both lists are replaced before parsing. A JSONException partway through leaves
				// them empty or partly filled, and an empty list makes Set_ExtraAds_data throw at
				// get(0).
				Extra.ap_link = new ArrayList<String>();
				Extra.ap_icon = new ArrayList<String>();
				dataJsonArr = json.getJSONArray("Applications");
				for (int i = 0; i < dataJsonArr.length(); i++) {
					JSONObject c = dataJsonArr.getJSONObject(i);
					// Entries whose ap_link equals Link.Replace_APP_Same, ignoring case, are
					// skipped. Link and icon are added together, so index i in one list matches
					// index i in the other.
					if (!(Link.Replace_APP_Same.equalsIgnoreCase(c
							.getString("ap_link")))) {
						Extra.ap_link.add(c.getString("ap_link"));
						Extra.ap_icon.add(c.getString("ap_icon"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is always null; onPostExecute ignores its argument and reads the Extra
			// lists.
			return null;
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			try {
				Set_ExtraAds_data();
				// txt_wait is hidden only after Set_ExtraAds_data returns without throwing.
				txt_wait.setVisibility(View.GONE);
			} catch (Exception e) {
				txt_wait.setText("No ads to show now !!");
			}
		}
	}

	private InterstitialAd mInterstitialAd;

	/**
	 * Shows the ad only when it is loaded; otherwise it starts a load and shows nothing this time.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		// Skipping an already loaded ad keeps the cached one instead of replacing it.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed starts the finish, and calling overridePendingTransition right after
		// it swaps in the right-slide exit animation.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
