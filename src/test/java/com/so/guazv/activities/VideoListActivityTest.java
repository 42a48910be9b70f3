package com.so.guazv.activities;

import static com.so.guazv.Screens.await;
import static com.so.guazv.Screens.clickMenuItem;
import static com.so.guazv.Screens.confirm;
import static com.so.guazv.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.so.guazv.R;
import com.so.guazv.Screens;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private BackendStub stub;
    private VideoListActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = Screens.startStub();
        activity = Robolectric.buildActivity(VideoListActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("BATCH_ID", "b1").putExtra("FOLDER_ID", "f1").putExtra("TOPIC_NAME", "Algebra")).setup().get();
        await(() -> activity.adapter != null);
    }

    @After
    public void tearDown() throws Exception {
        stub.server.shutdown();
    }

    private void menu(int position, int item) {
        row(activity.recyclerView, position).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(item);
    }

    @Test
    public void editOpensTheFolderOrTheLinkEditor() {
        assertEquals(2, activity.items.size());
        menu(0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4321, folder.requestCode);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("false", folder.intent.getStringExtra("isLink"));
        assertEquals("f1", folder.intent.getStringExtra("folderId"));
        assertEquals("f3", folder.intent.getStringExtra("id"));
        assertEquals("Linear equations", folder.intent.getStringExtra("folderName"));

        menu(1, 0);
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1237, video.requestCode);
        assertEquals("true", video.intent.getStringExtra("isLink"));
        assertEquals("v1", video.intent.getStringExtra("videoId"));
        assertEquals("https://videos.invalid/lesson1.mp4", video.intent.getStringExtra("videoUrl"));
    }

    @Test
    public void confirmedDeleteRemovesTheFolderAndTheVideo() throws Exception {
        menu(1, 1);
        confirm();
        await(() -> activity.items.size() == 1);
        assertEquals("f3", activity.items.get(0).getId());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());

        menu(0, 1);
        confirm();
        await(() -> activity.items.isEmpty());
        assertFalse(stub.store.getAsJsonArray("folders").toString().contains("\"f3\""));
        assertEquals(0, activity.adapter.getItemCount());
    }
}
