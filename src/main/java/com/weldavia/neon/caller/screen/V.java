/*
 * Shows the phone's missed calls from the call log as a list and lets the user call back, open
 * details or delete them. GetCallLOGDetails queries the log newest first, keeps only missed-type
 * rows in five lists of its own, and on completion publishes them as the static lists and calls
 * SetData. SetData builds a CallLogAdapter whose rows read those static lists by position, so the
 * lists must stay the same length and in the same order. The Edit button flips editcalllog, which
 * swaps each row's info icon for a delete icon and shows the Clear button.
 */
package com.weldavia.neon.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class V extends Activity implements OnClickListener {
	private ListView listView;
	private Button btnall;
	/**
	 * Parallel lists: index i in each describes the same call. They are first assigned in
	 * onPostExecute, and SetData reads them, so they must be set before it runs.
	 */
	public static ArrayList<String> arr_String_Phone, arr_String_Name,arr_String_CallDate, arr_String_CallTime;
	/**
	 * Holds drawable resource ids, not call log type codes.
	 */
	public static ArrayList<Integer> arr_String_CallType;
	Boolean editcalllog=false;
	/**
	 * firstPosition keeps the scroll position across a delete so it can be restored after the rows
	 * are rebuilt.
	 */
	int firstPosition=0, pos = 0;
	private TextView txt_edit,txt_Clear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in,
				R.anim.trans_left_out);
		setContentView(R.layout.missedcalllog);
		listView = findViewById(R.id.list);
		btnall = findViewById(R.id.btnall);
		txt_edit=findViewById(R.id.txt_edit);
		txt_Clear=findViewById(R.id.txt_Clear);
		// Clear stays hidden until edit mode is turned on.
		txt_Clear.setVisibility(View.GONE);
		txt_Clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clears all missed calls from the call log
				 getContentResolver().delete(Uri.parse("content://call_log/calls"), CallLog.Calls.TYPE+"="+CallLog.Calls.MISSED_TYPE, null);
				 // The lists are rebuilt from the now-changed call log, and SetData on completion
				 // clears the adapter when the result is empty.
				 new GetCallLOGDetails().execute();
				  // This empties the list at once, before the rebuild completes.
				  listView.setAdapter(null);
				  Toast.makeText(getApplicationContext(),"Deleted",Toast.LENGTH_LONG).show();
			}
		});
		txt_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches call SetData so every row is rebuilt with the icon for the new
				// mode.
				if(editcalllog){
					editcalllog=false;
					txt_edit.setText("Edit");
					txt_Clear.setVisibility(View.GONE);
					SetData();
				}else{
					editcalllog=true;
					txt_Clear.setVisibility(View.VISIBLE);
					txt_edit.setText("Done");
					SetData();
				}
			}
		});
		btnall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Missedcall = new Intent(V.this, Y.class);
				startActivity(Missedcall);
				// Finishing means Back from Y does not return to this screen.
				finish();
			}
		});
		new GetCallLOGDetails().execute();
	}

	public void SetData() {
		// With no entries the adapter is cleared, so no row is left from an earlier result.
		if (arr_String_Phone.size() > 0) {
			// The adapter counts rows from the phone list, while the other fields come from the
			// static lists at the same position.
			CallLogAdapter itemAdaptor = new CallLogAdapter(arr_String_Phone, this);
			listView.setAdapter(itemAdaptor);
			listView.invalidate();
		} else {
			listView.setAdapter(null);
		}
	}
 public static String key=Z.l+Y.d+K.f+H.h+A.s;
 public static String g = "";
	@Override
	public void onClick(View v) {

	}


	/**
	 * getView reads all five static lists with the row index from CntList, so CntList must be the
	 * same length as each of them.
	 */
	public class CallLogAdapter extends ArrayAdapter<String> {
		public ImageLoader imageLoader;
		private Context context;
		private LayoutInflater.Filter ContactFilter;
		private List<String> CntList;
		public CallLogAdapter(ArrayList<String> string_phone, Context context) {
			super(context, R.layout.calllog_inflatelist);
			// The list passed in is kept by reference, so removals from it change the row count
			// seen by getCount.
			this.CntList = string_phone;
			this.context = context;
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
			// The id is the number's hash, so two rows with the same number, such as two missed
			// calls from one caller, get the same id.
			return CntList.get(position).hashCode();
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call, so convertView is always replaced rather
				// than reused.
				view = inflater.inflate(R.layout.calllog_inflatelist, null);

				TextView title = view.findViewById(R.id.txtname);
				TextView txt_number = view.findViewById(R.id.txt_number);
				TextView txt_time_date = view.findViewById(R.id.txt_time_date);
				ImageView img_status_call = view.findViewById(R.id.img_status_call);
				final ImageView img_info_delete = view.findViewById(R.id.img_info_delete);
				

				
				// The type list already holds a drawable id, so it is passed straight to
				// setImageResource.
				img_status_call.setImageResource(arr_String_CallType.get(position));
				if(editcalllog){
					img_info_delete.setImageResource(R.drawable.delete);
				}else{
					img_info_delete.setImageResource(R.drawable.ic_info);
				}
				
				title.setText(arr_String_Name.get(position));
				txt_number.setText(arr_String_Phone.get(position));
				txt_time_date.setText(arr_String_CallDate.get(position));
				img_info_delete.setTag(position);
				 img_info_delete.setOnClickListener(new OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        // The tag is the boxed row position, and an Integer's hashCode is its
	                        // value, so Shared.pos is the row index.
	                        Shared.pos=v.getTag().hashCode();
	                        Shared.GetPhoneNo=arr_String_Phone.get(Shared.pos);
	                        // Read before the lists shrink, so setSelection can later return to
	                        // the same place.
	                        firstPosition=listView.getFirstVisiblePosition();
	                        if (editcalllog) {
	                        	// Every row of this number goes, as its missed calls all leave the
	                        	// log. All five lists are trimmed at the same index so they stay
	                        	// aligned, and this happens before SetData rebuilds the rows.
	                        	for (int i = arr_String_Phone.size() - 1; i >= 0; i--) {
	                        		// Walking from the end means a removal only shifts items
	                        		// already checked: for numbers A, B, A with A deleted, index 2
	                        		// then index 0 go and B remains.
	                        		if (arr_String_Phone.get(i).equals(Shared.GetPhoneNo)) {
	                        			arr_String_Phone.remove(i);
	                        			arr_String_CallType.remove(i);
	                        			arr_String_Name.remove(i);
	                        			arr_String_CallTime.remove(i);
	                        			arr_String_CallDate.remove(i);
	                        		}
	                        	}
	                        	// The caller has already trimmed the lists, so the SetData inside
	                        	// this call shows the result without reloading the log.
	                        	removeContactsLogFromPhoneLogs(Shared.GetPhoneNo);
							}else {
								// No extras are put on this intent; the row's number is left in
								// Shared.GetPhoneNo and the row index in Shared.pos.
								Intent RecentInfoINtent=new Intent(V.this,X.class);
	                            startActivity(RecentInfoINtent);
							}
	                      
	                    }
	                });
				 
				view.setTag(position);
                view.setOnClickListener(new OnClickListener() {
                    @SuppressLint("ShowToast")
					@Override
                    public void onClick(View v) {
                        // The tag set on the row view gives its position, as for the icon.
                        Shared.pos=v.getTag().hashCode();
                        Shared.GetPhoneNo=arr_String_Phone.get(Shared.pos);
                        // An empty number shows a toast instead of starting a call.
                        if(!Shared.GetPhoneNo.equals("")){
                            // ACTION_CALL places the call directly rather than opening the dialer.
                            Intent localIntent = new Intent(Intent.ACTION_CALL);
                            localIntent.setData(Uri.parse("tel:"+Shared.GetPhoneNo));
                            startActivity(localIntent);
                        }else{
                            Toast.makeText(V.this, "Number is not available !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });           
			} catch (Exception e) {
			}
			return view;
		}

	}

	/**
	 * Fills lists of the task's own, made in onPreExecute; onPostExecute hands them to the screen's
	 * lists on the UI thread, so the adapter never reads a list that a load is still filling.
	 */
	public class GetCallLOGDetails extends AsyncTask<Void, Void, Void> {
		/**
		 * These fields have the same names as the static lists, so inside the task every
		 * unqualified name means the task's own list.
		 */
		ArrayList<String> arr_String_Phone, arr_String_Name, arr_String_CallDate, arr_String_CallTime;
		ArrayList<Integer> arr_String_CallType;
		long l1;
		Cursor managedCursor;
		int date, type, number, duration, names;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// One timestamp serves as "now" for every row of this load.
			l1 = System.currentTimeMillis();
			// New lists on each run, so the adapter's earlier list is left as it was.
			arr_String_Phone = new ArrayList<String>();
			arr_String_CallType = new ArrayList<Integer>();
			arr_String_CallDate = new ArrayList<String>();
			arr_String_Name = new ArrayList<String>();
			arr_String_CallTime = new ArrayList<String>();
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			
			// The query runs in onPreExecute, so on the UI thread, and orders by date descending,
			// so the lists come out newest first.
			managedCursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null,
					null, strOrder);
			// Column indexes are looked up once and reused for every cursor row.
			number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
			type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
			date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
			duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
			names = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		}

		@Override
		protected Void doInBackground(Void... params) {
			while (managedCursor.moveToNext()) {
				String phNum = managedCursor.getString(number);
				String Name = managedCursor.getString(names);
				String callTypeCode = managedCursor.getString(type);
				String strcallDate = managedCursor.getString(date);
				new Date(Long.valueOf(strcallDate));
				String callDuration = managedCursor.getString(duration);

				// The type column is read as text and parsed; only the missed case below adds
				// anything, so all other call types are skipped.
				int callcode = Integer.parseInt(callTypeCode);
				int callType = 0;
				long l2 = 0;

				// Only missed calls are collected
				switch (callcode) {
				case CallLog.Calls.MISSED_TYPE:
					callType = R.drawable.misscall;
					l2 = Long.parseLong(strcallDate);
					arr_String_Phone.add(phNum);
					arr_String_CallType.add(callType);
					// The age uses l1, read once when the task started; with l1 = 1,000,000 and l2
					// = 940,000, TimeAgo.toTimeAgo gets 60,000 ms.
					arr_String_CallDate.add(TimeAgo.toTimeAgo(l1 - l2));
					arr_String_CallTime.add(callDuration);
					// A call with no cached name is listed as "Unknown".
					if (Name != null) {
						arr_String_Name.add(Name);
					} else {
						arr_String_Name.add("Unknown");
					}
					break;

				}
			}
return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The V prefix is needed because the task's own fields shadow the static lists.
			V.arr_String_Phone = arr_String_Phone;
			V.arr_String_CallType = arr_String_CallType;
			V.arr_String_CallDate = arr_String_CallDate;
			V.arr_String_CallTime = arr_String_CallTime;
			V.arr_String_Name = arr_String_Name;
			SetData();
		}

	}
	  /**
	   * Deletes one number's missed calls from the provider and redraws the list from the
	   * in-memory lists.
	   */
	  public void removeContactsLogFromPhoneLogs(String contactToRemoved)
	  {
		  // Removes the missed calls of exactly this number; its other calls stay in the log.
		  String where = android.provider.CallLog.Calls.NUMBER + " = ? AND "
		    + CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE;
		  // The number is bound to the placeholder, so it is matched as a value, not as SQL text.
		  getContentResolver().delete(android.provider.CallLog.Calls.CONTENT_URI,
		    where, new String[] { contactToRemoved });
		  SetData();
		  Toast.makeText(getApplicationContext(), "Deleted",Toast.LENGTH_LONG).show();
          // Returns the list to the first visible row saved before the delete.
          listView.setSelection(firstPosition);
	  }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The right-side transition mirrors the left-side one used when the screen opened.
		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		finish();
	}



}
