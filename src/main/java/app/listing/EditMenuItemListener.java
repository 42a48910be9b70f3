/*
 * Handles the popup menu choice for one study-material row. Edit opens AddFolderLinkActivity for
 * folders and links. For files it records editId and then uploads, rejects or opens the Picker
 * depending on the stored file name. Any other menu item is treated as delete and is routed to
 * StudyMaterialFragment.showDeleteDialog with the row's type. Every read goes through the holder's
 * fragment and its materialList at the fixed position.
 */
package app.listing;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.so.guazv.R;
import com.so.guazv.activities.adminrole.AddFolderLinkActivity;
import com.so.guazv.scoppedStorage.Picker;

import utils.DialogUtils;

public class EditMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ListingAdapterHolder listingAdapterHolder;
    public final int position;

    public EditMenuItemListener(ListingAdapterHolder listingAdapterHolder, int position) {
        this.listingAdapterHolder = listingAdapterHolder;
        this.position = position;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only editTv is checked by id; every other menu item falls through to the delete branches
        // below.
        if (item.getItemId() == R.id.editTv) {
            String id = String.valueOf(listingAdapterHolder.fragment.materialList.get(position).getId());
            if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("folder")) {
                String folderName = listingAdapterHolder.fragment.materialList.get(position).getName();
                Intent intent = new Intent(listingAdapterHolder.fragment.getActivity(), AddFolderLinkActivity.class);
                intent.putExtra("BATCH_ID", listingAdapterHolder.fragment.batchId);
                intent.putExtra("isLink", "false");
                intent.putExtra("editable", "true");
                intent.putExtra("fromWhere", "studyMaterial");
                // folderId is the fragment's current folderId, while the edited item's own id
                // travels under "id".
                intent.putExtra("folderId", listingAdapterHolder.fragment.folderId);
                intent.putExtra("folderName", folderName);
                intent.putExtra("id", id);
                // Folder and link edits both use request code 4455, so their results come back
                // under one code.
                listingAdapterHolder.fragment.startActivityForResult(intent, 4455);
            } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("link")) {
                String folderName = listingAdapterHolder.fragment.materialList.get(position).getName();
                // The link URL is the first content entry, so a link row needs a non-empty content
                // list or get(0) throws.
                String linkUrl = listingAdapterHolder.fragment.materialList.get(position).getContent().get(0);
                Intent intent = new Intent(listingAdapterHolder.fragment.getActivity(), AddFolderLinkActivity.class);
                intent.putExtra("BATCH_ID", listingAdapterHolder.fragment.batchId);
                intent.putExtra("isLink", "true");
                intent.putExtra("editable", "true");
                intent.putExtra("fromWhere", "studyMaterial");
                intent.putExtra("folderId", listingAdapterHolder.fragment.folderId);
                intent.putExtra("folderName", folderName);
                intent.putExtra("content", linkUrl);
                intent.putExtra("id", id);
                listingAdapterHolder.fragment.startActivityForResult(intent, 4455);
            } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("file")) {
                // editId is set on every file path before any extension check, including the ppt
                // path that is rejected below.
                listingAdapterHolder.fragment.editId = id;
                // doc/docx and pdf files are edited directly, ppt/pptx are rejected, anything else opens the picker
                if (listingAdapterHolder.fragment.materialList.get(position).getType().equalsIgnoreCase("file") && listingAdapterHolder.fragment.materialList.get(position).getContent().size() > 0 && (listingAdapterHolder.fragment.materialList.get(position).getContent().get(0).endsWith("doc") || listingAdapterHolder.fragment.materialList.get(position).getContent().get(0).endsWith("docx"))) {
                    listingAdapterHolder.fragment.uploadFile("edit");
                } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equalsIgnoreCase("file") && listingAdapterHolder.fragment.materialList.get(position).getContent().size() > 0 && (listingAdapterHolder.fragment.materialList.get(position).getContent().get(0).endsWith("ppt") || listingAdapterHolder.fragment.materialList.get(position).getContent().get(0).endsWith("pptx"))) {
                    DialogUtils.showMessage(listingAdapterHolder.fragment.getActivity(), "You can only upload pdf/doc file.");
                } else if ((listingAdapterHolder.fragment.materialList.get(position).getType().equalsIgnoreCase("file") && listingAdapterHolder.fragment.materialList.get(position).getContent().size() > 0 && listingAdapterHolder.fragment.materialList.get(position).getContent().get(0).contains("pdf"))) {
                    listingAdapterHolder.fragment.uploadFile("edit");
                } else {
                    // Reached when the content list is empty or the name matches none of the
                    // checks above, for example "photo.jpg". The Picker opens with the fragment's
                    // pickerOptions under StudyMaterialFragment.PICKER, with no transition
                    // animation.
                    Intent pickerIntent = new Intent(listingAdapterHolder.fragment.pickerContext, Picker.class);
                    pickerIntent.putExtra("PICKER_OPTIONS", listingAdapterHolder.fragment.pickerOptions);
                    pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    listingAdapterHolder.fragment.startActivityForResult(pickerIntent, StudyMaterialFragment.PICKER);
                }
            }

        } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("folder")) {
            // The delete type string is passed through exactly as the row's type, matched
            // case-sensitively by equals.
            StudyMaterialFragment.showDeleteDialog(listingAdapterHolder.fragment, "folder", position);
        } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("file")) {
            StudyMaterialFragment.showDeleteDialog(listingAdapterHolder.fragment, "file", position);
        } else if (listingAdapterHolder.fragment.materialList.get(position).getType().equals("link")) {
            StudyMaterialFragment.showDeleteDialog(listingAdapterHolder.fragment, "link", position);
        }
        // Returns true for every item, so the click counts as handled even when the type matches
        // no branch.
        return true;
    }
}
