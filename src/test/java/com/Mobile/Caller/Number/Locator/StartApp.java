/*
 * Resolves the app's launcher activity from the package manager, builds it through its whole
 * lifecycle, and prints its title followed by every visible text view that has text. print walks
 * the view tree depth first and passes the indent on unchanged, so the output is one flat list. A
 * hidden view is skipped together with all of its children.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the launcher activity that the manifest declares, under
 * Robolectric as the host, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Limited to this app's package, resolveActivity returns the one activity the manifest
        // marks as launcher.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed on, so the activity sees the same action and category it
        // gets when started from the home screen.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // An invisible or gone view ends the walk for its branch, so its children never print,
        // even the visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only TextViews with text print, and each one's class name shows whether it is a
            // button, an edit box or a label.
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
