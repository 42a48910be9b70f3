package app.listing;

import static com.so.guazv.Screens.await;
import static com.so.guazv.Screens.clickMenuItem;
import static com.so.guazv.Screens.confirm;
import static com.so.guazv.Screens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.so.guazv.R;
import com.so.guazv.Screens;
import com.so.guazv.activities.ListingActivity;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.scoppedStorage.Picker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {
    private BackendStub stub;
    private ListingActivity activity;
    private StudyMaterialFragment fragment;

    @Before
    public void setUp() throws Exception {
        stub = Screens.startStub();
        activity = Robolectric.buildActivity(ListingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListingActivity.class)
                .putExtra("IS_FROM", "studyMaterial").putExtra("BATCH_ID", "b1")).setup().get();
        fragment = (StudyMaterialFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.adapter != null);
    }

    @After
    public void tearDown() throws Exception {
        stub.server.shutdown();
    }

    private ShadowActivity.IntentForResult menu(int position, int item) {
        row(fragment.recyclerView, position).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void editOpensTheFolderAndTheLinkEditors() {
        assertEquals(5, fragment.materialList.size());
        ShadowActivity.IntentForResult folder = menu(0, 0);
        assertEquals(4455, folder.requestCode & 0xffff);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("false", folder.intent.getStringExtra("isLink"));
        assertEquals("m1", folder.intent.getStringExtra("id"));
        assertEquals("Notes", folder.intent.getStringExtra("folderName"));

        Intent link = menu(1, 0).intent;
        assertEquals("true", link.getStringExtra("isLink"));
        assertEquals("https://syllabus.invalid/algebra", link.getStringExtra("content"));
        assertEquals("studyMaterial", link.getStringExtra("fromWhere"));
    }

    @Test
    public void editOfAPdfUploadsThePickedFile() throws Exception {
        ShadowActivity.IntentForResult picker = menu(2, 0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(fragment.pickerOptions, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        File file = new File(Files.createTempDirectory("upload").toFile(), "chapter1-v2.pdf");
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> "File updated".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> fragment.materialList.get(2).getContent().get(0).equals("chapter1-v2.pdf"));
        assertEquals("m3", fragment.editId);
        assertEquals("chapter1-v2.pdf", fragment.materialList.get(2).getContent().get(0));
    }

    @Test
    public void editOfOtherFilesRefusesSlidesAndOpensThePicker() {
        assertNull(menu(3, 0));
        assertEquals("You can only upload pdf/doc file.", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult picker = menu(4, 0);
        assertEquals(5458, picker.requestCode & 0xffff);
        assertEquals(Picker.class.getName(), picker.intent.getComponent().getClassName());
        assertArrayEquals(fragment.pickerOptions, picker.intent.getStringArrayExtra("PICKER_OPTIONS"));
    }

    @Test
    public void confirmedDeleteRemovesTheLink() throws Exception {
        menu(1, 1);
        confirm();
        await(() -> fragment.materialList.size() == 4);
        assertEquals("m3", fragment.materialList.get(1).getId());
        assertEquals(4, fragment.adapter.getItemCount());
        assertFalse(stub.store.getAsJsonArray("materials").toString().contains("\"m2\""));
    }
}
