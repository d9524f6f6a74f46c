/*
 * Displays a single provider passed in as the Parcelable extra "provider". The full name, office,
 * phone number and department are placed in TextViews. The photo is fetched asynchronously by
 * Picasso from the provider's image URL, and the biography HTML is rendered in a WebView.
 * Calligraphy wraps the base context so its fonts apply to the views.
 */
package com.meltetix.wait.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.model.Provider;
import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProviderDetailActivity extends Activity {

    protected Provider mProvider;

    protected TextView mName;
    protected ImageView mImage;
    protected TextView mLocation;
    protected TextView mPhone;
    protected TextView mSpecialty;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_detail);

        // Enable the "up" navigation button on the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the provider from the passed in intent
        Intent intent = getIntent();
        // Expects a Provider parcelled under "provider"; onCreate throws if the Intent carries no
        // extras.
        mProvider = intent.getExtras().getParcelable("provider");

        // Set our UI elements
        mName = (TextView) findViewById(R.id.providerName);
        // Filled asynchronously by Picasso from getImagePath, so the ImageView stays empty until
        // the download completes.
        mImage = (ImageView) findViewById(R.id.providerImage);
        mLocation = (TextView) findViewById(R.id.locationTextView);
        mPhone = (TextView) findViewById(R.id.phoneTextView);
        mSpecialty = (TextView) findViewById(R.id.specialtyTextView);
        // Renders the provider's bio HTML, with relative links resolved against the site root.
        mWebView = (WebView) findViewById(R.id.providerWebView);

        // Set our values in the UI
        mName.setText(mProvider.getFirstName() + " " + mProvider.getLastName());
        // Office, phone and department strings are shown as received, without any formatting.
        mLocation.setText(mProvider.getOffice());
        mPhone.setText(mProvider.getPhoneNumber());
        mSpecialty.setText(mProvider.getDepartment());

        // Set the image from the URL
        Picasso.with(this).load(mProvider.getImagePath()).into(mImage);

        // Set the bio WebView
        mWebView.loadDataWithBaseURL("http://www.clinic-group.example/", mProvider.getBio(), "text/html", null, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
