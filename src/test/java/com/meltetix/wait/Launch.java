/*
 * Takes its rows from Screens.page, which waits until the wait times list is not empty. If no
 * reply comes, the run fails rather than printing an empty list.
 */
package com.meltetix.wait;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.meltetix.wait.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity against the clinic API stand-in and prints
 * what the screen shows, the page titles and the rows of the wait times page.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void show() throws Exception {
        MainActivity main = Screens.launch().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("[page] " + pager.getAdapter().getPageTitle(i));
        }
        ListView list = Screens.page(main, 0, R.id.departmentList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position.
            View row = list.getAdapter().getView(i, null, list);
            // Checks the displays in the order a row can show them: the info icon for a note, then
            // the over an hour text, otherwise the minutes and their label. Each row shows exactly
            // one of them.
            String wait = row.findViewById(R.id.infoImage).getVisibility() == View.VISIBLE ? "(i) note"
                    : row.findViewById(R.id.overHourText).getVisibility() == View.VISIBLE ? Screens.text(row, R.id.overHourText)
                    : Screens.text(row, R.id.minuteTimeText) + Screens.text(row, R.id.minutesText);
            System.out.println("[row] " + Screens.text(row, R.id.departmentNameText) + " | " + Screens.text(row, R.id.departmentInfoText) + " | " + wait);
        }
    }
}
