/*
 * Loads the video list of batch b1 and folder f1 from the sample records, then works each row's
 * popup menu. Edit must open the folder editor or the video editor with that row's data, and a
 * confirmed delete must remove the row both from the screen and from the server's store.
 */
package com.so.guazv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.so.guazv.Screens;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class VideoListActivityTest extends Screens {
    private VideoListActivity activity;

    @Before
    public void open() throws Exception {
        activity = launch(VideoListActivity.class, "BATCH_ID", "b1", "FOLDER_ID", "f1", "TOPIC_NAME", "Algebra");
        // Waits until the activity has an adapter, since the tests cannot reach any row before
        // then.
        await(() -> activity.adapter != null);
    }

    @Test
    public void editOpensTheFolderOrTheLinkEditor() {
        // Row 0 holds folder f3 and row 1 holds video v1. Menu item 0 is edit, and in the other
        // test item 1 is delete.
        menu(activity.recyclerView, 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4321, folder.requestCode);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("f1", folder.intent.getStringExtra("folderId"));
        assertEquals("f3", folder.intent.getStringExtra("id"));
        assertEquals("Linear equations", folder.intent.getStringExtra("folderName"));

        menu(activity.recyclerView, 1, 0);
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1237, video.requestCode);
        assertEquals("v1", video.intent.getStringExtra("videoId"));
        assertEquals("https://videos.invalid/lesson1.mp4", video.intent.getStringExtra("videoUrl"));
    }

    @Test
    public void confirmedDeleteRemovesTheVideoAndTheFolder() throws Exception {
        // The video at row 1 is deleted first, so the folder is still at row 0 for the second
        // delete.
        menu(activity.recyclerView, 1, 1);
        confirm();
        await(() -> activity.items.size() == 1);
        assertEquals("f3", activity.items.get(0).getId());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());

        menu(activity.recyclerView, 0, 1);
        confirm();
        await(() -> activity.items.isEmpty());
        assertEquals(0, activity.adapter.getItemCount());
        // Checks the server's own records as well as the list on screen.
        assertFalse(stub.store.getAsJsonArray("folders").toString().contains("\"f3\""));
    }
}
