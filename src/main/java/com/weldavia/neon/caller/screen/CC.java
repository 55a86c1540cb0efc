/*
 * Activity that records the call-screen background choice in CallerScreenPrefs. Each tile tap, the
 * wallpaper button and a successful photo pick all go through setBackground. setBackground writes
 * the picture id and both enable flags together, so no flag from an earlier choice stays set. The
 * photo path has two steps: Photo starts a system image picker, then onActivityResult decodes the
 * result, writes it to external storage and only then records the choice.
 */
package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Call background: a bundled picture, the phone's wallpaper or a photo, for the call screens.
 */
public class CC extends Activity implements View.OnClickListener {
	public static String t = "";
	/**
	 * Request code that onActivityResult matches, so results from other requests are ignored.
	 */
	private static final int PICK_PHOTO = 1;
	ImageView img_bg1, img_bg2;
	Button btn_wallpaper, btn_photo;
	TextView txt_Cancel, txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.call_background);
		Shared.freeMemory();

		img_bg1 = findViewById(R.id.img_bg1);
		img_bg2 = findViewById(R.id.img_bg2);
		btn_wallpaper = findViewById(R.id.btn_wallpaper);
		btn_photo = findViewById(R.id.btn_photo);
		txt_Cancel = findViewById(R.id.txt_Cancel);
		txt_title = findViewById(R.id.txt_title);
		Shared.SetFont(getApplicationContext(), txt_Cancel);
		Shared.SetFont(getApplicationContext(), txt_title);

		img_bg1.setOnClickListener(this);
		img_bg2.setOnClickListener(this);
		btn_wallpaper.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		txt_Cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == img_bg1) {
			setBackground(R.drawable.bg1, false, false);
		} else if (v == img_bg2) {
			setBackground(R.drawable.bg2, false, false);
		} else if (v == btn_wallpaper) {
			// The wallpaper choice keeps the stored picture id, so the last chosen picture remains
			// as the fallback.
			setBackground(CallerScreenPrefs.GetWallpaper_Positin(this), true, false);
		} else if (v == btn_photo) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
		} else if (v == txt_Cancel) {
			onBackPressed();
		}
	}

	/**
	 * Stores one choice; the call screens take the wallpaper first, then the photo, then the picture.
	 */
	private void setBackground(int picture, boolean wallpaper, boolean photo) {
		// All three values are written on every choice; for example, tapping bg2 after the
		// wallpaper stores bg2 with both flags false.
		CallerScreenPrefs.SetWallpaper_Positin(this, picture);
		CallerScreenPrefs.SetWallpare_Ennabe(this, wallpaper);
		CallerScreenPrefs.SetSelect_Photo_Ennabe(this, photo);
		Toast.makeText(getApplicationContext(), "Background set successfully !!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Saves the picked image as DCIM/<app name>/Phone_BG.png, the file the call screens read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker, another request code, or an intent without a data Uri changes
		// nothing and shows no toast.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream gives null for undecodable data; compress below then throws into the
			// catch, which shows the error toast.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + getString(R.string.app_name));
			// The result of mkdirs is ignored; if the folder is missing, the FileOutputStream
			// below fails into the catch.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, "Phone_BG.png"));
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Recorded only after the file is written, so a failed save leaves the previous choice
			// in place.
			setBackground(CallerScreenPrefs.GetWallpaper_Positin(this), false, true);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
