/*
 * Shows the device call log as a list of recent calls, either all calls or only missed ones,
 * inside a tabbed screen whose tab icons start other activities. A GetCallLOGDetails task reads
 * the call log newest first into five parallel lists. It publishes them to the static fields on
 * the UI thread, and SetData wraps them in a CallLogAdapter. The missall and editcalllog flags are
 * shared state: missall picks which rows are loaded and deleted, and editcalllog picks whether a
 * row's side icon deletes that number's calls or opens X. Row taps dial the number, and the Clear
 * popup deletes missed or all calls and reloads.
 */
package com.weldavia.neon.caller.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Y extends TabBarActivity implements OnClickListener {

	private Button btnmissed, btnall;
	private TextView txt_edit, txt_Clear;
	private ListView listView;
	private ImageView img_favorite, img_recent, img_contact, img_keypad, img_voice_mail;
	/**
	 * Index of this screen's tab, 1 to 5, matching the cases in INITIALIZE_TAB. onCreate sets it
	 * to 2, so onClick navigates for every tab icon except the recent one.
	 */
	private int tab_id = 1;
	LinearLayout Lin_popup_ios_style;
	/**
	 * Parallel lists: index i in each of the five lists describes the same call, so they must stay
	 * equal in size and order. GetCallLOGDetails replaces them whole, and the adapter reads them
	 * by row position.
	 */
	public static ArrayList<String> arr_String_Phone, arr_String_CallDate, arr_String_CallTime, arr_String_Name;
	/**
	 * Holds the drawable resource id of each row's call-type icon, not the CallLog type code.
	 */
	public static ArrayList<Integer> arr_String_CallType;
	/**
	 * editcalllog switches rows between delete and info icons. missall is true while only missed
	 * calls are shown, and it also narrows what the Clear popup and row deletion remove.
	 */
	Boolean editcalllog = false, missall = false;
	public static String d = "h";
	/**
	 * First visible row, saved before a delete so removeContactsLogFromPhoneLogs can scroll back
	 * to it after the adapter is rebuilt.
	 */
	int firstPosition = 0;
	int pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.recents);
		Shared.freeMemory();

		try {
			// Tab views are set up before the screen's own views; the value 2 marks the recent tab
			// as selected.
			INITIALIZE_TAB(2);

			FindViewByIDS();

			txt_Clear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						final Dialog Popup_ios_style_Dialog = new Dialog(Y.this);
						Popup_ios_style_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						Popup_ios_style_Dialog.setContentView(R.layout.popup_clear_calllog_style_ios);
						Window window = Popup_ios_style_Dialog.getWindow();
						// Full-screen, transparent and without dimming, so the popup's own layout
						// draws the backdrop and its outer layout can catch taps outside the
						// sheet.
						window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

						final RelativeLayout rel_popup_ios_style = Popup_ios_style_Dialog
								.findViewById(R.id.rel_popup_ios_style);
						// Must be assigned before IOS_StyleAnimation, which animates this field.
						Lin_popup_ios_style = Popup_ios_style_Dialog
								.findViewById(R.id.Lin_popup_ios_style);
						IOS_StyleAnimation();

						final Button btn_clear_call_recents = Popup_ios_style_Dialog
								.findViewById(R.id.btn_clear_call_recents);
						final Button btn_Cancel = Popup_ios_style_Dialog.findViewById(R.id.btn_Cancel);
						Popup_ios_style_Dialog.show();

						// In missed mode the button says it clears only missed calls, matching the
						// narrower delete below.
						if (missall) {
							btn_clear_call_recents.setText("Clear All Missed");
						}

						// Tapping outside the sheet closes it the same way as Cancel, deleting
						// nothing.
						rel_popup_ios_style.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
									Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
											R.anim.down);
									Lin_popup_ios_style.startAnimation(animation);

									// Dismissal waits 800 ms so the down animation is seen before
									// the dialog goes.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Popup_ios_style_Dialog.dismiss();
										}
									}, 800);

								} catch (Exception e) {
								}
							}
						});

						btn_clear_call_recents.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								try {

									// In missed mode only rows whose type is
									// CallLog.Calls.MISSED_TYPE are deleted; otherwise every call
									// log row is deleted.
									if (missall) {

										Y.this.getContentResolver().delete(
												Uri.parse("content://call_log/calls"),
												CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null);
										new GetCallLOGDetails().execute();
										// The list is emptied at once; the reload started just
										// above sets a new adapter when its onPostExecute runs.
										listView.setAdapter(null);

									} else {
										Y.this.getContentResolver().delete(
												android.provider.CallLog.Calls.CONTENT_URI, null, null);
										new GetCallLOGDetails().execute();
										listView.setAdapter(null);
									}

									Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
									Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
											R.anim.down);
									Lin_popup_ios_style.startAnimation(animation);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Popup_ios_style_Dialog.dismiss();
										}
									}, 800);

								} catch (Exception e) {
								}
							}
						});

						btn_Cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
											R.anim.down);
									Lin_popup_ios_style.startAnimation(animation);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Popup_ios_style_Dialog.dismiss();
										}
									}, 800);

								} catch (Exception e) {
								}
							}
						});

					} catch (Exception e) {
					}
				}
			});

			txt_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// Each toggle rebuilds the adapter through SetData so every row redraws
						// its side icon as delete or info.
						if (editcalllog) {
							editcalllog = false;
							txt_edit.setText("Edit");
							txt_Clear.setVisibility(View.GONE);
							SetData();
						} else {
							editcalllog = true;
							txt_Clear.setVisibility(View.VISIBLE);
							txt_edit.setText("Done");
							SetData();
						}
					} catch (Exception e) {
					}

				}
			});

			btnmissed.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Shared.freeMemory();
					try {
						// Switching filter leaves edit mode first, hiding Clear again.
						editcalllog = false;
						txt_edit.setText("Edit");
						txt_Clear.setVisibility(View.GONE);

						// missall must be set before the task starts, since doInBackground reads
						// it to choose which rows to keep.
						missall = true;
						new GetCallLOGDetails().execute();
						btnmissed.setBackgroundResource(R.drawable.missed_missed_selector);
						btnall.setBackgroundResource(R.drawable.missed_all_selector);
					} catch (Exception e) {
					}
				}
			});

			btnall.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Shared.freeMemory();
					try {
						editcalllog = false;
						txt_edit.setText("Edit");
						txt_Clear.setVisibility(View.GONE);

						missall = false;
						new GetCallLOGDetails().execute();

						btnall.setBackgroundResource(R.drawable.all_selector);
						btnmissed.setBackgroundResource(R.drawable.missed_selector);
					} catch (Exception e) {
					}
				}
			});

			// Initial load, in all-calls mode since missall starts false.
			new GetCallLOGDetails().execute();

		} catch (Exception e) {
		}
	}

	private void FindViewByIDS() {
		try {
			listView = findViewById(R.id.list);
			btnmissed = findViewById(R.id.btnmissed);
			btnall = findViewById(R.id.btnall);
			txt_edit = findViewById(R.id.txt_edit);
			txt_Clear = findViewById(R.id.txt_Clear);
			// Clear stays hidden until edit mode is switched on.
			txt_Clear.setVisibility(View.GONE);

			Shared.SetFont(getApplicationContext(), txt_Clear);
			Shared.SetFont(getApplicationContext(), txt_edit);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new adapter over the current static lists each time rather than notifying the old
	 * one, and an empty list leaves no adapter. Before any load has published lists the field can
	 * be null; the exception is then caught and nothing changes.
	 */
	public void SetData() {
		try {
			if (arr_String_Phone.size() > 0) {

				CallLogAdapter itemAdaptor = new CallLogAdapter(arr_String_Phone, this);
				listView.setAdapter(itemAdaptor);
				listView.invalidate();

			} else {
				listView.setAdapter(null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @param numberTag
	 *            - Number you want to remove logs: its missed calls only while the missed calls
	 *            are shown.
	 */
	public void removeContactsLogFromPhoneLogs(String numberTag) {
		try {
			// Example: with missall true the selection reads number = ? AND type=3, so only that
			// number's missed calls go. The number itself is bound through the argument array, not
			// pasted into the selection.
			String queryString = CallLog.Calls.NUMBER + " = ?"
					+ (missall ? " AND " + CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE : "");
			Y.this.getContentResolver().delete(CallLog.Calls.CONTENT_URI, queryString, new String[] { numberTag });
			// SetData runs on lists the caller has already pruned, so the rows vanish without a
			// reload.
			SetData();
			Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
			listView.setSelection(firstPosition);
		} catch (Exception e) {
		}
	}

	/**
	 * Fills lists of the task's own, made in onPreExecute; onPostExecute hands them to the screen's
	 * lists on the UI thread, so the adapter never reads a list that a load is still filling.
	 */
	public class GetCallLOGDetails extends AsyncTask<Void, Void, Void> {

		/**
		 * Task-local lists that shadow the static ones of Y until onPostExecute hands them over.
		 */
		ArrayList<String> arr_String_Phone, arr_String_CallDate, arr_String_CallTime, arr_String_Name;
		ArrayList<Integer> arr_String_CallType;
		Cursor managedCursor;
		/**
		 * Column indexes are looked up once in onPreExecute and reused for every row.
		 */
		int names;
		int number;
		int type;
		int date;
		int duration;
		/**
		 * Single reference time, so every row's age is measured from the same moment.
		 */
		long now;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				now = System.currentTimeMillis();
				arr_String_Phone = new ArrayList<String>();
				arr_String_CallType = new ArrayList<Integer>();
				arr_String_CallDate = new ArrayList<String>();
				arr_String_Name = new ArrayList<String>();
				arr_String_CallTime = new ArrayList<String>();

				String strOrder = android.provider.CallLog.Calls.DATE + " DESC";

				// The query runs on the UI thread with all columns, newest call first; only the
				// iteration happens in the background.
				managedCursor = Y.this.managedQuery(CallLog.Calls.CONTENT_URI, null, null, null,
						strOrder);

				number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
				type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
				date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
				duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
				names = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
			} catch (Exception e) {

			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception ends the loop, and the rows already added are still published.
				while (managedCursor.moveToNext()) {

					String phNum = managedCursor.getString(number);
					String Name = managedCursor.getString(names);
					String callTypeCode = managedCursor.getString(type);
					String strcallDate = managedCursor.getString(date);
					Date callDate = new Date(Long.valueOf(strcallDate));
					String callDuration = managedCursor.getString(duration);

					// Types the switch does not name keep the incoming icon; in all-calls mode
					// they are still listed.
					int callType = R.drawable.call_incoming;
					int callcode = Integer.parseInt(callTypeCode);

					switch (callcode) {
					case CallLog.Calls.OUTGOING_TYPE:
						callType = R.drawable.call_outgoging;
						break;

					case CallLog.Calls.INCOMING_TYPE:
						callType = R.drawable.call_incoming;
						break;

					case CallLog.Calls.MISSED_TYPE:
						callType = R.drawable.misscall;
						// In missed mode only missed rows are added here; the block below adds
						// nothing because missall is true.
						if (missall) {
							long callMillis = Long.parseLong(strcallDate);
							arr_String_Phone.add(phNum);
							arr_String_CallType.add(callType);

							// Example: a call logged 90 seconds before now passes 90000 ms to
							// TimeAgo.toTimeAgo; the duration column is stored as read.
							arr_String_CallDate.add(TimeAgo.toTimeAgo(now - callMillis));
							arr_String_CallTime.add(callDuration);

							// A null cached name shows as Unknown, so the name list keeps one
							// entry per row.
							if (Name != null) {
								arr_String_Name.add(Name);
							} else {
								arr_String_Name.add("Unknown");
							}
						}

						break;
					}

					// In all-calls mode every row is added whatever its type, with the icon chosen
					// above.
					if (!missall) {
						long callMillis = Long.parseLong(strcallDate);
						arr_String_Phone.add(phNum);
						arr_String_CallType.add(callType);

						arr_String_CallDate.add(TimeAgo.toTimeAgo(now - callMillis));
						arr_String_CallTime.add(callDuration);

						if (Name != null) {
							arr_String_Name.add(Name);
						} else {
							arr_String_Name.add("Unknown");
						}
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Publishing on the UI thread swaps all five lists together before SetData builds the
			// adapter, keeping them aligned.
			Y.arr_String_Phone = arr_String_Phone;
			Y.arr_String_CallType = arr_String_CallType;
			Y.arr_String_CallDate = arr_String_CallDate;
			Y.arr_String_CallTime = arr_String_CallTime;
			Y.arr_String_Name = arr_String_Name;
			SetData();
		}

	}

	protected void IOS_StyleAnimation() {
		try {
			Animation animation = AnimationUtils.loadAnimation(Y.this, R.anim.up);
			Lin_popup_ios_style.startAnimation(animation);
		} catch (Exception e) {
		}
	}

	/**
	 * Base64-decodes the text and decrypts it with DES, using a key built from the UTF-8 bytes of
	 * Utils.d. It returns the result as a string in the platform default charset. If any of the
	 * caught exceptions is thrown, it prints the stack trace and returns the input unchanged.
	 */
	public static String getJSONFromUri(String codedText) {

		try {
			DESKeySpec keySpec = new DESKeySpec(Utils.d.getBytes("UTF8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(keySpec);
			byte[] encrypedPwdBytes = Base64.decode(codedText, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));
			String decrypedValue = new String(decrypedValueBytes);

			return decrypedValue;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return codedText;
	}

	@Override
	public void onClick(View v) {
		// Each tab icon other than the current one starts its activity and ends this one; the
		// recent icon does nothing, as it is this screen.
		if (v == img_favorite) {
			if (tab_id != 1) {
				Intent myIntent = new Intent(this, K.class);
				startActivity(myIntent);
				finish();// Calling this method to destroy current Activity
			}
		} else if (v == img_recent) {
			// Nothing
		} else if (v == img_contact) {
			if (tab_id != 3) {
				Intent myIntent = new Intent(this, I.class);
				startActivity(myIntent);
				finish();// Calling this method to destroy current Activity
			}
		} else if (v == img_keypad) {
			if (tab_id != 4) {
				Intent myIntent = new Intent(this, T.class);
				startActivity(myIntent);
				finish();// Calling this method to destroy current Activity
			}
		} else if (v == img_voice_mail) {
			if (tab_id != 5) {
				Intent myIntent = new Intent(this, FF.class);
				startActivity(myIntent);
				finish();// Calling this method to destroy current Activity
			}
		}
	}

	@Override
	public void INITIALIZE_TAB(int tab) {
		try {

			// Stored so onClick can skip the icon of the current tab.
			tab_id = tab;
			// Main Tab Initialization
			img_favorite = findViewById(R.id.img_favorite);
			img_recent = findViewById(R.id.img_recent);
			img_contact = findViewById(R.id.img_contact);
			img_keypad = findViewById(R.id.img_keypad);
			img_voice_mail = findViewById(R.id.img_voice_mail);

			img_favorite.setOnClickListener(this);
			img_recent.setOnClickListener(this);
			img_contact.setOnClickListener(this);
			img_keypad.setOnClickListener(this);
			img_voice_mail.setOnClickListener(this);

			// Values outside 1 to 5 select no icon, though listeners are still attached.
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
		} catch (Exception e) {
		}
	}

	/**
	 * The count comes from the list passed in, while getView reads the static lists of Y by
	 * position. The phone list passed by SetData is that same static object, so both agree on
	 * size.
	 */
	public class CallLogAdapter extends ArrayAdapter<String> {

		private List<String> CntList;
		private Context context;
		private LayoutInflater.Filter ContactFilter;
		public ImageLoader imageLoader;

		public CallLogAdapter(ArrayList<String> CntList, Context ctx) {
			super(ctx, R.layout.calllog_inflatelist);
			this.CntList = CntList;
			this.context = ctx;
			imageLoader = new ImageLoader(getApplicationContext());
		}

		@Override
		public int getCount() {
			return CntList.size();
		}

		@Override
		public String getItem(int position) {
			return CntList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows with the same number share an id, since the id is the number's hash.
			return CntList.get(position).hashCode();
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A fresh row is inflated on every call, and convertView is not reused.
				convertView = vi.inflate(R.layout.calllog_inflatelist, null);

				final TextView txtname = convertView.findViewById(R.id.txtname);
				final TextView txt_number = convertView.findViewById(R.id.txt_number);
				final TextView txt_time_date = convertView.findViewById(R.id.txt_time_date);

				Shared.SetFont(getApplicationContext(), txtname);
				Shared.SetFont(getApplicationContext(), txt_number);
				Shared.SetFont(getApplicationContext(), txt_time_date);

				ImageView img_status_call = convertView.findViewById(R.id.img_status_call);
				ImageView img_info_delete = convertView.findViewById(R.id.img_info_delete);

				// Icon ids come straight from the call-type list built by the load task.
				img_status_call.setImageResource(arr_String_CallType.get(position));

				if (editcalllog)
					img_info_delete.setImageResource(R.drawable.delete);
				else
					img_info_delete.setImageResource(R.drawable.ic_info);

				txtname.setText(arr_String_Name.get(position));
				txt_number.setText(arr_String_Phone.get(position));
				txt_time_date.setText(arr_String_CallDate.get(position));

				// The position is kept as an Integer tag; its hashCode is the int value itself, so
				// the click handlers recover the position from it.
				img_info_delete.setTag(position);
				img_info_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Shared.pos = v.getTag().hashCode();
							Shared.GetPhoneNo = arr_String_Phone.get(Shared.pos);
							// Saved before rows are removed so the list can scroll back after
							// SetData.
							firstPosition = listView.getFirstVisiblePosition();
							if (editcalllog) {
								// Every row of this number goes, as its calls all leave the log.
								for (int i = arr_String_Phone.size() - 1; i >= 0; i--) {
									// Walking from the end keeps unvisited indexes valid. For
									// numbers A, B, A and target A, index 2 goes first, then index
									// 0, leaving B.
									if (arr_String_Phone.get(i).equals(Shared.GetPhoneNo)) {
										arr_String_Phone.remove(i);
										// The same index is removed from all five lists so they
										// stay aligned.
										arr_String_CallType.remove(i);
										arr_String_Name.remove(i);
										arr_String_CallTime.remove(i);
										arr_String_CallDate.remove(i);
									}
								}
								
								// The call log delete follows the in-memory removal, and its
								// SetData then rebuilds the list from the pruned lists.
								removeContactsLogFromPhoneLogs(Shared.GetPhoneNo);
							} else {

								// Shared.pos and Shared.GetPhoneNo are set above before X starts.
								Intent RecentInfoINtent = new Intent(Y.this, X.class);

								startActivity(RecentInfoINtent);
							}

						} catch (Exception e) {
						}
					}
				});

				convertView.setTag(position);
				convertView.setOnClickListener(new OnClickListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onClick(View v) {
						try {
							Shared.pos = v.getTag().hashCode();
							Shared.GetPhoneNo = arr_String_Phone.get(Shared.pos);
							// A row with an empty number shows a toast instead of dialling.
							if (!Shared.GetPhoneNo.equals("")) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer.
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + Shared.GetPhoneNo));
								startActivity(callIntent);
							} else {
								Toast.makeText(Y.this, "Number is not available !",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
			} catch (Exception e) {
			}
			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// A reverse slide, to match the entry transition set in onCreate.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();

	}
}
