// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader): marker for header views.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
