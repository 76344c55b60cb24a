package com.better.appbase.view.banner.loopLayout

/** How the banner marks its pages: Empty draws no indicator. */
enum class LoopStyle {
    Empty
}
