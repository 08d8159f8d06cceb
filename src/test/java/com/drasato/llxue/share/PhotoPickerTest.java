/*
 * Robolectric tests of the photo picker that the publish screen opens. Before each test, a content
 * provider is registered under the MediaStore authority and given three small JPEG temp files. Two
 * of them go in bucket 1 ("Camera") and one in bucket 2 ("Screenshots"); paths keeps them in
 * insertion order. Each test builds PublishedActivity with a type, then starts the picker from the
 * intent it fired. The tests cover album switching and picking, a camera shot, the nine-photo
 * limit with removal through preview, and double-tap zoom and panning in preview. Selection counts
 * are read from the picker's count label, and results from the publish grid's adapter.
 */
package com.drasato.llxue.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.album.imageselected.bean.ImageBucket;
import com.drasato.llxue.common.album.imageselected.ui.AlbumSelectPhotoActivity;
import com.drasato.llxue.common.album.imageselected.ui.ImageGridAdapter;
import com.drasato.llxue.studycircle.activity.PreviewPicActivity;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import com.drasato.llxue.studycircle.adapter.SelectedImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo picker as the publish screen opens it, reading the phone's images from MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** MediaStore's image table: rows go in and come out through the content resolver. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Rows in insertion order; each row's position plus one is its _ID.
         */
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The _ID is the size before the add, plus one, so the inserts get 1, 2 and 3.
            values.put(Images.Media._ID, rows.size() + 1);
            rows.add(values);
            // The returned Uri ends with the same number, for example .../3 for the third insert.
            return Uri.withAppendedPath(uri, "" + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor holds only the requested columns; a column a row lacks comes out null.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only the external images table has rows; any other Uri gets an empty cursor.
            // Selection, args and order are ignored, so rows return in insertion order.
            for (ContentValues row : uri.equals(Images.Media.EXTERNAL_CONTENT_URI) ? rows
                    : Collections.<ContentValues>emptyList()) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Only insert and query carry data; type, delete and update report nothing.
         */
        @Override
        public String getType(Uri uri) {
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

    /**
     * Temp file paths in insertion order; index i belongs to _ID i+1.
     */
    private final List<String> paths = new ArrayList<String>();

    @Before
    public void photosInMediaStore() throws Exception {
        // Registered before the inserts, so the resolver routes them to this provider.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        // Each pair is a bucket id and a bucket name; both Camera photos share id 1.
        String[][] photos = { { "1", "Camera" }, { "1", "Camera" }, { "2", "Screenshots" } };
        for (String[] photo : photos) {
            File file = File.createTempFile("IMG_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 40x30 JPEG, so the file decodes and has a nonzero length for SIZE.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, file.getPath());
            values.put(Images.Media.DISPLAY_NAME, file.getName());
            values.put(Images.Media.TITLE, file.getName());
            values.put(Images.Media.SIZE, file.length());
            values.put(Images.Media.BUCKET_ID, photo[0]);
            values.put(Images.Media.BUCKET_DISPLAY_NAME, photo[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(file.getPath());
        }
    }

    /**
     * Setup makes the publish screen fire its picker intent, which the tests read from its shadow.
     */
    private static PublishedActivity publish(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PublishedActivity.class, intent).setup().get();
    }

    /**
     * Checks the intent's target before building the picker with that intent.
     */
    private static AlbumSelectPhotoActivity picker(Intent intent) {
        assertEquals(AlbumSelectPhotoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumSelectPhotoActivity.class, intent).setup().get();
    }

    /** Taps the photo in the grid cell at position (0 is the camera tile). */
    private static void tap(AlbumSelectPhotoActivity picker, int position) {
        GridView grid = (GridView) picker.findViewById(R.id.gird_photo_list);
        // A null convertView builds a fresh cell, and clicking its image runs the adapter's select
        // handler.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> publishImages(PublishedActivity publish) {
        return ((SelectedImageAdapter) ((GridView) publish.findViewById(R.id.gv_pic)).getAdapter()).images;
    }

    @Test
    public void chosenPhotosFromTwoAlbumsReturnToThePublishScreen() {
        PublishedActivity publish = publish(2);
        AlbumSelectPhotoActivity picker = picker(shadowOf(publish).getNextStartedActivity());
        GridView grid = (GridView) picker.findViewById(R.id.gird_photo_list);
        // The camera roll holds every image, newest first, after the camera tile.
        assertEquals("相机胶卷", text(picker, R.id.selected_photo_name_text));
        // Three photos plus the camera tile.
        assertEquals(4, grid.getAdapter().getCount());
        // With the newest first, position 1 is paths[2] and position 2 is paths[1].
        tap(picker, 2);
        assertEquals("1", text(picker, R.id.selected_photo_btn));

        picker.findViewById(R.id.selected_photo_name_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView dirs = (ListView) popup.getContentView().findViewById(R.id.id_list_dirs);
        // The all-images entry plus the Camera and Screenshots buckets.
        assertEquals(3, dirs.getAdapter().getCount());
        // Scans from entry 1 for Screenshots because the bucket order is not fixed by this test.
        int screenshots = 1;
        while (!"Screenshots".equals(((ImageBucket) dirs.getAdapter().getItem(screenshots)).bucketName)) {
            screenshots++;
        }
        dirs.performItemClick(null, screenshots, screenshots);
        assertFalse(popup.isShowing());
        assertEquals("Screenshots", text(picker, R.id.selected_photo_name_text));
        // One screenshot plus the camera tile.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is paths[2]; the earlier pick survives the album switch, so the count reaches
        // 2.
        tap(picker, 1);
        assertEquals("2", text(picker, R.id.selected_photo_btn));

        picker.findViewById(R.id.sure).performClick();
        assertTrue(picker.isFinishing());
        // Photos arrive in the order they were picked.
        assertEquals(Arrays.asList(paths.get(1), paths.get(2)), publishImages(publish));
        // The grid shows one cell more than the two images.
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_pic)).getAdapter().getCount());
    }

    @Test
    public void cameraPhotoReturnsToThePublishScreen() {
        // Mounted storage lets the picker make a file for the camera shot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Type 1 makes the picker start the camera right away.
        PublishedActivity publish = publish(1);
        AlbumSelectPhotoActivity picker = picker(shadowOf(publish).getNextStartedActivity());
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's path is taken from the EXTRA_OUTPUT Uri the picker passed to the camera.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(shot, new File(shot).getName().matches("66xue_\\d{14}\\.jpg"));
        // RESULT_OK with null data: the picker uses the path it chose, finishes, and the publish
        // screen lists that path.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(shot), publishImages(publish));
    }

    @Test
    public void atMostNinePhotosAndPreviewRemovesThePhotosItUnmarks() {
        // Nine made-up paths fill the limit; the files need not exist.
        ArrayList<String> chosen = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            chosen.add("/sdcard/DCIM/" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumSelectPhotoActivity.class)
                .putStringArrayListExtra("data", chosen).putExtra("type", 2);
        AlbumSelectPhotoActivity picker = picker(intent);
        assertEquals("9", text(picker, R.id.selected_photo_btn));
        // A tenth pick is refused with a toast, and the count stays at nine.
        tap(picker, 1);
        assertEquals("您最多只能选择9张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(picker, R.id.selected_photo_btn));

        picker.findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewPicActivity.class.getName(), preview.getComponent().getClassName());
        // Preview receives the full chosen list under PICURLS.
        assertEquals(chosen, preview.getStringArrayListExtra("PICURLS"));
        // The result lists chosen paths 0 and 4 to drop.
        Intent removed = new Intent().putStringArrayListExtra("deleteIndexs",
                new ArrayList<String>(Arrays.asList(chosen.get(0), chosen.get(4))));
        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, removed);
        // Nine minus two leaves seven.
        assertEquals("7", text(picker, R.id.selected_photo_btn));
        // selectedPaths is static, so the removal shows there too.
        assertFalse(ImageGridAdapter.selectedPaths.contains("/sdcard/DCIM/4.jpg"));
    }

    private static void touch(android.view.View view, int action, long time, float x, float y) {
        // The event's downTime is 0 and its eventTime is the given time.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the nine matrix values, indexed by Matrix.MSCALE_X, Matrix.MTRANS_X and so on.
     */
    private static float[] matrix(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void previewZoomsOnDoubleTapAndPansTheZoomedPhotoInsteadOfTurningThePage() throws Exception {
        AlbumSelectPhotoActivity picker = picker(shadowOf(publish(2)).getNextStartedActivity());
        // These picks are paths[2] and then paths[1], so paths[2] is the first picture in preview.
        tap(picker, 1);
        tap(picker, 2);
        picker.findViewById(R.id.preview).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.albumviewpager);
        // Each page is tagged with its path.
        final ImageView image = (ImageView) pager.findViewWithTag(paths.get(2)).findViewById(R.id.image);
        // Waits until the picture is loaded and laid out, so its matrix holds its fitted scale.
        Await.until(() -> image.getDrawable() != null && image.getWidth() > 0);
        float base = matrix(image)[Matrix.MSCALE_X];

        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the centre form a double tap, which doubles the scale: a base
        // of 0.5 becomes 1.0.
        touch(pager, MotionEvent.ACTION_DOWN, t, x, y);
        touch(pager, MotionEvent.ACTION_UP, t + 20, x, y);
        touch(pager, MotionEvent.ACTION_DOWN, t + 100, x, y);
        touch(pager, MotionEvent.ACTION_UP, t + 120, x, y);
        assertEquals(2 * base, matrix(image)[Matrix.MSCALE_X], 1e-3);

        float left = matrix(image)[Matrix.MTRANS_X];
        // A 60-pixel drag to the right pans the zoomed picture by 60, and the pager stays on page
        // 0.
        touch(pager, MotionEvent.ACTION_DOWN, t + 1000, x, y);
        touch(pager, MotionEvent.ACTION_MOVE, t + 1020, x + 60, y);
        touch(pager, MotionEvent.ACTION_UP, t + 1040, x + 60, y);
        assertEquals(left + 60, matrix(image)[Matrix.MTRANS_X], 1e-3);
        assertEquals(0, pager.getCurrentItem());
    }
}
