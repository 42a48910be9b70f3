/*
 * Robolectric tests for StudyMaterialFragment's row menu, in ListingActivity opened for
 * studyMaterial on batch b1 against the stub server. Row 0 is folder m1 and row 1 is link m2, and
 * editing either starts AddFolderLinkActivity with an isLink string. Editing row 2 goes straight
 * to the document picker and uploads the chosen file. Row 3 is refused, and row 4 with its content
 * cleared opens Picker, which is also run alone to check it passes mime types and the result
 * through. Deletes are checked against the stub's stored materials.
 */
package app.listing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.so.guazv.Screens;
import com.so.guazv.activities.ListingActivity;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.scoppedStorage.Picker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class StudyMaterialFragmentTest extends Screens {
    private ListingActivity activity;
    private StudyMaterialFragment fragment;

    @Before
    public void open() throws Exception {
        activity = launch(ListingActivity.class, "IS_FROM", "studyMaterial", "BATCH_ID", "b1");
        fragment = (StudyMaterialFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // adapter is set once the first load is shown, so waiting on it means the rows exist.
        await(() -> fragment.adapter != null);
    }

    /**
     * Opens the row's menu, picks item 0, and returns the started activity or null when nothing
     * started.
     */
    private ShadowActivity.IntentForResult edit(int position) {
        menu(fragment.recyclerView, position, 0);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void editOpensTheFolderAndTheLinkEditors() {
        ShadowActivity.IntentForResult folder = edit(0);
        // 4455 is compared after masking off the fragment's upper 16 bits. isLink travels as the
        // string false, not as a boolean.
        assertEquals(4455, folder.requestCode & 0xffff);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("false", folder.intent.getStringExtra("isLink"));
        assertEquals("m1", folder.intent.getStringExtra("id"));

        Intent link = edit(1).intent;
        assertEquals("true", link.getStringExtra("isLink"));
        // For a link, the content extra carries its URL.
        assertEquals("https://syllabus.invalid/algebra", link.getStringExtra("content"));
    }

    @Test
    public void editOfAPdfUploadsThePickedFile() throws Exception {
        // Row 2's edit starts ACTION_OPEN_DOCUMENT directly, limited to the fragment's
        // pickerOptions.
        ShadowActivity.IntentForResult picker = edit(2);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(fragment.pickerOptions, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // A real temporary file with a pdf header, so the upload has bytes to read. Its name must
        // become row 2's first content entry.
        File file = new File(Files.createTempDirectory("upload").toFile(), "chapter1-v2.pdf");
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        // Feeds the file's URI back to the activity as if the picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> fragment.materialList.get(2).getContent().get(0).equals("chapter1-v2.pdf"));
        assertEquals("chapter1-v2.pdf", fragment.materialList.get(2).getContent().get(0));
        assertEquals("File updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOfOtherFilesRefusesSlidesAndOpensThePicker() {
        // Row 3 is refused with a toast before any screen starts, so edit returns null.
        assertNull(edit(3));
        assertEquals("You can only upload pdf/doc file.", ShadowToast.getTextOfLatestToast());

        fragment.materialList.get(4).getContent().clear();
        // With its content cleared, row 4's edit starts Picker with request code 5458 and the
        // fragment's pickerOptions as PICKER_OPTIONS.
        ShadowActivity.IntentForResult picker = edit(4);
        assertEquals(5458, picker.requestCode & 0xffff);
        assertEquals(Picker.class.getName(), picker.intent.getComponent().getClassName());
        assertArrayEquals(fragment.pickerOptions, picker.intent.getStringArrayExtra("PICKER_OPTIONS"));

        // Runs Picker with the exact intent the fragment built, to check that it forwards the mime
        // types and returns the chosen document.
        Picker screen = Robolectric.buildActivity(Picker.class, picker.intent).setup().get();
        Intent document = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertArrayEquals(fragment.pickerOptions, document.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Intent chosen = new Intent().setData(Uri.parse("file:///tmp/diagram.pdf"));
        shadowOf(screen).receiveResult(document, Activity.RESULT_OK, chosen);
        // Picker finishes with the chosen intent as its own result.
        assertTrue(screen.isFinishing());
        assertEquals(chosen, shadowOf(screen).getResultIntent());
    }

    @Test
    public void confirmedDeleteRemovesTheLink() throws Exception {
        // Row 1 is link m2. After confirming, the list goes from five rows to four and m2 leaves
        // the stub's store.
        menu(fragment.recyclerView, 1, 1);
        confirm();
        await(() -> fragment.materialList.size() == 4);
        assertEquals(4, fragment.adapter.getItemCount());
        assertFalse(stub.store.getAsJsonArray("materials").toString().contains("\"m2\""));
    }
}
