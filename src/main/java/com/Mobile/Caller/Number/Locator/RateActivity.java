/*
 * Shows a full-screen star-rating prompt. A five-star tap leads to this app's Play Store listing,
 * a nonzero rating of 4.5 or less shows a thank-you toast, and a zero rating asks the user to pick
 * stars. When the "key" extra is true, both rating branches store a value under "posi" in the
 * default shared preferences and start another RateActivity instead of finishing. Back presses are
 * ignored, so only the buttons move the user on.
 */
package com.Mobile.Caller.Number.Locator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Rating prompt. The boolean extra "key" decides whether the rate button finishes this screen or
 * opens a new RateActivity. The close button always finishes it.
 */
public class RateActivity extends Activity {

    RatingBar ratingBar;
    SharedPreferences app_Preferences1;
    int posi;
    ImageView rate_button, close_rate;
    SharedPreferences.Editor editor;
    /**
     * Filled from the "key" extra in onCreate and false when the extra is absent.
     */
    boolean saveRatingAndReopen = false;

    public RateActivity() {
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_rate);
        // Portrait is forced only on releases before Android O (API 26); on newer releases the
        // orientation is not set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        saveRatingAndReopen = intent.getBooleanExtra("key", false);
        ratingBar = ((RatingBar) findViewById(R.id.ratingBar));
        rate_button = findViewById(R.id.rate_button);
        close_rate = findViewById(R.id.close_rate);
        close_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing leaves the prompt with or without "key", since back does nothing here.
                RateActivity.this.finish();
            }
        });
        rate_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The rating ranges map as follows: 5 or more goes to the store branch, above 0 up
                // to 4.5 goes to the feedback branch, and 0 gets a prompt.
                if (ratingBar.getRating() >= 5f) {
                    try {
                        if (saveRatingAndReopen) {
                            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
                            posi = app_Preferences1.getInt("posi", 0);
                            editor = app_Preferences1.edit();

                            // Stores 50 for a five-star rating; commit() writes synchronously, so
                            // the value is saved before the next RateActivity starts.
                            editor.putInt("posi", 50);
                            editor.commit();

                            // The new RateActivity gets no "key" extra, so on that screen the rate
                            // button finishes it instead of reopening again.
                            RateActivity.this.startActivity(new Intent(RateActivity.this, RateActivity.class));
                        } else {
                            RateActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after either finish() or the reopen above, because finish() does not
                    // stop this handler. A missing store handler (ActivityNotFoundException) lands
                    // in the catch and shows a toast.
                    try {
                        Application.appOpenAdhanle = false;
                        // %1$s takes the first format argument, so the URL ends in details?id=
                        // followed by this app's package name.
                        String storeUrl = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                        RateActivity.this.startActivity(storeIntent);
                        Toast.makeText(RateActivity.this, "Please give rating on PlayStore", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(RateActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
                    }
                } else if (ratingBar.getRating() > 0 && ratingBar.getRating() <= 4.5) {
                    try {
                        if (saveRatingAndReopen) {
                            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
                            posi = app_Preferences1.getInt("posi", 0);
                            editor = app_Preferences1.edit();

                            // Stores 2 for ratings below five stars, which tells the two outcomes
                            // apart in the saved "posi" value.
                            editor.putInt("posi", 2);
                            editor.commit();

                            RateActivity.this.startActivity(new Intent(RateActivity.this, RateActivity.class));
                        } else {
                            RateActivity.this.finish();
                        }
                    } catch (Exception e) {
                    }
                    // Shown after both finish and reopen; a failure in the block above is silently
                    // ignored and the toast still appears.
                    Toast.makeText(RateActivity.this, "Thanks for the feedback.We will look into this", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RateActivity.this, "Please select the rating", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * An empty override consumes the back press, so the prompt can't be dismissed that way.
     */
    @Override
    public void onBackPressed() {
    }
}
