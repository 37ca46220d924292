/*
 * Opens a local file in an installed app that handles its MIME type, or shows a toast naming the
 * file extension when the launch fails.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class FileOpenHelper {
    /**
     * Above API level M (23) the URI comes from UriUtils.file2Uri rather than a raw file URI. The
     * read and write grants let the receiving app use that URI, and the new-task flag lets a
     * non-activity context start the viewer.
     */
    public static void  openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = UriUtils.file2Uri(file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri,getMimeTypeFromFile(file));
        // Any launch failure, such as no matching activity, is caught and shown as a toast instead
        // of being thrown to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf(".");
            // Uses the same rule as getMimeTypeFromFile: "Report.PDF" gives ".pdf", while
            // ".nomedia" or "README" give an empty extension.
            String extension = dotIndex > 0
                    ? fileName.substring(dotIndex).toLowerCase(Locale.getDefault())
                    : "";
            KToast.show("未安装能打开文件类型" +
                    extension +
                    "的软件");
        }
    }
    private static String getMimeTypeFromFile(File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        String extension = dotIndex > 0
                ? fileName.substring(dotIndex).toLowerCase(Locale.getDefault())
                : "";
        String type = "*/*";
        if(dotIndex > 0){
            HashMap<String, String> mimeMap = MyMimeMap.getMimeMap();
            if(TextUtils.isEmpty(extension) || !mimeMap.keySet().contains(extension)){
                return type;
            }
            type = mimeMap.get(extension);
        }
        return type;
    }
}
