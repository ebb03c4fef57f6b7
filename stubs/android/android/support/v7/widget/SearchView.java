/*
 * Stand-in for appcompat-v7's SearchView (not served): the framework's SearchView, taking the
 * listeners under the support names.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public interface OnCloseListener extends android.widget.SearchView.OnCloseListener {
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
