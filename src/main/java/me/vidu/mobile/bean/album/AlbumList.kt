package me.vidu.mobile.bean.album

/**
 * 私密相册列表，包含分页对象
 */
data class AlbumList(
    var albumPage: AlbumPage?
)
