/*
 * Opens the need care page and checks both sections' text and icons. It then taps the second
 * section and checks the detail screen's title, its icon and the HTML it loads.
 */
package com.meltetix.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltetix.wait.views.MainActivity;
import com.meltetix.wait.views.NeedCareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NeedCareTest {

    /**
     * Reads, through Robolectric's shadow, which drawable resource the ImageView's picture was
     * created from, so the test can compare it with R.drawable ids.
     */
    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionsShowTheirIconsAndOpenTheirContent() throws Exception {
        MainActivity main = Screens.launch().get();
        ListView list = Screens.page(main, 1, R.id.listView);
        // Waiting in Screens.page ends once the list is non-empty; the exact count then checks
        // that both sections arrived.
        assertEquals(2, list.getAdapter().getCount());
        View urgent = list.getAdapter().getView(0, null, list);
        assertEquals("Urgent Care", Screens.text(urgent, R.id.needCareTextView));
        assertEquals(R.drawable.urgent_care, icon(urgent, R.id.needCareImageView));
        assertEquals(R.drawable.emergency_room, icon(list.getAdapter().getView(1, null, list), R.id.needCareImageView));

        // Tap sends the intent through a Parcel, so whatever it carries goes through its
        // Parcelable code before the detail screen reads it.
        NeedCareDetailActivity detail = Screens.tap(main, list, 1, NeedCareDetailActivity.class).get();
        assertEquals("Emergency Room", Screens.text(detail.getWindow().getDecorView(), R.id.careTitle));
        assertEquals(R.drawable.emergency_room, icon(detail.getWindow().getDecorView(), R.id.iconImageView));
        WebView content = (WebView) detail.findViewById(R.id.needCareWebView);
        // The detail screen loads its HTML with loadDataWithBaseURL, so the shadow's last such
        // call holds the content.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("severe injury, call 911"));
    }
}
