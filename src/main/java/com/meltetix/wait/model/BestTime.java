/*
 * Holds a department's best time to come as one HTML string, read through getHtml.
 */
package com.meltetix.wait.model;

/**
 * The best time to come to a department, as HTML.
 */
public class BestTime {

    protected String html;

    public String getHtml() {
        return html;
    }
}
