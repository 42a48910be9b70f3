/*
 * Shows a popup menu of edit and delete actions for one row of the list held by a
 * VideoListActivity. The handler keeps only a reference to that activity and reads its items,
 * batchId and folderId when an action is clicked, not when the menu is built. Edit opens
 * AddFolderLinkActivity for a result, in folder mode or link mode depending on the item's type.
 * Delete hands the item's type, position and id to VideoListActivity.deleteItem.
 */
package com.so.guazv.activities;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import listing.VideoItemMenus;

import com.so.guazv.R;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;

public class VideoItemMenuHandler implements VideoItemMenus.ItemMenuCallback {

    /**
     * Shared with the activity that owns the list; every click reads the list through this
     * reference, so it must stay the live activity while the menu is open.
     */
    public final VideoListActivity activity;

    /**
     * position indexes activity.items and is looked up again inside the click callback, so it must
     * still be valid for that list when the user picks an action.
     */
    public void showItemMenu(final int position, RelativeLayout anchorView) {

        // Themed context so the popup menu uses the custom style
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);

        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.listing_setting, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // For edit, anything whose type is not "folder" (ignoring case) is sent as a link.
                if (item.getItemId() == R.id.editTv) {
                    String videoId = activity.items.get(position).getId();
                    String videoLink = activity.items.get(position).getVideoUrl();

                    Intent intent;
                    if (activity.items.get(position).getType().equalsIgnoreCase("folder")) {
                        String folderId = String.valueOf(activity.items.get(position).getId());
                        String folderName = String.valueOf(activity.items.get(position).getFolderName());

                        Log.d("TAG", "onMenuItemClick: " + folderId + " : " + activity.folderId + " : " + folderName);
                        intent = new Intent(activity, AddFolderLinkActivity.class);
                        intent.putExtra("BATCH_ID", activity.batchId);
                        // Flags are passed as the strings "true" and "false", not booleans, so the
                        // receiving screen must read them as strings.
                        intent.putExtra("isLink", "false");
                        intent.putExtra("editable", "true");
                        intent.putExtra("fromWhere", "video");
                        // "folderId" carries the activity's current folder, the parent, while the
                        // edited folder's own id travels under "id".
                        intent.putExtra("folderId", activity.folderId);
                        intent.putExtra("folderName", folderName);
                        intent.putExtra("id", folderId);
                        // Folder edits use request code 4321 and link edits use 1237, so the two
                        // kinds of result can be told apart when they come back.
                        activity.startActivityForResult(intent, 4321);

                    } else {
                        intent = new Intent(activity, AddFolderLinkActivity.class);
                        intent.putExtra("BATCH_ID", activity.batchId);
                        intent.putExtra("isLink", "true");
                        intent.putExtra("editable", "true");
                        intent.putExtra("fromWhere", "video");
                        intent.putExtra("folderId", activity.folderId);
                        intent.putExtra("videoUrl", videoLink);
                        intent.putExtra("videoId", videoId);
                        activity.startActivityForResult(intent, 1237);
                    }
                } else if (item.getItemId() == R.id.deleteTv) {
                    // Delete compares types exactly, so only "folder" and "file" trigger a
                    // deletion; any other type, such as "Folder", does nothing.
                    if (activity.items.get(position).getType().equals("folder")) {
                        String folderId = String.valueOf(activity.items.get(position).getId());
                        VideoListActivity.deleteItem(activity, "folder", position, folderId);
                    } else if (activity.items.get(position).getType().equals("file")) {
                        String videoId = activity.items.get(position).getId();
                        VideoListActivity.deleteItem(activity, "file", position, videoId);
                    }


                }
                // Returning true marks the click as handled for every menu item, including ids
                // that match neither branch.
                return true;
            }
        });
        // Show the popup menu
        popupMenu.show();
    }


    public VideoItemMenuHandler(VideoListActivity activity) {
        this.activity = activity;
    }
}
