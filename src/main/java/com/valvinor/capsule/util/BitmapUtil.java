/*
 * Bitmap helpers for saving images as files, rotating and scaling them with a Matrix, shrinking
 * pictures loaded from a content Uri, and drawing QR images with a centred logo or a coloured
 * frame and caption. The auto-zoom methods chain decode, then getScaleBitmap, and getAutoZoomPath
 * adds saveImage into the app's external Downloads folder under a timestamp name. Exceptions are
 * printed and swallowed, so callers may get a null bitmap, or a path whose file was never written.
 */
package com.valvinor.capsule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";
    public static void saveImage(String filename, Bitmap bitmap) {
        try (FileOutputStream outputStream = new FileOutputStream(filename);) {
            // JPEG at quality 80 and overwrites any file already at this path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveImage(String filename, ByteBuffer buffer) {
        try (FileOutputStream outputStream = new FileOutputStream(filename);) {
            // Copies only the bytes between the buffer's position and limit, and get() advances
            // the position, so saving the same buffer again writes nothing unless it is rewound
            // first.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            outputStream.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        // createBitmap sizes the result to the bounds of the rotated image, so a 90-degree turn of
        // a 400x300 bitmap gives 300x400; filtering is off.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }
    public static Bitmap getScaleBitmap(Bitmap b,double PhoTo){
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio.
        matrix.postScale((float) PhoTo,(float) PhoTo);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }
    public static Bitmap getAutoZoomImage(Context context, Uri uri) {
        Log.d(TAG, "getAutoZoomImage uri=" + uri.toString());
        Bitmap tempBmp = null;
        try {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                Bitmap decodedBmp = BitmapFactory.decodeStream(inputStream);
                // Integer division turns the factor into 1/k with k = width/2000 + 1, which is
                // never zero and always exceeds width/2000, so the result is narrower than 2000
                // px: width 1999 stays as is, 3999 gives 1/2 (about 1999 px), 4000 gives 1/3
                // (about 1333 px). If decoding yields null, getWidth throws and the method returns
                // null.
                tempBmp = getScaleBitmap(decodedBmp,1/(double) ((decodedBmp.getWidth() / 2000) + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempBmp;
    }
    public static Bitmap getAutoZoomImage(Bitmap bitmap) {
        // Uses the same rule as the Uri version, without any stream handling.
        return getScaleBitmap(bitmap,1/(double) ((bitmap.getWidth() / 2000) + 1));
    }
    public static String getAutoZoomPath(Context context, Uri uri) {
        Log.d(TAG, "getAutoZoomPath uri=" + uri.toString());
        // The path is built before decoding, so it is returned even when decoding or saving fails.
        String path = String.format("%s/%s.jpg",context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(),getNowDateTime());
        try {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                Bitmap tempBmp = BitmapFactory.decodeStream(inputStream);
                // The limit here is 1000 px: width 2500 gives 2500/1000 + 1 = 3, so the image is
                // scaled to about 833 px wide.
                tempBmp = getScaleBitmap(tempBmp,1/(double) ((tempBmp.getWidth() / 1000) + 1));
                saveImage(path,tempBmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
    // 获取当前时间
    public static String getNowDateTime(){
        // A new formatter is made on each call; the output looks like a date, an underscore, and
        // the time to the second.
        SimpleDateFormat ss = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date date = new Date();
        return ss.format(date);
    }
    /**
     * The logo is squeezed to a square one fifth of the QR width and drawn centred on a copy: a
     * 500 px QR gets a 100 px logo at (200, 200).
     */
    public Bitmap addLogoToQR(Bitmap qrCode, Bitmap logo) {
        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoSize = qrCodeWidth / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, false);
        Bitmap result = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrCode, 0, 0, null);
        canvas.drawBitmap(scaledLogo, (qrCodeWidth - logoSize) / 2, (qrCodeHeight - logoSize) / 2, null);
        return result;
    }
    public Bitmap AddTextQR(Bitmap qrCode,String ci,float textSize,int textColor,int frameWH) {
        // 在二维码图片四周添加边框
        int frameWidth = qrCode.getWidth()+100; // 边框宽度
        // The frame adds 50 px on the left, top and right; the height adds 1.5 x textSize for the
        // caption, frameWH, and 70 px. Example: a 600 px QR with textSize 40 and frameWH 30 gives
        // 700 x 760.
        int frameHeight = qrCode.getHeight()+(int)(1.5f*textSize)+frameWH+50+20;
        Bitmap frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas frameCanvas = new Canvas(frameBitmap);
        Paint framePaint = new Paint();
        framePaint.setColor(Color.argb(255,0,82,217)); // 边框颜色
        framePaint.setStyle(Paint.Style.FILL);
        frameCanvas.drawRect(0, 0, frameWidth, frameHeight, framePaint);
        frameCanvas.drawBitmap(qrCode, 50, 50, null);
        // 在二维码上添加文字
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor); // 设置文本颜色
        paint.setTextSize(textSize); // 设置文本大小
        paint.setTextAlign(Paint.Align.CENTER); // 设置文本对齐方式
        // 计算文本的宽度和高度，让它在图片中居中
        Rect textBounds = new Rect();
        paint.getTextBounds(ci, 0, ci.length(), textBounds);
        float x = frameBitmap.getWidth() / 2.0f;
        // The text's bounding box is centred in the band below the QR plus frameWH; subtracting
        // textBounds.top, which is negative, turns that top edge into the baseline drawText
        // expects.
        float y = 50+qrCode.getHeight()+frameWH+(frameBitmap.getHeight() - 50 - qrCode.getHeight()-frameWH-textBounds.height()) / 2.0f - textBounds.top;
        frameCanvas.drawText(ci, x, y, paint);
        paint.setTextSize(57);
        // The second caption reuses the centred paint at 57 px and a fixed point, so it does not
        // follow the bitmap's size.
        frameCanvas.drawText("这里有一颗时间胶囊",300,650, paint);
        return frameBitmap;
    }
}
