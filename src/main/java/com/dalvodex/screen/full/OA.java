/*
 * Shows a full-screen call screen for the number stored in CallerScreenPrefs. onCreate looks that
 * number up in the contacts provider to fill in the name, photo and phone type (as in "Calling
 * Mobile..."), then starts a chronometer. The buttons toggle speakerphone and microphone mute
 * through AudioManager, swapping each icon between its plain and pressed drawable. Other buttons
 * open two further activities, or end the call by reflection into the telephony service and close
 * the screen a second later. The static isActivityOpened and screen fields are shared with OR,
 * which reads them to avoid a second launch and to finish this screen when the phone goes idle.
 */
package com.dalvodex.screen.full;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.neon.caller.screen.CallerScreenPrefs;
import com.weldavia.neon.caller.screen.Shared;
import com.weldavia.neon.caller.screen.I;
import com.weldavia.neon.caller.screen.R;
import com.weldavia.neon.caller.screen.T;
import com.view.dialers.CircularImageView;

import java.io.InputStream;
import java.lang.reflect.Method;

public class OA extends Activity implements View.OnClickListener
{
	TextView outgoing_call_txt_caller_name;
	TextView outgoing_call_txt_caller_mob_no, txt_calling_end;
	Chronometer outgoing_call_txt_duration;
	CircularImageView out_img_caller;
	ImageView declinecall;
	RelativeLayout rel_btn_decline;
	ImageView img_btn_speaker, img_btn_mute, img_btn_addcall, img_btn_contact,
			img_btn_keypad;
	String CallerNumber, CallerName;
	private Window wind;
	/**
	 * Set to true in onCreate and back to false by OR on an idle state. OR checks it before
	 * posting a launch, so a screen already marked open is not started again.
	 */
	static Boolean isActivityOpened = false;
	/** The open screen, which OR finishes when the phone goes idle; cleared when it is destroyed. */
	static OA screen;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outgoing_call);
		Shared.freeMemory();
		try
		{
			// Set before any lookup, so OR sees the screen as open even if a later step throws
			// into the outer catch.
			isActivityOpened = true;
			screen = this;
			FindViewByIDS();
			CallerNumber = CallerScreenPrefs.GetCaller_Number(getApplicationContext());
			String incomingid = "";
			// An empty stored number skips both contact lookups. The empty incomingid then sends
			// control to the Unknown branch below.
			if (CallerNumber.equalsIgnoreCase(""))
			{
				incomingid = "";
				CallerName = "Unknown";
			} else
			{
				// Both lookups match by number. A number with no contact yields an empty id, which
				// picks the Unknown branch whatever name was found.
				incomingid = fetchContactIdFromPhoneNumber(CallerNumber);
				CallerName = getContactName(CallerNumber);
			}

			if (incomingid.equals(""))
			{

				try
				{
					// The branch is chosen by the contact id, not the name, so the name shown here
					// is always "Unknown" when no id was found.
					CallerName = "Unknown";
					outgoing_call_txt_caller_name.setText(CallerName);
					outgoing_call_txt_caller_mob_no.setText(CallerNumber);
					txt_calling_end.setText("Calling...");
				} catch (Exception e)
				{
				}

			} else
			{
				try
				{
					// retrieveContactPhoto falls back to a bundled default picture when no contact
					// photo decodes. The result is also kept in Shared.resized as well as shown
					// here.
					Shared.resized = retrieveContactPhoto(
							OA.this, CallerNumber);
					out_img_caller.setImageBitmap(Shared.resized);
					outgoing_call_txt_caller_name.setText(CallerName);
					outgoing_call_txt_caller_mob_no.setText(CallerNumber);

					// The phone type is found by display name rather than by number. The contact
					// is first confirmed to exist by name, then the first phone Data row under
					// that name supplies TYPE. With several numbers, the label comes from
					// whichever row the provider returns first.
					String selection = ContactsContract.Contacts.DISPLAY_NAME
							+ " = ?";
					String[] selectionArgs =
					{ CallerName };
					// managedQuery hands the cursor's lifecycle to the activity, so result is not
					// closed here, unlike the plain query c below.
					Cursor result = managedQuery(ContactsContract.Contacts.CONTENT_URI,
							null, selection, selectionArgs, null);

					if (result.moveToFirst())
					{
						Cursor c = this
								.getContentResolver()
								.query(ContactsContract.Data.CONTENT_URI,
										new String[]
										{ Phone._ID, Phone.NUMBER, Phone.TYPE,
												Phone.LABEL },
										Phone.DISPLAY_NAME + "=? AND "
												+ Data.MIMETYPE + "='"
												+ Phone.CONTENT_ITEM_TYPE + "'",
										new String[]
										{ String.valueOf(CallerName) }, null);

						if (c.moveToFirst())
						{

							int pNumberIdx = c.getColumnIndex(Phone.NUMBER);
							String Phno = c.getString(pNumberIdx);

							int typeIdx = c
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

							int PHONE_TYPE = c.getInt(typeIdx);

							// Each known type maps to its label: for example, TYPE_MOBILE gives
							// "Calling Mobile...". Any type not listed, such as TYPE_CUSTOM, falls
							// to the last branch and shows as Other.
							String calltype = "";
							if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_HOME)
							{
								calltype = "Home";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_MOBILE)
							{
								calltype = "Mobile";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_WORK)
							{
								calltype = "Work";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_FAX_WORK)
							{
								calltype = "Work Fax";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_FAX_HOME)
							{
								calltype = "Home Fax";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_PAGER)
							{
								calltype = "Pager";
							} else if (PHONE_TYPE == CommonDataKinds.Phone.TYPE_OTHER)
							{
								calltype = "Other";
							} else
							{
								calltype = "Other";
							}

							txt_calling_end.setText("Calling " + calltype
									+ "...");

						}
						c.close();

					}

				} catch (Exception E)
				{
				}
			}

			// Listeners are attached after the lookups, and each lookup branch catches its own
			// exceptions, so a failed lookup still leaves every button working.
			declinecall.setOnClickListener(this);
			rel_btn_decline.setOnClickListener(this);
			img_btn_speaker.setOnClickListener(this);
			img_btn_mute.setOnClickListener(this);
			img_btn_addcall.setOnClickListener(this);
			img_btn_contact.setOnClickListener(this);
			img_btn_keypad.setOnClickListener(this);

			// The count starts from when setBase is called, which is when this screen is created,
			// not when the far end answers.
			outgoing_call_txt_duration.start();
			outgoing_call_txt_duration.setBase(SystemClock.elapsedRealtime());
		} catch (Exception e)
		{
		}
	}

	@SuppressLint("NewApi")
	private void FindViewByIDS()
	{
		try
		{
			setCallBackground(OA.this, findViewById(R.id.img_bg));
			outgoing_call_txt_caller_name = findViewById(R.id.outgoing_call_txt_caller_name);
			outgoing_call_txt_duration = findViewById(R.id.outgoing_call_txt_duration);
			outgoing_call_txt_caller_mob_no = findViewById(R.id.outgoing_call_txt_caller_mob_no);

			txt_calling_end = findViewById(R.id.txt_calling_end);

			TextView txt_mute = findViewById(R.id.txt_mute);
			TextView txt_dial = findViewById(R.id.txt_dial);
			TextView txt_speaker = findViewById(R.id.txt_speaker);
			TextView txt_add = findViewById(R.id.txt_add);
			TextView txt_contect = findViewById(R.id.txt_contect);
			TextView txt_facetime = findViewById(R.id.txt_facetime);
			out_img_caller = findViewById(R.id.out_img_caller);
			declinecall = findViewById(R.id.declinecall);
			img_btn_speaker = findViewById(R.id.img_btn_speaker);
			img_btn_mute = findViewById(R.id.img_btn_mute);
			img_btn_addcall = findViewById(R.id.img_btn_addcall);
			img_btn_contact = findViewById(R.id.img_btn_contact);
			img_btn_keypad = findViewById(R.id.img_btn_keypad);
			rel_btn_decline = findViewById(R.id.rel_btn_decline);

			Shared.SetFont(getApplicationContext(), outgoing_call_txt_caller_name);
			Shared.SetFont(getApplicationContext(), outgoing_call_txt_duration);
			Shared.SetFont(getApplicationContext(), outgoing_call_txt_caller_mob_no);
			Shared.SetFont(getApplicationContext(), txt_calling_end);

			Shared.SetFont(getApplicationContext(), txt_mute);
			Shared.SetFont(getApplicationContext(), txt_dial);
			Shared.SetFont(getApplicationContext(), txt_speaker);
			Shared.SetFont(getApplicationContext(), txt_add);
			Shared.SetFont(getApplicationContext(), txt_contect);
			Shared.SetFont(getApplicationContext(), txt_facetime);

			// Each screen starts with the speakerphone off. If it is on, it is turned off, the
			// mode is reset to MODE_NORMAL and the plain icon is shown, matching the off state of
			// the toggle in onClick.
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager.isSpeakerphoneOn())
			{
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_NORMAL);
				Bitmap btn_speeker_bitmap = ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.speaker)).getBitmap();
				img_btn_speaker.setImageBitmap(btn_speeker_bitmap);

			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Puts the background chosen in CC on img_bg; the incoming overlay IncomingView uses it too.
	 */
	@SuppressLint("NewApi")
	public static void setCallBackground(Context context, ImageView img_bg)
	{
		// Background order: the system wallpaper if enabled, else DCIM/<app
		// name>/Phone_BG.png, else a bundled resource. A wallpaper that cannot be read, or a
		// missing or undecodable file, falls back to the resource.
		if (CallerScreenPrefs.GetWallpare_Ennabe(context))
		{
			try
			{
				// getFastDrawable supplies the current wallpaper. drawableToBitmap returns its
				// bitmap directly when it is a BitmapDrawable and otherwise renders it; any
				// exception here falls to the resource in the catch.
				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(context);
				Drawable d = wallpaperManager.getFastDrawable();
				Bitmap bitmap = drawableToBitmap(d);
				img_bg.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			} catch (Exception e)
			{
				img_bg.setBackgroundResource(CallerScreenPrefs.GetWallpaper_Positin(context));
			}
		} else if (CallerScreenPrefs.GetSelect_Photo_Ennabe(context))
		{

			String fullPathafter4_0 = new StringBuilder(Environment
					.getExternalStorageDirectory().toString()).append(
					"/DCIM/").append(context.getResources().getString(R.string.app_name)).toString();

			// decodeFile returns null for a missing or unreadable file, which the next check turns
			// into the resource fallback.
			Bitmap bm = BitmapFactory.decodeFile(new StringBuilder(
					fullPathafter4_0).append("/Phone_BG.png").toString());

			if (bm == null)
			{
				img_bg.setBackgroundResource(CallerScreenPrefs.GetWallpaper_Positin(context));
			} else
			{
				img_bg.setBackground(new BitmapDrawable(context.getResources(), bm));
			}
		} else
		{
			img_bg.setBackgroundResource(CallerScreenPrefs.GetWallpaper_Positin(context));
		}
	}

	@Override
	public void onClick(View view)
	{
		// Both the decline icon and its surrounding layout end the call, so a tap anywhere on that
		// area works.
		if (view.getId() == R.id.rel_btn_decline
				|| view.getId() == R.id.declinecall)
		{
			try
			{
				disconnectCall();

			} catch (Exception e)
			{

			}
		} else if (view.getId() == R.id.img_btn_speaker)
		{
			try
			{
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// The toggle reads the live AudioManager state instead of a field, so the icon
				// follows the device. When the speaker is off, it sets MODE_IN_CALL, turns the
				// speaker on and shows the pressed icon. When it is on, it turns the speaker off,
				// resets to MODE_NORMAL and shows the plain icon.
				if (!audioManager.isSpeakerphoneOn())
				{
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					audioManager.setSpeakerphoneOn(true);
					Bitmap btn_speeker_bitmap = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.speaker_press)).getBitmap();
					img_btn_speaker.setImageBitmap(btn_speeker_bitmap);
				} else
				{
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					Bitmap btn_speeker_bitmap = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.speaker)).getBitmap();
					img_btn_speaker.setImageBitmap(btn_speeker_bitmap);
				}
			} catch (Exception e)
			{

			}
		} else if (view.getId() == R.id.img_btn_mute)
		{
			try
			{
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// Mute follows the same pattern as the speaker toggle. Muting sets MODE_IN_CALL
				// before muting, and unmuting restores MODE_NORMAL after clearing the mute.
				if (!audioManager.isMicrophoneMute())
				{
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					audioManager.setMicrophoneMute(true);
					Bitmap btn_mute_bitmap = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.mute_press)).getBitmap();
					img_btn_mute.setImageBitmap(btn_mute_bitmap);
				} else
				{
					audioManager.setMicrophoneMute(false);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					Bitmap btn_mute_bitmap = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.mute)).getBitmap();
					img_btn_mute.setImageBitmap(btn_mute_bitmap);
				}
			} catch (Exception e)
			{

			}
		} else if (view.getId() == R.id.img_btn_addcall)
		{

		} else if (view.getId() == R.id.img_btn_contact)
		{
			// Contact and keypad open another activity on top without finishing this one, so going
			// back returns to the call screen.
			Intent OpenContact_Intent = new Intent(OA.this,
					I.class);
			startActivity(OpenContact_Intent);
		} else if (view.getId() == R.id.img_btn_keypad)
		{
			Intent OpenKeypad_Intent = new Intent(OA.this,
					T.class);
			startActivity(OpenKeypad_Intent);
		}
	}

	public void disconnectCall()
	{
		try
		{
			// The "Call Ended..." text and the idle decline drawable are set before ending the
			// call, so this feedback appears even when the reflective chain below fails.
			txt_calling_end.setText("Call Ended...");
			declinecall.setBackgroundResource(R.drawable.declin_button_idel);

			// Ends the call through the hidden ITelephony interface via reflection
			String serviceManagerName = "android.os.ServiceManager";
			String serviceManagerNativeName = "android.os.ServiceManagerNative";
			String telephonyName = "com.android.internal.telephony.ITelephony";
			Class<?> telephonyClass;
			Class<?> telephonyStubClass;
			Class<?> serviceManagerClass;
			Class<?> serviceManagerNativeClass;
			Method telephonyEndCall;
			Object telephonyObject;
			Object serviceManagerObject;
			// The chain runs as follows: a local Binder is passed to
			// ServiceManagerNative.asInterface to get a service-manager object. That object's
			// getService("phone") returns the phone binder. The first member class of ITelephony
			// then wraps that binder with its own asInterface, and endCall is invoked on the
			// result.
			telephonyClass = Class.forName(telephonyName);
			telephonyStubClass = telephonyClass.getClasses()[0];
			serviceManagerClass = Class.forName(serviceManagerName);
			serviceManagerNativeClass = Class
					.forName(serviceManagerNativeName);
			Method getService =
			serviceManagerClass.getMethod("getService", String.class);
			Method tempInterfaceMethod = serviceManagerNativeClass.getMethod(
					"asInterface", IBinder.class);
			Binder tmpBinder = new Binder();
			tmpBinder.attachInterface(null, "fake");
			serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
			IBinder retbinder = (IBinder) getService.invoke(
					serviceManagerObject, "phone");

			Method serviceMethod = telephonyStubClass.getMethod("asInterface",
					IBinder.class);
			telephonyObject = serviceMethod.invoke(null, retbinder);

			telephonyEndCall = telephonyClass.getMethod("endCall");
			telephonyEndCall.invoke(telephonyObject);
			// The button rests for a second, without holding up the main thread, before the
			// screen closes.
			declinecall.setClickable(false);
			declinecall.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					declinecall.setClickable(true);
					finish();
				}
			}, 1000);
		} catch (Exception e)
		{
			// Any failure in the chain, such as a class or method that cannot be found, closes the
			// screen at once without the one-second pause.
			finish();
			e.printStackTrace();
			Log.e("TAG", "FATAL ERROR: could not connect to telephony subsystem");
			Log.e("TAG", "Exception object: " + e);
		}
	}

	@SuppressLint("UseValueOf")
	public static Bitmap retrieveContactPhoto(Context context, String number)
	{
		String s = CallerScreenPrefs.GetCaller_Number(context);
		Bitmap photo = null;
		// Stays 0 when the first query matches nothing, so the first photo lookup then asks for
		// contact id 0.
		Integer contactId = 0;
		try
		{
			String[] projection =
			{ ContactsContract.CommonDataKinds.Phone._ID,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

			Uri phoneUri = Uri.withAppendedPath(
					ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
					Uri.encode(s));

			Cursor c = context.getContentResolver().query(phoneUri, projection,
					null, null, null);

			if (c.moveToFirst())
			{

				contactId = c.getInt(c
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			}
			c.close();

		} catch (Exception e)
		{
		}
		try
		{

			InputStream inputStream = ContactsContract.Contacts
					.openContactPhotoInputStream(context.getContentResolver(),
							ContentUris.withAppendedId(
									ContactsContract.Contacts.CONTENT_URI,
									new Long(contactId)));

			if (inputStream != null)
			{
				photo = BitmapFactory.decodeStream(inputStream);
			}
			assert inputStream != null;
			inputStream.close();

		} catch (Exception e)
		{
		}

		if (photo == null)
		{
			try
			{
				ContentResolver cr = context.getContentResolver();
				Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(s));
				String[] projection =
				{ Phone.DISPLAY_NAME, Phone._ID };

				String contactId1 = null;
				Cursor cursor = cr.query(uri, projection, null, null, null);

				if (cursor != null)
				{
					// The loop keeps overwriting, so with several matches the _ID of the last row
					// is used.
					while (cursor.moveToNext())
					{
						contactId1 = cursor.getString(cursor
								.getColumnIndexOrThrow(Phone._ID));
					}

					cursor.close();
				}

				// If PhoneLookup matched nothing, contactId1 is still null and new Long(null)
				// throws NumberFormatException. That ends this step, so the default photo below is
				// used.
				InputStream inputStream = ContactsContract.Contacts
						.openContactPhotoInputStream(
								context.getContentResolver(),
								ContentUris.withAppendedId(
										ContactsContract.Contacts.CONTENT_URI,
										new Long(contactId1)));
				if (inputStream != null)
				{
					photo = BitmapFactory.decodeStream(inputStream);
				}

				assert inputStream != null;
				inputStream.close();

			} catch (Exception e)
			{

			}
		}

		// Returns null only if even the bundled resource fails to decode.
		if (photo == null)
		{
			try
			{
				photo = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.defualtphoto);
			} catch (Exception e)
			{
			}
		}

		return photo;
	}

	/**
	 * Starts with the legacy Contacts.Phones filter URI and People.NAME column. It switches to
	 * PhoneLookup's CONTENT_FILTER_URI and the display_name column when that class loads by name.
	 * The name is the first column of the first matching row. An empty string is returned on no
	 * match or any exception.
	 */
	public String getContactName(String phoneNumber)
	{
		String name = "";
		try
		{
			Uri mBaseUri = Contacts.Phones.CONTENT_FILTER_URL;
			String[] mProjection =
			{ Contacts.People.NAME };
			try
			{
				Class<?> c = Class
						.forName("android.provider.ContactsContract$PhoneLookup");
				// CONTENT_FILTER_URI is a static field, so the argument to get is ignored.
				mBaseUri = (Uri) c.getField("CONTENT_FILTER_URI").get(mBaseUri);
				mProjection = new String[]
				{ "display_name" };
			} catch (Exception e)
			{
			}
			Uri nameUri = Uri.withAppendedPath(mBaseUri,
					Uri.encode(phoneNumber));
			Cursor nameCursor = getContentResolver().query(nameUri,
					mProjection, null, null, null);
			if (nameCursor.moveToFirst())
			{
				name = nameCursor.getString(0);
			}
			nameCursor.close();
		} catch (Exception e)
		{
		}
		return name;
	}

	/**
	 * Returns the PhoneLookup _ID of the first contact matching the number, as a string. No match
	 * or any error gives an empty string, which onCreate treats as an unknown caller.
	 */
	public String fetchContactIdFromPhoneNumber(String phoneNumber)
	{
		String contactId = "";

		try
		{
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			Cursor cFetch = getContentResolver().query(uri, new String[]
			{ PhoneLookup.DISPLAY_NAME, PhoneLookup._ID }, null, null, null);
			if (cFetch.moveToFirst())
			{
				cFetch.moveToFirst();
				contactId = cFetch.getString(cFetch
						.getColumnIndex(PhoneLookup._ID));
			}
			cFetch.close();
		} catch (Exception e)
		{
		}

		return contactId;
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn onto a new ARGB_8888
	 * bitmap at its intrinsic size. A null drawable or any other exception returns null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;
		try
		{
			if (drawable instanceof BitmapDrawable)
			{
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmap = bitmapDrawable.getBitmap();
			} else
			{
				int width = drawable.getIntrinsicWidth();
				// Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are
				// raised to 1. createBitmap then gets a valid 1x1 size, and the drawable is filled
				// into it.
				if (width <= 0)
				{
					width = 1;
				}
				int height = drawable.getIntrinsicHeight();
				if (height <= 0)
				{
					height = 1;
				}
				bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
		} catch (Exception e)
		{
		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume()
	{
		super.onResume();
		// These flags let the screen show over the keyguard, dismiss it and turn the display on
		// when a call starts while the device is locked.
		wind = this.getWindow();
		wind.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static reference only if it still points at this instance, so a newer OA that
		// has already replaced it is kept.
		if (screen == this)
		{
			screen = null;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
}
