/* Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
