/*
 * Resolves and creates the folders where the app keeps images and sounds, looks up downloaded
 * files in them, and copies or deletes files on disk. createProjectFolderInSdCard uses shared
 * external storage when it is mounted and the app's private files folder otherwise. On Android 11
 * and later it puts sounds in the app's own Ringtones folder instead. downloadedSound searches
 * those same places through isFileExist or isFileExistHigherOS, so the saving and lookup paths
 * must stay in step. No state is kept between calls apart from a log tag.
 */
package com.garbeza.magiccall.Helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class CallOFileManager {
    private String TAG = "CallOFileManager::";

    public CallOFileManager() {
    }

    public void createDirectory() {

    }


    /**
     * Returns the folder path for fileType "image", "sound" or anything else (the .MagicCall
     * root), creating it with parents if missing. A null context falls back to the application
     * context. Any exception inside the try yields the literal string "removed" instead of a path,
     * so callers must check for that value; a null fileType is one such case, since contentEquals
     * is called on it.
     */
    public String createProjectFolderInSdCard(Context context, String fileType) {
        try {
            String path;
            File f;
            if (context == null) {
                context = MyAppContext.getInstance();
            }

            File file = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Example: with storage mounted and fileType "sound", Android 10 gives <external
                // root>/.MagicCall/Sounds, while Android 11 gives the app's external Ringtones
                // folder.
                if (fileType.contentEquals("image"))
                    path = Environment.getExternalStorageDirectory().toString() + "/" + ".MagicCall" + "/Images";
                else if (fileType.contentEquals("sound"))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        path = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES));
                    else
                        path = Environment.getExternalStorageDirectory().toString() + "/" + ".MagicCall" + "/Sounds";
                else
                    path = Environment.getExternalStorageDirectory().toString() + "/" + ".MagicCall";

                f = new File(path);
                if (!f.exists()) {
                    // The path is returned whether or not mkdirs succeeds.
                    f.mkdirs();
                }
                file = f;
            } else {
                // Without mounted external storage the same three layouts are built under the
                // app's private files folder, with no Ringtones special case.
                if (fileType.contentEquals("image"))
                    path = context.getFilesDir().toString() + "/" + ".MagicCall" + "/Images";
                else if (fileType.contentEquals("sound"))
                    path = context.getFilesDir().toString() + "/" + ".MagicCall" + "/Sounds";
                else
                    path = context.getFilesDir().toString() + "/" + ".MagicCall";
                File f2 = new File(path);
                if (!f2.exists()) {
                    f2.mkdirs();
                }
                file = f2;
            }

            return file.toString();
        } catch (Exception ex) {
            DebugLogManager.getInstance().logsForDebugging("CalloFileManager", "Failed to read external storage state; assuming REMOVED: " + Log.getStackTraceString(ex));
            return "removed";
        }
    }

    /**
     * Looks for dir/url first under the app's private files folder, then under the external
     * storage root, but only if that storage is mounted, and returns the first file that exists or
     * null; any exception also gives null. Example: dir ".MagicCall/Sounds" and url "a.mp3" checks
     * <filesDir>/.MagicCall/Sounds/a.mp3, then <external root>/.MagicCall/Sounds/a.mp3.
     */
    public File isFileExist(Context context, String url, String dir) {
        try {
            String filesDirPath = context.getFilesDir().getAbsolutePath();
            String internalPath = filesDirPath + "/" + dir + "/" + url;
            File file = new File(internalPath);
            if (file.exists()) {
                return file;
            } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String externalPath = Environment.getExternalStorageDirectory().toString() + "/" + dir + "/" + url;
                File file2 = new File(externalPath);
                if (file2.exists()) {
                    return file2;
                } else
                    return null;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Treats dir as a full folder path and checks dir/url directly, then falls back to the app's
     * external Ringtones folder when storage is mounted; unlike isFileExist, exceptions are not
     * caught here.
     */
    public File isFileExistHigherOS(Context context, String url, String dir) {
        String filePath = dir + "/" + url;
        File file = new File(filePath);
        if (file.exists()) {
            return file;
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The folder createProjectFolderInSdCard saves sounds in on Android 11 and later, where
            // the fixed path above is not this device's (another user, another storage root).
            String ringtonesPath = context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES) + "/" + url;
            File file2 = new File(ringtonesPath);
            if (file2.exists()) {
                return file2;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The downloaded copy of a sound, looked up where the download saves sounds: the app's
     * Ringtones folder on Android 11 and later, else ".MagicCall/Sounds". Null when absent.
     */
    public File downloadedSound(Context context, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return isFileExistHigherOS(context, fileName, String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)));
        }
        return isFileExist(context, fileName, ".MagicCall/Sounds");
    }

    /**
     * Only resolves dir against the working directory; it does not check that the file exists.
     */
    public String getSoundFilePath(String dir) {
            return new File(dir).getAbsolutePath();
    }

    public String getImageFilePath(String dir) {
            return new File(dir).getAbsolutePath();
    }

    /**
     * Downloads from srcFile, which must be a URL string, into the file at path; an IOException, a
     * malformed URL included, is printed and swallowed, so the caller gets no sign of failure.
     */
    public void copyFile(String path, String srcFile) {
        try {
            FileUtils.copyURLToFile(new URL(srcFile), new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, removing children before their folder, because File.delete only removes
     * empty directories. A null listing skips the children, and the final delete then fails
     * without notice.
     */
    public void deleteDirectory(File file) {
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();

            if (fileList != null) {
                for (File f : fileList) {
                    deleteDirectory(f);
                }
            }
        }

        file.delete();
    }

    /**
     * Only builds the path of a Callo folder under private files; it does not create it.
     */
    public String getFolderPath(Context context) {
        return context.getFilesDir() + "/" + "Callo";
    }

}
