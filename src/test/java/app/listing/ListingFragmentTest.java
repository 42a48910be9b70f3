/*
 * Robolectric tests for ListingFragment inside ListingActivity, run against the stub server that
 * Screens provides. Each test opens the activity for one list kind (video, test or assignment)
 * with batch b1 and price 499, and waits until clicks are no longer blocked. It then clicks rows
 * or row menus and checks the started intent, toasts, dialogs, the fragment's lists and the stub's
 * store. Saved notifications are written through PrefsUtils before opening. The stub's data
 * decides which row holds which id: f1 Algebra and f2 for folders, t1, t2 and a locked third row
 * for tests, and assignments with a2 in row 1.
 */
package app.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.so.guazv.R;
import com.so.guazv.Screens;
import com.so.guazv.activities.ListDetailActivity;
import com.so.guazv.activities.ListingActivity;
import com.so.guazv.activities.VideoListActivity;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.activities.adminrole.SelectStudentsActivity;
import com.so.guazv.testmodule.ObTestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import notifications.NotificationItem;
import utils.PrefsUtils;

public class ListingFragmentTest extends Screens {
    private ListingActivity activity;

    /**
     * Returns only after clickBlocked clears, which happens once the first load ends. A failed
     * load also clears it, as failedLoadShowsTheFailureAndUnblocksClicks checks.
     */
    private ListingFragment open(String isFrom) throws Exception {
        // Extras are key and value pairs. IS_FROM chooses the list kind, and SELLING_PRICE 499 is
        // the price the locked dialog must show.
        activity = launch(ListingActivity.class, "IS_FROM", isFrom, "BATCH_ID", "b1", "IS_FROM_BATCH", true, "SELLING_PRICE", "499");
        // The fragment is the first one the activity's fragment manager holds.
        ListingFragment fragment = (ListingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> !fragment.clickBlocked);
        return fragment;
    }

    /**
     * Saves a single video notification for targetId under NOTIFICATION_DATA, replacing any saved
     * list, so the row with that id starts marked as new.
     */
    private void notify(String targetId) {
        NotificationItem item = new NotificationItem();
        item.targetId = targetId;
        item.notificationType = "video";
        PrefsUtils.saveList(RuntimeEnvironment.getApplication(), "NOTIFICATION_DATA", Collections.singletonList(item));
    }

    private ShadowActivity.IntentForResult started() {
        // Each call takes the next started activity off the shadow's queue and returns null when
        // none is left.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void videoFolderOpensItsVideoListAndClearsItsNotification() throws Exception {
        notify("f1");
        ListingFragment fragment = open("video");
        // Row 0 is folder f1, and the saved notification makes its newMark visible.
        assertEquals(View.VISIBLE, row(fragment.recyclerView, 0).findViewById(R.id.newMark).getVisibility());

        row(fragment.recyclerView, 0).performClick();
        ShadowActivity.IntentForResult started = started();
        // The fragment machinery puts its own index in the upper 16 bits of the request code, so
        // only the low 16 bits are compared with 101.
        assertEquals(101, started.requestCode & 0xffff);
        Intent intent = started.intent;
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f1", intent.getStringExtra("FOLDER_ID"));
        assertEquals("b1", intent.getStringExtra("BATCH_ID"));
        assertEquals("Algebra", intent.getStringExtra("TOPIC_NAME"));
        assertEquals("video", intent.getStringExtra("NOTIFICATION_TYPE"));
        // Opening the folder removes its notification from the saved list and hides the row's mark
        // in the same step.
        assertTrue(PrefsUtils.getNotificationList(activity).isEmpty());
        assertEquals(View.GONE, row(fragment.recyclerView, 0).findViewById(R.id.newMark).getVisibility());
    }

