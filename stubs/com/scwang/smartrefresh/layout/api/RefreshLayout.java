/* Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);
}
