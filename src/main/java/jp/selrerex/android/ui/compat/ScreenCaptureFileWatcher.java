/*
 * Keeps the path ScreenCapture at the root of external storage filled by a one-byte regular file
 * that is held open. checkAndRename moves an existing directory at that path aside to the first
 * free "ScreenCapture.N" name, then creates the file. restore closes the stream, deletes the file
 * and moves the recorded directory back. renameDest links the two calls, so restore only returns a
 * directory that an earlier checkAndRename moved.
 */
package jp.selrerex.android.ui.compat;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenCaptureFileWatcher {

    private static final String TAG = "GalaxyExtension.FileWat";

    /**
     * Stays open until the next makeDummyFile or restore closes it.
     */
    private FileOutputStream dummyFileStream = null;

    private File renameDest = null;

    public ScreenCaptureFileWatcher() {
    }

    private void makeDummyFile(File dummyFile) {
        // Closes a stream left by an earlier call so that repeated checks do not keep several
        // open.
        if (dummyFileStream != null) {
            try {
                dummyFileStream.close();
            } catch (Exception e) {
            }
        }
        try {
            dummyFileStream = new FileOutputStream(dummyFile);
            // Writes a single zero byte; a failure is only logged and no exception reaches the
            // caller.
            dummyFileStream.write(0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private boolean rename(File sdCard) {
        File renameFile = new File(sdCard.getAbsolutePath() + "/ScreenCapture");
        String renamePrefix = sdCard.getAbsolutePath() + "/ScreenCapture.";
        int idx = 0;
        // Tries ScreenCapture.0, .1, and so on until a name does not exist; with .0 and .1 present
        // it picks .2. The target is recorded before renameTo runs, and renameTo's result is
        // returned.
        while (true) {
            String tmpRenameName = renamePrefix + (idx++);
            File renameTo = new File(tmpRenameName);
            if (!renameTo.exists()) {
                renameDest = renameTo;
                Log.v(TAG, "try rename " + renameFile.getAbsolutePath()
                        + " to " + renameTo.getAbsolutePath());
                return renameFile.renameTo(renameTo);
            }
        }
    }

    public void checkAndRename() {
        File sdCard = Environment.getExternalStorageDirectory();
        String captureFilePath = sdCard.getAbsolutePath() + "/ScreenCapture";
        File captureFile = new File(captureFilePath);
        boolean exists = captureFile.exists();
        boolean isDir = false;
        if (exists) {
            isDir = captureFile.isDirectory();
        }
        // If the path is absent a file is created; if it is a directory it is moved aside first;
        // an existing regular file is left as it is.
        if (!exists || isDir) {
            if (isDir) {
                if (!rename(sdCard)) {
                    renameDest = null;
                    // On a failed rename nothing is recorded for restore and no file is created.
                    throw new RuntimeException("Faild to rename.");
                }
            }
            makeDummyFile(captureFile);
        }
    }

    public void restore() {
        if (dummyFileStream != null) {
            try {
                dummyFileStream.close();
            } catch (Exception e) {
            }
        }
        File sdCard = Environment.getExternalStorageDirectory();
        String targetName = sdCard.getAbsolutePath() + "/ScreenCapture";
        File captureFile = new File(targetName);
        // Only a regular file is deleted, so a directory that appeared at the path is left alone.
        if (captureFile.exists() && captureFile.isFile()) {
            captureFile.delete();
        }
        if (renameDest != null) {
            renameDest.renameTo(captureFile);
        }
    }
}
