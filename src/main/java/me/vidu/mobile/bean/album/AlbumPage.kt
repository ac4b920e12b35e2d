package me.vidu.mobile.bean.album

/**
 * 私密相册分页对象
 */
data class AlbumPage(
    var list: List<Album>?
)
