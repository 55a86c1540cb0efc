/*
 * Builds the path to a named album folder inside the shared public Pictures directory on external
 * storage.
 */
package com.weldavia.neon.caller.screen;

import android.os.Environment;

import java.io.File;

public final class PictureAlbumStorage extends AlbumStorage {
    public static String tag = "m";

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                ), albumName);
    }
}
