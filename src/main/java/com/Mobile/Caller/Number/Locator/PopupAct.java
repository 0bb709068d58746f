/*
 * Shows a caller-information popup for the number that CallStateReceiver last stored in its static
 * phNumber field. On create and on every resume, a background task parses the number with
 * libphonenumber, looks up operator and state by dialling prefix in a local database for Indian
 * and US numbers, and finds the matching contact and most recent call-log entry; it writes the
 * results into shared fields. Its onPostExecute step then fills the popup's text views, contact
 * photo and operator icon from those fields on the UI thread. onPause clears the per-caller fields
 * so the next lookup starts empty. Buttons call, message, block or track the number, and the
 * search button goes through an interstitial ad; AdMob native ads load from a primary unit with a
 * backup unit.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Activity behind the popup; every lookup method reads the application context in ctx, so onCreate
 * must set ctx before the first background task starts.
 */
public class PopupAct extends Activity
{

	private static final String TAG = "FBLOG";
	public boolean incomingcall, outgoingcall;
	/**
	 * Lookup results: contactId is the contacts-provider id, result the relative time of the last
	 * call, mobile the prefix key for the local database, newNetwork and newArea the
	 * libphonenumber carrier and location text, and isLandline the name of the parsed
	 * PhoneNumberType, such as MOBILE or FIXED_LINE.
	 */
	String contactId, mobile, result, newNetwork, newArea, isLandline;
	/**
	 * countryCode is the region code from libphonenumber, or null when parsing failed;
	 * operatorName and stateName are what the popup displays, and lattitude and langitude come
	 * from a matching database row.
	 */
	String countryCode, operatorName, stateName, contactName, lattitude, langitude;
	/**
	 * Phoneno is the number shown in the popup, copied from CallStateReceiver.phNumber in onCreate
	 * and again in onResume.
	 */
	String Phoneno, TimeStamep, callerName, phNumber, state;
	SharedPreferences app_Preferences;
	AdView g_adView;
	BufferedInputStream buf;
	ImageView popimage;
	Button popcall, popsms, popblock, poptrack, popsearch, close;
	TextView popname, popnetworkname, popstate, popcallduratio;
	ContentResolver cr;
	Uri UriCalls;
	public Context ctx;
	int pos;
	/**
	 * iconId holds a drawable resource id taken from icons; 0 means no operator was matched, and
	 * the popup then shows R.drawable.icon.
	 */
	int iconId, mobilestrts, width;
	Toast imageToast;
	Intent intent;
	Bitmap my_btmp;
	DatabaseHandler db;
	ImageView popnetwork;
	/**
	 * Block list; the block dialog inserts the contact name and number here.
	 */
	DBclass CBdb;
    boolean isValidNumber;
    Intent mintent;

	AdUntil adUntil;
	private ProgressDialog dialog;
	RelativeLayout root;
	Boolean ispak;
    private LinearLayout nativeAdContainer;
	private LinearLayout adView;
	private LinearLayout adView1;
	private NativeAdLayout nativeAdLayout;
	private NativeAd nativeAd;
	RelativeLayout.LayoutParams layoutParams;
	List<Contact> contacts;
	public boolean isOn;
	private InterstitialAd interstitial;
	private InterstitialAd interstitial2;

	RelativeLayout adlay, banFbLay, ban_lay;
	TextView videoStatus;
	AdView adView2;
	private com.google.android.gms.ads.nativead.NativeAd nativeAd_admob;

