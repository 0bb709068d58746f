/*
 * Robolectric tests of the compass screen, each opened through FirstPage's compass button with the
 * camera-flash feature set as asked. Orientation sensor events are sent to the registered
 * listeners to check the heading text and the compass image's rotation. The surface callbacks are
 * called directly, and torch clicks are checked against the camera's flash mode and the flash
 * button's visibility.
 */
package com.Mobile.Caller.Number.Locator.compass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.*;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.Mobile.Caller.Number.Locator.FirstPage;
import com.Mobile.Caller.Number.Locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    Context app = RuntimeEnvironment.getApplication();

    /** Opened from the FirstPage button, as a user would. */
    AndroidSurfaceviewExample start(boolean hasFlash) {
        // The feature is set before FirstPage is built, so the whole start path sees it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
        FirstPage hub = Robolectric.buildActivity(FirstPage.class).setup().get();
        hub.findViewById(R.id.compass_btn).performClick();
        // Robolectric only records the started intent, so the test builds the compass activity
        // from it.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // This is asserted for both values of hasFlash, so start(false) differs only in the
        // package manager's feature.
        assertTrue(intent.getBooleanExtra("isFlash", false));
        return Robolectric.buildActivity(AndroidSurfaceviewExample.class, intent).setup().get();
    }

    @Test
    public void headingAndRotationFollowTheOrientationSensor() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before start, so it already exists when the screen registers for it;
        // sendSensorEventToListeners reaches only registered listeners.
        shadowOf(sensors).addSensor(orientation);
        AndroidSurfaceviewExample compass = start(true);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90f, 0, 0}).build());
        assertEquals("90.0 degrees", compass.tvHeading.getText().toString());
        assertTrue(compass.findViewById(R.id.imageViewCompass).getAnimation() instanceof RotateAnimation);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{44.6f, 0, 0}).build());
        // The expected text shows the heading rounded to a whole degree: 44.6 becomes 45, shown as
        // "45.0 degrees".
        assertEquals("45.0 degrees", compass.tvHeading.getText().toString());
    }

    @Test
    public void torchButtonTogglesTheFlash() {
        AndroidSurfaceviewExample compass = start(true);
        assertEquals(View.VISIBLE, compass.flash.getVisibility());
        compass.flash.performClick();
        assertEquals("torch", compass.camera.getParameters().getFlashMode());
        compass.flash.performClick();
        assertEquals("off", compass.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(compass.camera).isPreviewing()); // the background goes on
        // Without the isFlash extra, the flash button is expected to be GONE.
        Intent noTorch = new Intent(app, AndroidSurfaceviewExample.class);
        compass = Robolectric.buildActivity(AndroidSurfaceviewExample.class, noTorch).setup().get();
        assertEquals(View.GONE, compass.flash.getVisibility());
    }

    /** The surface comes and goes when no camera could be opened: the screen stays. */
    @Test
    public void noCameraNoCrash() {
        AndroidSurfaceviewExample compass = start(true);
        compass.surfaceChanged(compass.surfaceHolder, 0, 352, 288);
        compass.surfaceDestroyed(compass.surfaceHolder);
        // Still not finishing means both callbacks returned without closing the screen.
        assertFalse(compass.isFinishing());
    }

    @Test
    public void noFlashGivesTheToast() {
        // With the feature reported absent, a click on the flash button gives the toast instead of
        // touching the camera.
        start(false).flash.performClick();
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());
    }
}
