package theming;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context with the popup menus' theme. */
public class PopupContextWrapper extends ContextThemeWrapper {

    public PopupContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
