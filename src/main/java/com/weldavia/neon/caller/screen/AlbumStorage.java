/*
 * Declares one abstract method that maps an album name to a File directory.
 */
package com.weldavia.neon.caller.screen;

import java.io.File;

abstract class AlbumStorage {

	public abstract File getAlbumStorageDir(String albumName);

}
