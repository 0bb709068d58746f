package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The rating toast as a screen of its own, for the devices where Location and SearchEasy start it
 * instead of showing the toast: toast_layout with its animation running. It closes itself after
 * as long as a long toast lasts, or on a tap.
 */
public class Toast_diaplay_Activity extends Activity {

    static final long SHOW_TIME = 3500;

    AnimationDrawable frameAnimation;
    private final Handler handler = new Handler();
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_layout);
        ImageView image = (ImageView) findViewById(R.id.toast_anim_image);
        image.setBackgroundResource(R.drawable.toastanim);
        frameAnimation = (AnimationDrawable) image.getBackground();
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        ((TextView) findViewById(R.id.toast_heading)).setTypeface(font);
        ((TextView) findViewById(R.id.toast_sub_heading)).setTypeface(font);
        findViewById(R.id.custom_toast_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        frameAnimation.start();
        handler.postDelayed(close, SHOW_TIME);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(close);
        frameAnimation.stop();
        super.onPause();
    }
}
