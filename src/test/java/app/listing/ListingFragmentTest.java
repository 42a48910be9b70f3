package app.listing;

import static com.so.guazv.Screens.await;
import static com.so.guazv.Screens.clickMenuItem;
import static com.so.guazv.Screens.confirm;
import static com.so.guazv.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.so.guazv.R;
import com.so.guazv.Screens;
import com.so.guazv.activities.ListDetailActivity;
import com.so.guazv.activities.ListingActivity;
import com.so.guazv.activities.VideoListActivity;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.activities.adminrole.SelectStudentsActivity;
import com.so.guazv.testmodule.ObTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import notifications.NotificationItem;
import utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class ListingFragmentTest {
    private BackendStub stub;
    private ListingActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = Screens.startStub();
    }

    @After
    public void tearDown() throws Exception {
        stub.server.shutdown();
    }

    private ListingFragment open(String isFrom) throws Exception {
        activity = Robolectric.buildActivity(ListingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListingActivity.class)
                .putExtra("IS_FROM", isFrom).putExtra("BATCH_ID", "b1").putExtra("IS_FROM_BATCH", true)
                .putExtra("SELLING_PRICE", "499")).setup().get();
        ListingFragment fragment = (ListingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.adapter != null);
        return fragment;
    }

    private void notify(String targetId) {
        NotificationItem item = new NotificationItem();
        item.targetId = targetId;
        item.notificationType = "video";
        List<NotificationItem> list = new ArrayList<>();
        list.add(item);
        PrefsUtils.saveList(RuntimeEnvironment.getApplication(), "NOTIFICATION_DATA", list);
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void videoFolderOpensItsVideoListAndClearsItsNotification() throws Exception {
        notify("f1");
        ListingFragment fragment = open("video");
        assertEquals(2, fragment.folderList.size());
        assertEquals(View.VISIBLE, row(fragment.recyclerView, 0).findViewById(R.id.newMark).getVisibility());

        row(fragment.recyclerView, 0).performClick();

        ShadowActivity.IntentForResult started = started();
        assertEquals(101, started.requestCode & 0xffff);
        Intent intent = started.intent;
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f1", intent.getStringExtra("FOLDER_ID"));
        assertEquals("b1", intent.getStringExtra("BATCH_ID"));
        assertEquals("batch", intent.getStringExtra("IS_FROM"));
        assertEquals("Algebra", intent.getStringExtra("TOPIC_NAME"));
        assertEquals("video", intent.getStringExtra("NOTIFICATION_TYPE"));
        assertTrue(PrefsUtils.getNotificationList(activity).isEmpty());
        assertEquals(View.GONE, row(fragment.recyclerView, 0).findViewById(R.id.newMark).getVisibility());
    }

    @Test
    public void testsOpenByLockAndType() throws Exception {
        ListingFragment fragment = open("test");
        assertEquals(3, fragment.testList.size());

        row(fragment.recyclerView, 2).performClick();
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        row(fragment.recyclerView, 0).performClick();
        Intent detail = started().intent;
        assertEquals(ListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("ASSIGNMENT_ID"));
        assertEquals("30", detail.getStringExtra("TEST_DURATION"));
        assertEquals("Algebra weekly test", detail.getStringExtra("TOPIC_NAME"));

        row(fragment.recyclerView, 1).performClick();
        Intent test = started().intent;
        assertEquals(ObTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("t2", test.getStringExtra("TESTID"));
    }

    @Test
    public void searchReloadsWithTheQuery() throws Exception {
        ListingFragment fragment = open("test");
        fragment.searchView.setQuery("weekly", true);
        await(() -> fragment.testList.size() == 1);
        assertEquals("t1", fragment.testList.get(0).getId());
    }

    @Test
    public void assignmentOpensItsDetailWithItsData() throws Exception {
        notify("a2");
        ListingFragment fragment = open("assignment");
        row(fragment.recyclerView, 1).performClick();
        Intent intent = started().intent;
        assertEquals(ListDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a2", intent.getStringExtra("ASSIGNMENT_ID"));
        assertEquals("1", intent.getStringExtra("position"));
        assertTrue(intent.getStringExtra("assignmentData").contains("Exercises 11 to 20"));
        assertEquals("video", intent.getStringExtra("NOTIFICATION_TYPE"));
        assertTrue(PrefsUtils.getNotificationList(activity).isEmpty());
    }

    @Test
    public void rowMenuEditsAFolderAndAnAssignment() throws Exception {
        ListingFragment fragment = open("video");
        row(fragment.recyclerView, 1).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(0);
        ShadowActivity.IntentForResult folder = started();
        assertEquals(1235, folder.requestCode & 0xffff);
        assertEquals(AddFolderLinkActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("f2", folder.intent.getStringExtra("folderId"));
        assertEquals("Geometry", folder.intent.getStringExtra("folderName"));

        fragment = open("assignment");
        row(fragment.recyclerView, 0).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(0);
        ShadowActivity.IntentForResult assignment = started();
        assertEquals(SelectStudentsActivity.class.getName(), assignment.intent.getComponent().getClassName());
        assertEquals("true", assignment.intent.getStringExtra("edit"));
        assertTrue(assignment.intent.getStringExtra("assignmentData").contains("Homework 1"));
    }

    @Test
    public void confirmedDeleteRemovesTheFolderAndTheAssignment() throws Exception {
        ListingFragment fragment = open("video");
        row(fragment.recyclerView, 0).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(1);
        confirm();
        await(() -> fragment.folderList.size() == 1);
        assertEquals("f2", fragment.folderList.get(0).getId());
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.store.getAsJsonArray("folders").toString().contains("\"id\":\"f1\""));

        ListingFragment assignments = open("assignment");
        row(assignments.recyclerView, 1).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(1);
        confirm();
        await(() -> assignments.assignmentList.size() == 1);
        assertEquals("a1", assignments.assignmentList.get(0).getId());
    }

    @Test
    public void offlineDeleteShowsTheConnectionError() throws Exception {
        ListingFragment fragment = open("video");
        row(fragment.recyclerView, 0).findViewById(R.id.menuAnchor).performClick();
        clickMenuItem(1);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirm();
        assertEquals(activity.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, fragment.folderList.size());
    }
}
