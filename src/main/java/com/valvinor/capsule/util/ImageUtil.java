/*
 * Builds QR code bitmaps with ZXing, can overlay a logo on the centre, can place a QR on a blue
 * card with a user name and a caption, and saves a bitmap as a JPEG under Pictures/Capsules. The
 * methods share no state except the log tag, and each takes bitmaps and returns a new one, so the
 * output of one can be passed to the next. Saving goes through MediaStore on API 29 and later, and
 * through a plain file plus a media scan below that. The result is a message string for display,
 * not a bare path.
 */
package com.valvinor.capsule.util;

import android.content.ContentResolver;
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
import android.util.Log;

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

public class ImageUtil {
    private final String TAG = "ImageUtil";
    /**
     * Returns null only when ZXing throws a WriterException, so callers must check for null. The
     * same size is used for width and height, and the loops read only the top-left size by size
     * cells of the matrix.
     */
    public Bitmap CreateQR(String content,int size) {
        QRCodeWriter qrWriter = new QRCodeWriter();
        try {

            // 添加编码参数，设置容错等级为 H
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H lets roughly 30% of the symbol be recovered, which leaves room for the logo
            // that addLogoToQR paints over the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 编码二维码
            BitMatrix bitMatrix = qrWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            // 转换为 Bitmap
            int[] pixels = new int[size * size];
            // The pixels are stored row-major at y*size+x, so with size 400 the cell (3,2) lands
            // at index 2*400+3 = 803.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xFF000000; // 黑色
                    } else {
                        pixels[y * size + x] = 0xFFFFFFFF; // 白色
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because the array holds rows with no padding between them.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            Log.d(TAG, "CreateQR Requested size: " + size + "x" + size);
            Log.d(TAG, "CreateQR bitmap size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The logo is squeezed to a square of qrWidth/5 (integer division), so its aspect ratio is
     * lost. The false filter flag gives nearest-neighbour scaling. For a 500 px QR the logo is 100
     * px and is drawn at (200,200), covering the centre. The size comes from the width only, so a
     * square QR is expected.
     */
    public Bitmap addLogoToQR(Bitmap qrBitmap, Bitmap logoBitmap) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();

        // Calculate the size of the logo to be added (e.g., 1/5 of the QR code size).
        int logoSize = qrWidth  / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logoBitmap, logoSize, logoSize, false);

        // 在二维码中心放置 Logo
        Bitmap combined = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        // The QR is drawn before the logo so that the logo stays on top. A null Paint uses the
        // default drawing settings.
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        canvas.drawBitmap(scaledLogo, (qrWidth - logoSize) / 2, (qrHeight - logoSize) / 2, null);

        return combined;
    }

    /**
     * The card adds a 50 px margin on the left, right and top, plus 230 px below the QR. For a 500
     * px QR the card is 600 by 780. The user name is centred horizontally. The second caption is
     * drawn at the fixed point (300,650), centred on x=300, whatever the QR size.
     */
    public Bitmap TimeCapsuleQR(Bitmap qrBitmap,String userName) {
        int margin = 50;
        int width = qrBitmap.getWidth() + 2 * margin;
        int height = qrBitmap.getHeight() + margin + 230;
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);

        // 填充背景为蓝色(绘制背景)
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.argb(255, 0, 82, 217)); // Alpha=255, RGB=0,82,217 (FF 00 52 D9)
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, bgPaint); // 填充整个画布

        canvas.drawBitmap(qrBitmap, margin, margin, null);  // 绘制QR码

        // 绘制用户名
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 绘制文字
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect textBounds = new Rect();
        // Only the height of the measured glyph box is used, to centre the name vertically in the
        // space below the QR.
        textPaint.getTextBounds(userName, 0, userName.length(), textBounds); // 计算文字高度
        // Worked case: with a 500 px QR, height 780 and a text height of 30, yPos =
        // 500+150+(780-500-150-30)/2 = 700. That value is the text baseline, not its top.
        float yPos = qrBitmap.getHeight() + 150 + (height - qrBitmap.getHeight() - 150 - textBounds.height()) / 2f;
        canvas.drawText(userName, width / 2f, yPos, textPaint);

        textPaint.setTextSize(57);
        canvas.drawText("这里有一颗时间胶囊",300,650,textPaint);
        return combined;
    }


    /**
     * 将位图保存为 JPG 格式图片并存储到设备相册中
     *
     * @param context  上下文对象，用于访问系统服务和资源
     * @param bitmap   要保存的 Bitmap 位图对象
     * @param fileName 保存的文件名（需包含 .jpg 扩展名）
     * @return 保存成功时返回包含保存路径的提示信息，失败时返回错误信息或 null
     */
    public String saveBitmapToJPG(Context context, Bitmap bitmap, String fileName) {
        // 初始化变量
        String resultPath = null;
        Uri imageUri = null;
        String DesPath = null;
        // Holds the standard "Pictures" directory name, so the relative path becomes
        // Pictures/Capsules.
        String SavePictures = Environment.DIRECTORY_PICTURES;

        // Android 10+ 使用 MediaStore API 保存
        try {
            // 创建图片信息
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            // 指定相册目录 (Pictures/Capsules)
            DesPath = SavePictures + File.separator + "Capsules";
            // RELATIVE_PATH is put on every version, but the values are only inserted in the API
            // 29+ branch.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, DesPath);

            ContentResolver resolver = context.getContentResolver();

            // Android 10+ (API 29)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If insert returns null, no stream is opened and the method returns null.
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (imageUri != null) {
                    // 使用try-with-resources自动关闭流
                    try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                        // When the bitmap is null, the inserted entry gets no data and resultPath
                        // stays null. Quality 100 writes the least-compressed JPEG.
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            resultPath = "图片已保存至" + DesPath + "/" + fileName;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // IOExceptions on this path are handled here, so the outer catch only sees
                        // errors from the older-version branch.
                        resultPath = "图片保存失败!";
                    }
                }
            } else {
                // Android 9及以下版本使用传统方式保存
                // 创建保存目录（如果不存在）
                File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Capsules");
                if (!picturesDir.exists()) {
                    // The result of mkdirs is ignored. If the folder cannot be made, the
                    // FileOutputStream below throws, the outer catch handles it, and the method
                    // returns null.
                    picturesDir.mkdirs();
                }

                // 创建目标文件
                File imageFile = new File(picturesDir, fileName);

                // 使用try-with-resources自动关闭流
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The failure message is set first and replaced with the success text only if
                    // the file exists after the write.
                    resultPath = "图片保存失败!";
                    imageUri = Uri.fromFile(imageFile);

                    // 通知媒体库更新（让系统相册识别新图片）
                    if (imageFile.exists()) {
                        resultPath = "图片已成功保存至" + imageFile.getAbsolutePath();
                    }
                    // The scan makes the new file show up in gallery apps. No MIME types or
                    // callback are given.
                    MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null, null);
                }
            }

            // 最终通知系统相册更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageUri != null) {
                context.getContentResolver().notifyChange(imageUri, null);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultPath;
    }
}
