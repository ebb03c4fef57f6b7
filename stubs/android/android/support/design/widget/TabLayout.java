/*
 * Stand-in for the design library's TabLayout (not served): a row of tab titles taken from a
 * ViewPager's adapter; a tap selects the tab and tells the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        final int position;
        final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    private OnTabSelectedListener listener;
    private Tab selected;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A tap here only marks the tab and calls the listener, and the first tab is marked whatever
     * page is shown; the design library's setup also moves the pager to a tapped tab and selects
     * the pager's current page.
     */
    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            final Tab tab = new Tab(i, title);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (getChildCount() > 0) {
            mark(new Tab(0, (TextView) getChildAt(0)));
        }
    }

    private void mark(Tab tab) {
        if (selected != null) {
            selected.view.setSelected(false);
            selected.view.setTextColor(0xFF757575);
        }
        selected = tab;
        tab.view.setSelected(true);
        tab.view.setTextColor(0xFF212121);
    }

    void select(Tab tab) {
        Tab previous = selected;
        mark(tab);
        if (listener == null) {
            return;
        }
        if (previous != null && previous.position == tab.position) {
            listener.onTabReselected(tab);
        } else {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }
}
