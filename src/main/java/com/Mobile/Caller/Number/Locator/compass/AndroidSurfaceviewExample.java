/*
 * Shows a compass that rotates over a live camera preview, with an optional torch button. The
 * SurfaceHolder callbacks open, start, orient and release the camera, while the orientation sensor
 * is registered in onResume and unregistered in onPause. Each sensor event updates the heading
 * text and animates the compass image from the last angle to the new one. A click on the flash
 * button goes through flashlight_call, which checks for a flash, opens a camera if none is held
 * and switches torch mode. The camera, its parameters and isFlashOn are shared by these paths, and
 * toggleButtonImage keeps the button image in step with isFlashOn.
 */
package com.Mobile.Caller.Number.Locator.compass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Mobile.Caller.Number.Locator.R;
import com.google.android.gms.ads.AdView;

public class AndroidSurfaceviewExample extends Activity implements SurfaceHolder.Callback, SensorEventListener {

    AdView adView;
    com.facebook.ads.AdView fbadView;
    Camera camera;
    Button flash;
    /**
     * Read again on every button click.
     */
    private boolean hasFlash;
    private ImageView image;
    /**
     * Holds the negated last heading and is the start angle of the next rotation.
     */
    private float currentDegree = 0f;
    /**
     * isFlashOn becomes true only after torch mode is applied, and surfaceDestroyed resets it to
     * false.
     */
    boolean isFlashOn, isStrobeOn;
    Camera.PictureCallback jpegCallback;
    Camera.Parameters param;
    Camera.PictureCallback rawCallback;
    Camera.ShutterCallback shutterCallback;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    private SensorManager mSensorManager;
    TextView tvHeading;
    /**
     * isflash only controls whether the button is shown; isFlashOn tracks the torch itself.
     */
    boolean isflash;
    TextView testView;

    /**
     * Returns the first back-facing camera index, or -1 when there is none; with a front camera at
     * 0 and a back camera at 1 it returns 1.
     */
    private int getBackFacingCameraId() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Opens a camera only when none is held. A failure is swallowed and leaves camera null, which
     * the torch methods check before acting.
     */
    private void getCamera() {
        if (this.camera == null) {
            try {
                this.camera = Camera.open();
                this.param = this.camera.getParameters();
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Any exception while setting the background is ignored.
     */
    private void toggleButtonImage() {
        try {
            if (this.isFlashOn) {
                this.flash.setBackgroundResource(R.drawable.on);
            } else {
                this.flash.setBackgroundResource(R.drawable.off);
            }
        } catch (Exception e) {
        }
    }

    private void turnOffFlash() {
        try {
            // Acts only when the torch is on and a camera and parameters exist. Fresh parameters
            // are read so the camera's other settings are kept.
            if (this.isFlashOn && this.camera != null && this.param != null) {
                this.param = this.camera.getParameters();
                this.param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(this.param);
                // The preview keeps running behind the compass while the torch is off.
                this.isFlashOn = false;
                toggleButtonImage();
                return;
            }
        } catch (Exception e) {
        }
    }

    private void turnOnFlash() {
        try {
            // The preview is started along with torch mode, so the torch also works when the
            // preview had stopped.
            if (!this.isFlashOn && this.camera != null && this.param != null) {
                this.param = this.camera.getParameters();
                this.param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(this.param);
                this.camera.startPreview();
                this.isFlashOn = true;
                toggleButtonImage();
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The toast is shown only when the device lacks the flash feature; otherwise the method
     * returns after toggling.
     */
    public void flashlight_call() {
        try {
            this.hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (this.hasFlash) {
                getCamera();
                if (this.isFlashOn) {
                    turnOffFlash();
                    return;
                } else {
                    turnOnFlash();
                    return;
                }
            }
            Toast.makeText(getApplicationContext(), "Sorry, your device doesn't support flash light!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_mode);
        this.surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        this.flash = (Button) findViewById(R.id.flash);
        this.surfaceHolder = this.surfaceView.getHolder();
        // The extra defaults to false; only a true value makes the button visible here.
        this.isflash = getIntent().getBooleanExtra("isFlash", false);
        if (this.isflash) {
            this.flash.setVisibility(View.VISIBLE);
        }
        this.surfaceHolder.addCallback(this);
        // The holder type the legacy Camera preview uses.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.image = (ImageView) findViewById(R.id.imageViewCompass);
        this.tvHeading = (TextView) findViewById(R.id.tvHeading);
        this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.flash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AndroidSurfaceviewExample.this.flashlight_call();
            }
        });
    }

    protected void onPause() {
        super.onPause();
        // No sensor events arrive while the activity is paused.
        this.mSensorManager.unregisterListener(this);
    }

    protected void onResume() {
        super.onResume();
        // values[0] of this sensor is the azimuth in degrees, delivered at the game rate.
        this.mSensorManager.registerListener(this, this.mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    public void onSensorChanged(SensorEvent event) {
        // Rounded to whole degrees, so 123.6 becomes 124.0 and the text reads "124.0 degrees".
        float degree = Math.round(event.values[0]);
        this.tvHeading.setText(Float.toString(degree) + " degrees");
        // Rotates the image by the negative heading, pivoting on its own centre (0.5, 0.5). For
        // example, a heading of 90 rotates it to -90.
        RotateAnimation ra = new RotateAnimation(this.currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A 120 ms turn, and fillAfter keeps the image at the final angle instead of snapping
        // back.
        ra.setDuration(120);
        ra.setFillAfter(true);
        this.image.startAnimation(ra);
        // Saved so the next animation starts where this one ended.
        this.currentDegree = -degree;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Each step has its own catch, so stopping a preview that is not running does not block the
     * restart. Without a camera the calls fail and are caught the same way.
     */
    public void refreshCamera() {
        if (this.surfaceHolder.getSurface() != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
            }
            try {
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Combines the back camera's mount angle with the screen rotation. For a back camera at 90
     * with the screen at 270, ((90 - 270) + 360) % 360 gives 180.
     */
    public void setCameraDisplayOrientation(Camera camera) {
        camera.getParameters();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getBackFacingCameraId(), info);
        int degrees = 0;
        // Maps the display's rotation constant to 0, 90, 180 or 270 degrees.
        switch (((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // The front camera's image is mirrored. For example, orientation 270 with
        // rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((info.orientation - degrees) + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera();
        // Runs after the preview restarts, using the current display rotation, when a camera
        // could be opened.
        if (this.camera != null) {
            setCameraDisplayOrientation(this.camera);
        }
    }

    /**
     * Opens the camera when the surface appears; if that fails, the error is logged and camera
     * stays null. A failure to apply the preview size still lets the preview start.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            System.err.println(e);
            return;
        }
        // These parameters stay in param for the torch methods.
        this.param = this.camera.getParameters();
        // The preview size is fixed at 352x288 before the preview starts. A camera that does not
        // offer that size keeps its own.
        this.param.setPreviewSize(352, 288);
        try {
            this.camera.setParameters(this.param);
        } catch (RuntimeException e) {
            System.err.println(e);
        }
        try {
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.startPreview();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * Releasing the camera lets other apps open it. Setting the field to null lets getCamera open
     * a new one. The torch goes off with the camera, so the button shows it off. Nothing is held
     * when no camera could be opened.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera == null) {
            return;
        }
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
        this.isFlashOn = false;
        toggleButtonImage();
    }
}
