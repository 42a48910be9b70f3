/*
 * Passes ListingAdapter the items, an empty handler and the callback's showItemMenu as the two
 * listeners.
 */
package listing;

import android.widget.RelativeLayout;

import adapters.ListingAdapter;

import java.util.List;

/** The rows of a folder's video list; each row's menu anchor goes to the ItemMenuCallback. */
public class VideoItemMenus extends ListingAdapter {

    public interface ItemMenuCallback {
        void showItemMenu(int position, RelativeLayout anchorView);
    }

    public VideoItemMenus(List<?> items, ItemMenuCallback callback) {
        // The empty lambda makes the first listener do nothing for every position.
        super(items, position -> { }, callback::showItemMenu);
    }
}
