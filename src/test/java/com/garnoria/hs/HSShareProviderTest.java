package com.garnoria.hs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tests the content provider behind "<package>.hsshare". It checks which directories files are
 * read from and in what order, which columns a query returns, the MIME type for each suffix, and
 * that the provider refuses paths outside those places, other suffixes, unknown names, missing
 * files, write mode, and insert, update and delete. Each file holds one distinct byte, so a read
 * shows which copy was served.
 */
@RunWith(RobolectricTestRunner.class)
public class HSShareProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void screenshotsAreReadFromTheCacheThenTheExternalCache() throws Exception {
        // shot.png exists only in the internal cache and ext.png only in the external cache, and
        // both must be served from the hsshare folder of their own cache.
        write(new File(context.getCacheDir(), "hsshare/shot.png"), 1);
        write(new File(context.getExternalCacheDir(), "hsshare/ext.png"), 2);
        assertArrayEquals(new byte[] {1}, read("shot.png"));
        assertArrayEquals(new byte[] {2}, read("ext.png"));
    }

    @Test
    public void replaysAreReadFromExternalFilesFirstThenInternal() throws Exception {
        // rec_1.mp4 exists in both places and the external copy (3) wins; rec_2.mp4 exists only
        // internally, and that copy (5) is served.
        write(new File(context.getExternalFilesDir(null), "replays/rec_1.mp4"), 3);
        write(new File(context.getFilesDir(), "replays/rec_1.mp4"), 4);
        write(new File(context.getFilesDir(), "replays/rec_2.mp4"), 5);
        assertArrayEquals(new byte[] {3}, read("replays/rec_1.mp4"));
        assertArrayEquals(new byte[] {5}, read("replays/rec_2.mp4"));
    }

    @Test
    public void queryGivesNameAndSizeOnlyForKnownColumnsAndGetTypeFollowsTheSuffix() throws Exception {
        write(new File(context.getCacheDir(), "hsshare/shot.png"), 1);
        try (Cursor c = resolver.query(uri("shot.png"), null, null, null, null)) {
            // With a null projection the columns are DISPLAY_NAME then SIZE; the size is 1 because
            // write stores one byte.
            assertArrayEquals(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, c.getColumnNames());
            assertTrue(c.moveToFirst());
            assertEquals("shot.png", c.getString(0));
            assertEquals(1, c.getLong(1));
        }
        // Only known columns are returned: "_data" is dropped and SIZE is kept.
        String[] asked = {OpenableColumns.SIZE, "_data"};
        try (Cursor c = resolver.query(uri("shot.png"), asked, null, null, null)) {
            assertArrayEquals(new String[] {OpenableColumns.SIZE}, c.getColumnNames());
        }
        // The type follows the suffix: .mp4 is video/mp4 and .png is image/png.
        assertEquals("video/mp4", resolver.getType(uri("replays/rec_1.mp4")));
        assertEquals("image/png", resolver.getType(uri("shot.png")));
    }

    @Test
    public void unsafeWrongMissingAndWrittenFilesAreRefusedAndNothingChanges() throws Exception {
        // secret.png sits in the cache root outside hsshare, and shot.jpg is in hsshare with
        // another suffix. clip.mp4 is in replays, yet it is refused while rec_1.mp4 is served, so
        // the name itself is checked.
        write(new File(context.getCacheDir(), "secret.png"), 1);
        write(new File(context.getCacheDir(), "hsshare/shot.jpg"), 1);
        write(new File(context.getFilesDir(), "replays/clip.mp4"), 1);
        File shot = new File(context.getCacheDir(), "hsshare/shot.png");
        write(shot, 1);
        // The first name is an encoded "../" path that would lead from hsshare to the cache root;
        // missing.png does not exist.
        for (String name : new String[] {"..%2Fsecret.png", "shot.jpg", "replays/clip.mp4", "missing.png"}) {
            assertRefused(name, "r");
            // A refused name gives a null cursor, not an empty one.
            assertNull(resolver.query(uri(name), null, null, null, null));
        }
        // Even an existing, servable file is refused in write mode.
        assertRefused("shot.png", "w");

        assertNull(resolver.insert(uri("shot.png"), new ContentValues()));
        assertEquals(0, resolver.update(uri("shot.png"), new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri("shot.png"), null, null));
        // After insert returns null and update and delete return 0, the file still holds its one
        // byte.
        assertArrayEquals(new byte[] {1}, read("shot.png"));
    }

    private void assertRefused(String name, String mode) {
        try {
            // A refusal must be a FileNotFoundException; any other IOException fails the test, and
            // a descriptor that did open is closed before failing.
            resolver.openFileDescriptor(uri(name), mode).close();
            fail(name + " opened for " + mode);
        } catch (FileNotFoundException expected) {
        } catch (IOException e) {
            fail(e.toString());
        }
    }

    private Uri uri(String path) {
        return Uri.parse("content://" + context.getPackageName() + ".hsshare/" + path);
    }

    private byte[] read(String path) throws IOException {
        try (InputStream in = resolver.openInputStream(uri(path))) {
            return in.readAllBytes();
        }
    }

    /**
     * Creates missing parent directories, then writes one byte: the low eight bits of content.
     */
    private static void write(File file, int content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }
}
