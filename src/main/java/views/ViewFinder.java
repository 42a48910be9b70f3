/*
 * Looks for an id in the subtrees of root's direct children, never matching root itself.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public class ViewFinder {

    /** The view with that id inside one of root's children, or null. */
    public static View findChildViewById(View root, int id) {
        // A view that is not a group has no children, so the result is null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById also matches the child itself, and the first child in order whose
            // subtree matches wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
