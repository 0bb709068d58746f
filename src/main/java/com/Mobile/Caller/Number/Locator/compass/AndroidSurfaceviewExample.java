package com.Mobile.Caller.Number.Locator.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Mobile.Caller.Number.Locator.R;
import com.google.android.gms.ads.AdView;

/**
 * Compass screen drawn over the camera preview. The torch button is shown only when the "isFlash"
 * intent extra is true.
 */
public class AndroidSurfaceviewExample extends Activity implements SurfaceHolder.Callback, SensorEventListener {

    AdView adView;
    com.facebook.ads.AdView fbadView;
    Camera camera;
    Button flash;
    private boolean hasFlash;
    private ImageView image;
    private float currentDegree = 0f;
    boolean isFlashOn, isStrobeOn;
    Camera.PictureCallback jpegCallback;
    Camera.Parameters param;
    Camera.PictureCallback rawCallback;
    Camera.ShutterCallback shutterCallback;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    private SensorManager mSensorManager;
    TextView tvHeading;
    boolean isflash;
    TextView testView;

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none.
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
     * Opens a camera only when none is held. If opening fails, camera stays null and the torch
     * methods do nothing because of their null checks.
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
            if (this.isFlashOn && this.camera != null && this.param != null) {
                // Parameters are read again so the flash-mode change is applied to the camera's
                // current settings.
                this.param = this.camera.getParameters();
                this.param.setFlashMode("off");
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
            if (!this.isFlashOn && this.camera != null && this.param != null) {
                this.param = this.camera.getParameters();
                this.param.setFlashMode("torch");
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
     * Toggles the torch. Devices without the camera flash feature get a toast instead.
     */
    public void flashlight_call() {
        try {
            this.hasFlash = getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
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
        this.isflash = getIntent().getBooleanExtra("isFlash", false);
        if (this.isflash) {
            this.flash.setVisibility(View.VISIBLE);
        }
        this.surfaceHolder.addCallback(this);
        // 3 is SURFACE_TYPE_PUSH_BUFFERS, the holder type the legacy Camera preview uses.
        this.surfaceHolder.setType(3);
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
        // Unregistered here so sensor events stop while the screen is not in front. Registration
        // is repeated in onResume.
        this.mSensorManager.unregisterListener(this);
    }

    protected void onResume() {
        super.onResume();
        // Sensor type 3 is TYPE_ORIENTATION, and rate 1 is SENSOR_DELAY_GAME.
        this.mSensorManager.registerListener(this, this.mSensorManager.getDefaultSensor(3), 1);
    }

    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees (0–359), rounded to a whole number.
        float degree = (float) Math.round(event.values[0]);
        this.tvHeading.setText(Float.toString(degree) + " degrees");
        // Rotates the image by the negative heading, pivoting on its own centre (type 1, 0.5). For
        // example, a heading of 90 rotates it to -90.
        RotateAnimation ra = new RotateAnimation(this.currentDegree, -degree, 1, 0.5f, 1, 0.5f);
        ra.setDuration(120);
        ra.setFillAfter(true);
        this.image.startAnimation(ra);
        // Stored so the next animation starts where this one ended and the image does not jump.
        this.currentDegree = -degree;
    }

    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * The preview is stopped before the display is set again. The exception thrown when no preview
     * is running is ignored.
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
            } catch (Exception e2) {
            }
        }
    }

    public void setCameraDisplayOrientation(Camera camera) {
        camera.getParameters();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getBackFacingCameraId(), info);
        int degrees = 0;
        // Display rotation constants 0–3 map to 0, 90, 180 and 270 degrees.
        switch (((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay().getRotation()) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        int result;
        // facing 1 is the front camera, whose image is mirrored. For example, orientation 270 with
        // rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
        if (info.facing == 1) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo. For example, 90 - 270 +
            // 360 = 180.
            result = ((info.orientation - degrees) + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int arg1, int arg2, int arg3) {
        refreshCamera();
        // Runs after the preview restarts, using the current display rotation, when a camera
        // could be opened.
        if (this.camera != null) {
            setCameraDisplayOrientation(this.camera);
        }
    }

    public void surfaceCreated(SurfaceHolder arg0) {
        try {
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            System.err.println(e);
            return;
        }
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
        } catch (Exception e2) {
            System.err.println(e2);
        }
    }

    /**
     * Releasing the camera lets other apps open it. Setting the field to null lets getCamera open
     * a new one. The torch goes off with the camera, so the button shows it off. Nothing is held
     * when no camera could be opened.
     */
    public void surfaceDestroyed(SurfaceHolder arg0) {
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
