/*
 * Displays one need-care section handed over by the launching Intent. It shows the section's name
 * as a title, picks an icon from the app's drawable resources, and renders its HTML content in a
 * WebView. The Parcelable extra "needCare" must be present, because onCreate reads it before it
 * fills any view. attachBaseContext wraps the context with Calligraphy so its font handling
 * reaches the inflated views.
 */
package com.meltetix.wait.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.CaseFormat;
import com.meltetix.wait.R;
import com.meltetix.wait.model.NeedCareSection;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NeedCareDetailActivity extends Activity {

    protected NeedCareSection mNeedCare;

    protected ImageView mIconImage;
    protected TextView mCareTitle;
    protected WebView mNeedCareWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_care_detail);

        // Enable the "up" navigation button on the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the care section from the passed in intent
        Intent intent = getIntent();
        // The launching Intent must carry a Parcelable under "needCare"; if it has no extras at
        // all, getExtras returns null and this line throws.
        mNeedCare = intent.getExtras().getParcelable("needCare");

        // Set our UI elements
        mIconImage = (ImageView) findViewById(R.id.iconImageView);
        mCareTitle = (TextView) findViewById(R.id.careTitle);
        mNeedCareWebView = (WebView) findViewById(R.id.needCareWebView);

        // Set our title
        mCareTitle.setText(mNeedCare.getName());

        // Get the drawable icon for the image
        String imageString = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, mNeedCare.getImage());
        // An image name such as "HeartIcon" becomes "heart_icon" and is looked up as a drawable;
        // getIdentifier returns 0 when no such drawable exists.
        mIconImage.setImageResource(getResources().getIdentifier(imageString, "drawable", getPackageName()));

        // The site root serves as the base URL so that relative links and image paths in the
        // content HTML resolve against it.
        mNeedCareWebView.loadDataWithBaseURL("http://www.clinic-group.example/", mNeedCare.getContent(), "text/html", null, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
