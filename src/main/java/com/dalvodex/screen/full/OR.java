/*
 * Handles outgoing-call and phone-state broadcasts. It saves the dialled or incoming number
 * through CallerScreenPrefs, then acts on the EXTRA_STATE value. Ringing locks App and idle
 * unlocks it; off-hook starts OA and idle finishes the open OA through OA.screen. Which branches
 * run depends on the incoming and outgoing screen preferences, read afresh on every broadcast.
 * State between broadcasts lives in the static incomingcalls flag and OA.isActivityOpened.
 */
package com.dalvodex.screen.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.weldavia.neon.caller.screen.CallerScreenPrefs;

public class OR extends BroadcastReceiver {
	/**
	 * Cleared by the first NEW_OUTGOING_CALL broadcast, and this class never sets it back to true.
	 * After that, neither branch stores a number again.
	 */
	public static Boolean incomingcalls = true;
	/**
	 * Kept as fields so the Runnable posted below can still read the context and broadcast after
	 * onReceive has returned.
	 */
	Context mContext;
	Intent incomingIntent;

	@Override
	public void onReceive(Context actContext, Intent intent) {
		mContext = actContext;
		incomingIntent = intent;
		if (CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(actContext)) {
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent
					.getAction())) {
				try {
					if (incomingcalls) {
						incomingcalls = false;
						String phoneNumberx = intent
								.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
						CallerScreenPrefs.SetCaller_Number(mContext, phoneNumberx);

						Log.d("APP ir ", "outgoing,ringing:" + phoneNumberx);
					}
				} catch (Exception e) {
					Log.d("APP ir ", "Exception,Exception:");
				}
			} else {

				try {
					if (incomingcalls) {

						String phoneNumberx = intent
								.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
						CallerScreenPrefs.SetCaller_Number(mContext, phoneNumberx);

						Log.d("APP or", "outgoing,ringing:" + phoneNumberx);
					}
				} catch (Exception e) {
					Log.d("APP or ", "Exception,Exception:");
				}
			}

			if (CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(mContext)) {

				try {
					Bundle bundle = intent.getExtras();
					boolean enableInComingScreen = CallerScreenPrefs
							.GetIncoming_CallerScreen_Ennabe(mContext);

					if (bundle != null) {
						String state = intent
								.getStringExtra(TelephonyManager.EXTRA_STATE);

						if (enableInComingScreen) {
							if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

								App.lock();

							} else if (state
									.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

								App.unlock();

							} else if (state
									.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

								if (CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(mContext)) {
									Thread.sleep(100);

									Intent callInent = new Intent(mContext,
											OA.class);
									// NEW_TASK is needed because a receiver's context is not an
									// Activity. SINGLE_TOP delivers the intent to an OA already on
									// top instead of stacking a second one.
									callInent.putExtra("EXIT", true);
									callInent
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									callInent
											.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									mContext.startActivity(callInent);
								}
							}

						}

					}
				} catch (Exception E) {

				}

			} else {
				if (CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(mContext)) {
					try {
						Bundle bundle = intent.getExtras();
						if (bundle != null) {
							String state = intent
									.getStringExtra(TelephonyManager.EXTRA_STATE);

							if (state
									.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

								String phoneNumber = intent
										.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
								
								CallerScreenPrefs.isActivityOutgoing = true;
								CallerScreenPrefs.OUtPhone_NUmber = phoneNumber;
								Thread.sleep(100);

								Intent callInent = new Intent(mContext,
										OA.class);
								callInent.putExtra("EXIT", true);
								
								callInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								callInent
										.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								mContext.startActivity(callInent);
							} else if (state
									.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
								OA.isActivityOpened = false;
								try {

									// The receiver's context is not an Activity, so the open call
									// screen is finished through OA.screen.
									OA.screen.finish();

								} catch (Exception E) {
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// Runs after the incoming-screen block on every broadcast where the outgoing preference is
		// on, so one OFFHOOK state can reach more than one launch path. The posted launch below
		// checks OA.isActivityOpened and skips starting OA when a screen is already marked open.
		if (CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(actContext)) {

			try {

				String stateStr = incomingIntent
						.getStringExtra(TelephonyManager.EXTRA_STATE);

				if (stateStr != null) {
					if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						// A zero delay still defers the launch until after onReceive returns, on
						// the looper of the thread that created the Handler.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									String phoneNumber = incomingIntent
											.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
									Thread.sleep(100);
									if (!OA.isActivityOpened) {
										CallerScreenPrefs.isActivityOutgoing = true;
										CallerScreenPrefs.OUtPhone_NUmber = phoneNumber;
										Intent localIntent = new Intent(
												mContext,
												OA.class);
										// Copies every extra of the broadcast, including
										// EXTRA_STATE, onto the intent that starts OA.
										localIntent
										.putExtras(incomingIntent);
										localIntent
												.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										
										mContext.startActivity(localIntent);
										

									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}, 0);

					}
					if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						// Acts only while the screen is marked open, and clears the flag before
						// finishing, so a repeated idle broadcast does nothing.
						if (OA.isActivityOpened) {
							OA.isActivityOpened = false;
							try {

								OA.screen.finish();

							} catch (Exception E) {

							}

						}
					}

				}
			} catch (Exception e) {

				try {

					e.printStackTrace();

				} catch (Exception E) {

				}
			}
		}

	}
}
