/*
 * Shows the device's phone contacts as a searchable, alphabetically indexed list on the contacts
 * tab of a five-icon tab bar. onCreate wires the tab icons, an interstitial ad and the view
 * fields, then attaches click and text handlers and fills the list from the Contacts phone table
 * through ContactAdapter. Typing in editText1 drives the adapter's prefix filter, and tapping a
 * name copies its number and name into Shared static fields before opening another screen. The
 * view fields must be found before any listener is attached, and nearly every handler ignores
 * exceptions it raises.
 */
package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class I extends Activity implements View.OnClickListener {
	private P listView;
	/**
	 * Every contact read in onCreate. The adapter keeps this same object as allItems and as its
	 * first items_adapter, so sorting it in place also reorders what the adapter shows.
	 */
	private ArrayList<ContactBean> list = new ArrayList<>();
	EditText editText1;
	TextView buttonsearch, buttoncancel, txt_back, AddContact_btn_Cancel,
			txt_edt_search;
	TextView buttonInsert;
	ContactAdapter objAdapter;
	LinearLayout lin_text_search, lin_text_phone, addnewcontact,
			lin_text_cancel;
	Boolean cancels = false;
	private ImageView img_favorite, img_recent, img_contact, img_keypad,
			img_voice_mail;
	/**
	 * Number of the tab this screen represents, set by INITIALIZE_TAB. onClick compares against it
	 * so tapping the current tab's icon starts nothing.
	 */
	private int tab_id = 1;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.contacts);

		// Tab 3 marks the contact icon selected, which matches the empty img_contact branch in
		// onClick.
		INITIALIZE_TAB(3);

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Reloading when an ad closes means a later showInterstitial call can find an ad ready.
		// The call below starts the first load.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// This must run before the listener setup below, because those calls dereference the
		// fields it fills.
		FindViewByIDS();

		// ------------------------------------FREE MEMORY------------------------
		Shared.freeMemory();

		// Row clicks only reach onItemSelected, which has no body. Opening a contact is handled by
		// the name TextView listener set in getView.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					objAdapter.onItemSelected(position);
				} catch (Exception e) {
				}
			}
		});

		buttonInsert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent Addnewcontact_Intent;
					// Records in Shared that the add request came from this list, before A is
					// started.
					Shared.AddNEW_Fromlist = true;
				    Addnewcontact_Intent=new Intent(I.this,A.class);
					startActivity(Addnewcontact_Intent);
					showInterstitial();
				} catch (Exception e) {
				}
			}
		
		});

		buttoncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Clearing the text fires onTextChanged with an empty string. That runs
					// resetData and an empty-constraint filter, so the full list and the search
					// hint come back.
					editText1.setText("");
					lin_text_cancel.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		});

		buttonsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Enters search mode: hides the normal header rows, shows the back control and
					// the field, focuses the field and asks for the keyboard.
					lin_text_search.setVisibility(View.GONE);
					lin_text_phone.setVisibility(View.GONE);

					txt_back.setVisibility(View.VISIBLE);
					txt_edt_search.setVisibility(View.VISIBLE);
					editText1.setVisibility(View.VISIBLE);
					editText1.requestFocus();
					editText1.setText("");

					lin_text_cancel.setVisibility(View.GONE);

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText1, InputMethodManager.SHOW_IMPLICIT);
				} catch (Exception e) {
				}

			}
		});

		AddContact_btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Restores the normal header and hides the keyboard. editText1's text and the
					// current filter are left as they were.
					lin_text_search.setVisibility(View.VISIBLE);
					lin_text_cancel.setVisibility(View.GONE);
					lin_text_phone.setVisibility(View.VISIBLE);
					txt_back.setVisibility(View.INVISIBLE);
					txt_edt_search.setVisibility(View.GONE);
					txt_edt_search.setText("");

					editText1.setVisibility(View.GONE);

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);

				} catch (Exception e) {
				}
			}
		});

		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Does the same header restore as the cancel button above.
					lin_text_search.setVisibility(View.VISIBLE);
					lin_text_cancel.setVisibility(View.GONE);
					lin_text_phone.setVisibility(View.VISIBLE);
					txt_back.setVisibility(View.INVISIBLE);
					txt_edt_search.setVisibility(View.GONE);
					txt_edt_search.setText("");
					editText1.setVisibility(View.GONE);

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);

				} catch (Exception e) {
				}
			}
		});

		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {

					// An empty field shows the txt_edt_search hint and hides the cancel row. Any
					// text reverses both.
					if (s.toString().length() == 0) {
						txt_edt_search.setVisibility(View.VISIBLE);
						lin_text_cancel.setVisibility(View.GONE);
					} else {
						txt_edt_search.setVisibility(View.GONE);
						lin_text_cancel.setVisibility(View.VISIBLE);
					}

					// count < before means characters were removed; for example, "abc" to "ab"
					// gives before=1 and count=0. Because the filter narrows the currently shown
					// list, the full list is restored first.
					if (count < before) {
						objAdapter.resetData();
					}

					// Filter runs performFiltering off the UI thread and delivers publishResults
					// back on it.
					objAdapter.getFilter().filter(s.toString());
				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		try {
			// A null projection returns all columns. Each phone row becomes one ContactBean, so a
			// contact with two numbers appears twice.
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					null, null, null);
			while (phones.moveToNext()) {
				String name = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				ContactBean objContact = new ContactBean();
				objContact.setName(name);
				objContact.setPhoneNo(phoneNumber);
				list.add(objContact);
			}

			phones.close();
			objAdapter = new ContactAdapter(this, R.layout.alluser_row, list);
			listView.setAdapter(objAdapter);
			listView.setFastScrollEnabled(true);

			// The list field is initialized when declared, so this branch is taken only when the
			// query returned no rows. The toast shows and the sort is skipped.
			if (list == null || list.size() == 0) {
				showToast("No Contact Found!!!");
				return;
			}
			// String.compareTo is case-sensitive and orders by UTF-16 value, so "Zoe" sorts before
			// "adam".
			Collections.sort(list, new Comparator<ContactBean>() {
				@Override
				public int compare(ContactBean lhs, ContactBean rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
		} catch (Exception e) {
		}
	}

	private void FindViewByIDS() {
		try {
			listView = findViewById(R.id.list);
			editText1 = findViewById(R.id.editText1);

			buttonsearch = findViewById(R.id.buttonsearch);
			buttoncancel = findViewById(R.id.buttoncancel);
			txt_back = findViewById(R.id.txt_back);
			buttonInsert = findViewById(R.id.buttonInsert);
			AddContact_btn_Cancel = findViewById(R.id.AddContact_btn_Cancel);

			txt_edt_search = findViewById(R.id.txt_edt_search);

			// txt_phone is kept only long enough to get the shared font.
			TextView txt_phone = findViewById(R.id.txt_phone);
			lin_text_search = findViewById(R.id.lin_text_search);
			lin_text_phone = findViewById(R.id.lin_text_phone);

			addnewcontact = findViewById(R.id.addnewcontact);
			lin_text_cancel = findViewById(R.id.lin_text_cancel);

			Shared.SetFont(getApplicationContext(), editText1);
			Shared.SetFont(getApplicationContext(), buttonsearch);
			Shared.SetFont(getApplicationContext(), buttoncancel);
			Shared.SetFont(getApplicationContext(), txt_back);
			Shared.SetFont(getApplicationContext(), AddContact_btn_Cancel);
			Shared.SetFont(getApplicationContext(), txt_edt_search);
			Shared.SetFont(getApplicationContext(), txt_phone);
		} catch (Exception e) {
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Serves rows from items_adapter, the list currently shown, while allItems keeps the full set.
	 * As a SectionIndexer it feeds fast-scroll with 27 one-character sections.
	 */
	public class ContactAdapter extends BaseAdapter implements Filterable,SectionIndexer {
		private Activity activity;
		private ArrayList<ContactBean> items_adapter;
		private int row;
		private Filter ContactFilter;
		private ArrayList<ContactBean> allItems;
		private ContactBean objBean;
		/**
		 * Index 0 is '#' and indexes 1 to 26 are the letters, so the section number is also the
		 * index into this string.
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public ContactAdapter(Activity act, int row, ArrayList<ContactBean> items) {
			super();
			this.activity = act;
			this.row = row;
			this.items_adapter = items;
			// Both fields start as the same list. Filtering swaps items_adapter for a new list
			// while allItems keeps every contact for resetData and for an empty constraint.
			this.allItems = items;
		}

		@Override
		public int getCount() {
			return (items_adapter != null) ? items_adapter.size() : 0;
		}

		@Override
		public ContactBean getItem(int position) {
			return (items_adapter != null) ? items_adapter.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void onItemSelected(int position) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// A new row is inflated only when no recycled view is passed in. Its holder travels in
			// the view tag so a recycled row can reuse it.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(row, null);
				holder = new ViewHolder();
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();
			// position + 1 <= size is the same test as position < size. Out-of-range positions
			// return the view unbound.
			if (items_adapter != null && position + 1 <= items_adapter.size()) {
				objBean = items_adapter.get(position);
				holder.tvname = view.findViewById(R.id.tvname);
				Shared.SetFont(getApplicationContext(), holder.tvname);
				// Html.fromHtml interprets markup characters in the name. A blank name leaves
				// whatever text the TextView already holds.
				if (holder.tvname != null && null != objBean.getName()
						&& objBean.getName().trim().length() > 0)
					holder.tvname.setText(Html.fromHtml(objBean.getName()));
				// The click handler below reads the contact from this tag, and the tag holds it only
				// when the phone number is not blank, so a blank row does nothing when tapped.
				if (null != objBean.getPhoneNo()
						&& objBean.getPhoneNo().trim().length() > 0)
					holder.tvname.setTag(objBean);
				else
					holder.tvname.setTag(null);

				// A listener is set on every bind. It reads its contact from the tag, so a
				// recycled view always acts on the contact it currently shows.
				holder.tvname.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactBean CB = (ContactBean) v.getTag();
						if (CB == null)
							return;
						Shared.GetPhoneNo = CB.getPhoneNo().toString();
						Shared.GetDisplayedName = CB.getName().toString();

						// With Addfavorites set, a tap stores the contact as a favorite by display
						// name and clears the flag so only one contact is added, then opens K.
						// Otherwise it opens H. In both cases Shared holds the tapped number and name
						// first.
						if (Shared.Addfavorites == true) {
							Utils.Add_FavoriteContact(getApplicationContext(),
									Shared.GetDisplayedName);

							Toast.makeText(
									getApplicationContext(),
									Shared.GetDisplayedName
											+ " name contact add successfully !!",
									Toast.LENGTH_SHORT).show();
							Shared.Addfavorites = false;
							Intent ContactInfi_Intent = new Intent(
									I.this, K.class);
							// NEW_TASK together with CLEAR_TASK clears the current task, so K
							// starts as the only activity in it.
							ContactInfi_Intent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(ContactInfi_Intent);
						}

						else {

							Intent ContactInfi_Intent = new Intent(
									I.this,
									H.class);
							startActivity(ContactInfi_Intent);
						}

					}
				});
			}
			return view;
		}

		/**
		 * Swaps back to the full list without notifying. The caller runs a filter right after, and
		 * publishing that filter's result notifies the list.
		 */
		public void resetData() {
			items_adapter = allItems;
		}

		@Override
		public Filter getFilter() {
			// Created lazily, and one instance is reused for every later query.
			if (ContactFilter == null)
				ContactFilter = new ContactFilter();
			return ContactFilter;
		}

		private class ContactFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// We implement here the filter logic
				FilterResults results = new FilterResults();

				if (constraint == null || constraint.length() == 0) {
					// No filter implemented we return all the list
					results.values = allItems;
					results.count = allItems.size();
				} else {
					// We perform filtering operation
					ArrayList<ContactBean> filteredList = new ArrayList<>();
					// This walks the currently shown list, not allItems, so each longer prefix
					// narrows the previous result. Widening relies on resetData having run first.
					for (ContactBean contact : items_adapter) {
						// Both sides are upper-cased, making this a case-insensitive prefix test;
						// for example, "jo" matches "John" and "joan".
						if (contact.getName()
								.toUpperCase()
								.startsWith(
										constraint.toString().toUpperCase()))
							filteredList.add(contact);
					}
					results.values = filteredList;
					results.count = filteredList.size();

				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// With no matches the list is invalidated, but items_adapter keeps its previous
				// rows.
				if (results.count == 0)
					notifyDataSetInvalidated();
				else {
					items_adapter = (ArrayList<ContactBean>) results.values;
					notifyDataSetChanged();
				}
			}

		}

		public class ViewHolder {
			public TextView tvname;
		}

		// Section 0 ("#") matches names starting with a digit, the others match their letter.
		@Override
		public int getPositionForSection(int section) {
		    // Walks rows in display order and returns the first index whose name starts with the
		    // section's character; for example, section 2 ('B') on ["Adam", "Bob"] returns 1.
		    // Section 0 tests digits 0 through 9 on each row. The method returns 0 when nothing
		    // matches or when a name is null.
		    for (int i=0; i < getCount(); i++) {
		    	 String contact = null;
		    	if (section==0){
		    		 for (int j=0;j<=9;j++){
				    	 ContactBean objBean;
				    	 try {
				    		 objBean = items_adapter.get(i);
				    		 contact = objBean.getName();
				    	} catch (Exception e) {}
				         if(contact==null){
				       	  return 0;
				         }
				         if (contact.startsWith(String.valueOf(j))) {
				        	 return i;
				         }
		        	
		         }
		    		 
		    	}
		    	else{
		    		 ContactBean objBean;
		    		 try {
			    		 objBean = items_adapter.get(i);
				    	 contact = objBean.getName();
			    	} catch (Exception e) {}
			         if(contact==null){
			       	  return 0;
			         }
			         if (contact.toLowerCase().startsWith(String.valueOf(mSections.charAt(section)).toLowerCase())) {
			        	 return i;
		    }
		        
		}
		    }  return 0;
	}


		@Override
		public Object[] getSections() {
			 // Builds one single-character string per entry in mSections, giving 27 labels with
			 // "#" first.
			 String[] sections = new String[mSections.length()];
			for (int i=0; i < mSections.length(); i++)
		           sections[i] = String.valueOf(mSections.charAt(i));
		       return sections;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Every position reports section 0.
			return 0;
		}

	}
	
	@Override
	public void onClick(View v) {
		// Each icon other than the current tab starts its own screen and finishes this one, so
		// tabs replace each other instead of stacking. The contact icon does nothing here.
		if (v == img_favorite) {
			if (tab_id != 1) {
				Intent myIntent = new Intent(this, K.class);
				startActivity(myIntent);
				finish();
			}
		} else if (v == img_recent) {
			if (tab_id != 2) {
				Intent myIntent = new Intent(this, Y.class);
				startActivity(myIntent);
				finish();
			}
		} else if (v == img_contact) {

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

	/**
	 * Looks up the five tab icons, routes their clicks to onClick, and marks the icon for the
	 * given tab as selected. Numbers outside 1 to 5 select no icon.
	 */
	public void INITIALIZE_TAB(int tab) {
		try {
			tab_id = tab;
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
	private void showInterstitial() {
		// Shows the ad only when one has finished loading. Otherwise it starts a load so a later
		// call can show one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		// Skips loading when an ad is already loaded, so a ready ad is not replaced.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitialAd.loadAd(adRequest);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide animation, opposite to the one played in onCreate.
		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		finish();
	}
}
