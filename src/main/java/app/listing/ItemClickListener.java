/*
 * Handles a tap on a listing row and opens the matching detail screen. Taps are ignored while
 * clickBlocked is set. Each tap reloads the saved notification list, then branches on isFrom:
 * video folders, tests, or assignments for anything else. In each branch, a pending notification
 * that targets the tapped item is removed and saved back, and the row's new-item flag is cleared
 * and redrawn. Every screen is started with request code 101.
 */
package app.listing;

import android.content.Intent;

import adapters.ListingAdapter;
import utils.DialogUtils;
import utils.PrefsUtils;

import com.google.gson.Gson;
import com.so.guazv.activities.ListDetailActivity;
import com.so.guazv.activities.VideoListActivity;
import com.so.guazv.testmodule.ObTestActivity;

public class ItemClickListener implements ListingAdapter.OnItemClickListener {
    public final ListingFragment fragment;

    public ItemClickListener(ListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // While clickBlocked is true, the whole tap is dropped and nothing is opened or changed.
        if (!fragment.clickBlocked) {
            fragment.searchView.clearFocus();
            // The list is reloaded from prefs on every tap, so the copy pruned and saved below
            // starts from the latest stored state.
            fragment.notificationList = PrefsUtils.getNotificationList(fragment.context);
            if (fragment.isFrom.equalsIgnoreCase("video")) {
                String topicName = fragment.folderList.get(position).getFolderName();
                Intent intent = new Intent(fragment.context, VideoListActivity.class);
                intent.putExtra("FOLDER_ID", fragment.folderList.get(position).getId());
                intent.putExtra("SELLING_PRICE", fragment.sellingPrice);
                // The key and value depend on isFromBatch: a batch sends BATCH_ID=batchId with
                // IS_FROM "batch", otherwise COURSE_ID=courseId with IS_FROM "course".
                String key, value;
                if (fragment.isFromBatch) {
                    key = "BATCH_ID";
                    value = fragment.batchId;
                    intent.putExtra("IS_FROM", "batch");
                } else {
                    key = "COURSE_ID";
                    value = fragment.courseId;
                    intent.putExtra("IS_FROM", "course");
                }
                intent.putExtra(key, value);
                // Any exception during matching is caught here, so a failure never stops the
                // launch below.
                try {
                    if (fragment.notificationList != null && fragment.notificationList.size() > 0) {
                        for (int i = 0; i < fragment.notificationList.size(); i++) {
                            // Entries with a null targetId are skipped; the match against the
                            // folder id ignores case.
                            if (fragment.notificationList.get(i).targetId != null) {
                                if (fragment.notificationList.get(i).targetId.equalsIgnoreCase(fragment.folderList.get(position).getId())) {
                                    intent.putExtra("NOTIFICATION_TYPE", fragment.notificationList.get(i).notificationType);
                                    // The loop breaks right after removing, so at most one
                                    // notification is used per tap. If two target the same folder,
                                    // the first supplies NOTIFICATION_TYPE and the second stays
                                    // stored.
                                    fragment.notificationList.remove(fragment.notificationList.get(i));
                                    fragment.folderList.get(position).setNewItem(false);
                                    fragment.adapter.notifyItemChanged(position);
                                    // The list is written back only when a match was removed.
                                    PrefsUtils.saveList(fragment.context, "NOTIFICATION_DATA", fragment.notificationList);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                intent.putExtra("TOPIC_NAME", topicName);
                fragment.startActivityForResult(intent, 101);

            } else if (fragment.isFrom.equalsIgnoreCase("test")) {
                // Only is_locked equal to 1 blocks the test and shows the locked dialog; 0 or any
                // other value opens it.
                if (fragment.testList.get(position).getIs_locked() != 1) {
                    try {
                        if (fragment.notificationList != null && fragment.notificationList.size() > 0) {
                            for (int i = 0; i < fragment.notificationList.size(); i++) {
                                if (fragment.notificationList.get(i).targetId != null) {
                                    // Unlike the video and assignment branches, a matched test
                                    // notification adds no NOTIFICATION_TYPE extra.
                                    if (fragment.notificationList.get(i).targetId.equalsIgnoreCase(fragment.testList.get(position).getId())) {
                                        fragment.notificationList.remove(fragment.notificationList.get(i));
                                        fragment.testList.get(position).setNewItem(false);
                                        fragment.adapter.notifyItemChanged(position);
                                        PrefsUtils.saveList(fragment.context, "NOTIFICATION_DATA", fragment.notificationList);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // test_type 1 opens the same detail screen as an assignment, with attachment,
                    // notes and duration. Any other test_type opens ObTestActivity with only
                    // TESTID.
                    if (fragment.testList.get(position).getTest_type() == 1) {
                        String topic = fragment.testList.get(position).getTopic();
                        String attachment = fragment.testList.get(position).getAttachment();
                        String notes = fragment.testList.get(position).getNotes();

                        Intent intent = new Intent(fragment.activity, ListDetailActivity.class);
                        intent.putExtra("ATTACHMENT", attachment);
                        intent.putExtra("NOTES", notes);
                        intent.putExtra("DATE", fragment.testList.get(position).getSubmitDate());
                        intent.putExtra("TIME", fragment.testList.get(position).getSubmitTime());
                        intent.putExtra("ASSIGNMENT_ID", fragment.testList.get(position).getId());
                        intent.putExtra("STATUS", fragment.testList.get(position).getStatus());
                        intent.putExtra("TEST_DURATION", fragment.testList.get(position).getDuration());
                        // This branch passes IS_FROM_BATCH as a boolean and IS_FROM as the raw
                        // isFrom value, unlike the video branch's "batch" or "course" text.
                        intent.putExtra("IS_FROM_BATCH", fragment.isFromBatch);
                        intent.putExtra("BATCH_ID", fragment.batchId);
                        intent.putExtra("IS_FROM", fragment.isFrom);
                        intent.putExtra("TOPIC_NAME", topic);

                        fragment.startActivityForResult(intent, 101);
                    } else {
                        fragment.startActivityForResult(new Intent(fragment.context, ObTestActivity.class).putExtra("TESTID", fragment.testList.get(position).getId()), 101);
                    }
                } else {
                    DialogUtils.showLockedDialog(fragment.context, fragment.sellingPrice, fragment.courseId, "test");
                }


            } else {
                // Every isFrom value other than video or test, including assignment, reads from
                // assignmentList.
                String topic = fragment.assignmentList.get(position).getTopic();
                String attachment = fragment.assignmentList.get(position).getAttachment();
                String notes = fragment.assignmentList.get(position).getNotes();

                Intent intent = new Intent(fragment.activity, ListDetailActivity.class);
                intent.putExtra("ATTACHMENT", attachment);
                intent.putExtra("NOTES", notes);
                intent.putExtra("DATE", fragment.assignmentList.get(position).getSubmitDate());
                intent.putExtra("TIME", fragment.assignmentList.get(position).getSubmitTime());
                intent.putExtra("ASSIGNMENT_ID", fragment.assignmentList.get(position).getId());
                intent.putExtra("STATUS", fragment.assignmentList.get(position).getStatus());
                intent.putExtra("BATCH_ID", fragment.batchId);
                intent.putExtra("IS_FROM", fragment.isFrom);
                // assignmentData holds the tapped item as JSON and assignmentGson holds the whole
                // list. The position is sent as text, for example 3 becomes "3".
                intent.putExtra("assignmentData", new Gson().toJson(fragment.assignmentList.get(position)));
                intent.putExtra("assignmentGson", new Gson().toJson(fragment.assignmentList));
                intent.putExtra("position", "" + position);
                // This lookup runs after the other extras are set, so NOTIFICATION_TYPE is added
                // only when a match exists.
                try {
                    if (fragment.notificationList != null && fragment.notificationList.size() > 0) {
                        for (int i = 0; i < fragment.notificationList.size(); i++) {
                            if (fragment.notificationList.get(i).targetId != null) {
                                if (fragment.notificationList.get(i).targetId.equalsIgnoreCase(fragment.assignmentList.get(position).getId())) {
                                    intent.putExtra("NOTIFICATION_TYPE", fragment.notificationList.get(i).notificationType);
                                    fragment.notificationList.remove(fragment.notificationList.get(i));
                                    fragment.assignmentList.get(position).setNewItem(false);
                                    fragment.adapter.notifyItemChanged(position);
                                    PrefsUtils.saveList(fragment.context, "NOTIFICATION_DATA", fragment.notificationList);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                intent.putExtra("TOPIC_NAME", topic);
                fragment.startActivityForResult(intent, 101);
            }
        }

    }
}
