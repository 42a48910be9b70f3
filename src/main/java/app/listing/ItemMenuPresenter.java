/*
 * Shows the edit/delete popup for a listing row. The listing_setting menu is inflated in a
 * popupMenuStyle theme and anchored to the row's layout. The edit choice opens the folder editor
 * for video listings or the student-selection screen for assignments. The delete choice calls
 * ListingFragment.showDeleteDialog with "folder" or "assignment". For any other isFrom value, both
 * choices do nothing.
 */
package app.listing;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import adapters.ListingAdapter;

import com.google.gson.Gson;
import com.so.guazv.R;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.activities.adminrole.SelectStudentsActivity;

public class ItemMenuPresenter implements ListingAdapter.OnMenuClickListener {
    public final ListingFragment fragment;

    public ItemMenuPresenter(ListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPopupMenu(int position, RelativeLayout relativeLayout) {
        // The wrapper applies popupMenuStyle to the popup only, leaving the fragment's own context
        // unchanged.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(fragment.context, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, relativeLayout);
        popupMenu.getMenuInflater().inflate(R.menu.listing_setting, popupMenu.getMenu());

        // The listener captures the position given when the popup was built, and every action uses
        // that row.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.editTv) {
                    if (fragment.isFrom.equalsIgnoreCase("video")) {
                        String folderName = fragment.folderList.get(position).getFolderName();
                        String id = fragment.folderList.get(position).getId();
                        Intent intent = new Intent(fragment.context, AddFolderLinkActivity.class);
                        intent.putExtra("BATCH_ID", fragment.batchId);
                        intent.putExtra("isLink", "false");
                        intent.putExtra("editable", "true");
                        intent.putExtra("fromWhere", "video");
                        // Here folderId carries the tapped folder's own id, and its result returns
                        // under request code 1235.
                        intent.putExtra("folderId", id);
                        intent.putExtra("folderName", folderName);
                        fragment.startActivityForResult(intent, 1235);
                    } else if (fragment.isFrom.equalsIgnoreCase("assignment")) {
                        Intent intent = new Intent(fragment.context, SelectStudentsActivity.class);
                        intent.putExtra("IS_FROM", fragment.isFrom);
                        intent.putExtra("title", "Edit Assignment");
                        intent.putExtra("BATCH_ID", fragment.batchId);
                        // The whole assignment goes as Gson JSON, and edit is the string "true"
                        // rather than a boolean.
                        intent.putExtra("assignmentData", new Gson().toJson(fragment.assignmentList.get(position)));
                        intent.putExtra("edit", "true");
                        fragment.startActivityForResult(intent, 101);
                    }
                } else if (item.getItemId() == R.id.deleteTv) {
                    if (fragment.isFrom.equalsIgnoreCase("video")) {
                        // Video listings delete their folders, so the type passed is "folder", not
                        // "video".
                        ListingFragment.showDeleteDialog(fragment, "folder", position);
                    } else if (fragment.isFrom.equalsIgnoreCase("assignment")) {
                        ListingFragment.showDeleteDialog(fragment, "assignment", position);
                    }
                }
                // Returns true for every item, even when isFrom matched neither branch and nothing
                // ran.
                return true;
            }
        });
        popupMenu.show();
    }
}
