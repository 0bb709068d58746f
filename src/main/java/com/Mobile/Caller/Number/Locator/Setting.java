/*
 * Settings screen that restores three values from the default shared preferences and saves each
 * change right away with commit. The incoming and outgoing checkboxes map to the boolean keys
 * inChecked and outChecked, both true by default. The info-position spinner's position is stored
 * as a string under pos, "0" by default. The interstitial listener shows its ad as soon as it
 * loads.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Setting extends Activity implements InterstitialAdListener{

	private TextView textViewDetectState;
	private ToggleButton buttonToggleDetect;
	private Button rateBtn,LikeBtn;
	private boolean detectEnabled;
	Boolean in,out,isOn;
	CheckBox incoming,outgoing;
	Spinner infoPos;
	int pos;
	String mobile;
	Boolean invalidmobile;
	List<Contact> contacts;
	DatabaseHandler db;
	private boolean outgoingcall,incomingcall;
	IncomingCallReceiver rc;
	OutgoingCallReceiver orc;
	SharedPreferences app_Preferences;
	Context context;
    SharedPreferences.Editor editor;
	int backClick;
	 AdView adView;
	private InterstitialAd interstitialAd_fb;
	com.facebook.ads.AdView fb_adview;
	/**
	 * The order sets the stored values: TOP is 0, CENTER is 1 and BOTTOM is 2.
	 */
	String[] mapItems =  {"TOP", "CENTER","BOTTOM"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);


		// One try covers all of the setup. A failure, such as a non-numeric stored pos, silently
		// skips every later step, leaving the checkboxes not restored from preferences and without
		// click listeners.
		try{
			app_Preferences=PreferenceManager.getDefaultSharedPreferences(this);
			editor=app_Preferences.edit();
		incoming=(CheckBox)findViewById(R.id.incoming);
		outgoing=(CheckBox)findViewById(R.id.outgoing);
			incomingcall=app_Preferences.getBoolean("inChecked",true);
			outgoingcall=app_Preferences.getBoolean("outChecked",true);
			infoPos=(Spinner)findViewById(R.id.infoPos);
			pos=Integer.parseInt(app_Preferences.getString("pos","0"));

		incoming.setChecked(incomingcall);
		outgoing.setChecked(outgoingcall);
			ArrayAdapter<String> adapter = new Utilmethods().createSpinAdapter(mapItems,getApplicationContext());
			infoPos.setAdapter(adapter);
				infoPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// This local editor shadows the field, and commit writes synchronously.
						SharedPreferences.Editor editor = app_Preferences.edit();
						editor.putString("pos",String.valueOf(position));
						editor.commit();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			// The selection is set after the listener is attached, so the listener may write the
			// same position back, which leaves the stored value unchanged.
			infoPos.setSelection(pos);

		incoming.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each click stores the checkbox's state after the toggle.
			if(incoming.isChecked()){
		editor.putBoolean("inChecked",true);
		editor.commit();
			}else{
		editor.putBoolean("inChecked",false);
		editor.commit();
			}
		}
		});

		outgoing.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(outgoing.isChecked()){
		editor.putBoolean("outChecked",true);
		editor.commit();
			}else{
		editor.putBoolean("outChecked",false);
		editor.commit();
			}
		}
		});
		}catch(Exception e){}

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The interstitial is shown the moment it finishes loading.
		interstitialAd_fb.show();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}
}
