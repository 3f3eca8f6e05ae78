/*
 * Enqueues a system DownloadManager download of a URL into the public Downloads directory under a
 * random name that keeps the URL's last extension, defaulting to .jpg. It returns right after
 * enqueueing, without waiting for the download, and gives back a display label for where the file
 * will be.
 */
package com.valvinor.capsule.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.UUID;

public class Download {
    private Context context;
    public Download(Context context) {
        this.context = context;
    }
    public String webImage(String webUrl)
    {
        String imageUrl = webUrl;
        // Only the part after the last dot counts: ".../a/pic.tar.gz" gives ".gz", while a last
        // segment with no dot falls back to ".jpg".
        String fileExtension = extractFileExtensionFromUrl(imageUrl);
        if (fileExtension == null) {
            fileExtension = ".jpg";
        }
        String randomFileName = generateRandomFileName() + fileExtension;
        DownloadManager.Request dr = new DownloadManager.Request(Uri.parse(imageUrl));
        dr.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,randomFileName);
        DownloadManager manager =(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(dr);
        // The returned string is a label for the user, not a path that can be opened.
        randomFileName = "/内部存储/Downloads/" + randomFileName;
        return randomFileName;
    }
    private String extractFileNameFromUrl(String url) {
        // 从 URL 中提取文件名
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }
    private String extractFileExtensionFromUrl(String url) {
        String fileName = extractFileNameFromUrl(url);
        if (fileName != null && fileName.contains(".")) {
            String[] s = fileName.split("\\.");
            return "." + s[s.length - 1];
        }
        return null; // 没有找到文件扩展名
    }
    private String generateRandomFileName() {
        //生成随机文件名字
        UUID uuid = UUID.randomUUID();
        // Gives 32 hex characters with the hyphens removed.
        return uuid.toString().replaceAll("-", "");
    }
}
