/*
 * Opens a popup of menu listing_setting, styled with popupMenuStyle and anchored at the clicked
 * row's menu anchor. The chosen item goes to an EditMenuItemListener that gets this holder and the
 * row position. Through the holder's public fragment field, that listener can reach the fragment.
 */
package app.listing;

import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.so.guazv.R;

import adapters.ListingAdapter;

/** The row menu of a study-material list: Edit and Delete, handled by EditMenuItemListener. */
public class ListingAdapterHolder implements ListingAdapter.OnMenuClickListener {
    public final StudyMaterialFragment fragment;

    public ListingAdapterHolder(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPopupMenu(int position, RelativeLayout relativeLayout) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(fragment.getActivity(), R.style.popupMenuStyle), relativeLayout);
        popupMenu.getMenuInflater().inflate(R.menu.listing_setting, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new EditMenuItemListener(this, position));
        popupMenu.show();
    }
}
