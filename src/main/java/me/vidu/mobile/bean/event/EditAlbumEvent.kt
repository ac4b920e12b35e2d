/*
 * Carries nullable lists of albums to add and albums to delete.
 */
package me.vidu.mobile.bean.event

import me.vidu.mobile.bean.album.Album

data class EditAlbumEvent(var addAlbumList: MutableList<Album>?,
                          var deleteAlbumList: MutableList<Album>?)
