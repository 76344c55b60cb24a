package com.better.appbase.snap

import android.support.v7.widget.LinearSnapHelper

/** Settles the item nearest the centre of the RecyclerView in its centre. */
class CenterSnapHelper : LinearSnapHelper()
