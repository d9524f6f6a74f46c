/*
 * Holds the list of providers that one reply returns.
 */
package com.meltetix.wait.model;

import java.util.List;

public class ProvidersResponse {

    protected List<Provider> providers;

    public List<Provider> getProviders() {
        return providers;
    }
}
