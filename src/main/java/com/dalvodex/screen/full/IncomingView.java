/*
 * Inflates the incoming overlay layout into this RelativeLayout and keeps its views in fields. On
 * every attach it refills them from the caller number stored in CallerScreenPrefs, so a reused
 * instance shows the current number. The name comes from Utils.getContactName, and the photo and
 * background come from OA helpers. The Message button sends the stored default SMS text to that
 * same number.
 */
package com.dalvodex.screen.full;

import android.content.Context;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.dialers.CircularImageView;
import com.weldavia.neon.caller.screen.CallerScreenPrefs;
import com.weldavia.neon.caller.screen.Shared;
import com.weldavia.neon.caller.screen.R;
import com.weldavia.neon.caller.screen.Utils;

/**
 * The full-screen incoming caller overlay that Service_class adds while the phone rings. Each
 * time it is attached it shows the stored caller; Message answers with the busy text.
 */
public class IncomingView extends RelativeLayout {
	ImageView img_bg;
	CircularImageView img_caller;
	TextView txt_name, txt_number;
	Button btn_message;

	public IncomingView(Context context) {
		super(context);
		// attachToRoot true makes this view the parent, so the findViewById calls below search the
		// inflated children.
		LayoutInflater.from(context).inflate(R.layout.incoming_overlay, this, true);
		img_bg = findViewById(R.id.img_bg);
		img_caller = findViewById(R.id.img_caller);
		txt_name = findViewById(R.id.txt_name);
		txt_number = findViewById(R.id.txt_number);
		btn_message = findViewById(R.id.btn_message);
		Shared.SetFont(context, txt_name);
		Shared.SetFont(context, txt_number);

		btn_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SmsManager.getDefault().sendTextMessage(CallerScreenPrefs.GetCaller_Number(getContext()), null,
							CallerScreenPrefs.GetSet_SMS_Default_Text(getContext()), null, null);
				} catch (Exception e) {
				}
				// Runs even when sending threw, because the catch above swallows the failure.
				App.unlock();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Context context = getContext();
		String number = CallerScreenPrefs.GetCaller_Number(context);
		String name = Utils.getContactName(context, number);
		// An empty lookup result, such as for a number with no contact, displays Unknown.
		txt_name.setText(name.length() > 0 ? name : "Unknown");
		txt_number.setText(number);
		img_caller.setImageBitmap(OA.retrieveContactPhoto(context, number));
		OA.setCallBackground(context, img_bg);
	}
}
