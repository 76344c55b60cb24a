/*
 * Where a banner's indicator goes; LoopLayout's setter ignores the value.
 */
package com.better.appbase.view.banner.loopLayout

enum class IndicatorLocation {
    Right
}
