/*
 * Runs a dial pad. Key taps build a number in a text view, and the clear and add-contact keys show
 * only while that text is non-empty. The call key sends an ACTION_CALL intent, either for a plain
 * number or for a USSD code with each '#' encoded. onCreate sets the order: layout, tab setup,
 * display size saved through CallerScreenPrefs, a first-run "offon" default, then view lookup in
 * GET_FINDBYID before INT_State wires listeners to those fields. Before acting, each action runs
 * permission checks that request whatever is missing, and a denied request opens a dialog leading
 * to the app's system settings page.
 */
package com.weldavia.neon.caller.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.network.ExitActivity;

@SuppressLint("NewApi")
public class T extends TabBarActivity {

    /**
     * Built once, when the class is initialized, by joining four static strings from other
     * classes. Utils.dataValue reads it, and that read triggers T's static initialization.
     */
    public static String keyString = ExitActivity.g + CC.t + BB.p + AA.k;
    private TextView txt_get_dial_number;
    private ImageView img_call, img_clear_dialer_number, img_star, img_hash, img_addnew_contact;
    /**
     * Filled in GET_FINDBYID with ten digit keys, where the index equals the digit. INT_State
     * stores each index as that key's tag, and the tag becomes the character the key appends.
     */
    private ImageView img_enter_numeric[];
    /**
     * Bound to the private "setting" file in onCreate, where its only use in this class is the
     * first-run check.
     */
    SharedPreferences preferences;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plays the left-slide animation pair on entry. onBackPressed plays the matching
        // right-slide pair on exit.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        setContentView(R.layout.keypad);
        // Every later step sits in this one try with an empty catch. If Shared.freeMemory or
        // INITIALIZE_TAB throws, view lookup and listener wiring are skipped and the keys do
        // nothing.
        try {

            Shared.freeMemory();
            INITIALIZE_TAB(4);

            Display display = getWindowManager().getDefaultDisplay();

            // Display.getWidth and getHeight report the default display's size in pixels, and both
            // values are saved through CallerScreenPrefs.
            CallerScreenPrefs.SetDisplay_Width(this, display.getWidth());
            CallerScreenPrefs.SetDisplay_Hight(this, display.getHeight());

            preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
            // "test" marks that the defaults were written. "offon" is therefore set to true only
            // on the first launch, and whatever is stored under it later is left alone on later
            // launches. commit writes synchronously.
            if (preferences.getBoolean("test", false) == false) {
                SharedPreferences.Editor e = preferences.edit();
                e.putBoolean("offon", true);
                e.putBoolean("test", true);
                e.commit();
            }

            // Must run before INT_State, which dereferences every field this fills.
            GET_FINDBYID();
            INT_State();

            // afterTextChanged fires only when the text changes, so the empty starting state has
            // to hide the clear and add-contact keys here.
            hideAddAndDeleteButtons();

        } catch (Exception e) {
        }
    }

    /**
     * Builds a two-state image: res1 while pressed, res2 otherwise. StateListDrawable uses the
     * first entry that matches, and the empty state set matches every state, so the pressed entry
     * must be added first or it would never show.
     */
    private void addStateToView(ImageView img, int res1, int res2) {
        try {
            StateListDrawable listDrawable1 = new StateListDrawable();
            listDrawable1.addState(new int[]{android.R.attr.state_pressed},
                    getResources().getDrawable(res1));
            listDrawable1.addState(new int[]{},
                    getResources().getDrawable(res2));
            img.setImageDrawable(listDrawable1);

        } catch (Exception e) {
        }

    }

    private void GET_FINDBYID() {
        try {
            txt_get_dial_number = findViewById(R.id.txt_get_dial_number);
            img_call = findViewById(R.id.img_call);
            img_clear_dialer_number = findViewById(R.id.img_clear_dialer_number);
            img_star = findViewById(R.id.img_star);
            img_hash = findViewById(R.id.img_hash);
            img_addnew_contact = findViewById(R.id.img_addnew_contact);
            // Ten slots, one per digit. The tag and click loop in INT_State depends on this exact
            // size.
            img_enter_numeric = new ImageView[10];
            img_enter_numeric[0] = findViewById(R.id.img_0);
            img_enter_numeric[1] = findViewById(R.id.img_1);
            img_enter_numeric[2] = findViewById(R.id.img_2);
            img_enter_numeric[3] = findViewById(R.id.img_3);
            img_enter_numeric[4] = findViewById(R.id.img_4);
            img_enter_numeric[5] = findViewById(R.id.img_5);
            img_enter_numeric[6] = findViewById(R.id.img_6);
            img_enter_numeric[7] = findViewById(R.id.img_7);
            img_enter_numeric[8] = findViewById(R.id.img_8);
            img_enter_numeric[9] = findViewById(R.id.img_9);

        } catch (Exception e) {
        }
    }

    /**
     * Sets the pressed and normal images first, then attaches every key listener. An exception at
     * any point leaves the remaining listeners unattached.
     */
    private void INT_State() {
        try {

            addStateToView(img_enter_numeric[0], R.drawable.key_0_s, R.drawable.key_0);
            addStateToView(img_enter_numeric[1], R.drawable.key_1_s, R.drawable.key_1);
            addStateToView(img_enter_numeric[2], R.drawable.key_2_s, R.drawable.key_2);
            addStateToView(img_enter_numeric[3], R.drawable.key_3_s, R.drawable.key_3);
            addStateToView(img_enter_numeric[4], R.drawable.key_4_s, R.drawable.key_4);
            addStateToView(img_enter_numeric[5], R.drawable.key_5_s, R.drawable.key_5);
            addStateToView(img_enter_numeric[6], R.drawable.key_6_s, R.drawable.key_6);
            addStateToView(img_enter_numeric[7], R.drawable.key_7_s, R.drawable.key_7);
            addStateToView(img_enter_numeric[8], R.drawable.key_8_s, R.drawable.key_8);
            addStateToView(img_enter_numeric[9], R.drawable.key_9_s, R.drawable.key_9);

            addStateToView(img_clear_dialer_number, R.drawable.clear_s, R.drawable.clear);

            addStateToView(img_call, R.drawable.call_s, R.drawable.call);

            addStateToView(img_star, R.drawable.key_star_s, R.drawable.key_star);
            addStateToView(img_hash, R.drawable.key_hash_s, R.drawable.key_hash);

            Shared.SetFontEDT(getApplicationContext(), txt_get_dial_number);
            txt_get_dial_number.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {


                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {


                }

                // Toggles on length alone. Typing "5" shows the clear and add-contact keys, and
                // deleting that last digit hides them again.
                public void afterTextChanged(Editable s) {
                    try {
                        if (txt_get_dial_number.getText().toString().length() > 0) {
                            showAddAndDeleteButtons();
                        } else {
                            hideAddAndDeleteButtons();
                        }

                    } catch (Exception e) {
                    }

                }
            });

            txt_get_dial_number.requestFocus();
            // The tag is the Integer i. onClick turns it into text, so tapping key 7 when the text
            // is "55" gives "557".
            for (int i = 0; i < 10; i++) {
                img_enter_numeric[i].setTag(i);
                img_enter_numeric[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            String getimg_enter_numeric = v.getTag().toString();
                            // Replaces the whole text on each tap, which also runs the text
                            // watcher.
                            txt_get_dial_number.setText(txt_get_dial_number.getText() + getimg_enter_numeric);
                        } catch (Exception e) {
                        }
                    }
                });
            }
            img_enter_numeric[0].setLongClickable(true);
            // Returning true consumes the long press, so releasing the 0 key does not also run its
            // click listener. A long press gives "+" only, never "+0".
            img_enter_numeric[0].setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    txt_get_dial_number.setText(txt_get_dial_number.getText() + "+");
                    return true;
                }
            });

            img_clear_dialer_number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String strPhoneNo = txt_get_dial_number.getText().toString();
                    String strDelete = "";
                    // Removes only the last character, so "12" becomes "1". On an empty text
                    // nothing happens.
                    if (strPhoneNo.length() >= 1) {
                        strDelete = strPhoneNo.substring(0, strPhoneNo.length() - 1);
                        txt_get_dial_number.setText(strDelete);
                    }
                }
            });
            // Empties the whole text. Returning false lets the click listener run on release as
            // well, but on the now-empty text its length check makes it do nothing.
            img_clear_dialer_number.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    txt_get_dial_number.setText("");
                    return false;
                }

            });

            img_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each check requests its permission and returns false when it is missing, so
                    // one tap asks for at most one permission. The user must tap again after
                    // granting it, up to four taps in total.
                    if (isTelephonePermissionGranted()) {
                        if (isREAD_CONTACTSPermissionGranted()) {
                            if (isREAD_SMSPermissionGranted() && isCALL_PHONEPermissionGranted()) {
                                try {

                                    // Both strings start with the same text. s stays unchanged for
                                    // the USSD test, while callstring is the one rewritten.
                                    String callstring = txt_get_dial_number.getText().toString();
                                    String s = txt_get_dial_number.getText().toString();
                                    // USSD codes start with '*' and end with '#'. A raw '#' in a
                                    // tel: URI would be parsed as a fragment and dropped, so every
                                    // '#' is percent-encoded: "*1#2#" dials "tel:*1%232%23".
                                    if (s.startsWith("*") && s.endsWith("#")) {
                                        // USSD code: each '#' has to be encoded
                                        callstring = s.substring(0, s.length() - 1).replace("#", Uri.encode("#"));
                                        callstring = callstring + Uri.encode("#");
                                        // Uri.parse keeps the %23 sequences, so the '#' characters
                                        // reach the dialer rather than being read as a fragment.
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callstring));

                                        startActivity(callIntent);
                                    } else {
                                        // Only this branch can see an empty text: an empty string
                                        // fails the startsWith test, so it never takes the USSD
                                        // path.
                                        if (callstring.equals("")) {
                                            Toast.makeText(T.this, "Please enter number first !", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Only ordinary numbers are recorded in
                                            // CallerScreenPrefs before the call starts; USSD
                                            // codes never reach these fields.
                                            CallerScreenPrefs.SetCaller_Number(T.this, callstring);
                                            // The outgoing flag and number are set as static
                                            // fields on CallerScreenPrefs right before
                                            // startActivity, in addition to the stored caller
                                            // number.
                                            CallerScreenPrefs.isActivityOutgoing = true;
                                            CallerScreenPrefs.OUtPhone_NUmber = callstring;
                                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callstring));

                                            startActivity(callIntent);
                                        }

                                    }
                                } catch (Exception e) {
                                    // Catches anything thrown in this block, for example
                                    // ActivityNotFoundException or SecurityException from
                                    // startActivity, and shows this toast.
                                    Toast.makeText(T.this, "Could not place the call !", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                    }

                }
            });

            // A string tag, appended the same way as the digit tags. This makes "*" a possible
            // first character for the USSD test.
            img_star.setTag("*");
            img_star.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String getimg_star = v.getTag().toString();
                        txt_get_dial_number.setText(txt_get_dial_number.getText() + getimg_star);

                    } catch (Exception e) {
                    }
                }
            });
            // Like the star key, this can supply the trailing '#' that sends the text down the
            // USSD path.
            img_hash.setTag("#");
            img_hash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        String getimg_hash = v.getTag().toString();
                        txt_get_dial_number.setText(txt_get_dial_number.getText() + getimg_hash);

                    } catch (Exception e) {
                    }

                }
            });

            /////////////////////// Add New Contact Start Here/////////////////////////
            img_addnew_contact.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Needs three of the call key's permissions but not CALL_PHONE. Each missing
                    // one is requested on its own tap.
                    if (isTelephonePermissionGranted()) {
                        if (isREAD_CONTACTSPermissionGranted()) {
                            if (isREAD_SMSPermissionGranted()) {
                                try {

                                    // The number reaches A through the static field
                                    // Shared.GetPhoneNo, not an Intent extra, so it has to be
                                    // set before startActivity.
                                    Shared.GetPhoneNo = txt_get_dial_number.getText().toString();
                                    // No extras are attached. A gets the number only from the
                                    // static field set just above.
                                    Intent AddnewContactIntent = new Intent(T.this, A.class);
                                    startActivity(AddnewContactIntent);

                                } catch (Exception e) {
                                }

                            }
                        }

                    }

                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * INVISIBLE keeps each view's space in the layout, so the other keys do not move when these
     * appear or disappear.
     */
    @SuppressLint("ResourceAsColor")
    protected void hideAddAndDeleteButtons() {

        img_addnew_contact.setVisibility(View.INVISIBLE);
        img_clear_dialer_number.setVisibility(View.INVISIBLE);

    }

    protected void showAddAndDeleteButtons() {

        img_addnew_contact.setVisibility(View.VISIBLE);
        img_clear_dialer_number.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The right-slide exit animation is set after super.onBackPressed, and finish is then
        // called explicitly.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @SuppressLint("NewApi")
    public void SystemWindowAlert() {
        // Does nothing if overlays are already allowed. Otherwise it opens the overlay settings
        // page for this package under request code 123, which onActivityResult matches.
        if (!Settings.canDrawOverlays(this)) {
            // ask for setting
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 123);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The grant is read back through canDrawOverlays rather than resultCode. FF starts only if
        // the overlay is allowed and the phone-state check passes. If that check fails, it
        // requests the permission, and FF is not started on this return.
        if (requestCode == 123) {
            if (Settings.canDrawOverlays(this)) {
                if (isTelephonePermissionGranted()) {

                    Intent startup_actIntent = new Intent(this, FF.class);
                    startActivity(startup_actIntent);
                }
            }
        }
    }


    /**
     * Opens a full-screen dialog that touches outside it do not close. "Later" only dismisses it.
     * The other button opens this app's system details page and shows a reminder toast.
     */
    private void permission_Dialog() {
        final Dialog permission_Dialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        permission_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permission_Dialog.setContentView(R.layout.permission_dialog);
        permission_Dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        permission_Dialog.setCanceledOnTouchOutside(false);

        Button btn_later = permission_Dialog
                .findViewById(R.id.btn_later);
        Button btn_letdothis = permission_Dialog
                .findViewById(R.id.btn_letdothis);

        btn_later.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permission_Dialog.dismiss();
            }
        });

        btn_letdothis.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                permission_Dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // "package" with this package name and no fragment forms the URI the details
                // settings action expects.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
                Toast.makeText(getApplicationContext(),
                        "Please Give Permission First !!!", Toast.LENGTH_SHORT)
                        .show();


            }
        });

        permission_Dialog.show();
    }

    /**
     * Every request in this class uses code 1 and asks for a single permission, so requestCode is
     * not examined and only the first result is read.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when a request is interrupted, opens no dialog. A grant also
        // opens none, and the user taps the action again to go on.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_Dialog();
        }
    }

    /**
     * Overrides the parent's check. Below API 23 permissions are granted at install, so it returns
     * true. Otherwise a missing permission is requested and false is returned at once, and the
     * answer arrives later in onRequestPermissionsResult.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean isTelephonePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Works the same way as isTelephonePermissionGranted, but for READ_CONTACTS.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean isREAD_CONTACTSPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @SuppressLint("NewApi")
    public boolean isCALL_PHONEPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isREAD_SMSPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 1);

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}
