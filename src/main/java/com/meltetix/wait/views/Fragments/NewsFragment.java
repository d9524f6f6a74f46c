/*
 * Shows news fetched page by page and opens NewsDetailActivity for the item tapped. onResume
 * resets mPage to 0 and fetches, which replaces the list; scrolling triggers loadMore, which
 * advances mPage and fetches the next page to append. fetchNews captures the page it requested so
 * that replies can be sorted into replace, append or drop. mNews, mNewsListAdapter and mPage are
 * shared by the click handler, the scroll listener and the reply callbacks, all of which run on
 * the main thread.
 */
package com.meltetix.wait.views.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.api.ApiClient;
import com.meltetix.wait.model.News;
import com.meltetix.wait.model.NewsResponse;
import com.meltetix.wait.views.Adapters.InfiniteScrollListener;
import com.meltetix.wait.views.Adapters.NewsListAdapter;
import com.meltetix.wait.views.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends Fragment
{
    /**
     * After the first page-0 reply this is the very list the adapter wraps, so later pages
     * appended here show up in the list.
     */
    protected List<News> mNews = new ArrayList<>();
    protected ListView mNewsListView;
    /**
     * Kept as a field so appended pages can call notifyDataSetChanged on it rather than building a
     * new adapter.
     */
    protected NewsListAdapter mNewsListAdapter;
    protected ProgressBar mProgressBar;
    /**
     * Page index sent to getNews. A reply to page 0 replaces the list, and a reply to a later page
     * appends to it.
     */
    protected int mPage = 0;
    protected TextView mDefaultTitle;

    protected ImageView mIconImageView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_default, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.GONE);

        mIconImageView = (ImageView) rootView.findViewById(R.id.iconImageView);
        mIconImageView.setImageResource(R.drawable.news);

        mDefaultTitle = (TextView) rootView.findViewById(R.id.defaultTitle);
        // The shared default layout gets its icon and title set here, the same way the primary
        // care screen sets its own.
        mDefaultTitle.setText("News");

        mNewsListView = (ListView) rootView.findViewById(R.id.listView);
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("news", mNews.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The listener calls loadMore as the list scrolls; its page argument is ignored and the
        // next page comes from mPage.
        mNewsListView.setOnScrollListener(new InfiniteScrollListener(5)
        {
            @Override
            public void loadMore(int page, int totalItemsCount)
            {
                // mPage moves forward before the fetch so the request asks for the next page, e.g.
                // 0 then 1.
                mPage++;
                fetchNews();
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mProgressBar.setVisibility(View.VISIBLE);
        // Reset so the reply replaces any earlier pages; e.g. a page-3 request still in flight
        // then fails the check 3 <= 0 and is ignored.
        mPage = 0;
        fetchNews();
    }

    private void fetchNews()
    {
        // The reply is handled by the page it asked for, as mPage may have moved on by then.
        final int page = mPage;
        mProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getsQmgService().getNews(page, new Callback<NewsResponse>()
        {
            @Override
            public void success(NewsResponse newsResponse, Response response)
            {
                mProgressBar.setVisibility(View.GONE);
                if (isAdded())
                {
                    if (page == 0)
                    {
                        // Page 0 gets a fresh adapter over the reply's list, which becomes mNews
                        // so later pages append to it.
                        mNews = newsResponse.getNews();
                        mNewsListAdapter = new NewsListAdapter(getActivity(), mNews);
                        mNewsListView.setAdapter(mNewsListAdapter);
                    } else if (page <= mPage)
                    {
                        // A later page asked for before onResume reset mPage is dropped.
                        // Later pages go into the same list the adapter wraps, so
                        // notifyDataSetChanged is enough to show them. This relies on
                        // mNewsListAdapter having been created by a page-0 reply.
                        mNews.addAll(newsResponse.getNews());
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // A failed page leaves mPage advanced, so the next loadMore asks for the page
                // after it.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
