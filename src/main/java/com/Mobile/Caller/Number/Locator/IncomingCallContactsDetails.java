/*
 * Shows a draggable caller-info card over the screen when a call rings. Each broadcast stores its
 * context and intent, reads the card position and the incoming/outgoing switches from default
 * preferences, and registers one process-wide phone state listener. When the phone rings, the
 * action is not an outgoing call, incoming display is on and no card exists, the listener clears
 * the per-call fields, starts a background lookup and inflates the card. The lookup finds the
 * carrier and region through a local prefix database or the phone-number library, plus contact
 * name, photo and last call time. It then fills the card and adds it to the window manager. Idle
 * removes the card, and hiddeninfo being null means no card is present.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class IncomingCallContactsDetails extends BroadcastReceiver
{
	public boolean isOn;

	private ViewGroup mRrootLayout;
	private WindowManager wm;
	float _xDelta;
	float _yDelta;

	/**
	 * Static so the static listener and the task see the "inChecked" switch read by the latest
	 * broadcast; it defaults to true.
	 */
	public static boolean incomingcall;
	public boolean outgoingcall;
	public Context ctx;
	SharedPreferences app_Preferences, sp_window;

	SharedPreferences.Editor editor1;
	RelativeLayout.LayoutParams layoutParams;
	WindowManager.LayoutParams paramss;
	DatabaseHandler db;

	/**
	 * Latest broadcast intent; the listener compares its action to skip ringing events while an
	 * outgoing-call broadcast is current.
	 */
	static Intent mintent;
	String state, nextstate;

	LayoutInflater layoutInflater;
	static MyPhoneStateLister phoneStateLister;
	Bitmap my_btmp, photo;
	BufferedInputStream buf;
	Context mcontext;

	/**
	 * Per-call results written by the background task and read in onPostExecute; result holds the
	 * relative time text of the last logged call with this number, or null.
	 */
	String phNumber, callerName,	 TimeStamep, result,contactName,contactId;
	List<Contact> contacts;
	TextView t1, tv1, tv2, network;
	ImageView imageView, operatoricon;
	Toast imageToast;
	String mobile;
	/**
	 * Root of the overlay card. Null means no card exists: ringing only builds a card when it is
	 * null, and the close button, the idle state and a failed layout lookup all set it back to
	 * null.
	 */
	RelativeLayout hiddeninfo = null;
	RelativeLayout root;
	Button closeButton;
	TextView stateTv;
	int mobilestrts;
	/**
	 * Filled by getDetails and reset to null for each new call; a null value makes the card show
	 * its fallback text.
	 */
	String operatorName, stateName;
	/**
	 * Drawable resource for the operator icon; 0 means no database match, and the card then shows
	 * the app icon.
	 */
	int iconId;


	/**
	 * Drag state: the touch position and window offset at ACTION_DOWN, and the offset computed on
	 * each move.
	 */
	int x_cord_Destination, y_cord_Destination;
	int x_init_margin,y_init_margin, x_init_cord,y_init_cord;

	/**
	 * countryCode is the region code from PhoneNumberUtil; newNetwork and newArea are carrier and
	 * area names from the library's mappers.
	 */
	String countryCode,newNetwork,newArea;
	String isLandline;

	Boolean isSupportedCountry=true;
	/**
	 * Set when the number carries the 92 prefix; it makes getDetails skip the prefix database and
	 * use library names.
	 */
	Boolean ispak=false;
	boolean isValidNumber = true;

	Uri UriCalls;
	int width;

	String[] strFields = {"name", "number"};
	ContentResolver cr;

	
	 /**
	  * Indexed by the icon value stored in a matched database row, so that value must lie within
	  * this array; entry 0 is the invalid drawable.
	  */
	 Integer[] icons =
	 {
		 R.drawable.invalid, R.drawable.aircel, R.drawable.airtel,
			R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom,
			R.drawable.mtnldolphin, R.drawable.etisalatindia,
			R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia,
			R.drawable.pingcdma, R.drawable.reliancemobilecdma,
			R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
			R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor,
			R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
			R.drawable.vodafone,R.drawable.videoconmobile,R.drawable.reliancejio
	 };

	 Integer[] pakicons =
	 {
		 R.drawable.invalid,R.drawable.moblink,R.drawable.telenor,R.drawable.ufone,R.drawable.warid,R.drawable.zong
	 };

	 /**
	  * Card position from the "pos" preference: 1 centres the card, 2 puts it at the bottom, and
	  * any other value puts it at the top.
	  */
	 static int pos = 0;

    /**
     * Runs contact, call log and carrier lookups off the main thread, then fills and shows the
     * card in onPostExecute.
     */
    private class getDetailsFromDb extends AsyncTask<String, Void, String>
	{
        @Override
        protected String doInBackground(String... params)
		{
			try
			{
				// Numbers containing *, # or a space skip carrier and region lookup, but contact
				// and call log lookups below still run for them.
				if(!phNumber.contains("*") && !phNumber.contains("#") && !phNumber.contains(" "))
				{
					getDetails(phNumber);
				}
			}
			catch (Exception e)
			{

			}
			// The name lookup also writes the contactId field, so both calls leave contactId at
			// the last matching contact row.
			contactId = getContactIdFromNumber(phNumber);
			contactName=getContactNameFromNumber(phNumber);
			// The result goes into the outer field because doInBackground returns null;
			// onPostExecute's own result parameter is therefore always null, which is why it reads
			// IncomingCallContactsDetails.this.result.
			result = phoneStateLister.getCallDetails(new String[]{phNumber});
            return null;
        }

        @Override
        protected void onPostExecute(String result)
		{
            super.onPostExecute(result);

			try
			{
				if(contactName == null)
				{
					tv1.setText("Unknown Number");
				}
				else
				{
					tv1.setText(contactName);
				}
			}
			catch (Exception e)
			{

			}

			if (IncomingCallContactsDetails.this.result == null)
			{
				tv2.setText("New Incoming Call");
			}
			else
			{
				tv2.setText("Last Call " + IncomingCallContactsDetails.this.result);
			}

			try
			{
				// A null contactId (no matching contact) makes Long.parseLong throw
				// NumberFormatException; the outer catch leaves the layout's default image in
				// place.
				Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,Long.parseLong(contactId));
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mcontext.getContentResolver(),person);
				if (input != null)
				{
					try
					{
						buf = new BufferedInputStream(input);
						my_btmp = BitmapFactory.decodeStream(buf);
						imageView.setImageBitmap(my_btmp);

					}
					catch (Exception e)
					{

					}
				}

				input.close();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
	 		{
				if (operatorName == null)
				{
					network.setText("Operator not found");
				}
				else
				{
					network.setText(operatorName);
				}
		 	}
			catch (Exception e)
			{

			}

			try
			{
				// With no region from getDetails, the SIM country is shown instead; for example a
				// SIM ISO of "in" becomes "IN" and displays as India in an English default locale.
				if (stateName == null)
				{
					try
					{
						if(GetCountryZipCode(mcontext) != null)
						{
							stateTv.setText(GetCountryZipCode(mcontext));
						}
						else
						{
							stateTv.setText("Unknown");
						}
					}
					catch(Exception e)
					{
						stateTv.setText("Unknown");
					}
				}
				else
				{
					stateTv.setText(stateName);
				}
			}
			catch (Exception e)
			{

			}

	 		try
			{
				if(iconId == 0)
				{
					operatoricon.setImageResource(R.drawable.icon);
				}
				else
				{
					operatoricon.setImageResource(iconId);
				}
			}
			catch (Exception e)

			{
			}

			// Removing the card and clearing hiddeninfo lets the next ringing event build a fresh
			// card.
			closeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						wm.removeViewImmediate(hiddeninfo);
						hiddeninfo = null;
					}
					catch (Exception e)
					{

					}
				}
			});

			// The card is added only for numbers without *, # or spaces and only while incoming
			// display is on. On API levels up to 27 it is added directly, but from 23 on only when
			// overlay permission is granted; above 27 it is inflated but not added here.
			if (phNumber != null && !phNumber.contains("*") && !phNumber.contains("#") && !phNumber.contains(" "))
			{
				sp_window = PreferenceManager.getDefaultSharedPreferences(ctx);
				if (incomingcall)
				{
					if (Build.VERSION.SDK_INT <= 27)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							if (Settings.canDrawOverlays(ctx))
							{
								wm.addView(hiddeninfo, paramss);
							}
						}
						else
						{
							wm.addView(hiddeninfo, paramss);
						}
					}
				}
			}

        }

    }

    /**
     * Both the call state callback that builds and removes the card and the touch handler that
     * drags it.
     */
    private class MyPhoneStateLister extends PhoneStateListener implements View.OnTouchListener
	{

    	/**
    	 * Looks up the call log by exact number and takes the last row. It returns the time since
    	 * that call relative to now, e.g. a call 300000 ms ago gives "5 minutes ago". An empty
    	 * cursor makes getString throw, so the cursor is closed and the result is null.
    	 */
    	private String getCallDetails(String[] phone)
    	{
    		String lastCallTime = null;
			Cursor managedCursor = null;
			try
			{
				// The selection binds the number as an exact string match, so a differently
				// formatted copy of the same number in the log does not match.
				managedCursor = mcontext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,CallLog.Calls.NUMBER + " = ? ", phone, "");
				int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
				int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
				int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
				int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
					managedCursor.moveToLast();
        	        String phNumber = managedCursor.getString(number);
        	        String callType = managedCursor.getString(type);
        	        String callDate = managedCursor.getString(date);
        	        Long callDayTime = managedCursor.getLong(date);
        	        Long newtime = System.currentTimeMillis();
        	        newtime.toString();
        	        lastCallTime=(String) DateUtils.getRelativeTimeSpanString(callDayTime, newtime, 0);
			        managedCursor.close();
			}
			catch (Exception e)
			{	lastCallTime = null;
				if (managedCursor != null)
				{
					managedCursor.close();
				}

			}
        	 return lastCallTime;

  }

		@Override
        public void onCallStateChanged(int state, String incomingNumber)
		{
			DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
        	int width = dm.widthPixels;
	       int height = dm.heightPixels;
			// Ringing only opens a card when the latest broadcast is not an outgoing call and the
			// incoming switch is on; other states fall through to the removal check.
			if (!mintent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL") && state == TelephonyManager.CALL_STATE_RINGING && incomingcall == true)
			{
				phNumber=null;
				if (hiddeninfo == null)
				{
			    	// Per-call fields are cleared before the task starts so values from the
			    	// previous caller do not appear on this card.
			    	phNumber=incomingNumber;
			    	operatorName = null;
			    	stateName = null;
			    	iconId = 0;
			    	contactName = null;
			    	ispak = false;
					new getDetailsFromDb().execute();
					int LAYOUT_FLAG;

					// TYPE_APPLICATION_OVERLAY is the overlay window type required from API 26;
					// older levels use TYPE_PHONE.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						{
							LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

						}

						else
						{
							LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
						}


					// Full width and content height. Not focusable so the call screen keeps input,
					// no layout limits so the card may be dragged past screen edges, and outside
					// touches are reported.
					paramss = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);

		        if(pos == 1)
		        {
		        	paramss.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		        }
		        else if(pos == 2)
		        {
		        	paramss.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		        }
		        else
		        {
		        	paramss.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		        }

					// wm and the view fields are assigned here, after execute(); the task's
					// onPostExecute and the close button use them.
					wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
					hiddeninfo = (RelativeLayout) layoutInflater.inflate(R.layout.call_tracker, null);
					// This listener handles the card's touches, which is how dragging works.
					hiddeninfo.setOnTouchListener(this);
					// Keeps the screen awake while the card is attached.
					hiddeninfo.setKeepScreenOn(true);
					t1 = (TextView) hiddeninfo.findViewById(R.id.number);
					t1.setText(phNumber);
					closeButton = (Button) hiddeninfo.findViewById(R.id.button);
					imageView = (ImageView) hiddeninfo.findViewById(R.id.logoimage);
					operatoricon = (ImageView) hiddeninfo.findViewById(R.id.imgv2);
					tv1 = (TextView) hiddeninfo.findViewById(R.id.username);
					tv2 = (TextView) hiddeninfo.findViewById(R.id.timestamp);
					network = (TextView) hiddeninfo.findViewById(R.id.network);
					stateTv = (TextView) hiddeninfo.findViewById(R.id.state);
					root = (RelativeLayout)hiddeninfo.findViewById(R.id.root);

			}

			}
			// Idle (0), or any state value above the defined ones, removes the card. The catch
			// covers a card that was never added, which is dropped too so the next call gets one.
			if(state>=3||state==TelephonyManager.CALL_STATE_IDLE){
				try
				{
					wm.removeViewImmediate(hiddeninfo);
					hiddeninfo = null;
				}
				catch (Exception e)
				{
					hiddeninfo = null;
				}
			}
        }

		/**
		 * Moves the window by the finger's raw displacement since ACTION_DOWN. For example, a down
		 * at (100,200) with offsets x=0,y=50, then a move to (130,260), sets x=30,y=110; the
		 * offsets are relative to the gravity chosen from pos.
		 */
		@Override
		public boolean onTouch(View view, final MotionEvent event) {

			try
			{
				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();
				WindowManager.LayoutParams paramsT = null;

				try
				{
					// If the card's layout params cannot be read, the card is removed and
					// hiddeninfo cleared so the next call starts over.
					paramsT = (WindowManager.LayoutParams) hiddeninfo.getLayoutParams();
				}
				catch (Exception e)
				{
					try
					{
						wm.removeView(hiddeninfo);
						hiddeninfo = null;

					}
					catch (Exception e1)
					{
					}
				}

				// Drag the overlay window with the finger
				switch (event.getActionMasked())

				{
					case MotionEvent.ACTION_DOWN:
						x_init_cord = x_cord;
						y_init_cord = y_cord;
						x_init_margin = paramsT.x;
						y_init_margin = paramsT.y;
						break;
					case MotionEvent.ACTION_UP:

						break;
					case MotionEvent.ACTION_MOVE:
						try
						{
							int x_diff = x_cord - x_init_cord;
							int y_diff = y_cord - y_init_cord;

							x_cord_Destination = x_init_margin + x_diff;
							y_cord_Destination = y_init_margin + y_diff;

							paramsT.x = x_cord_Destination;
							paramsT.y = y_cord_Destination;

							wm.updateViewLayout(hiddeninfo, paramsT);
						}
						catch (Exception e)
						{

						}
						break;

					case MotionEvent.ACTION_POINTER_DOWN:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						break;
					default:
						// Unhandled actions are reported as not consumed; the handled ones fall
						// through to invalidate and return true.
						return false;
				}
				hiddeninfo.invalidate();
			}
			catch (Exception e)
			{

			}
			return true;
		}
    }

	/**
	 * Queries the contacts PhoneLookup filter for the encoded number and keeps the _ID of the last
	 * row. It returns null and leaves the field null when no contact matches, the cursor is null
	 * or the query throws.
	 */
	private String getContactIdFromNumber(String contactNumber)
	 {
		 contactId = null;

		 try {
			 Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(contactNumber));

			 String[] projection = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID};
			 Cursor cursor = mcontext.getContentResolver().query(uri,projection,null,null,null);

			 if(cursor!=null) {

				 while (cursor.moveToNext()) {
					 cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
					 contactId=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

				 }
				 cursor.close();
			 }

		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }

		 return contactId;
	 }

	 /**
	  * Same lookup as getContactIdFromNumber, but it returns the display name of the last row. The
	  * local contactName shadows the field, while contactId is written to the outer field as a
	  * side effect.
	  */
	 private String getContactNameFromNumber(String contactNumber)
	 {
		 String contactName = null;

		 try {
			 Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(contactNumber));

			 String[] projection = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID};
			 Cursor cursor = mcontext.getContentResolver().query(uri,projection,null,null,null);

			 if(cursor!=null) {

				 while (cursor.moveToNext()) {
					 contactName=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
					 contactId=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

				 }
				 cursor.close();
			 }

		 }
		 catch (Exception e)
		 {

		 }

		 return contactName;
	 }
	
	/**
	 * countryCode is cleared first, so on a NumberParseException it stays null rather than carrying over from a
	 * previous number.
	 */
	public void GetCountryCode(String mblNumber,String defaultContryIso)
	{
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		countryCode = null;

		try
		{
			// The default region only applies to numbers given without a leading +. isLandline
			// receives the PhoneNumberType name, such as MOBILE or FIXED_LINE.
			Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(mblNumber, defaultContryIso);
			isLandline = String.valueOf(phoneUtil.getNumberType(phoneNumberProto));
			isValidNumber = phoneUtil.isValidNumber(phoneNumberProto);
			countryCode = phoneUtil.getRegionCodeForNumber(phoneNumberProto);
		}
		catch (NumberParseException e)
		{
			System.err.println("NumberParseException was thrown: " + e.toString());
		}
	}

	 /**
	  * Despite the name, returns the display name of the SIM's country in the default locale,
	  * built from the upper-cased SIM ISO code.
	  */
	 public String GetCountryZipCode(Context contxt)
	 {
		 String CountryID= "";

		 try
		 {
			 TelephonyManager manager = (TelephonyManager)contxt.getSystemService(Context.TELEPHONY_SERVICE);
			 CountryID= manager.getSimCountryIso().toUpperCase();
		 }
		 catch (Exception e)
		 {

		 }

		 Locale loc = new Locale("", CountryID);
		 return loc.getDisplayCountry();
	 }
	
	public void GetNetworkAndAreaName(String mblNumber, String defaultContryIso)
	{
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		// Both names are reset before parsing, so a parse failure or an unknown number leaves them
		// empty; callers test trim().equals("") to fall back.
		newArea = "";
		newNetwork = "";

		try
		{
			Phonenumber.PhoneNumber number = phoneUtil.parse(mblNumber,defaultContryIso);
			PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();

				newNetwork = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(number, Locale.ENGLISH);
				newArea = geocoder.getDescriptionForNumber(number, Locale.ENGLISH);
		}
		catch (NumberParseException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Region comes first, with "IN" as the default for numbers without a + prefix. Carrier and
	 * area names are then looked up with that region. For IN and US numbers the code tries the
	 * prefix database first, and other regions use the library names directly.
	 */
	public void getDetails(String mblNumber)
	{

		try
		{
			GetCountryCode(mblNumber, "IN");
		}
		catch (Exception e)
		{

		}

		try
		{
			if(countryCode != null)
			{
				GetNetworkAndAreaName(mblNumber, countryCode);
			}
			else
			{
				GetNetworkAndAreaName(mblNumber, "IN");
			}
		}
		catch (Exception e)
		{

		}

		try
		{
			// A null countryCode makes equals throw; the outer catch then leaves operatorName and
			// stateName null, so the card shows its fallback text.
			if(countryCode.equals("IN") || countryCode.equals("US"))
			{
				 // Extract the operator prefix used for the local database lookup
				 if(mblNumber.length() > 0 && mblNumber.length() > 4)
				 {
					 try
					 {
						 if(mblNumber.contains("+91"))
						 {
							 mobile = mblNumber.substring(3,7);
						 }
						 else if(mblNumber.contains("+1"))
						 {
							 mobile = mblNumber.substring(2,5);
						 }
						 else if(mblNumber.contains("+001"))
						 {
							 mobile = mblNumber.substring(4,7);
						 }
						 else if(mblNumber.contains("+92"))
						 {
							 mobile = mblNumber.substring(3,6);
							 ispak = true;
						 }
						 else if(mblNumber.substring(0,2).contains("91") && mblNumber.length() > 10)
						 {
							 mobile = mblNumber.substring(2,6);
						 }
						 else if(mblNumber.substring(0,2).contains("92") && mblNumber.length() > 10)
						 {
							 ispak = true;
							 mobile = mblNumber.substring(2,5);
						 }
						 else if(mblNumber.substring(0,1).contains("1"))
						 {
							 mobile = mblNumber.substring(1,4);
						 }
						 else if(mblNumber.substring(0,3).contains("001"))
						 {
							 mobile = mblNumber.substring(3,6);
						 }
						 else if(mblNumber.substring(0,1).contains("0"))
						 {
							 mobile = mblNumber.substring(1,5);
						 }
						 else if(mblNumber.substring(0,1).contains("+"))
						 {
							 mobile = mblNumber.substring(1,5);
						 }
						 else
						 {
							 mobile = mblNumber.substring(0,4);
						 }

					 }
					 catch (Exception e)
					 {

					 }

				 }

				try
				{
					// The prefix goes to the local database unless the number was marked with the
					// 92 prefix; any failure leaves contacts null, which selects the library
					// fallback below.
					db = new DatabaseHandler(mcontext);
					if(!ispak)
					{
						contacts = db.getContactVal(mobile);

					}
					else
					{
					    contacts=null;
					}

				}
				catch (Exception e)
				{
					contacts = null;
				}

				 // Only the first matching row is used; its icon value selects a drawable from
				 // icons.
				 if (contacts != null && contacts.size() > 0)
		 		 {
		            Iterator<Contact> contactIterator = contacts.iterator();


		            while (contactIterator.hasNext())
		            {
		            	Contact c = contactIterator.next();
		        		Log.d("Name: ", "OperatorName: "+c.getOperatorname()+" ,State Name: "+c.getStatename()+" ,Icon Val: "+c.getIconVal());

		        		 operatorName = c.getOperatorname();

		        		 stateName = c.getStatename();

		        		 iconId = icons[c.getIconVal()];

		        		break;
		        	}

		 		 }
				 else
				 {
					 // An empty carrier name becomes "Unknown". An empty area falls back to the
					 // country's display name, so for instance "US" becomes United States in an
					 // English default locale.
					 if(newNetwork.trim().equals(""))
					 {
				  		operatorName = "Unknown";
				  	}
					else
					{
						operatorName = newNetwork;
					}

					if(newArea.trim().equals(""))
					{
						stateName = new Locale("", countryCode).getDisplayCountry();
					}
					else
					{
						stateName = newArea;
					}
				 }

			}

			else
			{
				if(newNetwork.trim().equals(""))
				{
			  		operatorName = "Unknown";
			  	}
				else
				{
					operatorName = newNetwork;
				}

				if(newArea.trim().equals(""))
				{
					stateName = new Locale("", countryCode).getDisplayCountry();
				}
				else
				{
					stateName = newArea;
				}


			}

		}
		catch (Exception e)
		{

		}

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Set on every broadcast before anything else, including broadcasts that end in an
		// exception.
		Application.appOpenAdhanle = false;
		try
		{
			ctx = context;
			mintent = intent;
			if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    	 	{

    	 	}
    	 	layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		         try {

						app_Preferences=PreferenceManager.getDefaultSharedPreferences(context);
						// If "pos" is not an integer, parseInt throws and the catch skips the two
						// switch reads, so they keep the values from the previous broadcast.
						pos = Integer.parseInt(app_Preferences.getString("pos", "0"));
						incomingcall = app_Preferences.getBoolean("inChecked",true);
						outgoingcall = app_Preferences.getBoolean("outChecked",true);
					}
					catch (Exception e) {

					}


    		        UriCalls = Uri.parse("content://call_log/calls");

    		                // mcontext must be set before the listener exists, because both the
    		                // listener and the task resolve resources and content through it.
    		                mcontext = context;
    	            // The listener is static, so it is registered only once per process. It stays
    	            // bound to the receiver instance that created it; the intent and settings it
    	            // reads are static, so each broadcast updates them.
    	            if(phoneStateLister==null)
    	            {
    	                phoneStateLister = new MyPhoneStateLister();
    	                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	                telephonyManager.listen(phoneStateLister, PhoneStateListener.LISTEN_CALL_STATE);

    	            }


		} catch (Exception e) {

			// Any failure in setup is logged and otherwise ignored, so the broadcast completes
			// without rethrowing.
			Log.e("Phone receive error", " " + e);}
	}

}
