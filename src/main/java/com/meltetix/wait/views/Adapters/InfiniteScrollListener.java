/*
 * Subclasses supply loadMore and the list calls onScroll. onScroll keeps mPreviousTotal, mLoading
 * and mCurrentPage in step, so only one request is outstanding at a time. Pages are numbered from
 * 1, after whatever first filled the list as page 0.
 */
package com.meltetix.wait.views.Adapters;

import android.widget.AbsListView;

/**
 * Asks for the next page once the end of the list comes within visibleThreshold items, and asks
 * again only after more items have arrived.
 */
public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener
{
    private int mVisibleThreshold;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    /**
     * Starts true, so nothing is asked for until the first items arrive and lift the total above
     * zero.
     */
    private boolean mLoading = true;

    public InfiniteScrollListener(int visibleThreshold)
    {
        mVisibleThreshold = visibleThreshold;
    }

    public abstract void loadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // A shorter list was loaded anew from its first page.
        if (totalItemCount < mPreviousTotal)
        {
            mCurrentPage = 0;
            mPreviousTotal = totalItemCount;
            // An emptied list waits for items. A non-empty list may ask at once: with a total of
            // 3, threshold 2 and items 0 to 2 visible, 0+3+2 = 5 >= 3 asks for page 1 straight
            // away.
            mLoading = totalItemCount == 0;
        }
        // A request counts as answered only when the total grows. A reply that adds nothing leaves
        // mLoading true, and no further page is asked for.
        if (mLoading && totalItemCount > mPreviousTotal)
        {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && firstVisibleItem + visibleItemCount + mVisibleThreshold >= totalItemCount)
        {
            mCurrentPage++;
            mLoading = true;
            // mLoading is set before the call, so scroll events that come while the page loads are
            // ignored.
            loadMore(mCurrentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
