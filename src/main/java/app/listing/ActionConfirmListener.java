/*
 * Confirms a pending delete from a dialog. When the device is online it closes the dialog and asks
 * the API client to delete either a folder or an assignment at the stored list position. The
 * request goes with a DeleteCallback that carries the fragment, the position and a kind flag. When
 * the device is offline the dialog stays open and an error message is shown.
 */
package app.listing;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.so.guazv.R;
import com.so.guazv.client.ApiClient;

import java.util.HashMap;

import utils.DialogUtils;

public class ActionConfirmListener implements View.OnClickListener {
    public final ListingFragment fragment;
    public final AlertDialog dialog;
    public final String type;
    public final int position;

    public ActionConfirmListener(ListingFragment fragment, AlertDialog dialog, String type, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DialogUtils.isInternetAvailable(fragment.context)) {
            dialog.dismiss();
            // The last argument of DeleteCallback tells a folder (0) from an assignment (1)
            if (type.equals("folder")) {
                HashMap<String, String> request = new HashMap<>();
                // If the list is null or empty, or the item has no id, the map stays empty and the
                // delete request is still sent with no folderId.
                if (fragment.folderList != null && fragment.folderList.size() > 0 && fragment.folderList.get(position).getId() != null) {
                    request.put("folderId", fragment.folderList.get(position).getId());
                }
                new ApiClient(fragment.context).deleteFolder(request, new DeleteCallback(fragment, position, 0));
            } else {
                // Any type other than "folder", such as "assignment", takes this branch and is
                // sent as an assignment delete.
                HashMap<String, String> request = new HashMap<>();
                if (fragment.assignmentList != null && fragment.assignmentList.size() > 0 && fragment.assignmentList.get(position).getId() != null) {
                    request.put("assignmentId", fragment.assignmentList.get(position).getId());
                }
                new ApiClient(fragment.context).deleteAssignment(request, new DeleteCallback(fragment, position, 1));
            }
        } else {
            // The dialog is not dismissed on this path, so the user can retry once the connection
            // returns.
            DialogUtils.showMessage(fragment.context, fragment.getString(R.string.internet_connection_error));
        }
    }
}
