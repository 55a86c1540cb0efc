/*
 * Shows the user's starred contacts as a list of rows, each with a photo, a name and a phone-type
 * label, and lets a tap either call the number or open an info screen. onCreate wires up the tab
 * bar, the edit toggle, the add button and an interstitial ad, then starts GetFavoriteContacts.
 * Its onPostExecute publishes the loaded lists into the static fields and calls SetData to build
 * the adapter. The static lists run in parallel, so index i in each one describes the same
 * contact, and the adapter, its click handlers and the delete path all index them by row position.
 * The editcalllog flag switches each row's right-hand icon between info and delete.
 */
package com.weldavia.neon.caller.screen;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.view.dialers.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends TabBarActivity implements OnClickListener {
	public static String tag = "i";
	/**
	 * Set by INITIALIZE_TAB and compared in onClick, so tapping the icon of the tab already shown
	 * starts nothing.
	 */
	private int tab_id = 1;
	private TextView txt_edit, txt_AddFavoritescontact;
	private ImageView img_favorite, img_recent, img_contact, img_keypad, img_voice_mail;
	private ListView listView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Shared parallel lists that onPostExecute replaces as a whole. They stay null until the first
	 * load finishes, so an earlier SetData fails inside its own catch and the list stays empty.
	 */
	public static ArrayList<String> arr_String_Name, arr_String_Phone, arr_String_CallType,
			arr_String_CallDate, arr_String_CallTime;

	/**
	 * Holds one bitmap per name at the same index, and falls back to the addphoto drawable when a
	 * contact has no photo.
	 */
	public static ArrayList<Bitmap> arr_Photo;

	/**
	 * True while in edit mode. getView reads it both when it binds a row and when a row icon is
	 * tapped.
	 */
	Boolean editcalllog = false;
	/**
	 * Records the first visible row when a row icon is tapped, so that
	 * removeContactsLogFromPhoneLogs can scroll back there after the list is rebuilt.
	 */
	int firstPosition = 0, pos = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slides this screen in from the left; onBackPressed plays the opposite pair when it
		// leaves.
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.favorite);
		// Must come after setContentView, because INITIALIZE_TAB looks up the tab icons in the
		// inflated layout.
		INITIALIZE_TAB(1);
		FindViewByIDS();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Each time an ad is closed, the next one is requested, so one can be ready for the next
		// add-contact tap.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		Shared.freeMemory();
		txt_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The label always names the mode the next tap enters. SetData builds a new
					// adapter so that every row is redrawn with the matching icon.
					if (editcalllog) {
						editcalllog = false;
						txt_edit.setText("Edit");
						SetData();
					} else {
						editcalllog = true;
						txt_edit.setText("Done");
						SetData();
					}
				} catch (Exception e) {
				}
			}
		});

		txt_AddFavoritescontact.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				try {
					// Set before startActivity, so the flag is already true when the next screen
					// is created.
					Shared.Addfavorites = true;
					Intent FavoritesIntent = new Intent(FavoritesActivity.this, I.class);
					// CLEAR_TASK together with NEW_TASK empties the current task first, so this
					// screen is dropped and Back does not return to it.
					FavoritesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(FavoritesIntent);
					// Runs after the next screen is started. If no ad has loaded yet, it only
					// requests one.
					showInterstitial();
				} catch (Exception e) {
				}
			}
		});
		// Started after FindViewByIDS, because onPostExecute calls SetData, which needs listView.
		new GetFavoriteContacts().execute();
	}

	private void FindViewByIDS() {
		try {
			listView = findViewById(R.id.list);
			txt_edit = findViewById(R.id.txt_edit);
			txt_AddFavoritescontact = findViewById(R.id.txt_AddFavoritescontact);
			TextView txt_favorites = findViewById(R.id.txt_favorites);
			// Set TypeFace to TextViews.
			Shared.SetFont(getApplicationContext(), txt_edit);
			Shared.SetFont(getApplicationContext(), txt_AddFavoritescontact);
			Shared.SetFont(getApplicationContext(), txt_favorites);
		} catch (Exception ignored) {

		}
	}

	/**
	 * Builds a new adapter on every call instead of notifying the old one. An empty name list
	 * clears the adapter, so no rows are shown.
	 */
	public void SetData() {
		try {
			if (arr_String_Name.size() > 0) {
				FavoritesAdapter itemAdaptor = new FavoritesAdapter(arr_String_Name, this);
				listView.setAdapter(itemAdaptor);
				listView.invalidate();
			} else {
				listView.setAdapter(null);
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Deletes every call-log row of exactly this number.
	 */
	public void removeContactsLogFromPhoneLogs(String numberTag) {
		try {
			// The placeholder binds numberTag as a plain value, so characters such as '#' or
			// quotes are never parsed as SQL. If the delete throws, the catch swallows it and no
			// toast appears.
			String queryString = "number = ?";
			getContentResolver().delete(CallLog.Calls.CONTENT_URI, queryString, new String[]{numberTag});
			SetData();
			Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
			// Scrolls back to the row that was first on screen when the icon was tapped, so
			// rebuilding the adapter does not jump to the top.
			listView.setSelection(firstPosition);
		} catch (Exception ignored) {

		}
	}

	@Override
	public void onClick(View v) {
		// Favorites is the tab already shown, so this branch does nothing.
		if (v == img_favorite) {

		} else if (v == img_recent) {

			// Each branch opens that tab's screen and finishes this one, so tab screens do not
			// pile up on the back stack.
			if (tab_id != 2) {
				Intent myIntent = new Intent(this, Y.class);
				startActivity(myIntent);
				finish();
			}
		} else if (v == img_contact) {

			if (tab_id != 3) {
				Intent myIntent = new Intent(this, I.class);
				startActivity(myIntent);
				finish();
			}
		} else if (v == img_keypad) {

			if (tab_id != 4) {
				Intent myIntent = new Intent(this, T.class);
				startActivity(myIntent);
				finish();
			}
		} else if (v == img_voice_mail) {
			if (tab_id != 5) {
				Intent myIntent = new Intent(this, FF.class);
				startActivity(myIntent);
				finish();
			}

		}
	}

	@Override
	public void INITIALIZE_TAB(int tab) {
		try {
			tab_id = tab;
			img_favorite = findViewById(R.id.img_favorite);
			img_recent = findViewById(R.id.img_recent);
			img_contact = findViewById(R.id.img_contact);
			img_keypad = findViewById(R.id.img_keypad);
			img_voice_mail = findViewById(R.id.img_voice_mail);
			// add listener
			img_favorite.setOnClickListener(this);
			img_recent.setOnClickListener(this);
			img_contact.setOnClickListener(this);
			img_keypad.setOnClickListener(this);
			img_voice_mail.setOnClickListener(this);

			// Marks only the icon for the given tab as selected; a value outside 1 to 5 leaves
			// every icon unselected.
			switch (tab) {
				case 1:
					img_favorite.setSelected(true);
					break;
				case 2:
					img_recent.setSelected(true);
					break;
				case 3:
					img_contact.setSelected(true);
					break;
				case 4:
					img_keypad.setSelected(true);
					break;
				case 5:
					img_voice_mail.setSelected(true);
					break;
			}
		} catch (Exception ignored) {

		}

	}

	/**
	 * Loads starred contacts into lists of the task's own, made in onPreExecute. onPostExecute
	 * hands them to the screen's lists on the UI thread, so the adapter never reads a list that the
	 * background pass is still filling.
	 */
	public class GetFavoriteContacts extends AsyncTask<Void, Void, Void> {
		/**
		 * These fields hide the outer static lists of the same names, so the background pass fills
		 * private lists only.
		 */
		ArrayList<String> arr_String_Name, arr_String_Phone, arr_String_CallType, arr_String_CallDate,
				arr_String_CallTime;
		ArrayList<Bitmap> arr_Photo;
		Cursor managedCursor;
		long l1;
		int names, number, type, date, duration;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				l1 = System.currentTimeMillis();

				arr_String_Phone = new ArrayList<String>();
				arr_String_CallType = new ArrayList<String>();
				arr_String_CallDate = new ArrayList<String>();
				arr_Photo = new ArrayList<Bitmap>();
				arr_String_Name = new ArrayList<String>();
				arr_String_CallTime = new ArrayList<String>();

				String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.STARRED};

				// STARRED holds 1 for favorites, so only starred contacts come back.
				String selection = ContactsContract.Contacts.STARRED + "='1'";
				// managedQuery hands the cursor's lifecycle to the activity, so this cursor is not
				// closed by hand.
				managedCursor = FavoritesActivity.this.managedQuery(ContactsContract.Contacts.CONTENT_URI,
						projection, selection, null, null);

				names = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);

			} catch (Exception ignored) {

			}
		}

		@SuppressLint("UseValueOf")
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// For each starred contact, the phone row is found by display name rather than by
				// contact ID, and only the first matching phone row is kept.
				while (managedCursor.moveToNext()) {
					String contactID = managedCursor.getString(managedCursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					String title = managedCursor.getString(managedCursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String selection = ContactsContract.Contacts.DISPLAY_NAME + " = ?";
					String[] selectionArgs = {title};
					Cursor result = FavoritesActivity.this.managedQuery(
							ContactsContract.Contacts.CONTENT_URI, null, selection, selectionArgs, null);
                    if (result.moveToFirst()) {
					Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
							new String[]{ContactsContract.CommonDataKinds.Phone._ID,
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.LABEL},
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=? AND "
									+ ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='"
									+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
							new String[]{String.valueOf(title)}, null);

					if (c.moveToFirst()) {
						int phoneColumn = c
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

						String phoneNumber = c.getString(phoneColumn);
						arr_String_Phone.add(phoneNumber);

						int PHONE_TYPE = c.getInt(c
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String calltype;
						// Converts the numeric phone type to a label, for example TYPE_MOBILE
						// becomes "Mobile". Any type not listed here, custom types included, shows
						// as "Other".
						if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
							calltype = "Home";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
							calltype = "Mobile";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
							calltype = "Work";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
							calltype = "Work Fax";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME) {
							calltype = "Home Fax";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_PAGER) {
							calltype = "Pager";
						} else if (PHONE_TYPE == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
							calltype = "Other";
						} else {
							calltype = "Other";
						}
						arr_String_CallType.add(calltype);
					} else {
						// No number: the row stays aligned, and a tap says the number is missing.
						arr_String_Phone.add("");
						arr_String_CallType.add("");
					}
					// This cursor comes from getContentResolver directly rather than managedQuery,
					// so it must be closed here.
					c.close();
                  }
					try {
						InputStream inputStream = null;

						// The photo is looked up by contact ID. new Long parses the ID string, and
						// a parse failure reaches the outer catch, which ends the loop early.
						if (contactID != null) {

							inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
									getContentResolver(),
									ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
											new Long(contactID)));
						}
						Bitmap photo;
						// Decodes the contact's own photo and closes the stream. Without one, it
						// decodes the bundled placeholder instead.
						if (inputStream != null) {
							photo = BitmapFactory.decodeStream(inputStream);
							assert inputStream != null;
							inputStream.close();
						} else {
							photo = BitmapFactory.decodeResource(FavoritesActivity.this.getResources(),
									R.drawable.addphoto);
						}
						arr_Photo.add(photo);
					} catch (IOException e) {
						e.printStackTrace();
					}


					// A contact with a null display name is listed as "Unknown", so the name list
					// never holds null.
					if (title != null) {
						arr_String_Name.add(title);
					} else {
						arr_String_Name.add("Unknown");
					}
				}

			} catch (Exception ignored) {

			}

			// The results travel through the task's fields rather than through the return value.
			// An exception at any point stops the loop, and the rows added before it are kept.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Runs on the UI thread and swaps the references rather than copying the lists, so
				// later removals in the adapter change these same lists.
				FavoritesActivity.arr_String_Name = arr_String_Name;
				FavoritesActivity.arr_String_Phone = arr_String_Phone;
				FavoritesActivity.arr_String_CallType = arr_String_CallType;
				FavoritesActivity.arr_String_CallDate = arr_String_CallDate;
				FavoritesActivity.arr_String_CallTime = arr_String_CallTime;
				FavoritesActivity.arr_Photo = arr_Photo;
				SetData();

			} catch (Exception ignored) {

			}
		}

	}

	/**
	 * Passes no items to the superclass and overrides getCount and getItem to read the name list.
	 * getView reads the other parallel lists by the same position.
	 */
	public class FavoritesAdapter extends ArrayAdapter<String> {

		private List<String> CntList;

		private Context context;
		private LayoutInflater.Filter ContactFilter;
		public ImageLoader imageLoader;

		public FavoritesAdapter(ArrayList<String> names, Context ctx) {

			super(ctx, R.layout.calllog_inflatelist);
			this.CntList = names;
			this.context = ctx;

			imageLoader = new ImageLoader(getApplicationContext());
		}

		@Override
		public int getCount() {
			return CntList.size();
		}

		public String getItem(int position) {
			return CntList.get(position);
		}

		public long getItemId(int position) {
			// The id comes from the name's hash, so two rows with the same name share an id.
			return CntList.get(position).hashCode();

		}

		@SuppressLint("ViewHolder")
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;

			try {
				// Inflates a new row on every call and ignores convertView, so no icon, tag or
				// listener carries over from a recycled row.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.favorite_inflatelist, null);
				TextView txtname = v.findViewById(R.id.txtname);
				TextView txt_time_date = v.findViewById(R.id.txt_time_date);
				// Fonts..

				Shared.SetFont(getApplicationContext(), txtname);
				Shared.SetFont(getApplicationContext(), txt_time_date);
				CircularImageView img_fave_photo = v.findViewById(R.id.img_fave_photo);
				ImageView img_info_delete = v.findViewById(R.id.img_info_delete);
				img_fave_photo.setImageBitmap(arr_Photo.get(position));

				// The icon is chosen when the row is bound. Toggling edit mode rebinds every row
				// through SetData.
				if (editcalllog) {

					img_info_delete.setImageResource(R.drawable.delete);
				} else {
					img_info_delete.setImageResource(R.drawable.ic_info);
				}
				txtname.setText(arr_String_Name.get(position));
				txt_time_date.setText(arr_String_CallType.get(position));

				// The position is boxed to an Integer, and Integer.hashCode() returns its own
				// value. So a tag of 3 gives Shared.pos == 3.
				img_info_delete.setTag(position);
				img_info_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Shared.pos = v.getTag().hashCode();
							Shared.GetPhoneNo = arr_String_Phone.get(Shared.pos);
							Shared.GetDisplayedName = arr_String_Name.get(Shared.pos);
							// Saved before either branch runs, for a later scroll back via
							// removeContactsLogFromPhoneLogs.
							firstPosition = listView.getFirstVisiblePosition();
							if (editcalllog) {

								// Removes the same index from all four lists to keep them aligned.
								// For example, deleting row 2 of 5 moves the old row 3 to index 2.
								// The favorite is then removed by display name, and SetData
								// rebuilds the list.
								arr_String_Phone.remove(Shared.pos);
								arr_String_CallType.remove(Shared.pos);
								arr_String_Name.remove(Shared.pos);
								arr_Photo.remove(Shared.pos);
								Utils.Remove_FavoriteContact(getApplicationContext(), Shared.GetDisplayedName);
								SetData();
							} else {
								// In info mode, the phone number and name in Shared are already
								// set before X starts, along with this flag.
								Shared.Favorites_info = true;
								Intent RecentInfoINtent = new Intent(FavoritesActivity.this, X.class);
								startActivity(RecentInfoINtent);
							}


						} catch (Exception ignored) {

						}
					}
				});
				// The row carries its own position as a tag, which the click handler reads back
				// through hashCode.
				v.setTag(position);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Shared.pos = v.getTag().hashCode();
							Shared.GetPhoneNo = arr_String_Phone.get(Shared.pos);

							String s = Shared.GetPhoneNo;
							// A code like "*1#2#" must send each '#' as "%23"; otherwise it is
							// parsed as a URI fragment and dropped. It becomes "tel:*1%232%23".
							if (s.startsWith("*") && s.endsWith("#")) {
								Shared.GetPhoneNo = s.substring(0, s.length() - 1).replace("#", Uri.encode("#"));
								Shared.GetPhoneNo = Shared.GetPhoneNo + Uri.encode("#");
								Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Shared.GetPhoneNo));
								startActivity(i);
							} else {
								// An empty string is the value stored for a contact with no phone
								// row, so it shows a toast instead of dialling.
								if (!Shared.GetPhoneNo.equals("")) {

									// The number is stored in the prefs and static fields before
									// ACTION_CALL is sent. If the call permission is missing, the
									// SecurityException is swallowed by the catch below.
									CallerScreenPrefs.SetCaller_Number(FavoritesActivity.this, Shared.GetPhoneNo);
									CallerScreenPrefs.isActivityOutgoing = true;

									CallerScreenPrefs.OUtPhone_NUmber = Shared.GetPhoneNo;

									Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Shared.GetPhoneNo));
									startActivity(i);
								} else {
									Toast.makeText(FavoritesActivity.this, "Number is not available !", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception ignored) {

						}

					}

				});
			} catch (Exception ignored) {

			}

			return v;
		}
	}

	private void showInterstitial() {
		// Shows the ad only when one has finished loading; otherwise it starts a load for the next
		// time.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		// Skips the request while an ad is already loaded, so a ready ad is not replaced.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Must follow super.onBackPressed so the reverse slide replaces the default exit
		// animation.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
