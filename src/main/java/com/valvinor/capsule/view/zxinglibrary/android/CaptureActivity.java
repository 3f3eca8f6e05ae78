/*
 * Scans QR codes, and optionally barcodes, from camera preview frames or a picked gallery image
 * and returns the text to the caller. onCreate reads the config extra or a default, sets the
 * reader's hints and wires the back, flash and album buttons. The camera opens once the preview
 * surface exists, and frames are requested one at a time: each is decoded on a single worker
 * thread and, if nothing is found, the next frame is requested from the UI thread. The first text
 * from either source goes to onDecoded, which beeps, may vibrate, sets the result and finishes.
 */
package com.valvinor.capsule.view.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.ActivityCaptureBinding;
import com.valvinor.capsule.view.zxinglibrary.bean.ZxingConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码页面：从相机预览帧或相册图片中识别二维码，识别结果以 "codedContent" 返回给调用方。
 * 配置通过 "zxingConfig"（ZxingConfig）传入。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private final String TAG = "CaptureActivity";
    public static final String EXTRA_CONFIG = "zxingConfig";
    public static final String EXTRA_RESULT = "codedContent";

    private ActivityCaptureBinding binding;
    private ZxingConfig config;
    /**
     * One reader for camera frames and album images alike; it is only used through the
     * synchronized decode method.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single worker thread, so decode jobs run one at a time in the order they were submitted.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Open camera or null; openCamera and closeCamera both check it, so repeated calls do nothing.
     */
    private Camera camera;
    /**
     * Preview size the camera actually applied, needed to read the layout of each frame's bytes.
     */
    private int previewWidth, previewHeight;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera at once or must wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Last flash state set; reset to false whenever the camera is closed, and the flash label
     * follows it.
     */
    private boolean flashOn;
    /**
     * Set by the first result; stops further frame requests and ignores any later result.
     */
    private boolean done;

    private ActivityResultLauncher<Intent> albumLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and keep-screen-on for this window, so the display does not dim while aiming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra falls back to the default config, in which every option is true.
        config = (ZxingConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ZxingConfig();
        }
        // Must run after config is set, since the list of formats depends on it.
        initReader();

        binding.backIv.setOnClickListener(v -> finish());

        // 没有闪光灯的设备隐藏开关
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.flashLightLayout.setOnClickListener(v -> switchFlashLight());
        } else {
            binding.flashLightLayout.setVisibility(View.GONE);
        }

        // 相册
        albumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only a successful pick that carries a URI is decoded; cancelling the picker does
            // nothing.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                    && result.getData().getData() != null) {
                decodeImage(result.getData().getData());
            }
        });
        // The chosen image's URI comes back through albumLauncher's callback registered above.
        binding.albumLayout.setOnClickListener(v -> albumLauncher.launch(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = binding.previewView.getHolder();
        // If the surface already exists the camera opens at once; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses.
        closeCamera();
        // The callback is removed only if the surface never appeared; otherwise it stays so
        // surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            binding.previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued decodes; results already posted to the UI thread see binding as
        // null and return.
        decodeExecutor.shutdownNow();
        binding = null;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Guard so a repeated surfaceCreated does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        hasSurface = false;
    }

    private void initReader() {
        List<BarcodeFormat> formats = new ArrayList<>();
        // QR codes are always allowed; the five one-dimensional formats are added only when
        // decodeBarCode is on.
        formats.add(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    ////////////////////////////////////////////////////////////////////////////
    // 相机
    ////////////////////////////////////////////////////////////////////////////
    private void openCamera(SurfaceHolder holder) {
        // Already open means nothing to do, so onResume and surfaceCreated cannot open it twice.
        if (camera != null) return;
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back-facing camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            // A null size, from no list or every width above 1920, leaves the camera's default
            // preview size.
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is used only when supported; otherwise the default focus mode
            // stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Read back from the camera, since size may be null and the default then stays in
            // effect.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            // 竖屏显示
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Asks for the first frame; later requests chain from each failed decode.
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "openCamera", e);
            // Any failure releases what was opened and shows the error dialog, whose buttons
            // finish the activity.
            closeCamera();
            showCameraError();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        try {
            // The one-shot callback is cleared first so no frame arrives after stopping; stop
            // errors are only logged so release still runs.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "closeCamera", e);
        }
        camera.release();
        camera = null;
        // Flash state and its label are reset along with the camera they belonged to.
        flashOn = false;
        updateFlashUI();
    }

    /**
     * 选择不超过 1920 宽的最大预览尺寸
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // From 1280x720, 1920x1080 and 2560x1440, the 2560 size is skipped and 1920x1080 wins
            // with 2073600 pixels.
            if (size.width > 1920) continue;
            // Only a strictly larger area replaces the current best, so the first of equal sizes
            // wins.
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    private void requestFrame() {
        // The chain stops once the camera is closed or a result was taken.
        if (camera == null || done) return;
        // A one-shot callback delivers one frame and is then removed, so no frame arrives until
        // this one has been decoded and requestFrame runs again.
        camera.setOneShotPreviewCallback((data, cam) -> {
            // Size is copied when the frame arrives, so the worker decodes it with the dimensions
            // it had.
            int width = previewWidth;
            int height = previewHeight;
            decodeExecutor.execute(() -> {
                Result result = decodeFrame(data, width, height);
                runOnUiThread(() -> {
                    // Drops the outcome if the activity is finishing or destroyed; a null result
                    // asks the camera for one more frame.
                    if (isFinishing() || binding == null) return;
                    if (result != null) {
                        onDecoded(result.getText());
                    } else {
                        requestFrame();
                    }
                });
            });
        });
    }

    private Result decodeFrame(byte[] data, int width, int height) {
        // Width or height is 0 until openCamera has read a preview size.
        if (data == null || width == 0 || height == 0) return null;
        int left = 0, top = 0, cropWidth = width, cropHeight = height;
        if (!config.isFullScreenScan()) {
            // 只识别中间的正方形区域
            int side = (int) (Math.min(width, height) * 0.65f);
            left = (width - side) / 2;
            top = (height - side) / 2;
            cropWidth = side;
            cropHeight = side;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    left, top, cropWidth, cropHeight, false);
            return decode(source);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private synchronized Result decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in initReader instead of resetting them on each
            // call.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Not found, checksum and format failures all count as no result.
            return null;
        } finally {
            // reset runs after every attempt, found or not.
            reader.reset();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // 相册
    ////////////////////////////////////////////////////////////////////////////
    private void decodeImage(Uri uri) {
        // Uses the same single worker as camera frames, so album and frame decodes never overlap.
        decodeExecutor.execute(() -> {
            Result result = null;
            Bitmap bitmap = loadBitmap(uri);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // loadBitmap keeps the longer side near 1024, so a 1024x768 image needs 786432
                // ints here.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // The pixels are already copied out, so the bitmap is recycled before the decode
                // to free its memory.
                bitmap.recycle();
                // The whole image is scanned; fullScreenScan applies only to camera frames.
                result = decode(new RGBLuminanceSource(width, height, pixels));
            }
            Result finalResult = result;
            runOnUiThread(() -> {
                if (isFinishing() || binding == null) return;
                if (finalResult != null) {
                    onDecoded(finalResult.getText());
                } else {
                    // An unreadable image and a picture with no code both end in the same toast.
                    Toast.makeText(this, R.string.scan_failed_tip, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 读取图片，较长边缩小到 1024 像素以内
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into options; a stream cannot be read twice, so
            // the URI is opened again for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // For 4000x3000: 4000/1 and 4000/2 exceed 1024, 4000/4 = 1000 does not, so sample is 4
            // and the bitmap is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null when the data is not an image it can read.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any error, including a URI that cannot be opened, ends as null.
            Log.e(TAG, "loadBitmap", e);
            return null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // 结果与提示
    ////////////////////////////////////////////////////////////////////////////
    private void onDecoded(String text) {
        // A late frame or album result arriving after the first is ignored.
        if (done) return;
        done = true;
        Log.d(TAG, "扫描结果: " + text);
        playBeep();
        if (config.isShake()) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the feedback play even if haptics are off in system
            // settings.
            binding.getRoot().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        // The caller reads the text from EXTRA_RESULT; finishing also runs onPause, which closes
        // the camera.
        setResult(RESULT_OK, data);
        finish();
    }

    private void playBeep() {
        try {
            // create returns null when the sound cannot be prepared, and then there is no beep.
            MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
            if (player == null) return;
            // No field keeps the player, so it releases itself when the sound ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            Log.e(TAG, "playBeep", e);
        }
    }

    private void switchFlashLight() {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Toggles between torch and off, starting from the current state.
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            // flashOn flips only after setParameters succeeds, so a failure keeps the old state
            // and the label stays correct.
            flashOn = !flashOn;
        } catch (RuntimeException e) {
            Log.e(TAG, "switchFlashLight", e);
        }
        updateFlashUI();
    }

    private void updateFlashUI() {
        // binding is null after onDestroy, so the label is not touched then.
        if (binding == null) return;
        binding.flashLightTv.setText(flashOn ? R.string.close_flash : R.string.open_flash);
        binding.flashLightIv.setSelected(flashOn);
    }

    private void showCameraError() {
        // Both OK and cancelling finish the activity, since scanning cannot go on without a
        // camera.
        new AlertDialog.Builder(this)
                .setTitle(R.string.scan_code)
                .setMessage(R.string.msg_camera_framework_bug)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