    @Test
    public void testsOpenByLockAndType() throws Exception {
        ListingFragment fragment = open("test");
        // Row 2 is a locked test, so nothing starts and the dialog shows the 499 price from the
        // launch extras.
        row(fragment.recyclerView, 2).performClick();
        assertNull(started());
        TextView locked = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(locked.getText().toString().contains("499"));

        // Row 0 (t1) opens ListDetailActivity with its 30 duration, while row 1 (t2) opens
        // ObTestActivity with TESTID. The row's test decides which screen opens.
        row(fragment.recyclerView, 0).performClick();
        Intent detail = started().intent;
        assertEquals(ListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("ASSIGNMENT_ID"));
        assertEquals("30", detail.getStringExtra("TEST_DURATION"));

        row(fragment.recyclerView, 1).performClick();
        Intent test = started().intent;
        assertEquals(ObTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("t2", test.getStringExtra("TESTID"));
    }

    @Test
    public void searchReloadsWithTheQuery() throws Exception {
        ListingFragment fragment = open("test");
        // Submitting the query reloads the list. For weekly the stub returns only t1, so the await
        // ends when one test remains.
        fragment.searchView.setQuery("weekly", true);
        await(() -> fragment.testList.size() == 1);
        assertEquals("t1", fragment.testList.get(0).getId());
    }

    @Test
    public void assignmentOpensItsDetailWithItsData() throws Exception {
        // The notification is saved with type video, yet opening assignment a2 still removes it,
        // so the match is made on targetId.
        notify("a2");
        ListingFragment fragment = open("assignment");
        row(fragment.recyclerView, 1).performClick();
        Intent intent = started().intent;
        assertEquals(ListDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a2", intent.getStringExtra("ASSIGNMENT_ID"));
        // The row index is sent as the string 1, not as an int.
        assertEquals("1", intent.getStringExtra("position"));
        assertTrue(intent.getStringExtra("assignmentData").contains("Exercises 11 to 20"));
        assertTrue(PrefsUtils.getNotificationList(activity).isEmpty());
    }

    @Test
    public void rowMenuEditsAFolderAndAnAssignment() throws Exception {
        // menu takes the list, the row and the menu item. In these tests item 0 edits and item 1
        // deletes.
        menu(open("video").recyclerView, 1, 0);
        ShadowActivity.IntentForResult folder = started();
        // 1235 is the folder editor's request code after the same 16-bit mask as 101 above.
        assertEquals(1235, folder.requestCode & 0xffff);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("f2", folder.intent.getStringExtra("folderId"));

        // Opening again replaces activity, so started() now reads from the assignment screen.
        menu(open("assignment").recyclerView, 0, 0);
        Intent assignment = started().intent;
        assertEquals(SelectStudentsActivity.class.getName(), assignment.getComponent().getClassName());
        assertTrue(assignment.getStringExtra("assignmentData").contains("Homework 1"));
    }

    @Test
    public void confirmedDeleteRemovesTheFolderAndTheAssignment() throws Exception {
        ListingFragment folders = open("video");
        menu(folders.recyclerView, 0, 1);
        confirm();
        // f1 leaves the list only after the stub answers the delete. The adapter count, the toast
        // and the stub's stored folders are then checked against the list.
        await(() -> folders.folderList.size() == 1);
        assertEquals(1, folders.adapter.getItemCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // store holds the stub's data as JSON, and the deleted id must no longer appear in it.
        assertFalse(stub.store.getAsJsonArray("folders").toString().contains("\"id\":\"f1\""));

        ListingFragment assignments = open("assignment");
        menu(assignments.recyclerView, 1, 1);
        confirm();
        await(() -> assignments.assignmentList.size() == 1);
        assertEquals(1, assignments.adapter.getItemCount());
        assertFalse(stub.store.getAsJsonArray("assignments").toString().contains("\"a2\""));
    }

    @Test
    public void failedLoadShowsTheFailureAndUnblocksClicks() throws Exception {
        // With the server shut down the load fails, yet open still returns because clickBlocked
        // clears, and a toast reports the failure.
        stub.server.shutdown();
        assertFalse(open("test").clickBlocked);
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void offlineDeleteShowsTheConnectionError() throws Exception {
        ListingFragment fragment = open("video");
        menu(fragment.recyclerView, 0, 1);
        // The network is removed after the menu opens but before confirming, so the connectivity
        // check at confirm time fails. The error toast shows, the dialog stays open and both
        // folders remain.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirm();
        assertEquals(activity.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, fragment.folderList.size());
    }
}
