/*
 * Shared helpers for the Robolectric tests. launch starts the ClinicApiStub once per JVM and then
 * MainActivity. page swipes to a section and waits for its list, and tap follows a row click into
 * the activity it started. waitFor alternates main looper steps with real sleeps, so replies from
 * other threads get handled. The stub field is shared, so tests that point stub.data elsewhere
 * restore it in finally.
 */
package com.meltetix.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltetix.wait.stubs.ClinicApiStub;
import com.meltetix.wait.views.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a person would: from the launcher, against the clinic API stand-in.
 */
public final class Screens {

    /**
     * Static and mutable: one ClinicApiStub serves every test in the JVM, and stub.data picks the
     * file its replies come from.
     */
    public static ClinicApiStub stub;

    /** Starts the stand-in once, then MainActivity as the launcher does. */
    public static ActivityController<MainActivity> launch() throws Exception {
        if (stub == null) {
            stub = ClinicApiStub.startForApp();
        }
        // setup drives the activity through create, start and resume, so the pages the pager
        // builds at start have already asked for their data.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper and moves its clock until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of a 100 ms looper step plus a 25 ms sleep: about ten seconds of real
        // time and forty of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** Swipes to a page and waits until its list, looked up by id, shows the API's reply. */
    public static ListView page(MainActivity main, int position, int listId) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
        // A one-slot array, because the lambda may only capture effectively final locals yet must
        // hand the list back out.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            android.support.v4.app.Fragment fragment = fragment(main, position);
            list[0] = fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(listId);
            // An empty adapter counts as not ready, so a page whose reply is empty times out.
            return list[0] != null && list[0].getAdapter() != null && !list[0].getAdapter().isEmpty();
        });
        return list[0];
    }

    /** The fragment that the pager shows at a position, or null while it has none there. */
    public static android.support.v4.app.Fragment fragment(MainActivity main, int position) {
        // This is the tag FragmentPagerAdapter gives the fragment it adds for this pager id and
        // position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public static String text(View view, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the activity that a tap on a row started, its intent passed through a Parcel. */
    public static <T extends Activity> ActivityController<T> tap(Activity from, ListView list, int position, Class<T> type) {
        // Uses the position as the row id as well. The tap counts only if the list's click
        // listener starts an activity.
        list.performItemClick(null, position, position);
        // Takes the next intent the shadow recorded and removes it, so each started activity is
        // read once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start: writing left the position at the end, and reading from there would
        // give nothing.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup();
    }
}
