/*
 * Displays one news item passed in as the Parcelable extra "news". Its title and publish date go
 * into TextViews and its HTML body into a WebView. Calligraphy wraps the base context so its fonts
 * apply to this screen.
 */
package com.meltetix.wait.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.model.News;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewsDetailActivity extends Activity {

    protected News mNews;

    protected TextView mNewsTitle;
    protected TextView mNewsDate;
    protected WebView mNewsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Enable the "up" navigation button on the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the news item from the passed in intent
        Intent intent = getIntent();
        // The caller must put the News item under the key "news"; with no extras, getExtras
        // returns null and this line throws.
        mNews = intent.getExtras().getParcelable("news");

        // Set our UI elements
        mNewsTitle = (TextView) findViewById(R.id.defaultTitle);
        mNewsDate = (TextView) findViewById(R.id.newsDate);
        mNewsWebView = (WebView) findViewById(R.id.newsWebView);

        // Set our title
        mNewsTitle.setText(mNews.getTitle());
        // The publish date is shown exactly as the model returns it, with no date formatting.
        mNewsDate.setText(mNews.getPublishOn());

        // Relative URLs inside the article HTML resolve against the site root.
        mNewsWebView.loadDataWithBaseURL("http://www.clinic-group.example/", mNews.getContent(), "text/html", null, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
