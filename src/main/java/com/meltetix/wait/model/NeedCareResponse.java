/*
 * Holds the list of need care sections that come back together in one reply.
 */
package com.meltetix.wait.model;

import java.util.List;

public class NeedCareResponse {

    protected List<NeedCareSection> needCareSections;

    public List<NeedCareSection> getNeedCareSections() {
        return needCareSections;
    }
}
