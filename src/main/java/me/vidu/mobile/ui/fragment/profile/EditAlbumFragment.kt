/*
 * Lets the user edit their own album grid: it loads pages from AlbumViewModel, uploads cropped
 * pictures and removes albums, and it keeps an empty-url "add" tile last while fewer than 9 items
 * are shown. Uploaded albums are recorded in addAlbums and locally removed published albums in
 * deleteAlbums. Each fetched page is merged against these two lists in combineData. The lists are
 * taken from the arguments or the saved state on creation, saved in onSaveInstanceState, and
 * posted in an EditAlbumEvent when the fragment is destroyed. Pending albums are deleted through
 * the view model, and the matching items leave the grid when albumIds emits.
 */
package me.vidu.mobile.ui.fragment.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import json.JsonUtils
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.profile.AlbumsAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.event.EditAlbumEvent
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.databinding.FragmentEditAlbumBinding
import me.vidu.mobile.ui.fragment.base.ToolbarMediaRefreshFragment
import me.vidu.mobile.view.album.AlbumHeadView
import me.vidu.mobile.viewmodel.album.AlbumViewModel
import org.greenrobot.eventbus.EventBus
import app.cache.ListParameterizedType
import app.upload.UploadEventStub
import app.util.DialogUtil
import app.util.FileUtil
import java.util.UUID

class EditAlbumFragment :
    ToolbarMediaRefreshFragment<Album>() {
    private var dataBinding: FragmentEditAlbumBinding? = null
    /**
     * Albums uploaded here but not yet in a fetched page. The list is null until the first upload
     * or restore, and an id is dropped from it when onRemovedIds reports that id.
     */
    private var addAlbums: MutableList<Album>? = null
    /**
     * Published albums removed locally. Nothing is sent to the server from here; the list only
     * filters later pages and goes out in the EditAlbumEvent.
     */
    private var deleteAlbums: MutableList<Album>? = null
    private var viewModel: AlbumViewModel? = null

    override fun getLogTag(): String =
        "EditAlbumFragment"

    override fun getLayoutId(): Int =
        R.layout.fragment_edit_album

    override fun handleCropResult(uri: Uri) {
        super.handleCropResult(uri)
        val path = FileUtil.getFilePath(requireContext(), uri)

        if (path.isNullOrEmpty()) {
            logError("handleCropResult failed -> path is null")
            return
        }

        UploadTask()
            .setActivity(getBaseActivity())
            .setId(UUID.randomUUID().toString())
            .setFileType(22)
            .setLocalPath(path)
            .setListener(object : UploadEventStub() {
                override fun abort(result: Any?) {
                    // The listener result is cast straight to Album, so any other type throws a
                    // ClassCastException here.
                    val album = result as Album
                    // Replace the trailing "add" tile with the uploaded album
                    removeItemAt(getItemCount() - 1)
                    setData(mutableListOf(album))
                    // The tile is re-added only below the cap. For example, with 8 albums plus the
                    // tile, the tile is removed and the new album is added, which makes 9, so no
                    // tile returns.
                    if (getItemCount() < 9) {
                        setData(mutableListOf(Album("")))
                    }
                    if (addAlbums == null) {
                        addAlbums = mutableListOf()
                    }
                    addAlbums?.add(album)
                }
            }).start()
    }

    override fun loadMore(position: Int, totalElements: Int) {
        super.loadMore(position, totalElements)
        viewModel?.fetchAlbumPage(position, totalElements)
    }

    override fun refresh(position: Int, totalElements: Int) {
        super.refresh(position, totalElements)
        viewModel?.fetchAlbumPage(position, totalElements)
    }

    override fun setupRecyclerView() {
        val albumsAdapter = AlbumsAdapter()
        albumsAdapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<Album> {
            override fun onItemClick(v: View, d: Album, position: Int) {
                if (d.url.isEmpty()) {
                    showPickerMenu()
                } else {
                    // A published album may only be deleted while more than 4 are published
                    val publishedSize = albumsAdapter.getItems().count { it.isPublished }
                    // Albums waiting for submission always get the menu. A published album gets it
                    // only when more than 4 are published: with 5 published a tap opens the menu,
                    // and with 4 the tap does nothing.
                    if ((d.isWaitSubmit || publishedSize > 4)) {
                        showAlbumMenu(d)
                    }
                }
            }
        })
        setAdapter(albumsAdapter)
        setLayoutManager(GridLayoutManager(context, 3))
        super.setupRecyclerView()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        viewModel?.clearSubscriptions()
        // Either list may be null in the event, which means nothing was added or deleted.
        EventBus.getDefault()
            .post(EditAlbumEvent(addAlbums, deleteAlbums))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-empty lists are saved, under the same keys that restoreAlbumLists reads back.
        if (!addAlbums.isNullOrEmpty()) {
            outState.putString("add_album_list", JsonUtils.toJson(addAlbums))
        }
        if (!deleteAlbums.isNullOrEmpty()) {
            outState.putString("delete_album_list", JsonUtils.toJson(deleteAlbums))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lists are restored and the observers registered before super.onViewCreated, so any
        // page delivered afterwards is merged against the restored lists.
        restoreAlbumLists(savedInstanceState)
        createAlbumViewModel()

        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.edit_album)

        dataBinding = getBinding() as FragmentEditAlbumBinding?
        dataBinding?.refreshLayout?.addHeaderView(AlbumHeadView(requireContext()))
    }

    private fun createAlbumViewModel() {
        val model = ViewModelProvider(this)[AlbumViewModel::class.java]
        viewModel = model
        model.apiErrorState.observe(viewLifecycleOwner) { handleApiState(it) }
        model.albums.observe(viewLifecycleOwner) { onAlbumsLoaded(it?.toMutableList()) }
        model.albumIds.observe(viewLifecycleOwner) { onRemovedIds(it.toMutableList()) }
    }

    private fun handleApiState(apiErrorState: ApiErrorState) {
        // No data is passed; the flag is true only when state equals 1, and the message is
        // forwarded.
        loadList(
            null,
            apiErrorState.state == 1,
            apiErrorState.msg
        )
    }

    private fun onAlbumsLoaded(data: MutableList<Album>?) {
        combineData(data)
    }

    private fun onRemovedIds(albumIds: MutableList<Int>) {
        for (albumId in albumIds) {
            var beRemoved: Album? = null
            // getItems() is asserted non-null, so a call before the adapter holds items throws.
            // Only the first item with a matching id is removed.
            for (album in getItems()!!) {
                if (album.id == albumId) {
                    beRemoved = album
                    break
                }
            }
            if (beRemoved != null) {
                removeItem(beRemoved)
            }
            addAlbums?.removeAll { v -> v.id == albumId }
        }

        // If a removal leaves fewer than 9 items and no empty-url tile, the tile is appended
        // again. For example, 9 full albums minus one gives 8 plus the tile.
        if (getItemCount() < 9 && getItems().orEmpty().none { it.url.isEmpty() }) {
            setData(mutableListOf(Album("")))
        }
    }

    /**
     * Values from the arguments win. The saved bundle fills a list only if the arguments left it
     * null or empty.
     */
    private fun restoreAlbumLists(bundle: Bundle?) {
        addAlbums = JsonUtils.fromJson(
            arguments?.getString("add_album_list"),
            ListParameterizedType(Album::class.java)
        )
        deleteAlbums = JsonUtils.fromJson(
            arguments?.getString("delete_album_list"),
            ListParameterizedType(Album::class.java)
        )
        bundle?.let {
            if (addAlbums.isNullOrEmpty()) {
                addAlbums = JsonUtils.fromJson(
                    it.getString("add_album_list"),
                    ListParameterizedType(Album::class.java)
                )
            }
            if (deleteAlbums.isNullOrEmpty()) {
                deleteAlbums = JsonUtils.fromJson(
                    it.getString("delete_album_list"),
                    ListParameterizedType(Album::class.java)
                )
            }
        }
    }

    // An album with an empty url is the "add picture" tile
    private fun combineData(data: MutableList<Album>?) {
        // On refresh, any fetched item whose id is in addAlbums or deleteAlbums is dropped, and so
        // is any empty-url item. The local additions are then appended, the list is sorted by id,
        // and the tile is added below 9. For example, a page 3,5,7 with adds 5,9 and delete 3
        // becomes 7, then 7,5,9, then 5,7,9 plus the tile.
        if (isRefreshing()) {
            val albums = data ?: mutableListOf()
            addAlbums?.let {
                for (album in it) {
                    albums.removeAll { item ->
                        item.id == album.id || item.url.isEmpty()
                    }
                }
            }
            deleteAlbums?.let {
                for (album in it) {
                    albums.removeAll { item ->
                        item.id == album.id || item.url.isEmpty()
                    }
                }
            }
            addAlbums?.takeIf { it.isNotEmpty() }?.let { albums.addAll(it) }
            if (albums.size > 1) {
                albums.sortWith(Comparator { o1, o2 -> Integer.compare(o1.id, o2.id) })
            }
            if (albums.size < 9) {
                albums.add(Album(""))
            }
            loadList(albums)
        } else {
            // Pages loaded with loadMore only lose deleted albums; local additions are not merged
            // and no tile is added.
            for (album in deleteAlbums.orEmpty()) {
                if (data != null) {
                    data.removeAll { item ->
                        item.id == album.id || item.url.isEmpty()
                    }
                }
            }
            loadList(data)
        }
    }

    private fun showAlbumMenu(album: Album) {
        val data: MutableList<NormalMenu> = ArrayList()
        data.add(
            NormalMenu(
                getString(R.string.common_delete),
                R.color.warning_500
            )
        )
        DialogUtil.createNormalMenu(
            requireContext(), data,
            object : BaseAdapter.OnItemClickListener<NormalMenu> {
                // The menu has a single entry, so any click means delete.
                override fun onItemClick(v: View, d: NormalMenu, position: Int) {
                    if (album.isWaitSubmit) {
                        // The grid is left unchanged here; onRemovedIds removes the item if its id
                        // comes back through albumIds.
                        viewModel?.requestAlbumsById(
                            requireContext(),
                            mutableListOf(album.id)
                        )
                    } else if (album.isPublished) {
                        // The album leaves the grid at once, but only its record in deleteAlbums
                        // keeps it out of later refreshed pages.
                        if (deleteAlbums == null) deleteAlbums = mutableListOf()
                        deleteAlbums?.add(album)
                        removeItem(album)
                        if (getItemCount() < 9 && getItems().orEmpty().none { it.url.isEmpty() }) {
                            setData(mutableListOf(Album("")))
                        }
                    }
                }
            })
    }

    companion object
}
