/*
 * Computes MD5 digests of strings and files as 32-character lowercase hex strings. It returns null
 * when MD5 is unavailable or when reading the file throws.
 */
package com.synolor.vocabulary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Each byte yields two characters, high nibble first. Masking before the unsigned shift keeps
     * both indexes in 0 to 15, so byte -1 (0xFF) becomes "ff" and not a negative index.
     */
    private static String convertToHexString(byte[] data) {
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        }

    public static String getMD5String(String data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // getBytes encodes with the platform default charset, so the digest of non-ASCII text
        // follows that charset.
        md.update(data.getBytes());
        return convertToHexString(md.digest());
    }


    /**
     * Feeds the file to the digest in 1024-byte chunks. An empty file gives the MD5 of zero bytes,
     * and a missing or unreadable file returns null.
     */
    public static String getMD5String(File file) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        byte[] buffer = new byte[1024];
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            int len = 0;
            while ((len = is.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            return convertToHexString(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, including the null return from the catch block.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
