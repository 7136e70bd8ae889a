package com.galtelix.carwash.picpick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device's side of picking photos in the tests: mounted storage with room, a media
 * store (Robolectric's content provider) holding JPEG photos in albums, and a pick through the app's
 * picker screens as a user makes it.
 */
public class Pictures {

    /** The media store: the images table, and an empty thumbnails table. */
    public static class Media extends ContentProvider {
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().contains("thumbnails")) {
                return new MatrixCursor(new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
            }
            images.moveToPosition(-1);
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    /** Mounted storage with room, and albums of JPEG photos in the media store: name, count, name, count... */
    public static void device(Object... albumsAndCounts) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Media.images = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        int id = 0;
        for (int a = 0; a < albumsAndCounts.length; a += 2) {
            for (int i = 0; i < (Integer) albumsAndCounts[a + 1]; i++) {
                Media.images.addRow(new Object[] {"" + id, jpeg("album" + a + "/" + i + ".jpg", 0x336699 + id * 40), albumsAndCounts[a]});
                id++;
            }
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Writes a small JPEG photo onto the storage; returns its path. */
    public static String jpeg(String name, int rgb) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb + x);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    /**
     * Picks photos in the album screens that the caller has just opened (album list, then one album's
     * grid, then 选择), and hands the album list's result back to the caller as the system does.
     */
    public static void pick(Activity caller, int album, int... photos) throws Exception {
        Intent started = AppRunner.nextStarted();
        PicThumbActivity albums = AppRunner.show(PicThumbActivity.class, started);
        AppRunner.until(() -> albums.gridView != null, 10000);
        shadowOf(albums.gridView).populateItems();
        albums.gridView.performItemClick(albums.gridView.getChildAt(album), album, album);
        ImageGridActivity grid = AppRunner.follow(ImageGridActivity.class, 10000);
        for (int photo : photos) {
            AppRunner.click(cell(grid, photo).findViewById(R.id.child_imgview));
        }
        AppRunner.click(grid.findViewById(R.id.done_button));
        if (!albums.isFinishing()) {
            throw new AssertionError("the album list stays open");
        }
        shadowOf(caller).receiveResult(started, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        AppRunner.run(300);
    }

    /** A cell of the photo grid of an album. */
    public static android.view.View cell(ImageGridActivity grid, int photo) {
        GridView view = grid.findViewById(R.id.gridview);
        if (view.getChildCount() == 0) {
            shadowOf(view).populateItems();
        }
        return view.getChildAt(photo);
    }
}
