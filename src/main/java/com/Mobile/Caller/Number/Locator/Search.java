/*
 * Looks up the carrier and region for a phone number prefix and shows them in a result panel. The
 * search button checks the typed digits against the chosen country and stores the prefix in mobile
 * and the padded number in mobileno. It then runs getCallDetails, which queries DatabaseHandler in
 * the background and fills the panel in onPostExecute. Pakistan numbers are decided from their
 * first two digits instead. The found coordinates and area go into the static lat, lng and
 * areaAddress, and tapping the panel opens Location only once lat is set.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Implements the interstitial listener so that ad load results can set isfbloaded; the other ad
 * callbacks do nothing.
 */
public class Search extends AppCompatActivity implements InterstitialAdListener {
	EditText mobilenum;
	Button find;
	
	protected static final String TAG = Location.class.getSimpleName();

	private  LinearLayout adView1;
	TextView operatorname,statename,contactname,countryname;
	ImageView operatoricon;
	RelativeLayout map_img,t1,t2;
	List<Contact> contacts;
	ProgressDialog progressDialog;
	/**
	 * Static, like lat and lng, so the last found area outlives this activity instance.
	 */
	public static String areaAddress;
	Boolean invalidmobile=false;
	AlertDialog.Builder alertbox;
	int operatoriconid,mobilestrts;
	String mobile,operator,state;
	String mobileno;
	String operatorVal,stateVal;
	Intent i;
	/**
	 * Indexed by a database Contact's icon value, so that value must lie from 0 to 24, with 0 the
	 * invalid-operator image. An index outside that range throws in onPostExecute, and the user
	 * sees the map exception toast.
	 */
	Integer[] icons={ R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,
	                 R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia,
	                 R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma,
	                 R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
	                 R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom,
	                 R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm, R.drawable.vodafone,
	                 R.drawable.videoconmobile,R.drawable.reliancejio};
	/**
	 * Read only by the Pakistan branch of onPostExecute through fixed indexes, where prefix 35
	 * reuses index 0.
	 */
	Integer[] pakicons={R.drawable.invalid,R.drawable.moblink,R.drawable.telenor,R.drawable.ufone,R.drawable.warid,R.drawable.zong};
	
	
	
	Spinner countryType;
	int subpress=2;
	String callerName;
	/**
	 * Order matters, because the search code compares spinner item ids, and for an ArrayAdapter
	 * those are positions: 0 is INDIA and 3 is PAKISTAN.
	 */
	String[] select={"INDIA","USA","CANADA","PAKISTAN"};
	AssetManager assetManager;
	
	/**
	 * Stays null until a search succeeds, and the result panel click checks it before opening
	 * Location.
	 */
	static String lat;
	static String lng;
	
	SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences app_Preferences;
    Context context;
    int backClick;
    public Context ctx;
    private FirebaseAnalytics firebaseAnalytics;
	private InterstitialAd interstitialAd_fb;
	/**
	 * Set by onAdLoaded and cleared by onError.
	 */
	boolean isfbloaded=false;
    com.google.android.gms.ads.AdView g_adView;
	RelativeLayout adlay;
	private NativeAd nativeAd;
	private LinearLayout nativeAdContainer;
	private TextView nativeAdStatus;
	private ShareActionProvider mShareActionProvider;
	AdView fb_adview;
	RelativeLayout banFbLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_search);

		firebaseAnalytics= FirebaseAnalytics.getInstance(this);
		String screenName="Search";
		firebaseAnalytics.setCurrentScreen(this,screenName,screenName);
		
		app_Preferences=getSharedPreferences("myPrefs",MODE_PRIVATE); 
		context = getApplicationContext();
    	pref=PreferenceManager.getDefaultSharedPreferences(this);
    	editor=pref.edit();
    	
    	
	try{
		operatorname=(TextView)findViewById(R.id.operator);
		operatoricon=(ImageView)findViewById(R.id.operatorImage);
		statename=(TextView)findViewById(R.id.state);
		contactname=(TextView)findViewById(R.id.name);
		countryname=(TextView)findViewById(R.id.country);
		map_img=(RelativeLayout)findViewById(R.id.map_img);
		t2=(RelativeLayout)findViewById(R.id.mainviewlay);
		mobilenum=(EditText)findViewById(R.id.et1);
		find=(Button)findViewById(R.id.submit);
		countryType=(Spinner)findViewById(R.id.spincountry);

	}catch(Exception e){}

	// A missing Play services install only shows a toast, and the screen keeps working.
	int check=GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	if(check!=ConnectionResult.SUCCESS)
	Toast.makeText(getApplicationContext(),"Sorry, 3D Maps are not Supported your Device",Toast.LENGTH_LONG).show();

	// The result panel stays hidden until a lookup succeeds, and each new search hides it again.
	t2.setVisibility(View.GONE);


	ArrayAdapter<String> countadapter=new Utilmethods().createSpinAdapter(select, getApplicationContext());
	countryType.setAdapter(countadapter);
	countryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			String country= parentView.getItemAtPosition(position).toString();
			// USA, CANADA and PAKISTAN take a 3-digit prefix and INDIA a 4-digit one, which
			// matches the minimum lengths the search button enforces.
			if(country=="USA"||country=="CANADA"||country=="PAKISTAN"){

				mobilenum.setError(null);
				mobilenum.setHint("First 3 or 10 digits.");

			}else{

				mobilenum.setError(null);
				mobilenum.setHint("First 4 or 10 digits.");

			}
		}
		public void onNothingSelected(AdapterView<?> parentView) {

		}

	});

		t2.setOnClickListener(new View.OnClickListener() {



		@Override
		public void onClick(View v) {
		Bundle bundle=new Bundle();
		bundle.putString("Search_item_mnl","Search_item_mnl");
		firebaseAnalytics.logEvent("Search_item_mnl",bundle);
			// A non-null lat means an earlier lookup stored a location, which Location is then
			// opened for, with isSearch set.
			if(lat!=null){
		Intent i=new Intent(getApplicationContext(),Location.class);
			i.putExtra("isSearch",true);
		startActivity(i);
			}else{

                Toast.makeText(getApplicationContext(),"Location Not Found",Toast.LENGTH_LONG).show();
		}

		}
		});

		find.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		try{

			InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mobilenum.getWindowToken(), 0);
			t2.setVisibility(View.GONE);
			mobilenum.setError(null);
		
    		mobileno=mobilenum.getText().toString().trim();

		if(mobileno==null||mobileno.length()<=0){
			ErrorMessege("Please enter any number.");
		}else{
			// Item ids 1 to 3 need at least 3 digits and id 0 needs 4. For example, "98" with
			// INDIA selected gets the 4-digit message and no lookup runs.
			if(countryType.getSelectedItemId()>=1&&mobileno.length()>0&&mobileno.length()<3){

			ErrorMessege("Please enter atlest 3 numbers.");

			}else if(countryType.getSelectedItemId()<1&&mobileno.length()>0&&mobileno.length()<4){

			ErrorMessege("Please enter atlest 4 numbers.");

			}else{

			// mobile becomes the lookup prefix: 3 digits for positions 1 to 3 and 4 for INDIA. A
			// non-digit first character makes parseInt throw, and the catch below then skips the
			// lookup and says the number was not found.
			if (countryType.getSelectedItemId() >= 1&&mobileno.length()>=3) {
					mobile = mobileno.substring(0, 3);
					mobilestrts =Integer.parseInt(mobileno.substring(0,1));
			} else if (countryType.getSelectedItemId() < 1&&mobileno.length()>=4) {
					mobile = mobileno.substring(0, 4);
					mobilestrts =Integer.parseInt(mobileno.substring(0,1));
			}

			// A bare prefix is padded to ten characters, so "987" becomes "987XXXXXXX". Longer
			// input is kept as typed.
			if (mobileno.length() == 3) {
					mobileno = mobileno + "XXXXXXX";
			}
		
			if (mobileno.length() == 4) {
					mobileno = mobileno + "XXXXXX";
			}
	    		
	    	// The task reads the mobile and mobileno fields when it finishes, so both must be set
	    	// before execute. Each click starts a new task.
	    	new  getCallDetails().execute();
			}
			}

	}catch(Exception e){ ErrorMessege("Phone number not found."); }


	           }
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	getMenuInflater().inflate(R.menu.menushare, menu);
        MenuItem item = menu.findItem(R.id.menu_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // The share intent is built once, when the menu is created.
        mShareActionProvider.setShareIntent(getDefaultIntent());
	  return true;
	}

	/**
	 * Builds a plain-text send intent with a fixed subject and an invitation to download the app.
	 * The share provider lets the user pick the receiving app.
	 */
	private Intent getDefaultIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Caller Location Tracker App");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Download Caller Location Tracker App from Google Play: https://play.google.com/store/apps/details?id=com.Mobile.Caller.Number.Locator");
        } catch (Exception e) { }
        return intent;
    }

	@Override
	public void onBackPressed() {
	
		super.onBackPressed();

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();
	
	
	switch (id) {
  	
  	// Both items start a view intent. Any failure, such as no app to handle the URI, is swallowed,
  	// and the item is still reported as handled.
  	case R.id.likeus: 
  		try{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(""))));
  		}catch(Exception e){}
	  	 return true;
	  	case R.id.aboutus: 
  		try{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(""))));
  		}catch(Exception e){}
	  	 return true;
  	}
	return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true whenever the system reports an active network info object. It returns false
	 * when there is none or the lookup throws.
	 */
	private boolean isNetworkConnected() {
	NetworkInfo ni = null;
	try{
	ConnectivityManager cm =
	(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	ni = cm.getActiveNetworkInfo();
	}catch(Exception e){}
	return (ni != null);
	}

	/**
	 * Colours the whole message red and shows it as the number field's error. The next search or a
	 * country change clears it with setError(null).
	 */
	protected void ErrorMessege(String message){

		try{
		Spannable wordToSpan = new SpannableStringBuilder(message);         
		wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), 0 , message.length(), 0);
		mobilenum.setError(wordToSpan);
		}catch(Exception e){}

	}

	/**
	 * alertbox must already be assigned. The OK button adds no action of its own, and any failure
	 * is swallowed.
	 */
	protected void alertShow(){

		try{
		alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
		});

		alertbox.show();
		}catch(Exception e){

		}

	}
	
	/**
	 * Shows a blocking dialog, loads the rows for the prefix off the main thread, and then fills
	 * the result views on the main thread.
	 */
	private class getCallDetails extends AsyncTask<String,Void,String> {

		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(Search.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog is not cancelable, so Back cannot dismiss it; only onPostExecute does.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

				try{
				DatabaseHandler db=new DatabaseHandler(Search.this);
				// contacts is a shared field. If the query throws, it keeps its previous value:
				// null on the first search, or the last search's rows.
				contacts = db.getContactVal(mobile);


				}catch(Exception e){
				}

				// onPostExecute never reads this result and works from the fields instead.
				return mobile;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
			if(progressDialog.isShowing())
			progressDialog.dismiss();
			
			// Id 3 is PAKISTAN. The database rows are ignored here, and the first two digits
			// decide the operator.
			if(countryType.getSelectedItemId()==3){

				mobile = mobileno.substring(0, 2);
				// Only 30 to 35 are accepted. For example, "3345" gives "33", which shows Ufone
				// with pakicons[3], while "3612" shows the not-found error.
				if(mobile.equals("31")||mobile.equals("32")||mobile.equals("33")||mobile.equals("34")||mobile.equals("35")||mobile.equals("30")){




				if(mobile.equals("30")){
					operatorname.setText("Mobilink");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[1]));
				}else if(mobile.equals("31")){
					operatorname.setText("ZONG");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[5]));
				}else if(mobile.equals("32")){
					operatorname.setText("Warid");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[4]));
				}else if(mobile.equals("33")){
					operatorname.setText("Ufone");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[3]));
				}else if(mobile.equals("34")){
					operatorname.setText("Telenor");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[2]));
				}else if(mobile.equals("35")){
					operatorname.setText("SCOM");
					operatoricon.setImageDrawable(getResources().getDrawable(pakicons[0]));
				}
                    statename.setText("Pakistan");
                    contactname.setVisibility(View.GONE);
                    countryname.setVisibility(View.GONE);
                    t2.setVisibility(View.VISIBLE);
                    // Every Pakistan result gets the same fixed coordinates, whatever the
                    // operator.
                    lat="24.8600";
                    lng="67.0100";
                    areaAddress="Pakistan";


			}else{
				ErrorMessege("Phone number not found.");
			}

			}else{


			// A null contacts throws here, and the outer catch ends the method silently with the
			// panel still hidden.
			if(contacts.size()>0){
				try{
					operatoricon.setVisibility(View.VISIBLE);
						// Every row overwrites the same views and location fields, so when there
						// are several rows the last one wins.
						for(Contact cn:contacts){
							String log=cn.getOperatorname() + cn.getStatename() + cn.getIconVal();
							statename.setText("State: ");


							operatorname.setText(cn.getOperatorname());
							statename.setText(cn.getStatename());
							try {
								// Also resets mobileno to the unpadded text from the number field.
								getContactname();
								if (callerName != null) {
									contactname.setVisibility(View.VISIBLE);
									contactname.setText(callerName.toString());
									countryname.setVisibility(View.GONE);
								} else {
									callerName = null;
									contactname.setVisibility(View.GONE);
									countryname.setText(countryType.getSelectedItem().toString());
									countryname.setVisibility(View.VISIBLE);

								}
							}catch(Exception e){

							}





							 t2.setVisibility(View.VISIBLE);
							
							 // The icon is set before lat and lng, so a bad icon index leaves the
							 // previous search's location in place.
							 operatoricon.setImageDrawable(getResources().getDrawable(icons[cn.getIconVal()]));
							Log.d("Name: ", log);

							lat = cn.getLat();
							lng = cn.getLang();

							areaAddress = cn.getStatename();

						}
					
			}catch(Exception e){

				Toast.makeText(getApplicationContext(),"Exception at map",Toast.LENGTH_LONG).show();

			}
			}else{
			ErrorMessege("Phone number not found.");
			}
		    }
			}catch(Exception e){
				
			}

		}

	}

	/**
	 * Queries the device contacts through the PhoneLookup filter URI, with the typed number
	 * encoded into the path, and keeps the display name of the first match. callerName stays null
	 * when nothing matches or the query throws, for example without contacts permission.
	 */
	public void getContactname(){
		try {

			callerName = null;
			mobileno = mobilenum.getText().toString().trim();
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(mobileno));
			Cursor cursor = getApplicationContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

			if (cursor.moveToFirst()) {
				callerName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
			cursor.close();
		}catch(Exception e){
			callerName = null;
		}

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError adError) {
		isfbloaded = false;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		isfbloaded = true;
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}








}
