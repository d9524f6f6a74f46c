/*
 * Holds the news items that one reply returns.
 */
package com.meltetix.wait.model;

import java.util.List;

public class NewsResponse {

    protected List<News> news;

    public List<News> getNews() {
        return news;
    }
}
