/*
 * Drives the news page and checks three things: paging fills the list with every item once and in
 * order, a page asked for while the first page reloads comes after it, and the scroll listener
 * asks at the right moments. The first two tests read their expected titles from the JSON file at
 * Screens.stub.data. The second test swaps that file and restores it in finally, so later tests
 * see the usual data.
 */
package com.meltetix.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltetix.wait.model.News;
import com.meltetix.wait.views.Adapters.InfiniteScrollListener;
import com.meltetix.wait.views.MainActivity;
import com.meltetix.wait.views.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void pagingFillsTheListOnceInOrderAndItemsOpenTheirDetail() throws Exception {
        List<String> expected = new ArrayList<>();
        MainActivity main = Screens.launch().get();
        // The expected titles come from the same file the stub answers from, so the test follows
        // any edit to that file.
        for (JsonElement news : JsonParser.parseString(Files.readString(Screens.stub.data)).getAsJsonObject().getAsJsonArray("news")) {
            expected.add(news.getAsJsonObject().get("title").getAsString());
        }
        ListView list = Screens.page(main, 3, R.id.listView);
        // Waits for at least as many rows as there are titles. The exact comparison after settling
        // then fails if a page was appended twice or out of order.
        Screens.waitFor(() -> list.getAdapter().getCount() >= expected.size());
        // Past the last page the stand-in answers an empty page; any late reply lands meanwhile.
        settle();
        assertEquals(expected, titles(list));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("14", Screens.text(first, R.id.dayTextView));
        assertEquals("Dec", Screens.text(first, R.id.monthTextView));
        assertEquals("Walk in at any office.", Screens.text(first, R.id.shortDescription));

        // Position 4 is the fifth item in the file. Tap passes its intent through a Parcel before
        // the detail screen opens.
        NewsDetailActivity detail = Screens.tap(main, list, 4, NewsDetailActivity.class).get();
        assertEquals("Welcome Dr. Patel", Screens.text(detail.getWindow().getDecorView(), R.id.defaultTitle));
        assertEquals("November 18, 2026", Screens.text(detail.getWindow().getDecorView(), R.id.newsDate));
        WebView content = (WebView) detail.findViewById(R.id.newsWebView);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("joins Family Medicine"));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((News) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Runs ten rounds of a 50 ms real sleep and a 100 ms step of the main looper's clock: about
     * half a second of real time and one second of looper time. The sleep lets replies on other
     * threads arrive, and the step runs what they posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aPageAskedForWhileTheFirstReloadsFollowsIt() throws Exception {
        ActivityController<MainActivity> main = Screens.launch();
        JsonObject data = JsonParser.parseString(Files.readString(Screens.stub.data)).getAsJsonObject();
        JsonArray news = new JsonArray();
        List<String> expected = new ArrayList<>();
        // Thirty copies of the first item, told apart only by title, make the list longer than
        // what loads without scrolling.
        for (int i = 0; i < 30; i++) {
            JsonObject item = data.getAsJsonArray("news").get(0).getAsJsonObject().deepCopy();
            item.addProperty("title", "News " + i);
            news.add(item);
            expected.add("News " + i);
        }
        data.add("news", news);
        Path original = Screens.stub.data;
        // Points the stub at the rewritten data. The original path is kept so finally can put it
        // back.
        Screens.stub.data = Files.writeString(Files.createTempFile("clinic-data", ".json"), data.toString());
        try {
            ListView list = Screens.page(main.get(), 3, R.id.listView);
            settle();
            int shown = list.getAdapter().getCount();
            // Before any scrolling, fewer than all thirty items are shown, so a later page is
            // still to come.
            assertTrue(shown < expected.size());
            // Back on the screen, the person scrolls the old list before page 0's reply is handled.
            main.pause().resume();
            // Only real time passes here, with no looper step, so the reload's reply can arrive
            // but is not yet handled when the scroll runs.
            Thread.sleep(300);
            // Scrolling down by one screen height lets the scroll listener ask for the next page
            // while the old list is still shown.
            list.scrollListBy(list.getHeight());
            settle();
            List<String> titles = titles(list);
            // The shown titles must be a prefix of the thirty, in order. A page appended ahead of
            // page 0's reload, or appended twice, would break the sequence.
            assertEquals(expected.subList(0, titles.size()), titles);
            // The list must not have shrunk below what it showed before the reload.
            assertTrue(titles.size() >= shown);
        } finally {
            Screens.stub.data = original;
        }
    }

    @Test
    public void scrollListenerAsksOnceNearTheEndAndAgainOnlyAfterMoreItems() {
        List<Integer> asked = new ArrayList<>();
        InfiniteScrollListener listener = new InfiniteScrollListener(2) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                asked.add(page);
            }
        };
        // Traced with threshold 2: a total of 0 changes nothing. A total of 10 clears loading, and
        // 0+3+2 = 5 < 10 asks nothing. First visible 5 gives 10 >= 10 and asks for page 1. First
        // visible 6 is ignored while loading. A total of 13 clears loading, and 8+3+2 = 13 asks
        // for page 2. The repeated call is ignored.
        listener.onScroll(null, 0, 0, 0);
        listener.onScroll(null, 0, 3, 10);
        listener.onScroll(null, 5, 3, 10);
        listener.onScroll(null, 6, 3, 10);
        listener.onScroll(null, 8, 3, 13);
        listener.onScroll(null, 8, 3, 13);
        // The list loaded anew from its first page, shorter: paging starts over.
        listener.onScroll(null, 0, 3, 3);
        // A total of 3, below 13, reset paging to page 0, and 0+3+2 = 5 >= 3 asked for page 1
        // straight away, which gives 1, 2, 1.
        assertEquals(List.of(1, 2, 1), asked);
    }
}
