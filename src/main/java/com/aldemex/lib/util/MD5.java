/*
 * Computes lower-case hex MD5 digests, either of a string's UTF-8 bytes or of a file's bytes read
 * in 8 KB blocks, and both paths pass the raw 16-byte digest to toHex. The string form turns any
 * failure into an IllegalStateException, while the file form prints the stack trace and returns
 * null.
 */
package com.aldemex.lib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string (UTF-8) or of a file's bytes.
 */
public class MD5 {

    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null when the file cannot be read.
     */
    public static String getFileMD5String(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            // Reading in 8192-byte blocks keeps memory flat for large files; only the first n
            // bytes of each read go to the digest, because the last block is usually partial.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when the FileInputStream constructor failed, so there is nothing to
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first; the & 0xf masks drop the sign
            // extension of negative bytes, so byte -1 gives "ff" and 10 gives "0a", and the text
            // is always twice the byte count.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
