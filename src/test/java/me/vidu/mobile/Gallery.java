/*
 * Serves a list of test files as the MediaStore provider once install registers it under that
 * authority. add appends a file and returns a content URI whose id is its 1-based place in the
 * list; query, openFile and getType turn that id back into a list index. The list is static, so
 * every instance and every caller sees the same files until clear empties it, and ids then start
 * again at 1.
 */
package me.vidu.mobile;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * The phone's gallery (MediaStore, outside the app) for the launcher and the tests: it holds the files the
 * tester gives it ({@link #add}) and answers the app's media queries and file opens for them.
 */
public class Gallery extends ContentProvider {
    /**
     * The order matters: query builds each row's values in this same order and finds a projected
     * column by its index here.
     */
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "_size", "duration",
            "bucket_id", "bucket_display_name", "date_added"};
    /**
     * A file's id is its index plus one, so removing single entries would shift every later id.
     */
    private static final List<File> files = new ArrayList<>();

    /** Puts the gallery in place of MediaStore's provider (once per Robolectric environment). */
    public static void install() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Adds a file the tester gives; returns its content URI. */
    public static synchronized Uri add(File file) {
        files.add(file.getAbsoluteFile());
        // The URI path comes from the extension-based MIME type: "clip.mp4" gives a video URI,
        // "shot.jpg" an images URI.
        String base = mime(file).startsWith("video") ? "video" : "images";
        // The id is the list size after adding, so the third file added gets .../media/3.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/" + base + "/media"), files.size());
    }

    public static synchronized void clear() {
        files.clear();
    }

    static String mime(File file) {
        // Lower-casing makes "A.PNG" match ".png"; any unlisted extension falls back to
        // image/jpeg.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".mkv")) return "video/x-matroska";
        return "image/jpeg";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // A selection naming mime_type treats every arg as an allowed type; any other selection is
        // ignored and filters nothing.
        List<String> types = selection != null && selection.contains("mime_type") && args != null ? Arrays.asList(args) : null;
        // -1 means a collection URI, so every file qualifies; an item URI keeps only its own row.
        long only = isItem(uri) ? ContentUris.parseId(uri) : -1;
        // Counts down so the newest file comes first, whatever sort order was asked.
        for (int i = files.size(); i >= 1; i--) {
            File f = files.get(i - 1);
            if ((only >= 0 && only != i) || (types != null && !types.contains(mime(f)))) continue;
            // _id and date_added are both the position, duration is always 0, and bucket_id is the
            // parent folder's path.
            Object[] all = {i, f.getPath(), f.getName(), mime(f), f.length(), 0, f.getParent(), f.getParentFile().getName(), i};
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // A projected column not in COLUMNS gets null rather than failing.
                int k = Arrays.asList(COLUMNS).indexOf(columns[c]);
                row[c] = k < 0 ? null : all[k];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        // ".../media/3" counts as an item, ".../media" does not.
        return last != null && last.matches("\\d+");
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int i = (int) ContentUris.parseId(uri);
        // Ids outside 1..size, including any id after clear, throw FileNotFoundException.
        if (i < 1 || i > files.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get(i - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Collection URIs get null.
        return isItem(uri) ? mime(files.get((int) ContentUris.parseId(uri) - 1)) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
