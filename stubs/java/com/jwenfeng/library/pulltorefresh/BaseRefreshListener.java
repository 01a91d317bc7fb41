/*
 * Stand-in for the PullToRefresh library (not served): told when the list is pulled down at its
 * start (refresh) or up past its end (load more).
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
