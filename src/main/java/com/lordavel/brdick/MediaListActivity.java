/*
 * Lists one MediaStore collection, chosen by the URI and title the subclass passes in. In initView
 * it queries id, name, size and path once and keeps them in parallel lists: the display strings go
 * to the adapter, and ids and paths are kept for taps. A tap at position i looks up index i in
 * those lists and, by default, opens a content URI built from the id with any app that can view
 * it.
 */
package com.lordavel.brdick;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.fine.booster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one kind of the device's media from MediaStore with name and size. A tap opens the item
 * with ACTION_VIEW.
 */
public abstract class MediaListActivity extends BaseActivity {
    /**
     * The collection's base content URI, used both for the query and to build each item's URI.
     */
    private final Uri mediaUri;
    private final int titleRes;
    /**
     * ids and paths run parallel to the adapter's items: index i in each list is the same row, and
     * open relies on that.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * Protected so that PictureListActivity can open the item by file path.
     */
    protected final List<String> paths = new ArrayList<>();

    /**
     * Subclasses supply a public no-argument constructor that calls this one, because the system
     * creates activities through a no-argument constructor.
     */
    protected MediaListActivity(Uri mediaUri, int titleRes) {
        this.mediaUri = mediaUri;
        this.titleRes = titleRes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.c3)).setText(titleRes);
        findViewById(R.id.c2).setOnClickListener(v -> finish());
        List<String> items = new ArrayList<>();
        // The column order fixes the indexes 0 to 3 read in the loop below.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        // The cursor is closed by try-with-resources. A null cursor skips the loop and leaves the
        // list empty.
        try (Cursor cursor = getContentResolver().query(mediaUri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
                // For example "song.mp3  3.4 MB", with two spaces between name and size.
                items.add(cursor.getString(1) + "  " + Formatter.formatFileSize(this, cursor.getLong(2)));
                paths.add(cursor.getString(3));
            }
        }
        ListView list = findViewById(R.id.list);
        // The empty view is shown while the adapter holds no items.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        // The adapter has no header rows, so position indexes ids and paths directly.
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
    }

    protected void open(int position) {
        // For example, id 42 gives the base URI with "/42" appended. The read grant lets the
        // viewing app open that content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(mediaUri, ids.get(position)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
