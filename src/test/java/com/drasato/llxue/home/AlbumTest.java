/*
 * Checks that the album viewer shows the position of the chosen picture and saves it to the
 * download folder once. The test writes a small picture file, launches the viewer through
 * ActivityLauncher, and builds that viewer from the intent the caller recorded. It then taps save
 * twice. The first tap must copy the bytes and report the path in a toast, and the second must
 * report that the picture is already saved.
 */
package com.drasato.llxue.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.detail.activity.AlbumItemAty;
import com.drasato.llxue.other.config.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The album viewer as the school pictures open it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheChosenPictureAndSavesItOnce() throws Exception {
        // The nanoTime suffix keeps the name unique, so no copy from an earlier run already sits
        // in the download folder and the first save really writes a new file.
        File picture = folder.newFile("campus-" + System.nanoTime() + ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The same URI is listed twice and index 1 is chosen, so the header reads position 2 of 2.
        ActivityLauncher.startAlbumItem(caller, new ArrayList<String>(Arrays.asList(picture.toURI().toString(), picture.toURI().toString())), 1);
        Activity a = Robolectric.buildActivity(AlbumItemAty.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) a.findViewById(R.id.header_bar_photo_count)).getText().toString());

        a.findViewById(R.id.save_photo).performClick();
        File saved = new File(StoragePaths.downloadImageDir + picture.getName());
        // The save finishes asynchronously, so the test polls until the toast appears before
        // checking its text and the copied bytes.
        Await.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存到"));
        assertEquals("图片保存到：" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));

        // The target file now exists, so this tap must only warn and not save again.
        a.findViewById(R.id.save_photo).performClick();
        assertEquals("该图片已经保存了", ShadowToast.getTextOfLatestToast());
    }
}