	/**
	 * getDetails indexes this table directly with the icon value of a database row, so valid
	 * values run from 0 to 24. An index outside that range throws inside getDetails; the throw is
	 * caught there, after operatorName and stateName are set but before iconId, lattitude and
	 * langitude are.
	 */
	Integer[] icons = new Integer[]{
			R.drawable.invalid,
			R.drawable.aircel,        
			R.drawable.airtel,
			R.drawable.bsnlcdma,
			R.drawable.bsnlgsm,
			R.drawable.datacom,
			R.drawable.mtnldolphin,
			R.drawable.etisalatindia,
			R.drawable.idea,
			R.drawable.loopmobile,
			R.drawable.mtsindia,
			R.drawable.pingcdma,
			R.drawable.reliancemobilecdma,
			R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications,
			R.drawable.stel,
			R.drawable.ttewntyfour,
			R.drawable.tatadocomo,
			R.drawable.tataindicom,
			R.drawable.uninor,
			R.drawable.virginmobilecdma,
			R.drawable.virginmobilegsm,
			R.drawable.vodafone,
			R.drawable.videoconmobile,
			R.drawable.reliancejio
	};

	Integer[] pakicons = new Integer[]{
			R.drawable.invalid,
			R.drawable.moblink,
			R.drawable.telenor,
			R.drawable.ufone,
			R.drawable.warid,
			R.drawable.zong

	};
	
	/**
	 * isValidNumber starts true and changes only after GetCountryCode parses a number.
	 */
	public PopupAct() {
		super();
		this.pos = 0;
		this.ispak = false;
		this.isValidNumber = true;
		adUntil	= new AdUntil(this);
	}


