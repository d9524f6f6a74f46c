/*
 * Opens the primary care page and checks the first provider's row. It then taps the second
 * provider and checks the detail screen's name, office, phone, specialty and bio HTML, and that a
 * photo arrives.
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
import com.meltetix.wait.views.ProviderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimaryCareTest {

    @Test
    public void providersShowTheirLinesAndOpenTheirDetailWithAPhoto() throws Exception {
        MainActivity main = Screens.launch().get();
        ListView list = Screens.page(main, 2, R.id.listView);
        // The exact count shows that both providers of the reply reached the list.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann Lee, MD", Screens.text(row, R.id.nameTextView));
        assertEquals("Family Medicine", Screens.text(row, R.id.departmentTextView));
        // The row joins office and phone with a bullet character.
        assertEquals("Main Campus \u2022 555-0201", Screens.text(row, R.id.informationTextView));

        // The detail screen is built from an intent passed through a Parcel, so any Parcelable in
        // it is read back before the screen shows it.
        View detail = Screens.tap(main, list, 1, ProviderDetailActivity.class).get().getWindow().getDecorView();
        assertEquals("Raj Patel", Screens.text(detail, R.id.providerName));
        assertEquals("North Office", Screens.text(detail, R.id.locationTextView));
        assertEquals("555-0202", Screens.text(detail, R.id.phoneTextView));
        assertEquals("Internal Medicine", Screens.text(detail, R.id.specialtyTextView));
        WebView bio = (WebView) detail.findViewById(R.id.providerWebView);
        assertTrue(shadowOf(bio).getLastLoadDataWithBaseURL().data.contains("preventive care"));
        ImageView photo = (ImageView) detail.findViewById(R.id.providerImage);
        // The photo appears only after its load finishes, so the test waits for a drawable instead
        // of checking at once. waitFor fails after about ten seconds.
        Screens.waitFor(() -> photo.getDrawable() != null);
    }
}
