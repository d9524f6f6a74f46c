/*
 * Shows one department's wait time and its best-time-to-visit HTML, toggled by two radio buttons.
 * The department arrives as a Parcelable extra that already contains a WaitTime, so setupWaitTime
 * can draw the screen right away, before any network call. setupBestTime then fetches the
 * best-time HTML once. A Timer calls getWaitTime immediately and every 30 seconds after that; each
 * successful response replaces mWaitTime and draws the screen again. setupWaitTime picks one of
 * three layouts: a free-form note, an over-an-hour check-back time, or a minute count. The timer
 * is cancelled in onDestroy.
 */
package com.meltetix.wait.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.api.ApiClient;
import com.meltetix.wait.model.BestTime;
import com.meltetix.wait.model.Department;
import com.meltetix.wait.model.WaitTime;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WaitTimeActivity extends Activity {

    /**
     * Read from the "department" extra; its id keys the best-time request and its name builds the
     * title.
     */
    protected Department mDepartment;
    /**
     * The wait time on display; each successful poll replaces it, and its id keys the next poll.
     */
    protected WaitTime mWaitTime;

    protected TextView mOverHourText;
    protected TextView mWaitMinutesTime;
    protected TextView mWaitMinutesText;
    protected TextView mLastUpdatedText;
    protected TextView mEstimateText;
    protected TextView mLastPatientText;
    protected WebView mWebView;
    protected WebView mBestTimeWebView;
    /**
     * Created in onCreate and cancelled in onDestroy so that polling stops with the activity.
     */
    protected Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_time);

        // Enable the "up" navigation button on the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the department from the passed in intent
        Intent intent = getIntent();
        // The launching Intent must carry a Department under "department"; onCreate throws without
        // extras.
        mDepartment = intent.getExtras().getParcelable("department");
        // Taking the department's embedded wait time lets the first render happen without waiting
        // for the network.
        mWaitTime = mDepartment.getWaitTime();
        mOverHourText = (TextView) findViewById(R.id.overHourText);
        mWaitMinutesTime = (TextView) findViewById(R.id.waitMinutesTime);
        mWaitMinutesText = (TextView) findViewById(R.id.waitMinutesText);
        mLastUpdatedText = (TextView) findViewById(R.id.lastUpdatedText);
        mEstimateText = (TextView) findViewById(R.id.estimateText);
        mLastPatientText = (TextView) findViewById(R.id.lastPatientText);
        mWebView = (WebView) findViewById(R.id.noteWebView);
        mBestTimeWebView = (WebView) findViewById(R.id.bestTimeWebView);
        TextView titleText = (TextView) findViewById(R.id.titleText);

        // Set up the title
        titleText.setText(mDepartment.getName() + " Wait Time");

        // Set up the best time and wait time
        setupWaitTime();
        // Issues a single request; unlike the wait time, the best-time HTML is never refreshed.
        setupBestTime();

        // Set up the click handlers on our radio buttons
        final RelativeLayout waitRelativeLayout = (RelativeLayout) findViewById(R.id.waitRelativeLayout);
        RadioButton waitRadio = (RadioButton) findViewById(R.id.waitRadio);
        RadioButton bestTimeRadio = (RadioButton) findViewById(R.id.bestTimeRadio);

        // The two listeners always show one panel and hide the other; GONE also removes the hidden
        // panel from the layout.
        waitRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                waitRelativeLayout.setVisibility(View.VISIBLE);
                mBestTimeWebView.setVisibility(View.GONE);
            }
        });

        bestTimeRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                waitRelativeLayout.setVisibility(View.GONE);
                mBestTimeWebView.setVisibility(View.VISIBLE);
            }
        });

        // Call the click so the first is pre-selected
        waitRadio.performClick();

        // Create timer to refresh wait time every 30 seconds
        mTimer = new Timer();
        // Delay 0 and period 30000 ms give a poll at once and then every 30 s. run() executes on
        // the Timer's thread, but getWaitTime only queues an asynchronous request.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                getWaitTime();
            }
        }, 0, 30000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from scheduling any further polls after the activity is gone.
        mTimer.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Chooses one of three layouts. A non-empty note wins, then a non-empty check time, and
     * otherwise the minute count. For example, an empty note with check time "3:00 PM" shows "Over
     * an hour: Check back at 3:00 PM".
     */
    protected void setupWaitTime() {
        // Null and empty strings count the same, so a blank note falls through to the next case.
        if (!(mWaitTime.getNote() == null) && !mWaitTime.getNote().isEmpty()) {
            mWebView.loadData(formatHtmlString(mWaitTime.getNote(), true), "text/html", null);
            mWebView.setVisibility(View.VISIBLE);

            // Each branch sets the visibility of every view because a later poll may switch
            // branches; otherwise views from the earlier layout would stay visible.
            mOverHourText.setVisibility(View.GONE);
            mWaitMinutesTime.setVisibility(View.GONE);
            mWaitMinutesText.setVisibility(View.GONE);
            mLastUpdatedText.setVisibility(View.GONE);
            mEstimateText.setVisibility(View.GONE);
            mLastPatientText.setVisibility(View.GONE);
        } else if (!(mWaitTime.getCheckTime() == null) && !mWaitTime.getCheckTime().isEmpty()) {
            mOverHourText.setText("Over an hour: Check back at " + mWaitTime.getCheckTime());
            mOverHourText.setVisibility(View.VISIBLE);

            mEstimateText.setVisibility(View.VISIBLE);
            showLastUpdatedText();
            showLastPatientText();

            // Hides the note and the minute views left over from an earlier render.
            mWebView.setVisibility(View.GONE);
            mWaitMinutesTime.setVisibility(View.GONE);
            mWaitMinutesText.setVisibility(View.GONE);
        } else {
            mWaitMinutesTime.setText(mWaitTime.getMinutes());
            mWaitMinutesTime.setVisibility(View.VISIBLE);

            mWaitMinutesText.setVisibility(View.VISIBLE);
            mEstimateText.setVisibility(View.VISIBLE);
            showLastUpdatedText();
            showLastPatientText();

            // Clears the over-hour text and the note if an earlier poll had shown them.
            mOverHourText.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the closing time exactly as the model returns it.
     */
    protected void showLastPatientText() {
        mLastPatientText.setVisibility(View.VISIBLE);
        mLastPatientText.setText("We will accept our last patient at " + mWaitTime.getClosingTime());
    }

    protected void showLastUpdatedText() {
        mLastUpdatedText.setVisibility(View.VISIBLE);
        mLastUpdatedText.setText(mWaitTime.getLastUpdate());
    }

    /**
     * Wraps the text in header and footer string resources, choosing the white header when note is
     * true and the black one otherwise. Every call also makes mWebView's background transparent,
     * whichever view will show the result.
     */
    protected String formatHtmlString(String text, Boolean note) {
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // note is a boxed Boolean, so passing null would throw when it is unboxed here.
        if (note) {
            return getString(R.string.htmlHeaderWhite) + text + getString(R.string.htmlFooter);
        } else {
            return getString(R.string.htmlHeaderBlack) + text + getString(R.string.htmlFooter);
        }
    }

    protected void setupBestTime() {
        // Asks for the best time of this department; the result is used only to fill
        // mBestTimeWebView.
        ApiClient.getsQmgWaitService().getBestTime(mDepartment.getId(), new Callback<BestTime>() {
            @Override
            public void success(BestTime bestTime, Response response) {
                // On Android, Retrofit delivers this callback on the main thread, so it can update
                // the WebView directly.
                mBestTimeWebView.loadData(formatHtmlString(bestTime.getHtml(), false), "text/html", null);
            }

            // A failed request leaves the best-time view as it was before.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    protected void getWaitTime() {
        // Uses the id of the current wait time, which comes from the newest successful response
        // after the first poll.
        ApiClient.getsQmgWaitService().getWaitTime(mWaitTime.getId(), new Callback<WaitTime>() {
            @Override
            public void success(WaitTime waitTime, Response response) {
                // The new object must be stored before setupWaitTime runs, because that method
                // reads mWaitTime rather than a parameter.
                mWaitTime = waitTime;
                setupWaitTime();
            }

            // A failed poll leaves the previous wait time on screen; the next timer tick tries
            // again.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
