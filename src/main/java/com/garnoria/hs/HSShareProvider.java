/*
 * Exposes PNG screenshots and MP4 replays to other apps through read-only content URIs, mapping
 * the URI's last segment to a file under the app's cache or files directories. fileFor is the
 * single place that validates names and locates the file. openFile and query both go through it,
 * while getType looks only at the name's suffix.
 */
package com.garnoria.hs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Serves the game's shared screenshots and match replays, read-only.
 *
 *   content://<authority>/<name>.png         -> cache/hsshare/<name>   (or external cache)
 *   content://<authority>/replays/rec_<..>.mp4 -> files/replays/<name>  (external files first, then internal)
 */
public class HSShareProvider extends ContentProvider
{
    static final String DIR     = "hsshare";
    static final String REPLAYS = "replays";

    // resolve + validate the requested name against its root, throw if absent/unsafe
    File fileFor(Uri uri) throws FileNotFoundException
    {
        final String name = uri.getLastPathSegment();
        // The last segment comes back decoded, so an encoded slash or ".." could appear in it.
        // Rejecting both keeps the lookup inside the chosen directory.
        if(name == null || name.indexOf('/') >= 0 || name.indexOf("..") >= 0)
            throw new FileNotFoundException("bad name");

        final Context ctx = getContext();
        if(ctx == null)
            throw new FileNotFoundException("no context");

        final List<String> segs = uri.getPathSegments();
        // Only the exact two-segment shape replays/<name> selects replays. Any other path, such as
        // a/b.png, falls through to the screenshot branch and uses only its last segment.
        if(segs != null && segs.size() == 2 && REPLAYS.equals(segs.get(0)))
        {
            // replays: probe the external files dir first, fall back to internal
            if(!name.startsWith("rec_") || !name.endsWith(".mp4"))
                throw new FileNotFoundException("bad name");
            File f = null;

            final File ext = ctx.getExternalFilesDir(null);
            if(ext != null)
                f = new File(new File(ext, REPLAYS), name);
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // internal replays directory is then used directly.
            if(f == null || !f.isFile())
                f = new File(new File(ctx.getFilesDir(), REPLAYS), name);

            if(!f.isFile())
                throw new FileNotFoundException(name);
            return f;
        }

        // screenshots: cacheDir first, externalCacheDir fallback
        if(!name.endsWith(".png"))
            throw new FileNotFoundException("bad name");

        File f = new File(new File(ctx.getCacheDir(), DIR), name);
        if(!f.isFile())
        {
            final File extCache = ctx.getExternalCacheDir();
            // If there is no external cache, f keeps the internal path, which the check below
            // rejects.
            if(extCache != null)
                f = new File(new File(extCache, DIR), name);
        }

        if(!f.isFile())
            throw new FileNotFoundException(name);
        return f;
    }

    @Override
    public boolean onCreate() { return true; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // A null mode is treated as read; any mode other than "r" is refused.
        if(mode != null && !"r".equals(mode))
            throw new FileNotFoundException("read only");
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri)
    {
        final String name = uri.getLastPathSegment();
        // The type is decided by the suffix alone, without checking that the file exists.
        return name != null && name.endsWith(".mp4") ? "video/mp4" : "image/png";
    }

    // reports only the OpenableColumns display name and size
    @Override
    public Cursor query(Uri uri, String[] proj, String sel, String[] selArgs, String sort)
    {
        File f; try { f = fileFor(uri); } catch(FileNotFoundException e) { return null; }
        // Unknown columns in the projection are skipped. For {DISPLAY_NAME, "_data", SIZE}, n ends
        // at 2 and the cursor has only those two columns.
        if(proj == null) proj = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

        final String[] cols = new String[proj.length];
        final Object[] row  = new Object[proj.length];
        int n = 0;
        for(String col : proj)
        {
            if(OpenableColumns.DISPLAY_NAME.equals(col)) { cols[n] = col; row[n] = f.getName(); n++; }
            else if(OpenableColumns.SIZE.equals(col))     { cols[n] = col; row[n] = f.length(); n++; }
        }
        // rebuild with only the columns we filled
        final String[] outProj = new String[n];
        final Object[] outRow  = new Object[n];
        System.arraycopy(cols, 0, outProj, 0, n);
        System.arraycopy(row,  0, outRow,  0, n);
        final MatrixCursor c = new MatrixCursor(outProj, 1);
        c.addRow(outRow);
        return c;
    }

    /**
     * Writes are not supported: insert, delete and update change nothing.
     */
    @Override public Uri    insert(Uri u, ContentValues v)                              { return null; }
    @Override public int    delete(Uri u, String s, String[] a)                         { return 0; }
    @Override public int    update(Uri u, ContentValues v, String s, String[] a)        { return 0; }
}
