package com.lordaria.yiaclient.activity;

/**
 * A screen with a banner pager and one indicator dot per page.
 */
interface PagerHost {
    /** Marks the dot of the given page as the current one. */
    void selectDot(int position);
}
