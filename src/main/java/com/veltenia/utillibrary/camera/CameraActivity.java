/*
 * Waits for three things: camera permission, an open camera and a created preview surface. The
 * preview starts once the camera and surface both exist, whichever comes first. The camera is
 * opened in onResume, or right after permission is granted, and released in onPause, so it is held
 * only while the screen is in front. A captured JPEG or an album image is written to the target
 * file, and then finishWithFile either returns the path or opens the next screen, and finishes.
 */
package com.veltenia.utillibrary.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltenia.utillibrary.R;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks one from the album and writes it to the file named by the "filePath"
 * extra (a new file in the cache directory without it). The path goes back with
 * AppUtil.CAMERA_RESULT_CODE, or, with a "jumpActivity" extra, that activity is opened instead.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Separate codes tell the album pick result apart from the camera permission result.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set by the surface callbacks. Together with camera != null, it decides when startPreview may
     * run.
     */
    private boolean surfaceReady;
    /**
     * Blocks a second shutter press while a capture is running. It is cleared on pause and after a
     * failed save.
     */
    private boolean takingPicture;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        String filePath = getIntent().getStringExtra("filePath");
        if (filePath != null) {
            file = new File(filePath);
        } else {
            // Without filePath, the photo goes to a cache-directory file named from the current
            // time in milliseconds plus ".jpg".
            file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        }

        surfaceView = findViewById(R.id.surfaceView1);
        // The surface callbacks at the end of the class set surfaceReady and start or stop the
        // preview.
        surfaceView.getHolder().addCallback(this);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.takePicture).setOnClickListener(v -> takePicture());
        findViewById(R.id.album).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM));

        // The answer comes to onRequestPermissionsResult. Until permission is held, onResume does
        // not open the camera.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both this and the permission callback may call openCamera, which returns early if the
        // camera is already open.
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps. Setting it to null lets onResume open it
        // again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Clears the guard, so a capture cut short by pausing does not block the shutter after
        // resuming.
        takingPicture = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only one permission is requested, so only the first result is checked. An empty
            // result array counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                AppUtil.showToast(this, "没有相机权限");
            }
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        // Already open, for example when onResume and the permission callback both run, so
        // Camera.open is not called twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            AppUtil.showToast(this, "相机打开失败");
            return;
        }
        // A fixed 90 degrees, not read from the camera's mounting: setDisplayOrientation turns the
        // preview, and setRotation turns the JPEG (or its EXIF orientation) to match.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(90);
        camera.setParameters(parameters);
        // If the surface already exists, the preview starts now; otherwise surfaceCreated starts
        // it later.
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            AppUtil.showToast(this, "相机预览失败");
        }
    }

    private void takePicture() {
        // The press is ignored when there is no camera (no permission, or open failed) or a
        // capture is already running.
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is given. Taking a picture stops the preview, which is why a
        // failed save restarts it below.
        camera.takePicture(null, null, (data, c) -> {
            // Overwrites any existing file at the path. try-with-resources closes the stream even
            // when the write fails.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                AppUtil.showToast(this, "保存照片失败");
                takingPicture = false;
                startPreview();
                return;
            }
            finishWithFile();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, is ignored and the camera screen stays
        // open.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1, so the whole image never has to be
                // held in memory.
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                AppUtil.showToast(this, "读取照片失败");
                return;
            }
            finishWithFile();
        }
    }

    private void finishWithFile() {
        // The class name is resolved in this app's package. The new Intent carries no extras, and
        // no result is set.
        String jumpActivity = getIntent().getStringExtra("jumpActivity");
        if (jumpActivity != null) {
            startActivity(new Intent().setClassName(this, jumpActivity));
        } else {
            // The result code is CAMERA_RESULT_CODE rather than RESULT_OK, so callers must check
            // for that value.
            setResult(AppUtil.CAMERA_RESULT_CODE, new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, file.getAbsolutePath()));
        }
        finish();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Surface callbacks can arrive before or after the camera opens. Each side starts the
        // preview only when the other is ready.
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open until onPause releases it.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
