/*
 * Tests the photo album that a web page opens. A content provider is registered under MediaStore's
 * authority, so the album's gallery query returns two fixed photos in a Camera folder.
 * cameraFolder opens the album with a maximum and an empty chosen list, taps the folder row and
 * idles the main looper so the grid fills. The tests then click grid cells and read the result the
 * album sets when the user confirms. One test checks that a second pick past a limit of 1 is
 * refused; the other checks that unpicking and repicking a photo keeps both photos.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvilin.router.RouterOrder;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.bean.PhotoSerializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The album a web page opens: a folder of the phone's photos, picked up to the page's limit. */
@RunWith(RobolectricTestRunner.class)
public class OrderSelectPhotoTest {

    /** The phone's gallery: two photos in its camera folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; it keeps no state.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same two rows, whatever its selection or order. Each row fills the
         * requested projection in order with an id, a path and a folder name. MatrixCursor throws
         * if a row's length differs from the column count, so the album's projection must have
         * exactly three columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor photos = new MatrixCursor(projection);
            photos.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg", "Camera"});
            photos.addRow(new Object[]{2, "/sdcard/DCIM/Camera/b.jpg", "Camera"});
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The album does not need writes: insert returns null, and delete and update report
            // nothing changed.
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

    /** The album as the web page asks for it (one photo at most, none chosen yet), open at the Camera folder's photos. */
    static Activity cameraFolder() throws Exception {
        return cameraFolder(1);
    }

    /** The album allowing up to max photos, none chosen yet, open at the Camera folder's photos. */
    static Activity cameraFolder(int max) throws Exception {
        // Registers Gallery under MediaStore's authority so that the album's MediaStore queries
        // reach it. This must happen before the album opens.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // photo_upload_max_num is the album's limit and photo_path_list holds the photos already
        // chosen, here none.
        Activity album = CommuneScreens.open(RouterOrder.jumpSelectPhoto().withInt("photo_upload_max_num", max)
                .withStringArrayList("photo_path_list", new ArrayList<>()));
        View page = album.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        // The folder label reads Camera（2） because the gallery has two rows. The clickable item is
        // the label's parent inside the adapter view.
        View folder = (View) CommuneScreens.find(page, "Camera（2）").getParent();
        ((AdapterView<?>) folder.getParent()).performItemClick(folder, 0, 0);
        // The folder's photos load through the main looper. Idling the looper and laying out again
        // gives the grid children to click.
        ShadowLooper.idleMainLooper();
        CommuneScreens.layOut(page);
        return album;
    }

    @Test
    public void photosArePickedUpToThePagesLimit() throws Exception {
        Activity album = cameraFolder();
        View page = album.getWindow().getDecorView();
        GridView photos = album.findViewById(R.id.gridview);
        // The first click picks a photo. The second click goes past the limit of 1 and only shows
        // the toast.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        assertEquals("最多只能选择1张图片！", ShadowToast.getTextOfLatestToast());
        // The confirm button shows the count of chosen photos, so the label is 确定(1) here.
        CommuneScreens.tap(page, "确定(1)");
        assertTrue(album.isFinishing());
        PhotoSerializable picked = (PhotoSerializable) Shadows.shadowOf(album).getResultIntent().getSerializableExtra("photo_serializable");
        assertEquals(1, picked.getList().size());
        assertEquals("file:///sdcard/DCIM/Camera/a.jpg", picked.getList().get(0).getPath_file());
    }

    @Test
    public void aPhotoPickedAgainAfterBeingDroppedIsReturnedWithTheOther() throws Exception {
        Activity album = cameraFolder(2);
        View page = album.getWindow().getDecorView();
        GridView photos = album.findViewById(R.id.gridview);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        // a dropped and picked again
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        // The second click on the same cell adds it back, so the count returns to 2 and the button
        // reads 确定(2).
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        CommuneScreens.tap(page, "确定(2)");
        PhotoSerializable picked = (PhotoSerializable) Shadows.shadowOf(album).getResultIntent().getSerializableExtra("photo_serializable");
        assertEquals(2, picked.getList().size());
    }
}
