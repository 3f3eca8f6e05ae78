/*
 * Builds QR bitmaps with ZXing, decorates them, and saves a bitmap as a JPEG in the shared
 * Pictures/Capsules folder. A typical chain is CreateQR, then addLogoToQR, then TimeCapsuleQR,
 * then saveBitmapToJPG, but the class keeps no state, so each method works alone. Saving uses
 * MediaStore on Android 10 (API 29) and later and a direct file write plus media scan before that.
 * It returns a user-facing message, or null, rather than a path.
 */
package com.valvinor.capsule.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

public class Image {
    public Bitmap CreateQR(String ci,int px){
        QRCodeWriter writer = new QRCodeWriter();
        try {
            // 使用QRCodeWriter生成二维码
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H is ZXing's highest error correction, so the code can still be read with part
            // of it covered, for example by the logo from addLogoToQR.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // ZXing fits the modules and a quiet-zone margin into the requested px by px matrix.
            BitMatrix bitMatrix = writer.encode(ci, BarcodeFormat.QR_CODE, px, px, hints);
            // 将BitMatrix转换为Bitmap
            int[] pixels = new int[px * px];
            // Fills pixels row by row at index y*px + x, which matches the stride px passed to
            // setPixels below.
            for (int y = 0; y < px; y++) {
                for (int x = 0; x < px; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * px + x] = 0xFF000000; // 黑色点
                    } else {
                        pixels[y * px + x] = 0xFFFFFFFF; // 白色点
                    }
                }
            }
            // 创建Bitmap对象并设置像素值
            Bitmap qrCodeBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixels, 0, px, 0, 0, px, px);
            return qrCodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failure, such as content too long for a QR symbol, returns null, so callers
            // must check for it.
            return null;
        }
    }
    public Bitmap addLogoToQR(Bitmap qrCode, Bitmap logo) {
        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        // Uses the same centred-logo layout as BitmapUtil.addLogoToQR: one fifth of the width,
        // scaled without filtering.
        int logoSize = qrCodeWidth / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, false);
        Bitmap result = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrCode, 0, 0, null);
        canvas.drawBitmap(scaledLogo, (qrCodeWidth - logoSize) / 2, (qrCodeHeight - logoSize) / 2, null);
        return result;
    }
    public Bitmap TimeCapsuleQR(Bitmap qrCode,String ci) {
        // 在二维码图片四周添加边框
        int frameWidth = qrCode.getWidth()+100; // 边框宽度
        // The height adds 280 px: a 50 px top margin and 230 px below the QR. A 600 px QR gives a
        // 700 x 880 frame whose QR area ends at y = 650.
        int frameHeight = qrCode.getHeight()+150+50+80;
        Bitmap frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas frameCanvas = new Canvas(frameBitmap);
        Paint framePaint = new Paint();
        framePaint.setColor(Color.argb(255,0,82,217)); // 边框颜色
        framePaint.setStyle(Paint.Style.FILL);
        frameCanvas.drawRect(0, 0, frameWidth, frameHeight, framePaint);
        frameCanvas.drawBitmap(qrCode, 50, 50, null);

        // 在二维码上添加文字
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE); // 设置文本颜色
        paint.setTextSize(40); // 设置文本大小
        paint.setTextAlign(Paint.Align.CENTER); // 设置文本对齐方式

        // 计算文本的宽度和高度，让它在图片中居中
        Rect textBounds = new Rect();
        paint.getTextBounds(ci, 0, ci.length(), textBounds);

        float x = frameBitmap.getWidth() / 2.0f;
        // y is used directly as the baseline, centred by text height in the last 130 px: with a
        // 600 px QR and text about 30 px tall, y is about 750 + 50 = 800.
        float y = qrCode.getHeight()+150+(frameBitmap.getHeight() -qrCode.getHeight()-150- textBounds.height()) / 2.0f;

        frameCanvas.drawText(ci, x, y, paint);
        paint.setTextSize(57);
        // The fixed caption sits at x = 300 and baseline 650 at 57 px, whatever the QR size.
        frameCanvas.drawText("这里有一颗时间胶囊",300,650, paint);
        return frameBitmap;
    }
    public String saveBitmapToJPG(Context context, Bitmap bitmap, String displayName) {
        String filePath = null;

        // Android 10 and later write through MediaStore, which needs no direct file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 使用scoped储存
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // Saves to Pictures/Capsules, relative to shared storage.
            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "Capsules";
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // If the MediaStore insert fails, nothing is written and null is returned.
            if (uri == null) {
                return null;
            }

            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                // With a null bitmap the inserted entry stays empty and filePath stays null.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    filePath = "图片已保存至" + relativeLocation + "/" + displayName;
                }
            } catch (IOException e) {
                e.printStackTrace();
                filePath = "图片保存失败!";
            }
            // 使用scoped storage的方式保存图片需要额外的步骤，如下：
            context.getContentResolver().notifyChange(uri, null);
        } else {
            // The older path writes straight into the public Pictures/Capsules directory, creating
            // it first if needed.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Capsules");
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, displayName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // The failure message is set first and replaced only after compress; the file
                // exists once the stream has opened it, so any run without an IOException reports
                // success.
                filePath = "图片保存失败!";
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Uri uri = Uri.fromFile(file);
                if (file.exists()) {
                    filePath = "图片已成功保存至" + file.getAbsolutePath();
                }
                // Scanning adds the new file to the media library so galleries can see it.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return filePath;
    }
}
