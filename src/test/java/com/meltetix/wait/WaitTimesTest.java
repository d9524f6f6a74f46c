/*
 * Covers the wait times page and its detail screen. Each row shows exactly one of three wait
 * displays, and the detail shows the same choice plus the best time and fetches the wait again. A
 * failed reload keeps the list, leaving the detail stops its refresh timer, and replies that
 * arrive after the launcher is destroyed still hide its spinners. Tests that point
 * Screens.stub.data elsewhere put it back in finally, since all tests share the stub.
 */
package com.meltetix.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltetix.wait.views.MainActivity;
import com.meltetix.wait.views.WaitTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WaitTimesTest {

    /**
     * True only for VISIBLE: both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String html(View view, int id) {
        // Reads the HTML of the last loadData call, which is how the detail screen fills its note
        // and best time views.
        return shadowOf((WebView) view.findViewById(id)).getLastLoadData().data;
    }

    @Test
    public void listShowsExactlyOneWaitDisplayPerRow() throws Exception {
        ListView list = Screens.page(Screens.launch().get(), 0, R.id.departmentList);
        // The three departments cover the three displays: minutes, a time to check back, and a
        // note.
        assertEquals(3, list.getAdapter().getCount());
        View minutes = list.getAdapter().getView(0, null, list);
        assertEquals("Urgent Care", Screens.text(minutes, R.id.departmentNameText));
        assertEquals("Main Campus \u2022 555-0101", Screens.text(minutes, R.id.departmentInfoText));
        assertEquals("25", Screens.text(minutes, R.id.minuteTimeText));
        // Exactly one display per row: the minutes row hides the over an hour text and the info
        // icon.
        assertTrue(shown(minutes, R.id.minutesText) && !shown(minutes, R.id.overHourText) && !shown(minutes, R.id.infoImage));
        View checkTime = list.getAdapter().getView(1, null, list);
        assertTrue(shown(checkTime, R.id.overHourText) && !shown(checkTime, R.id.minuteTimeText) && !shown(checkTime, R.id.infoImage));
        // A recycled row takes the new row's display.
        View note = list.getAdapter().getView(2, minutes, list);
        assertTrue(shown(note, R.id.infoImage) && !shown(note, R.id.minuteTimeText) && !shown(note, R.id.overHourText));
    }

    @Test
    public void detailShowsEachDisplayTheBestTimeAndRefetchesByWaitTimeId() throws Exception {
        MainActivity main = Screens.launch().get();
        ListView list = Screens.page(main, 0, R.id.departmentList);

        WaitTimeActivity checkTime = Screens.tap(main, list, 1, WaitTimeActivity.class).get();
        View screen = checkTime.getWindow().getDecorView();
        // The title is the department name followed by Wait Time.
        assertEquals("Walk-In Clinic Wait Time", Screens.text(screen, R.id.titleText));
        assertEquals("Over an hour: Check back at 11:30 AM", Screens.text(screen, R.id.overHourText));
        assertEquals("We will accept our last patient at 7:00 PM", Screens.text(screen, R.id.lastPatientText));
        assertTrue(!shown(screen, R.id.waitMinutesTime) && !shown(screen, R.id.noteWebView));
        // The best time comes from its own request, so the test waits until its web view has been
        // loaded.
        Screens.waitFor(() -> shadowOf((WebView) screen.findViewById(R.id.bestTimeWebView)).getLastLoadData() != null);
        assertTrue(html(screen, R.id.bestTimeWebView).contains("The Walk-In Clinic is quietest after 5 PM."));
        // The two radio buttons switch between the best time view and the wait layout, and each
        // choice hides the other.
        screen.findViewById(R.id.bestTimeRadio).performClick();
        assertTrue(shown(screen, R.id.bestTimeWebView) && !shown(screen, R.id.waitRelativeLayout));
        screen.findViewById(R.id.waitRadio).performClick();
        assertTrue(!shown(screen, R.id.bestTimeWebView) && shown(screen, R.id.waitRelativeLayout));

        View note = Screens.tap(main, list, 2, WaitTimeActivity.class).get().getWindow().getDecorView();
        assertTrue(shown(note, R.id.noteWebView) && !shown(note, R.id.overHourText) && !shown(note, R.id.waitMinutesTime));
        assertTrue(html(note, R.id.noteWebView).contains("Closed today for staff training."));

        // The wait changes on the server after the list was read: the detail fetches it anew.
        Path data = Screens.stub.data;
        Path changed = Files.createTempFile("clinic-data", ".json");
        // The replace matches only the file's exact spacing. Without a match the file stays the
        // same and the wait below times out.
        Files.writeString(changed, Files.readString(data).replace("\"minutes\": \"25\"", "\"minutes\": \"40\""));
        Screens.stub.data = changed;
        try {
            // The list was read while the minutes were 25, so seeing 40 shows that the detail
            // screen asked the server again instead of using what the tap passed.
            View minutes = Screens.tap(main, list, 0, WaitTimeActivity.class).get().getWindow().getDecorView();
            Screens.waitFor(() -> Screens.text(minutes, R.id.waitMinutesTime).equals("40"));
            assertTrue(shown(minutes, R.id.waitMinutesText) && !shown(minutes, R.id.overHourText) && !shown(minutes, R.id.noteWebView));
            assertEquals("Last updated 10:15 AM", Screens.text(minutes, R.id.lastUpdatedText));
        } finally {
            Screens.stub.data = data;
        }
    }

    @Test
    public void failedReloadHidesTheSpinnerAndKeepsTheList() throws Exception {
        ActivityController<MainActivity> main = Screens.launch();
        ListView list = Screens.page(main.get(), 0, R.id.departmentList);
        // The spinner is looked up beside the list, in the list's parent.
        View spinner = ((View) list.getParent()).findViewById(R.id.progressBar);
        Path data = Screens.stub.data;
        // A path to a file that does not exist, so the reload on resume fails.
        Screens.stub.data = data.resolveSibling("missing.json");
        try {
            main.pause().resume();
            Screens.waitFor(() -> spinner.getVisibility() == View.GONE);
            // The rows from the first load stay after the failure.
            assertEquals(3, list.getAdapter().getCount());
        } finally {
            Screens.stub.data = data;
        }
    }

    @Test
    public void leavingTheDetailStopsItsRefresh() throws Exception {
        MainActivity main = Screens.launch().get();
        ListView list = Screens.page(main, 0, R.id.departmentList);
        // Threads that were running before the tap are left out, so timers from earlier tests
        // don't count.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Runs the detail screen through pause, stop and destroy, as leaving it does.
        Screens.tap(main, list, 0, WaitTimeActivity.class).pause().stop().destroy();
        // The refresh timer's thread ends once the timer is cancelled.
        Screens.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !running.contains(thread) && thread.getName().startsWith("Timer-")));
    }

    @Test
    public void repliesThatArriveAfterTheLauncherIsGoneAreDropped() throws Exception {
        // Makes sure the stub is running before its data path is swapped. The activity this call
        // builds is left as it is.
        Screens.launch();
        // The stand-in holds its replies until the data is written into this pipe.
        Path pipe = Files.createTempDirectory("clinic").resolve("clinic-data.json");
        // Needs the mkfifo command on the machine. A read of a FIFO blocks until something writes
        // to it.
        new ProcessBuilder("mkfifo", pipe.toString()).start().waitFor();
        Path data = Screens.stub.data;
        Screens.stub.data = pipe;
        List<View> spinners = new ArrayList<>();
        try {
            // A new launcher whose first requests now wait on the pipe.
            ActivityController<MainActivity> main = Screens.launch();
            // The wait times and need care pages asked for their lists as the launcher started.
            for (int position = 0; position < 2; position++) {
                // Positions 0 and 1 exist at start because the pager keeps the page next to the
                // current one.
                spinners.add(Screens.fragment(main.get(), position).getView().findViewById(R.id.progressBar));
            }
            // The launcher is destroyed while both requests are still waiting.
            main.pause().stop().destroy();
        } finally {
            // Restored before the pipe is written, so later requests read the usual file.
            Screens.stub.data = data;
        }
        // The write blocks until a reader has the pipe open, then hands the waiting requests the
        // usual data.
        Files.writeString(pipe, Files.readString(data));
        // Passes only if handling the late replies for the destroyed launcher still hides both
        // spinners.
        Screens.waitFor(() -> spinners.stream().allMatch(spinner -> spinner.getVisibility() == View.GONE));
    }
}
