/*
 * Settings screen that turns two caller-screen switches on and off, an incoming one and an
 * outgoing one, and links to other screens, the store and interstitial ads. Each switch reads and
 * writes its state through CallerScreenPrefs and shows it as the btn_on or btn_off image. Turning
 * a switch on also starts Service_class. On Android M and later, turning a switch on first needs
 * the draw-over-other-apps permission. The Incoming flag records which switch asked, so
 * checkDrawOverlayPermission or onActivityResult can finish the job for that switch. A bottom tab
 * bar is wired to this activity's own onClick.
 */
package com.weldavia.neon.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvodex.screen.full.Service_class;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Only the bottom tab icons use this class's onClick; every other view gets its own anonymous
 * listener in Find_By_ID.
 */
public class FF extends Activity implements OnClickListener {

	ImageView img_incoming_caller_screen,img_Outgoing_caller_screen;
	TextView btn_set_sms,btn_set_wallpaper,txt_rateus,txt_moreapp,txt_Incoming,txt_Outgoing,txt_setting;
	
	private InterstitialAd mInterstitialAd;
	/**
	 * Each flag lets its switch show the interstitial only on that switch's first tap. The flags
	 * are not saved, so they start over whenever the activity is recreated.
	 */
	Boolean Ads_1 = true;
	Boolean Ads_2 = true;
	/**
	 * Records which switch asked for the overlay permission, because the answer only arrives later
	 * in onActivityResult; it is kept across a recreation of this screen.
	 */
	Boolean Incoming = true;
	/**
	 * Set by INITIALIZE_TAB and compared in onClick so that tapping the current tab does nothing.
	 * This screen passes 5.
	 */
	private int tab_id = 1;
	private ImageView img_favorite, img_recent, img_keypad, img_contact,
			img_voice_mail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in,
				R.anim.trans_left_out);
		setContentView(R.layout.voicemail);
		if (savedInstanceState != null) {
			// Restoring the flag lets a permission result that arrives after a recreation turn on
			// the same switch that asked for it.
			Incoming = savedInstanceState.getBoolean("Incoming", true);
		}
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
StrictMode.setThreadPolicy(policy);
		
		mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        // Reloading when an ad closes means the next showInterstitial call usually finds an ad
        // already loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        
        // The native ad is requested only while online; offline its view is hidden.
        if(Shared.isNetworkConnected(getApplicationContext())){
			
        	NativeExpressAdView adView = findViewById(R.id.adView);
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
		} else {
			
			NativeExpressAdView adView = findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
		}
        Shared.freeMemory();
		// The tab bar must be set up before Find_By_ID, and tab 5 marks the voicemail icon as
		// selected.
		INITIALIZE_TAB(5);
		Find_By_ID();
	}
	
	private void Find_By_ID() {
		
		// One try covers all the wiring. If any lookup or call throws, every listener after that
		// point stays unattached and nothing is reported.
		try {
			
			img_incoming_caller_screen = findViewById(R.id.img_incoming_caller_screen);
			img_Outgoing_caller_screen = findViewById(R.id.img_Outgoing_caller_screen);

			btn_set_sms = findViewById(R.id.btn_set_sms);
			btn_set_wallpaper = findViewById(R.id.btn_set_wallpaper);
			txt_rateus = findViewById(R.id.txt_rateus);
			txt_moreapp = findViewById(R.id.txt_moreapp);
			
			txt_Incoming = findViewById(R.id.txt_Incoming);
			txt_Outgoing = findViewById(R.id.txt_Outgoing);
			txt_setting = findViewById(R.id.txt_setting);
			
			Shared.SetFont(getApplicationContext(), btn_set_sms);
			Shared.SetFont(getApplicationContext(), btn_set_wallpaper);
			Shared.SetFont(getApplicationContext(), txt_rateus);
			Shared.SetFont(getApplicationContext(), txt_moreapp);
			Shared.SetFont(getApplicationContext(), txt_Incoming);
			Shared.SetFont(getApplicationContext(), txt_Outgoing);
			Shared.SetFont(getApplicationContext(), txt_setting);
			
			
			// The switch images are set from the stored preferences, so the screen matches the
			// saved state when it opens.
			if(CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(getApplicationContext())){
				
				img_incoming_caller_screen.setImageResource(R.drawable.btn_on);
				
			} else {
				
				img_incoming_caller_screen.setImageResource(R.drawable.btn_off);
				
			}
			
			if(CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(getApplicationContext())){
				
				img_Outgoing_caller_screen.setImageResource(R.drawable.btn_on);
				
			} else {
				
				img_Outgoing_caller_screen.setImageResource(R.drawable.btn_off);
				
			}
			
			img_incoming_caller_screen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						
						// Turning a switch off only updates the image and the preference; no
						// permission is needed for that.
						if (CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(getApplicationContext())) {
							
							img_incoming_caller_screen.setImageResource(R.drawable.btn_off);
							
							CallerScreenPrefs.SetIncoming_CallerScreen_Ennabe(getApplicationContext(), false);
							
						} 
						else {
							
							// On M and later, Incoming is set before the permission check so that
							// the right switch is turned on once permission is confirmed. Below M
							// the switch turns on at once.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								Incoming = true;
							    checkDrawOverlayPermission();
							} else{
								
								img_incoming_caller_screen.setImageResource(R.drawable.btn_on);
								CallerScreenPrefs.SetIncoming_CallerScreen_Ennabe(getApplicationContext(), true);
								startService();
							}
						} 
					} catch (Exception e) {
					}
					
					// This runs after the toggle whether it turned the switch on or off, and
					// whether or not the toggle threw.
					if (Ads_1) {
						showInterstitial();
						Ads_1 = false;
					}
				}
			});

			img_Outgoing_caller_screen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						
						if (CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(getApplicationContext())) {
							
							img_Outgoing_caller_screen.setImageResource(R.drawable.btn_off);
							
							CallerScreenPrefs.SetOutgoing_CallerScreen_Ennabe(getApplicationContext(), false);
						} 
						
						else {
							
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								// false marks the outgoing switch as the one waiting for
								// permission.
								Incoming = false;
							    checkDrawOverlayPermission();
							} else{
								
								img_Outgoing_caller_screen.setImageResource(R.drawable.btn_on);
								CallerScreenPrefs.SetOutgoing_CallerScreen_Ennabe(getApplicationContext(), true);
								startService();
							}
						} 
					} catch (Exception e) {
					}
					
					if (Ads_2) {
						showInterstitial();
						Ads_2 = false;
					}
				}
			});
			
			btn_set_sms.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The next screen is started before the interstitial. If no ad is loaded yet,
					// showInterstitial just requests one.
					Intent SetSMS_Intent = new Intent(FF.this,BB.class);
					startActivity(SetSMS_Intent);
					showInterstitial();
				}
			});
			
			btn_set_wallpaper.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent Set_Wallpape_Intent = new Intent(FF.this, CC.class);
					startActivity(Set_Wallpape_Intent);
					showInterstitial();
				}
			});
			
			txt_rateus.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						// Connectivity is checked before the store intent is built, so when
						// offline the user sees the internet toast instead.
						if (Shared.isNetworkConnected(FF.this)) {
							try {
								// Shared.Rateus is joined with this app's package name to build the
								// store link; the inner catch covers no app being able to open it.
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Shared.Rateus + getPackageName()));
								startActivity(goToMarket);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "Opps !! Require internet connection", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
					
					
					
				}
			});
			
			txt_moreapp.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (Shared.isNetworkConnected(FF.this)) {
							try {
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Shared.MoreAPP_Developers));
								startActivity(goToMarket);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "Opps !! Require internet connection", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
					
				}
			});
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference against the fields set in INITIALIZE_TAB. Tapping any
		// tab other than the current one opens that tab's activity and finishes this one.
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
		}
	}

	/**
	 * Looks up the five tab icons, attaches this activity as their click listener and marks the
	 * icon for the given tab as selected.
	 */
	public void INITIALIZE_TAB(int tab) {
		try {
			tab_id = tab;
			img_favorite = findViewById(R.id.img_favorite);
			img_recent = findViewById(R.id.img_recent);
			img_contact = findViewById(R.id.img_contact);
			img_keypad = findViewById(R.id.img_keypad);
			img_voice_mail= findViewById(R.id.img_voice_mail);

			img_favorite.setOnClickListener(this);
			img_recent.setOnClickListener(this);
			img_contact.setOnClickListener(this);
			img_keypad.setOnClickListener(this);
			img_voice_mail.setOnClickListener(this);

			// Only the icon matching tab is selected; a value outside 1 to 5 leaves every icon
			// unselected.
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
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back.
		outState.putBoolean("Incoming", Incoming);
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The right-hand transition is the reverse of the left-hand one used when the screen opens
		// in onCreate.
		super.onBackPressed();

		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		finish();
	}

	private void showInterstitial() {
		// Show the ad if it's ready, otherwise load one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			
			requestNewInterstitial();
		}
	}
	
	private void requestNewInterstitial() {
        // Request a new ad if one isn't already loaded.
        if (!mInterstitialAd.isLoaded() ) {
            
            AdRequest adRequest = new AdRequest.Builder().build();
    		mInterstitialAd.loadAd(adRequest);
        }
    }
	
	private void startService() {
		
		// Both switches start the same service; starting an already running service delivers a new
		// start command instead of creating a second instance.
		this.startService(new Intent(this, Service_class.class));
	}
	
	/**
	 * If the permission is already granted, the switch named by Incoming is turned on right away.
	 * Otherwise the system settings page for this package opens, and the switch is turned on later
	 * in onActivityResult. Request code 123 links the two.
	 */
	@SuppressLint("NewApi")
	public void checkDrawOverlayPermission() {
	  /** check if we already  have permission to draw over other apps */
	  if (!Settings.canDrawOverlays(this)) {
		  
	      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
	      startActivityForResult(intent, 123);
	  } else {
		  
		  if (Incoming) {
			  
			  img_incoming_caller_screen.setImageResource(R.drawable.btn_on);
			  CallerScreenPrefs.SetIncoming_CallerScreen_Ennabe(getApplicationContext(), true);
			  startService();
		  } else{
			  
			  img_Outgoing_caller_screen.setImageResource(R.drawable.btn_on);
			  CallerScreenPrefs.SetOutgoing_CallerScreen_Ennabe(getApplicationContext(), true);
			  startService();
		  }
		  
	  }
	 }
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    // Only the overlay request is handled here. resultCode is not read; the permission itself
	    // is checked again instead.
	    if (requestCode == 123) {
	        // If the user came back without granting the permission, neither the image nor the
	        // preference changes, so the switch stays off.
	        if (Settings.canDrawOverlays(this)) {
	        	
	        	if (Incoming) {
					
					img_incoming_caller_screen.setImageResource(R.drawable.btn_on);
					CallerScreenPrefs.SetIncoming_CallerScreen_Ennabe(getApplicationContext(), true);
					startService();
				} 
				else {
					
					img_Outgoing_caller_screen.setImageResource(R.drawable.btn_on);
					CallerScreenPrefs.SetOutgoing_CallerScreen_Ennabe(getApplicationContext(), true);
					startService();
				} 
	        }
	    }
	}
}
