/*
 * Sets up a ViewPager whose FragmentPagerAdapter builds one fragment per entry of TITLES, in the
 * same order, and wraps the base context for Calligraphy. FragmentPagerAdapter keeps each fragment
 * under the tag android:switcher:<pager id>:<position> and calls getItem only when nothing is
 * stored there. The tests find pages by that tag. By default the pager also builds the page next
 * to the current one, so the first two pages start at launch.
 */
package com.meltetix.wait.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.meltetix.wait.R;
import com.meltetix.wait.views.Fragments.DepartmentsFragment;
import com.meltetix.wait.views.Fragments.NeedCareFragment;
import com.meltetix.wait.views.Fragments.NewsFragment;
import com.meltetix.wait.views.Fragments.PrimaryCareFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: one swipeable page for each section of the app.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The page count comes from this array, so a title added here without a matching case in
     * getItem gets a NewsFragment.
     */
    protected static final String[] TITLES = {"Wait Times", "Need Care", "Primary Care", "News"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new DepartmentsFragment();
                    case 1:
                        return new NeedCareFragment();
                    case 2:
                        return new PrimaryCareFragment();
                    // Position 3, and any position past it, lands here.
                    default:
                        return new NewsFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes TITLES directly, so it must be below getCount.
                return TITLES[position];
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context goes to super, so Calligraphy can apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
