/*
 * Static helpers for greeting recordings. PniDatabaseHelper creates, lists, renames and deletes
 * the greeting entries, while the audio itself lives in the app's private files. sha1OfFile hashes
 * one of those files, and saveGreeting copies one out to external storage as a .wav file. I/O
 * failures are printed rather than thrown, so callers get null, false or no effect instead of an
 * exception.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.obnefen.telenor.puremobile.PureMobileApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class FileUtils {
    public static final String TAG = "c";

    /**
     * make new entry
     */
    public static boolean storeGreeting(String fileName, String displayName, int type) {
        final long id = PniDatabaseHelper.getInstance().insertGreeting(fileName, displayName, type);
        // The insert reports failure as -1, so any other row id counts as success.
        return id != -1;
    }

    /**
     * Calculates a file's sha1 sum.
     */
    public static String sha1OfFile(final String fileName) {
        FileInputStream input = null;
        final long millis = SystemClock.elapsedRealtime();
        try {
            final MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            input = PureMobileApplication.getContext().openFileInput(fileName);
            // The file is read in 4 KiB chunks, and read returning -1 at end of file stops the
            // loop.
            final byte[] buf = new byte[1024 * 4];
            int count;
            while ((count = input.read(buf)) > 0) {
                sha1Digest.update(buf, 0, count);
            }
            // The 20-byte SHA-1 result becomes a 40-character lowercase hex string.
            final String sha1sum = toHex(sha1Digest.digest());
            final long millis2 = SystemClock.elapsedRealtime();
            Log.d(TAG, "SHA1 took " + (millis2 - millis) + "ms, " + sha1sum);
            return sha1sum;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace(); 
            }
        }
        return null;
    }

    private static void copyStream(FileInputStream in, FileOutputStream out) throws IOException {
        int bytes;
        byte[] buffer = new byte[1024];
        // Only the count actually read is written, so a short final chunk carries no stale bytes
        // from the buffer.
        while( (bytes = in.read(buffer)) != -1 )
        {
            out.write(buffer, 0, bytes);
        }
    }

    public static boolean deleteGreeting(final String fileName) {
        final int affected = PniDatabaseHelper.getInstance().deleteGreeting(fileName);
        // Only exactly one affected row counts as success.
        return (affected == 1);
    }

    public static String toHex(final byte[] buf) {
        // A null array yields the text "null" rather than a null reference, and an empty array
        // yields "".
        if (buf == null) return "null";
        final int len = buf.length;
        final StringBuilder result = new StringBuilder(2 * len);
        for (int i = 0; i < len; i++) {
            final int sb = buf[i];
            // Masking drops the byte's sign extension: 0xAB arrives as -85, (-85 & 0xF0) >> 4
            // gives 10 and -85 & 0x0F gives 11, which are appended as "ab".
            final int bb = ((sb & 0xF0) >> 4);
            final int cb = (sb & 0x0F);
            result.append(Integer.toHexString(bb));
            result.append(Integer.toHexString(cb));
        }
        return result.toString();
    }

    public static List listGreetings(int type) {
        return PniDatabaseHelper.getInstance().loadGreetings(type);
    }

    public static void saveGreeting(final String name, final String fileName) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = PureMobileApplication.getContext().openFileInput(fileName);
            // The copy goes to the top of external storage as greeting_<name>.wav, and
            // FileOutputStream overwrites any file of that name.
            final File root = Environment.getExternalStorageDirectory();
            final File greetingFile = new File(root, "greeting_" + name + ".wav");
            out = new FileOutputStream(greetingFile);
            copyStream(in, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams close in separate try blocks, so a failure closing the input does not
            // stop the output from closing.
            if (in != null) try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null) try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean renameGreeting(final String fileName, final String displayName) {
        final int affected = PniDatabaseHelper.getInstance().updateGreetingName(fileName, displayName);
        return (affected == 1);
    }

}
