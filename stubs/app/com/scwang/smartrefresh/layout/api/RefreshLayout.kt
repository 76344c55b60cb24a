// Stand-in for SmartRefreshLayout's RefreshLayout (not served here): what the refresh listener
// receives.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout
