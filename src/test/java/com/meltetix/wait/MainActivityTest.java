/*
 * Launches MainActivity and checks that it has an action bar and exactly four pages, titled as
 * expected and in order.
 */
package com.meltetix.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.meltetix.wait.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensOnTheFourSections() throws Exception {
        MainActivity main = Screens.launch().get();
        assertNotNull(main.getActionBar());
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(4, pages.getCount());
        // The titles are written out here instead of read from TITLES, so a change to the titles
        // or their order fails the test.
        String[] titles = {"Wait Times", "Need Care", "Primary Care", "News"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getPageTitle(i));
        }
    }
}
