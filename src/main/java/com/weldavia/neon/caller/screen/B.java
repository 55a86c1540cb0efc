package com.weldavia.neon.caller.screen;

/**
 * The album storage base under the short name PictureAlbumStorage extends.
 */
abstract class B extends AlbumStorage {
}
