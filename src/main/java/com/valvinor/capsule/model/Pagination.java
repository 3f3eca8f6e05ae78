package com.valvinor.capsule.model;

/**
 * Paging part of a list response. Pages start at 1; callers ask for the next page only while
 * hasNextPage is true.
 */
public class Pagination {
    /**
     * Pages start at 1, so 0 here means the value was never filled.
     */
    private int page;
    private boolean hasNextPage;

    public int getPage() {
        return page;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }
}
