/*
 * Static helpers that all take a Context: one copies plain text to the system clipboard, and the
 * other two write and read a whole string as a file in the app's private internal storage. The
 * file helpers log I/O failures instead of throwing them, so a failed read returns an empty
 * string.
 */
package com.valvinor.capsule.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base {
    public static void CopyText(Context context,String text){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text));
    }
    public static void WriteToFile(Context context,String FileName,String data){
        // MODE_PRIVATE replaces any existing file of this name rather than appending to it.
        try (FileOutputStream fileOutputStream = context.openFileOutput(FileName, Context.MODE_PRIVATE)) {
            fileOutputStream.write(data.getBytes());
        } catch (IOException ioException) {
            ioException.printStackTrace();
            Log.e("Base", "WriteToFile: 写入失败");
        }
    }
    public static String ReadFromFile(Context context,String FileName){
        try (FileInputStream fileInputStream = context.openFileInput(FileName);) {
            // The buffer is sized from available(), and the read fills it in one call before
            // decoding.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Base", "ReadFromFile: 失败");
            return "";
        }
    }
}
