/*
 * A message list that loads older messages as the user scrolls toward the top. onScroll decides
 * when to load. It calls the optional OnLoadMoreListener and starts a LoadMoreRunnable thread,
 * which then posts PostScrollRunnable and RestoreSelectionRunnable to keep the view in place. When
 * the view is resized while near the bottom, it jumps to the last message.
 */
package com.misator.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.misator.android.adapter.MessageListAdapter;
import com.misator.android.message.Message;

/**
 * 메시지 목록 보여주는 뷰.
 */
public class MessageListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * This starts at MAX_VALUE so that the first scroll callback, at any position, counts as
     * moving up.
     */
    int lastFirstVisibleItem = Integer.MAX_VALUE;
    /**
     * A load may start once the first visible row is at index 3 or lower.
     */
    protected static int PREFETCH_THRESHOLD = 3;
    protected OnLoadMoreListener loadMoreListener;

    /**
     * LoadMoreRunnable sets this flag while loading, and it stops new loads from starting.
     */
    protected boolean loadingMore = false;

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor registers the scroll listener, so only lists inflated from XML
        // load more messages.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 스크롤 변경 되었을 때의 콜백.
     */
    @Override
    public void onScroll(
            final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount
    ) {
        // This is true when the first visible index went down since the last callback, meaning the
        // user is scrolling toward the top.
        boolean currentPositionIsUpperThanTheLastPosition = (lastFirstVisibleItem > firstVisibleItem);
        lastFirstVisibleItem = firstVisibleItem;

        MessageListAdapter adapter = (MessageListAdapter) getAdapter();
        if (adapter == null) {
            return;
        }
        // A load needs four things: some items are off screen, the list is moving up, no load is
        // running, and the first visible row is within the threshold. For example, if the previous
        // first row was 5 and it is now 2, with no load running and 50 items of which 10 are
        // visible, a load starts.
        if (adapter.getCount() != visibleItemCount
                && currentPositionIsUpperThanTheLastPosition
                && loadingMore == false
                && (firstVisibleItem <= PREFETCH_THRESHOLD) // 현재 위치가 기대치 이하일 경우
                ) {
            String.format("%d %d %d", firstVisibleItem, visibleItemCount, totalItemCount);

            if (loadMoreListener != null) {
                // The message at index 0, the first one in the adapter, goes to the listener.
                Message dummy = adapter.getMessage(0);
                loadMoreListener.onLoadMore(dummy);
            }

            // Loading runs off the UI thread, and LoadMoreRunnable posts the list updates back to
            // it.
            new Thread(new LoadMoreRunnable(this, adapter))
                    .start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override protected
    void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view counts as at the end if the last visible position is at least count minus 2.
        // With 10 items, a last visible index of 8 or 9 qualifies.
        boolean lastVisibleItemIsEndOfList = (getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1 - 1);
        if (lastVisibleItemIsEndOfList) {
            // This keeps the list pinned to the newest message across resizes.
            setSelection(getAdapter().getCount() - 1);
        }
    }

}
