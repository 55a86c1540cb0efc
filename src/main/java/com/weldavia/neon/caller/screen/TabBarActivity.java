package com.weldavia.neon.caller.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.ads.network.ExitActivity;

/**
 * Base of the tab screens: the bottom tab bar, the permission checks and the exit screen on back.
 */
public class TabBarActivity extends Activity implements View.OnClickListener {

	private ImageView img_favorite, img_recent, img_contact, img_keypad, img_voice_mail;
	private int tab_id = 1;

	/**
	 * Wires the tab bar of the current layout and marks the given tab (1 to 5) as selected.
	 */
	public void INITIALIZE_TAB(int tab) {
		try {
			tab_id = tab;
			img_favorite = findViewById(R.id.img_favorite);
			img_recent = findViewById(R.id.img_recent);
			img_contact = findViewById(R.id.img_contact);
			img_keypad = findViewById(R.id.img_keypad);
			img_voice_mail = findViewById(R.id.img_voice_mail);

			ImageView[] tabs = {img_favorite, img_recent, img_contact, img_keypad, img_voice_mail};
			for (ImageView img : tabs) {
				img.setOnClickListener(this);
			}
			if (tab >= 1 && tab <= tabs.length) {
				tabs[tab - 1].setSelected(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the tapped tab and finishes this one; tapping the current tab does nothing.
	 */
	@Override
	public void onClick(View v) {
		Class<?> target = null;
		if (v == img_favorite && tab_id != 1) {
			target = K.class;
		} else if (v == img_recent && tab_id != 2) {
			target = Y.class;
		} else if (v == img_contact && tab_id != 3) {
			target = I.class;
		} else if (v == img_keypad && tab_id != 4) {
			target = T.class;
		} else if (v == img_voice_mail && tab_id != 5) {
			target = FF.class;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
			finish();
		}
	}

	public boolean isTelephonePermissionGranted() {
		return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean isREAD_CONTACTSPermissionGranted() {
		return checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean isREAD_SMSPermissionGranted() {
		return checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Backing out of a tab screen shows the exit screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, ExitActivity.class));
		super.onBackPressed();
	}
}
