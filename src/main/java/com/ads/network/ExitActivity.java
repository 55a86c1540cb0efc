/*
 * Shows an exit screen with a grid of promoted app icons, fetched as JSON in the background, and
 * two buttons. onCreate wires the buttons and, when a network is available, starts
 * Get_ExitAds_JSON. Its background step fills the static lists in Exit, and its completion step
 * builds ExitAds_Adapter over them. Tapping a tile opens the matching link with an ACTION_VIEW
 * intent. The adapter and click handlers read the same static state the task wrote, so the grid
 * must only be built after the task finishes.
 */
package com.ads.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.neon.caller.screen.Shared;
import com.weldavia.neon.caller.screen.R;
import com.weldavia.neon.caller.screen.T;
import com.weldavia.neon.caller.screen.Y;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity {
	ProgressDialog pDialog;
	GridView grid_exit_ads;
	ExitAds_Adapter exitads_adapter;
	Animation animation_style;
	Button btn_close, btn_NO;
	TextView textview1;
	String App_Link, App_icon;
	public static String state = "o";
	public static String g = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_exit);
		try {
			// append the own package only once, so the own app stays filtered on every visit
			if (!Link.Replace_APP_Same.endsWith(getPackageName())) {
				Link.Replace_APP_Same = Link.Replace_APP_Same + getPackageName();
			}
			animation_style = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.zooming);
			
			textview1 = findViewById(R.id.textview1);
			textview1.setText(Shared.Developers_Name);

			btn_close = findViewById(R.id.btn_close);
			btn_NO = findViewById(R.id.btn_NO);
			
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExitActivity.this.finish();

				}
			});

			btn_NO.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) 
				{
						// CLEAR_TASK together with NEW_TASK clears the existing task before T
						// starts, so pressing back after this does not return to the exit screen.
						Intent Exit = new Intent(getApplicationContext(), T.class);
						Exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(Exit);
						ExitActivity.this.finish();
				}
			});

		} catch (Exception e) {
			// If any view setup fails, the method returns before the fetch starts, leaving the
			// screen without a grid.
			return;
		}

		try 
		{
			if (Shared.isNetworkConnected(getApplicationContext())) 
			{
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
				// The task runs onPreExecute, then doInBackground, then onPostExecute, and the
				// grid is filled only from onPostExecute.
				new Get_ExitAds_JSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds the grid over Exit.ap_icon, so call it only after the task has assigned fresh lists.
	 */
	private void Set_ExitAds_data() {
		
		try {
			grid_exit_ads = findViewById(R.id.grid);
			exitads_adapter = new ExitAds_Adapter(
					Exit.ap_icon);
			grid_exit_ads.setAdapter(exitads_adapter);
		
		} catch (Exception e) {
		}
	}

	public class Get_ExitAds_JSON extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		
		JSONArray dataJsonArr = null;
		@Override
		protected void onPreExecute() {

			try {
				// The dialog cannot be cancelled, so it covers the screen until onPostExecute
				// dismisses it.
				pDialog = new ProgressDialog(ExitActivity.this);
				pDialog.setMessage("Loading...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();

			} catch (Exception e) {
			}
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				JsonParser jParser = new JsonParser();
				JSONObject json = jParser.getJSONFromUrl(Y.getJSONFromUri(Link.EXIT_URL));
				// Each fetch replaces the lists with new ones, so repeated visits do not pile up
				// entries from earlier runs.
				Exit.ap_link = new ArrayList<String>();
				Exit.ap_icon = new ArrayList<String>();
				dataJsonArr = json.getJSONArray("Applications");
				for (int i = 0; i < dataJsonArr.length(); i++) {
					JSONObject c = dataJsonArr.getJSONObject(i);
					
					// Entries whose ap_link equals the app's own store link, ignoring case, are
					// skipped. Link and icon are added as a pair, so both lists keep matching
					// indices.
					if (!Link.Replace_APP_Same.equalsIgnoreCase(c.getString("ap_link"))) {	Exit.ap_link.add(c.getString("ap_link"));
					Exit.ap_icon.add(c.getString("ap_icon"));
						}
				} 
			} catch (JSONException e) {
				// On a JSON error the loop stops, and the entries added so far stay in the lists
				// and still reach the grid.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			try {
				// This runs on the UI thread after doInBackground returns, so the adapter sees the
				// finished lists.
				Set_ExitAds_data();
				pDialog.dismiss();
			} catch (Exception e) {
			}
			
		}

	}
	public class ExitAds_Adapter extends BaseAdapter {

		private ArrayList<String> CntList;

		/**
		 * The adapter keeps the given list itself rather than a copy. It sizes the grid by icons,
		 * which line up index for index with Exit.ap_link.
		 */
		public ExitAds_Adapter(ArrayList<String> category) {
			CntList = category;
		}

		@Override
		public int getCount() {
			return CntList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			try {
					// A new row view is inflated on every call, and convertView is never reused.
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.ads_exit_item, null);
					ImageView thumb_image = view.findViewById(R.id.appicon);
					
					Picasso.with(ExitActivity.this)
					.load(Exit.ap_icon.get(position)).into(thumb_image);
					thumb_image.startAnimation(animation_style);
		
					// The position is stored as a boxed Integer tag, so the click handler can
					// recover which tile was tapped.
					view.setTag(position);
					view.setOnClickListener(new View.OnClickListener() {
									
						@Override
						public void onClick(View v) {
						try{
								// Integer.hashCode returns the int value itself, so a tag of 3
								// yields index 3 and opens Exit.ap_link.get(3).
								Exit.pos = v.getTag().hashCode();			
								Exit.App_link = Exit.ap_link.get(Exit.pos).toString();				
								Intent ads_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Exit.App_link));
								try {
									startActivity(ads_intent);
								} catch (ActivityNotFoundException anfe) 
								{
								Toast.makeText(ExitActivity.this,"You don't have Google Play installed OR Internet connection",Toast.LENGTH_LONG).show();
								}
							
							}catch (Exception e) {
							}														
						}
					});
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			return view;
		}

	}


		
}