	/**
	 * Matches the call log's number column exactly against arg[0], so a stored "09876543210" does
	 * not match a lookup for "+919876543210". The result is relative text; a call two hours before
	 * now gives "2 hours ago".
	 */
	private String getCallDetails(String[] arg)
	{
		String lastCallTime = null;
		Cursor c = null;
		try
		{
			c = ctx.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, "number = ? ", arg, "");
			int number = c.getColumnIndex("number");
			int type = c.getColumnIndex("type");
			int date = c.getColumnIndex("date");
			int duration = c.getColumnIndex("duration");
			// Takes the last row in the provider's order for this number. With no rows, moveToLast
			// fails and getString throws, so the cursor is closed in the catch, the method returns
			// null and the popup shows "New Incoming Call".
			c.moveToLast();
			String phoneNumber = c.getString(number);
			String callType = c.getString(type);
			String callDate = c.getString(date);
			Long callDayTime = c.getLong(date);
			Long currentMilliSeconds = Long.valueOf(System.currentTimeMillis());
			currentMilliSeconds.toString();
			// A minimum resolution of 0 ms lets the text go down to seconds, so a call 30 seconds
			// ago reads "30 seconds ago" instead of being rounded to minutes.
			lastCallTime = (String)DateUtils.getRelativeTimeSpanString(callDayTime.longValue(), currentMilliSeconds.longValue(), 0L);
			c.close();
		}
		catch (Exception localException)
		{
			if (c != null) {
				c.close();
			}
		}
		return lastCallTime;
	}

	/**
	 * contactId is reset first, so a lookup with no match, or one that throws, returns null. When
	 * PhoneLookup returns several rows, the last row's _id wins; the id is used later as a
	 * Contacts row id to fetch the photo.
	 */
	private String getContactIdFromNumber(String contactNumber)
	{
		this.contactId = null;
		try
		{
			Cursor localCursor = ctx.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)), new String[] {"display_name", "_id" }, null, null, null);
			String name;
			if (localCursor != null)
			{
				while (localCursor.moveToNext())
				{
					name = localCursor.getString(localCursor.getColumnIndexOrThrow("display_name"));
					this.contactId = localCursor.getString(localCursor.getColumnIndexOrThrow("_id"));
				}
				localCursor.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return this.contactId;
	}

	/**
	 * Runs the same PhoneLookup query and returns the last row's display name. It also overwrites
	 * contactId with that row's id. It returns null when the cursor is null, has no rows, or the
	 * query throws.
	 */
	private String getContactNameFromNumber(String contactNumber)
	{
		try
		{
			Cursor localCursor = ctx.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)), new String[] {"display_name", "_id" }, null, null, null);
			String name;
			if (localCursor != null)
			{
				name = null;
				while (localCursor.moveToNext())
				{
					name = localCursor.getString(localCursor.getColumnIndexOrThrow("display_name"));
					this.contactId = localCursor.getString(localCursor.getColumnIndexOrThrow("_id"));
				}
				localCursor.close();
				return name;
			}
		}
		catch (Exception localException)
		{
		}
		return null;
	}

	/**
	 * Each call inflates a fresh Audience Network ad layout and appends it to native_ad_container;
	 * only the AdChoices container is emptied before its icon is added.
	 */
	private void inflateAd(NativeAd nativeAd) {

		nativeAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(PopupAct.this);
		// Inflate the Ad view.
		adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, nativeAdLayout, false);
		nativeAdLayout.addView(adView1);

		// Add the AdChoices icon
		LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
		AdOptionsView adChoicesView = new AdOptionsView(PopupAct.this, nativeAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using the ad metadata.
		MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = adView1.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		nativeAd.registerViewForInteraction(
				adView1,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);
	}
	/**
	 * Assigns every asset view to the NativeAdView before setNativeAd, so the SDK knows which
	 * views belong to the ad. A missing body or call-to-action is hidden with INVISIBLE, which
	 * keeps its space; a missing icon uses GONE, which collapses it.
	 */
	private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
		// Set the media view.
		adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));


		// Headline and media content are set without checks.
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

		// The remaining assets are checked before trying to display them.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}



		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}


		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}


		// Must follow the view assignments above, since binding the ad uses the asset views
		// already registered on adView.
		adView.setNativeAd(nativeAd);

		VideoController vc = nativeAd.getMediaContent().getVideoController();

		if (vc.hasVideoContent()) {
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
				}
			});
		}
	}
	/**
	 * Requests one AdMob native ad with the primary unit id. If that load fails, it tries the
	 * backup unit once; the backup's failure handler is empty, so one call makes at most two
	 * requests.
	 */
	private void refreshAd_sdk() {
		 AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));
		builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
				// An ad can arrive after the user has left. If the activity is destroyed,
				// finishing or being recreated, the ad is destroyed instead of shown. Below API
				// 17, isDestroyed does not exist, so that check is skipped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : true) {
					if (!isFinishing() && !isChangingConfigurations()) {
						// The ad being replaced is destroyed first, so only the newest ad stays
						// held in nativeAd_admob and is released in onDestroy.
						if (nativeAd_admob !=null){
							nativeAd_admob.destroy();
						}
						nativeAd_admob = nativeAd;
						FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
						NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_pop, null);
						populateNativeAdView(nativeAd, adView);
						// Clearing the placeholder before adding keeps at most one ad view in it,
						// even when the backup load also ends up here.
						frameLayout.removeAllViews();
						frameLayout.addView(adView);

					} else {
						nativeAd.destroy();
					}

				} else {
					nativeAd.destroy();
				}
			}
		});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				refreshAd_sdk_backup();
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Same display path as refreshAd_sdk but with the backup unit id; its empty failure listener
	 * ends the fallback chain.
	 */
	private void refreshAd_sdk_backup() {
		AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup_id));
		builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : true) {
					if (!isFinishing() && !isChangingConfigurations()) {
						if (nativeAd_admob !=null){
							nativeAd_admob.destroy();
						}
						nativeAd_admob = nativeAd;
						FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
						NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_pop, null);
						populateNativeAdView(nativeAd, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);

					} else {
						nativeAd.destroy();
					}

				} else {
					nativeAd.destroy();
				}
			}
		});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {

			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the first interstitial that AdUntil holds in its static fields, in the order
	 * interstitial, interstitial_mid, interstitial_low. If none is loaded, it asks AdUntil to load
	 * one and blocks the popup with a non-cancelable dialog. After 5800 ms it tries the same three
	 * again, and if all are still null it calls adUntil.callActivity with AdUntil.activity_num,
	 * which the search button sets to 2 beforehand.
	 */
	public void callenew_ad()	{
		if (AdUntil.interstitial != null) {
			AdUntil.interstitial.show(PopupAct.this);
		}else if (AdUntil.interstitial_mid != null) {
			AdUntil.interstitial_mid.show(PopupAct.this);
		}else if (AdUntil.interstitial_low != null) {
			AdUntil.interstitial_low.show(PopupAct.this);
		}  else {
			adUntil.loadAd_newAd();
			dialog.setMessage("Ad is loading...");
			dialog.show();
			dialog.setCancelable(false);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// The delayed check can run after the user has closed the popup; returning
					// here avoids touching the dialog or showing an ad from a destroyed activity.
					if (isDestroyed()) {
						return;
					}
						if (dialog!=null && dialog.isShowing()){
							dialog.dismiss();
						}
						if (AdUntil.interstitial != null) {
							AdUntil.interstitial.show(PopupAct.this);
						}else if (AdUntil.interstitial_mid != null) {
							AdUntil.interstitial_mid.show(PopupAct.this);
						}else if (AdUntil.interstitial_low != null) {
							AdUntil.interstitial_low.show(PopupAct.this);
						}else {
							adUntil.callActivity(AdUntil.activity_num);
						}

					}

			}, 5800);


		}
	}


	/**
	 * Both fields are reset to empty strings first, so a number that fails to parse leaves "" in
	 * each, and getDetails treats that as no answer. The carrier name and the geocoded area are
	 * both requested in English.
	 */
	public void GetNetworkAndAreaName(String mobNum, String country) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		newArea = "";
		newNetwork = "";
		try {
			Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(mobNum, country);
			PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
			PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();
			newNetwork = carrierMapper.getNameForNumber(phoneNumberProto, Locale.ENGLISH);
			newArea = geocoder.getDescriptionForNumber(phoneNumberProto, Locale.ENGLISH);
			Toast.makeText(getApplicationContext(), "Network: " + newNetwork + " Area" + newArea, Toast.LENGTH_LONG).show();
		} catch (NumberParseException numberParseException) {
			numberParseException.printStackTrace();
		}
	}

	/**
	 * countryCode is reset to null first, so a parse failure leaves it null and getDetails falls
	 * back to "IN". For example, "9876543210" with default region IN parses as an Indian national
	 * number and yields region "IN".
	 */
	public void GetCountryCode(String oldNumber, String defaultCountrycode) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		countryCode = null;

		try {
			Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(oldNumber, defaultCountrycode);

			isLandline= String.valueOf(phoneUtil.getNumberType(phoneNumberProto));
			isValidNumber=phoneUtil.isValidNumber(phoneNumberProto);
			String regionCode = phoneUtil.getRegionCodeForNumber(phoneNumberProto);
			countryCode = regionCode;
			Toast.makeText(getApplicationContext(), "Country==>"+regionCode, Toast.LENGTH_LONG).show();
		} catch (NumberParseException e) {
			System.err.println("NumberParseException was thrown: " + e.toString());
		}
	}
	/**
	 * Turns the SIM's ISO country into a display name in the device locale, for example "in"
	 * becomes "IN" and then "India". getDisplayCountry does not return null, so the null checks at
	 * the call sites always take the non-null branch.
	 */
	public String GetCountryZipCode() 
	{
		String CountryZipCode = "";
		try
		{
			CountryZipCode = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
		}
		catch (Exception e) {}
		return new Locale("",CountryZipCode).getDisplayCountry();
	}

	/**
	 * First parses the number with default region IN to get countryCode, then fills newNetwork and
	 * newArea for that region. For IN and US numbers it looks up operator, state, icon and
	 * coordinates in the local prefix database. Otherwise, or when the database has no row, it
	 * uses the libphonenumber values with fallbacks.
	 */
	public void getDetails(String PhonenoParam)
	{
		try {
			GetCountryCode(PhonenoParam, "IN");
		}catch (Exception e){

		}
		try {
			if (countryCode != null) {
				GetNetworkAndAreaName(PhonenoParam, countryCode);
			} else {
				GetNetworkAndAreaName(PhonenoParam, "IN");
			}
		}catch (Exception e){

		}


		try {
			// A null countryCode throws here and is caught at the end, leaving operatorName and
			// stateName as they were; after onPause they are null, so the popup then shows
			// "Operator not found".
			if (countryCode.equals("IN") || countryCode.equals("US")) {
				int iconIndex = 0;
				// Prefix worked examples: "+919876543210" gives "9876", "09876543210" gives
				// "9876", "919876543210" (longer than 10) gives "9876", "+14155550123" gives
				// "415", and "9876543210" falls through to the first four digits, "9876". A string
				// too short for its branch's substring throws, is caught, and leaves mobile as it
				// was.
				if (PhonenoParam.length() > 0 && PhonenoParam.length() > 4) {
					try {
						// Take the prefix digits used to look up operator and state
						if (PhonenoParam.contains("+91")) {
							mobile = PhonenoParam.substring(3, 7);
						} else if (PhonenoParam.contains("+1")) {
							mobile = PhonenoParam.substring(2, 5);
						} else if (PhonenoParam.contains("+001")) {
							mobile = PhonenoParam.substring(4, 7);
						} else if (PhonenoParam.substring(0, 2).contains("91") && PhonenoParam.length() > 10) {
							mobile = PhonenoParam.substring(2, 6);
						} else if (PhonenoParam.substring(0, 1).contains("1")) {
							mobile = PhonenoParam.substring(1, 4);
						} else if (PhonenoParam.substring(0, 3).contains("001")) {
							mobile = PhonenoParam.substring(3, 6);
						} else if (PhonenoParam.substring(0, 1).contains("0")) {
							mobile = PhonenoParam.substring(1, 5);
						} else if (PhonenoParam.substring(0, 1).contains("+")) {
							mobile = PhonenoParam.substring(1, 5);
						} else {
							mobile = PhonenoParam.substring(0, 4);
						}
					} catch (Exception exception) {
					}
				}
				try {
					db = new DatabaseHandler(ctx);
					if (countryCode.equals("IN") || countryCode.equals("US")) {
						// Only the first row of the returned list is read below; any further rows
						// are ignored.
						contacts = db.getContactVal(mobile);
					} else {
						contacts = null;
					}

				} catch (Exception e) {
					contacts = null;
				}
				if (contacts != null && contacts.size() > 0) {
					Iterator<Contact> iterator = contacts.iterator();
					if (iterator.hasNext()) {
						Contact cn = iterator.next();
						String value = "OperatorName: " + cn.getOperatorname() + " ,State Name: " + cn.getStatename() + " ,Icon Val: " + cn.getIconVal();

						Log.d("Name: ",value);

						operatorName = cn.getOperatorname();
						stateName = cn.getStatename();
						iconIndex = cn.getIconVal();
						iconId = icons[iconIndex];
						lattitude = cn.getLat();
						langitude = cn.getLang();
					}
				} else {
					// Fallback when the prefix database has no row: an empty carrier becomes
					// "Unknown", and an empty area becomes the country's display name, for example
					// "US" becomes "United States".
					if (newNetwork.trim().equals("")) {
						operatorName = "Unknown";
					} else {
						operatorName = newNetwork;
					}
					if (newArea.trim().equals("")) {
						stateName = new java.util.Locale("", countryCode).getDisplayCountry();
					} else {
						stateName = newArea;
					}
				}
			} else {
				if (newNetwork.trim().equals("")) {
					operatorName = "Unknown";
				} else {
					operatorName = newNetwork;
				}
				if (newArea.trim().equals("")) {
					stateName = new java.util.Locale("", countryCode).getDisplayCountry();
				} else {
					stateName = newArea;
				}
			}
		}catch (Exception e){

		}
	}

	/**
	 * Does the same lookup as getDetailsFromDb and fills the views in one pass, but on the calling
	 * thread, so the provider queries and parsing run there too.
	 */
	public void  getUserProfile() {
        try {
            if (!Phoneno.contains("*") && !Phoneno.contains("#") && !Phoneno.contains(" ")) {
                getDetails(Phoneno);
            }
        } catch (Exception ex) {

        }
		contactId = getContactIdFromNumber(Phoneno);
		// Runs after the id lookup and sets contactId again from the same query, so contactId ends
		// up holding the name lookup's value.
		contactName = getContactNameFromNumber(Phoneno);
		result = getCallDetails(new String[] { Phoneno });

		try{
				// A null contactId makes parseLong throw, which is caught here, so the previous
				// photo stays in the view.
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
				InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), contactUri);
				if (photo_stream != null) {
					try {
						buf = new BufferedInputStream(photo_stream);
						my_btmp = BitmapFactory.decodeStream(buf);
						popimage.setImageBitmap(my_btmp);

					} catch (Exception exception) {
					}

				}

				photo_stream.close();
			}catch (Exception e){
				e.printStackTrace();
			}

			try {
				if(contactName == null)
				{
					popname.setText(Phoneno);
				}
				else
				{
					popname.setText(contactName);
				}
			}catch (Exception e){

			}
		if(result == null)
		{
			popcallduratio.setText("New Incoming Call");
		}
		else
		{
			popcallduratio.setText(result);
		}

		try {
			if(operatorName == null)
			{
				popnetworkname.setText("Operator not found");
			}
			else
			{
				popnetworkname.setText(operatorName);
			}
		}catch (Exception e){

		}

		try {
			if(stateName == null)
			{
				try {
					if(GetCountryZipCode() != null)
					{
						popstate.setText(GetCountryZipCode());
					}
					else
					{
						popstate.setText("Unknown");
					}
				}
				catch (Exception e)
				{
					popstate.setText("Unknown");
				}
			}
			else
			{
				popstate.setText(stateName);
			}
		}catch (Exception e){

		}
		try {
			// 0 means getDetails matched no database row, so the app's own icon is shown instead
			// of an operator logo.
			if(iconId ==0)
			{
				popnetwork.setImageResource(R.drawable.icon);
			}
			else
			{
				popnetwork.setImageResource(iconId);
			}
		}catch (Exception e){

		}

	}

	/**
	 * Loads the primary interstitial into this activity's interstitial field. A failure chains to
	 * loadAd_mid. After the ad is dismissed, the field is cleared and the same unit reloads so
	 * another ad is ready; a failed reload is ignored. callenew_ad reads AdUntil's static fields,
	 * not this one.
	 */
	public void loadAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getResources().getString(R.string.admob_full_id), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

				interstitial = null;

				loadAd_mid();
			}

			@Override
			public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {

				interstitial = interstitialAd;
				Log.i(TAG, "onAdLoaded");


				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						interstitial = null;
						Log.d("TAG", "The ad was dismissed.");

						AdRequest adRequest = new AdRequest.Builder().build();

						InterstitialAd.load(PopupAct.this, getResources().getString(R.string.admob_full_id), adRequest, new InterstitialAdLoadCallback() {

							@Override
							public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {

								interstitial = interstitialAd;
								Log.i(TAG, "onAdLoaded");

							}

							@Override
							public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

							}
						});
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						interstitial = null;
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d("TAG", "The ad was shown.");
					}
				});
			}
		});
	}
	/**
	 * Backup interstitial for loadAd; it reloads itself after dismissal, and its own failures end
	 * the chain.
	 */
	public void loadAd_mid()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this,getResources().getString(R.string.admob_full_backup_id), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

				interstitial2 = null;

			}

			@Override
			public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {

				interstitial2 = interstitialAd;
				Log.i(TAG, "onAdLoaded");



				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						interstitial2 = null;
						Log.d("TAG", "The ad was dismissed.");

						AdRequest adRequest = new AdRequest.Builder().build();

						InterstitialAd.load(PopupAct.this,getResources().getString(R.string.admob_full_backup_id), adRequest, new InterstitialAdLoadCallback() {

							@Override
							public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {

								interstitial2 = interstitialAd;
								Log.i(TAG, "onAdLoaded");



							}

							@Override
							public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


							}
						});
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						interstitial2 = null;
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d("TAG", "The ad was shown.");
					}
				});
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		finish();
	}
	private FirebaseAnalytics firebaseAnalytics;
	/**
	 * setContentView must come before the findViewById calls, and ctx and the views must be set
	 * before the background task is started near the end. The ProgressDialog is created here
	 * because callenew_ad uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_popup);
		ctx =getApplicationContext();
		intent = getIntent();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
		});
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Phoneno=CallStateReceiver.phNumber;
		popimage = (ImageView) findViewById(R.id.logoimage);
		popnetwork = (ImageView) findViewById(R.id.networkimage);
		popcall = (Button) findViewById(R.id.popimg1);
		popsms = (Button) findViewById(R.id.popimg2);
		popblock = (Button) findViewById(R.id.popimg3);
		poptrack = (Button) findViewById(R.id.popimg4);
		popsearch = (Button) findViewById(R.id.popimg5);
		close = (Button) findViewById(R.id.button);
		popname = (TextView) findViewById(R.id.Callername);
		popnetworkname = (TextView) findViewById(R.id.Networkid);
		popstate = (TextView) findViewById(R.id.Stateid);
		popcallduratio = (TextView) findViewById(R.id.callspan);

		CBdb=new DBclass(getApplicationContext());
		CBdb.openDatabase();
		ban_lay =(RelativeLayout)findViewById(R.id.baner);
		adlay=(RelativeLayout)findViewById(R.id.nat);

		dialog = new ProgressDialog(this);
		Bundle fbAnalytBundle = new Bundle();
		fbAnalytBundle.putString("Pop_Act","Pop_Act");
		firebaseAnalytics.logEvent("Pop_Act",fbAnalytBundle);
		Application.appOpenAdhanle = false;
		System.gc();

		// Native ads are requested only above API 19.
		if (Build.VERSION.SDK_INT > 19) {
			refreshAd_sdk();
		}

		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{
				finish();
			}
		});

		// ACTION_CALL places the call directly and needs the CALL_PHONE permission. If it is
		// refused, the SecurityException is caught, a toast is shown and the popup closes either
		// way.
		popcall.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{

				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + Phoneno));
					startActivity(callIntent);
					finish();
				} catch (Exception e) {

					Toast.makeText(PopupAct.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
					Log.e("call exception", e.getMessage());
					finish();
				}
			}
		});
		popsearch.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{
				// activity_num must be set before callenew_ad, since its no-ad fallback passes it
				// to adUntil.callActivity.
				AdUntil.activity_num=2;
				 callenew_ad();
			}
		});
		// The mms-sms type with an address extra opens a messaging screen addressed to Phoneno
		// with an empty body.
		popsms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {

				try {
					String sms_body = "";
					Intent smsIntent = new Intent(Intent.ACTION_VIEW);
					smsIntent.putExtra("sms_body", sms_body);
					smsIntent.putExtra("address", Phoneno);
					smsIntent.setType("vnd.android-dir/mms-sms");
					startActivity(smsIntent);
					getIntent().removeExtra("Phoneno");
					finish();
				} catch (Exception e) {
					Toast.makeText(PopupAct.this, "Exception Occured", Toast.LENGTH_SHORT).show();
					getIntent().removeExtra("Phoneno");
					finish();
				}

			}
		});

		// onResume runs right after onCreate and starts another task, so a fresh popup runs the
		// lookup twice; each AsyncTask instance can execute only once, hence a new instance each
		// time.
		getDetailsFromDb asyn =new getDetailsFromDb();
		asyn.execute();

		poptrack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView)
			{

				Intent locVal=new Intent(getApplicationContext(), SearchEasy.class);
				startActivity(locVal);

			}
		});

		// Yes stores the pair in the block list and keeps the popup open; contactName is null when
		// the number has no contact. No closes the popup.
		popblock.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {

				AlertDialog.Builder alert = new AlertDialog.Builder(PopupAct.this);
				alert.setMessage("Are you sure want to block the contact");
				alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichbtnclicked) {
						CBdb.insertValues(contactName, Phoneno);
						Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();

					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {


					public void onClick(DialogInterface dialog,int whichbtnclicked){
					finish();
					}});
				AlertDialog confirmDialog = alert.create();
				confirmDialog.show();

			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (nativeAd_admob != null) {
			nativeAd_admob.destroy();
		}
	}

	/**
	 * Clears the per-caller results so the lookup started by onResume cannot show the previous
	 * caller's name, operator, state or icon, or look up the previous caller's prefix. getDetails
	 * assigns these fields only on some paths, so they would otherwise carry over.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		contactName = null;
		result = null;
		operatorName = null;
		stateName = null;
		lattitude = null;
		langitude = null;
		iconId = 0;
		mobile = null;
	}

	/**
	 * Rereads CallStateReceiver.phNumber, so a popup brought back for a later call shows the new
	 * number, then starts a fresh lookup.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Phoneno =CallStateReceiver.phNumber;
		getDetailsFromDb asyn =new getDetailsFromDb();
		asyn.execute();
	}

	/**
	 * doInBackground does the parsing and provider queries off the UI thread and writes the shared
	 * fields; onPostExecute reads those fields and touches the views on the UI thread. Only the
	 * call-log text is passed back as the task result.
	 */
	private class getDetailsFromDb extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			try {
				if (!Phoneno.contains("*") && !Phoneno.contains("#") && !Phoneno.contains(" ")) {
					getDetails(Phoneno);
				}
			} catch (Exception ex) {

			}
			contactId = getContactIdFromNumber(Phoneno);
			contactName = getContactNameFromNumber(Phoneno);

			return getCallDetails(new String[] { Phoneno });
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The parameter shadows the result field; the field is not updated by this task.
			popcallduratio.setText(result == null ? "New Incoming Call" : result);

			try{
				// Same photo step as getUserProfile: a null or non-numeric contactId throws, which
				// is caught, and the old image stays.
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
				InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), contactUri);
				if (photo_stream != null) {
					try {
						buf = new BufferedInputStream(photo_stream);
						my_btmp = BitmapFactory.decodeStream(buf);
						popimage.setImageBitmap(my_btmp);

					} catch (Exception exception) {
					}

				}

				photo_stream.close();
			}catch (Exception e){
				e.printStackTrace();
			}

			try {
				if (contactName == null) {
					popname.setText(Phoneno);
				} else {
					popname.setText(contactName);
				}
			} catch (Exception e) {

			}

			try {
				if (operatorName == null) {
					popnetworkname.setText("Operator not found");
				} else {
					popnetworkname.setText(operatorName);
				}
			} catch (Exception e) {

			}
			try {
				// A null stateName means getDetails ended before setting it, so the SIM's country
				// name is shown instead.
				if (stateName == null) {
					try {
						if (GetCountryZipCode() != null) {
							popstate.setText(GetCountryZipCode());
						} else {
							popstate.setText("Unknown");
						}
					} catch (Exception e) {
						popstate.setText("Unknown");
					}
				} else {

					popstate.setText(stateName);
				}
			} catch (Exception e) {

			}

			try {
				// iconId is 0 after onPause and stays 0 unless a database row matched, so the app
				// icon is the default.
				if (iconId == 0) {

					popnetwork.setImageResource(R.drawable.icon);
				} else {

					popnetwork.setImageResource(iconId);
				}
			} catch (Exception e) {

			}
		}
	}


}
