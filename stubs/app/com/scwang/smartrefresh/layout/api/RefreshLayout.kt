// Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served here):
// the type the refresh listener receives.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout
