/*
 * onCreate reads the request extras and queries MediaStore once into an in-memory list. It builds
 * the folder cursor for the drop-down from that same list, so folder counts match the grid. show
 * puts one folder's slice into items, which the grid adapter reads. selected keeps the picks in
 * tap order across folder switches. toggle changes it and redraws the grid so every cell's number
 * is current, and apply packs it into the result Intent.
 */
package com.solrinix.aar.matisse.ui

import android.content.ClipData
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumFolderPopup
import app.matisse.adapter.AlbumCursorAdapter
import com.solrinix.aar.matisse.internal.entity.Album
import com.solrinix.aar.matisse.internal.entity.Item
import config.ImageLoaderProvider
import me.vidu.mobile.R

/**
 * The media picker that [com.solrinix.aar.matisse.MatisseBuilder] opens: the device's media of the asked
 * types from MediaStore, by folder (the folder list drops down from the title), in a grid; a tap selects
 * (up to the maximum; with one, a tap replaces the choice) and Apply returns the picked content URIs.
 */
class MatisseActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MIME_TYPES = "matisse.mime_types"
        const val EXTRA_MAX_SELECTABLE = "matisse.max_selectable"
        const val EXTRA_SPAN_COUNT = "matisse.span_count"
        const val EXTRA_ORIENTATION = "matisse.orientation"
        const val EXTRA_THEME = "matisse.theme"
        /**
         * The Files table is queried so images and videos arrive in one sorted query. Each item's
         * URI is then built against the image or video table instead.
         */
        private val FILES: Uri = MediaStore.Files.getContentUri("external")
    }

    /**
     * The current folder's items, each paired with its file name for the cell label. show replaces
     * the whole list.
     */
    private var items: List<Pair<Item, String>> = emptyList()
    /**
     * Picks in tap order, matched by MediaStore id. The order gives each cell's number and the
     * order of the returned URIs.
     */
    private val selected = ArrayList<Item>()
    private var maxSelectable = 1
    private lateinit var applyButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        intent.getIntExtra(EXTRA_THEME, 0).let { if (it != 0) setTheme(it) }
        super.onCreate(savedInstanceState)
        intent.getIntExtra(EXTRA_ORIENTATION, -1).let { if (it != -1) requestedOrientation = it }
        setContentView(R.layout.activity_matisse)
        maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1)
        val all = query()
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        // Span counts below 1 are raised to 1, since GridLayoutManager rejects them.
        list.layoutManager = GridLayoutManager(this, intent.getIntExtra(EXTRA_SPAN_COUNT, 3).coerceAtLeast(1))
        list.adapter = MediaAdapter()
        applyButton = findViewById(R.id.button_apply)
        applyButton.setOnClickListener { apply() }
        findViewById<View>(R.id.button_back).setOnClickListener { finish() }

        val albums = albums(all)
        val popup = AlbumFolderPopup(this)
        popup.setAdapter(AlbumCursorAdapter(this, albums, false))
        popup.setAnchorView(findViewById(R.id.toolbar))
        popup.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = show(all, albums, position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        popup.bindTextView(findViewById(R.id.selected_album))
        // Row 0 is the "All" row. With no media the cursor has no rows, so no folder is selected,
        // the grid stays empty and the empty view shows.
        if (albums.count > 0) {
            popup.selectItem(this, 0)
            show(all, albums, 0)
        }
        findViewById<View>(R.id.empty_view).visibility = if (all.isEmpty()) View.VISIBLE else View.GONE
        // Starts the Apply button disabled with a count of 0.
        updateApply()
    }

    /** The device's media of the asked types, newest first, each with its folder id and name. */
    private fun query(): List<Triple<Item, String, String>> {
        val types = intent.getStringArrayExtra(EXTRA_MIME_TYPES) ?: emptyArray()
        // One "mime_type=?" clause per requested type, joined with OR, with the types as selection
        // args. For example, two types give "mime_type=? OR mime_type=?". With no types there is
        // no filter.
        val selection = if (types.isEmpty()) null else types.joinToString(" OR ") { "${MediaStore.MediaColumns.MIME_TYPE}=?" }
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME)
        val result = ArrayList<Triple<Item, String, String>>()
        contentResolver.query(FILES, projection, selection, types, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val mime = c.getString(1) ?: ""
                val base = if (mime.startsWith("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val item = Item(id, ContentUris.withAppendedId(base, id), mime, c.getLong(2), c.getLong(3))
                // The bucket id goes in second. The third part joins the folder name and the file
                // name with a NUL character; albums and show split it again at that character.
                result.add(Triple(item, c.getString(4) ?: "", (c.getString(5) ?: "") + "\u0000" + (c.getString(6) ?: "")))
            }
        }
        return result
    }

    /** The folder rows AlbumCursorAdapter reads: "All" first, then each folder, with its newest item as cover. */
    private fun albums(all: List<Triple<Item, String, String>>): Cursor {
        // The columns Album.valueOf reads, plus a row id.
        val cursor = MatrixCursor(arrayOf("_id", "bucket_id", "uri", "bucket_display_name", "count"))
        // No media gives a cursor with no rows, not even "All".
        if (all.isEmpty()) return cursor
        // The query sorts newest first, so all[0] is the newest item and becomes the "All" cover;
        // the count is every item.
        cursor.addRow(arrayOf<Any>(0, Album.ALBUM_ID_ALL, all[0].first.uri.toString(), Album.ALBUM_NAME_ALL, all.size))
        // groupBy keeps first-seen order, so folders are listed by their newest item and rows[0]
        // is each folder's cover. For example, 5 items in folders A(3) and B(2) give rows All(5),
        // A(3), B(2), with ids 0, 1, 2.
        all.groupBy { it.second }.entries.forEachIndexed { i, (bucket, rows) ->
            cursor.addRow(arrayOf<Any>(i + 1, bucket, rows[0].first.uri.toString(), rows[0].third.substringBefore('\u0000'), rows.size))
        }
        return cursor
    }

    private fun show(all: List<Triple<Item, String, String>>, albums: Cursor, position: Int) {
        albums.moveToPosition(position)
        val album = Album.valueOf(albums)
        // "All" keeps every item; any other folder keeps the items with its bucket id. The file
        // name is the part after the NUL. selected is left as it is, so picks in other folders
        // survive the switch.
        items = all.filter { album.isAll || it.second == album.id }.map { it.first to it.third.substringAfter('\u0000') }
        findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
    }

    private fun toggle(item: Item) {
        when {
            // Tapping a picked item removes it, and later picks move down one number.
            selected.any { it.id == item.id } -> selected.removeAll { it.id == item.id }
            maxSelectable <= 1 -> { selected.clear(); selected.add(item) }
            // When the maximum is reached, tapping an unpicked item changes nothing. For example,
            // with a maximum of 3 and 3 picked, only removals take effect.
            selected.size < maxSelectable -> selected.add(item)
        }
        // The whole grid is redrawn because one removal renumbers the other cells.
        findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
        updateApply()
    }

    private fun updateApply() {
        applyButton.isEnabled = selected.isNotEmpty()
        applyButton.text = getString(R.string.matisse_apply, selected.size)
    }

    private fun apply() {
        // Guards the empty case even though the button is disabled then.
        if (selected.isEmpty()) return
        // The first URI always goes in data. With more picks, the ClipData repeats it and adds the
        // rest in tap order, which MatisseBuilder.obtainResult reads.
        val data = Intent().setData(selected[0].uri)
        if (selected.size > 1) {
            data.clipData = ClipData.newRawUri(null, selected[0].uri).apply { selected.drop(1).forEach { addItem(ClipData.Item(it.uri)) } }
        }
        setResult(RESULT_OK, data)
        finish()
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_matisse_media, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (item, name) = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.media_name).text = name
            val index = selected.indexOfFirst { it.id == item.id }
            // Shows the 1-based pick order, or nothing when the item is not picked.
            view.findViewById<TextView>(R.id.check_view).text = if (index < 0) "" else (index + 1).toString()
            val thumbnail = view.findViewById<ImageView>(R.id.media_thumbnail)
            // Images get a thumbnail through the image loader; videos get a fixed placeholder.
            if (item.mimeType.startsWith("image")) {
                ImageLoaderProvider.getImageLoader()?.loadImage(view.context, 0, 0, thumbnail, item.uri)
            } else {
                thumbnail.setImageResource(R.drawable.matisse_video_placeholder)
            }
            // Set again on each bind so a recycled cell toggles the item now bound to it.
            view.setOnClickListener { toggle(item) }
        }
    }
}
