/*
 * Renders each string in the list as one chat row, either on the received side or on the sent
 * side. An entry holds ';'-separated fields: the second is epoch milliseconds, the last is the
 * message type, and the fields in between make up the body. Inflated rows keep their views in a
 * ViewHolder tag for reuse.
 */
package com.weldavia.neon.caller.screen;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

class SmsListAdapter extends ArrayAdapter<String> {
	public static String flag = "n";

	Context mContext;
	/**
	 * The list is the same one passed to ArrayAdapter, so getView reads the items the superclass
	 * counts.
	 */
	ArrayList<String> sms_Array_List;

	public SmsListAdapter(Context context, int xmlid,
			ArrayList<String> sms_ArrayList) {

		super(context, xmlid, sms_ArrayList);
		this.mContext = context;
		this.sms_Array_List = sms_ArrayList;
	}

	/**
	 * Filled once per inflated row and stored as the view's tag, so a recycled row skips
	 * findViewById and the font setup.
	 */
	private class ViewHolder {
		TextView txt_receiver_DateTime, txt_sender_DateTime, txt_reciever_Body,
				txt_sender_Body;
		LinearLayout lin_sender, lin_reciver;
	}

	/**
	 * Formats an epoch-millisecond string with a 12-hour clock and its AM/PM marker. A non-numeric
	 * value throws NumberFormatException, which getView's catch absorbs.
	 */
	private String convertMiliSecondtoDate(String milisecond) {
		// The digits are read as milliseconds in the device's default time zone; for example, "0"
		// in UTC gives 01/01/1970 12:00 AM.
		return DateFormat.format("dd/MM/yyyy hh:mm a",
				Long.parseLong(milisecond)).toString();
	}

	@SuppressWarnings({ "null" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Entry fields separated by ';': date, time in milliseconds, body, message type
		String[] sms_splite = (sms_Array_List.get(position)).split(";");
		// An entry with fewer than three ';'-separated fields throws here, outside any catch. The
		// type is the last field, and a body that contains ';' is every field between.
		String Milicecond = sms_splite[1].toString();
		// For "d;1500;hi;there;1", copyOfRange(2, 4) gives [hi, there], which joins to "hi;there",
		// and the type is "1". For "d;1500;2" the range is empty, so the body is "". split drops
		// trailing empty strings, so in an entry ending in ';' the previous field is read as the
		// type.
		String Body = TextUtils.join(";", Arrays.copyOfRange(sms_splite, 2, sms_splite.length - 1));
		String Message_Type = sms_splite[sms_splite.length - 1].toString();

		ViewHolder holder = null;
		if (convertView == null) {
			try {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.sendingsms_inflatelist_item, parent, false);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.txt_reciever_Body = convertView
						.findViewById(R.id.txt_reciever_Body);
				holder.txt_receiver_DateTime = convertView
						.findViewById(R.id.txt_receiver_DateTime);
				holder.txt_sender_Body = convertView
						.findViewById(R.id.txt_sender_Body);
				holder.txt_sender_DateTime = convertView
						.findViewById(R.id.txt_sender_DateTime);
				holder.lin_sender = convertView
						.findViewById(R.id.lin_sender);
				holder.lin_reciver = convertView
						.findViewById(R.id.lin_reciver);
				Shared.SetFont(getContext(), holder.txt_reciever_Body);
				Shared.SetFont(getContext(), holder.txt_receiver_DateTime);
				Shared.SetFont(getContext(), holder.txt_sender_Body);
				Shared.SetFont(getContext(), holder.txt_sender_DateTime);
			} catch (Exception e) {
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type "1" uses the received layout and any other value uses the sent one. Each branch
		// sets all six visibilities, because a recycled row may still show the other side.
		if (Message_Type.equalsIgnoreCase("1")) {
			try {
				holder.txt_sender_Body.setVisibility(View.GONE);
				holder.txt_sender_DateTime.setVisibility(View.GONE);
				holder.lin_sender.setVisibility(View.GONE);

				holder.txt_reciever_Body.setVisibility(View.VISIBLE);
				holder.txt_receiver_DateTime.setVisibility(View.VISIBLE);
				holder.lin_reciver.setVisibility(View.VISIBLE);

				holder.txt_reciever_Body.setText(Body);
				holder.txt_receiver_DateTime.setText(convertMiliSecondtoDate(Milicecond));
			} catch (Exception e) {
			}
		} else {
			try {
				holder.txt_reciever_Body.setVisibility(View.GONE);
				holder.txt_receiver_DateTime.setVisibility(View.GONE);
				holder.lin_reciver.setVisibility(View.GONE);

				holder.txt_sender_Body.setVisibility(View.VISIBLE);
				holder.txt_sender_DateTime.setVisibility(View.VISIBLE);
				holder.lin_sender.setVisibility(View.VISIBLE);

				holder.txt_sender_Body.setText(Body);
				holder.txt_sender_DateTime.setText(convertMiliSecondtoDate(Milicecond));
			} catch (Exception e) {
			}

		}

		return convertView;
	}
}
