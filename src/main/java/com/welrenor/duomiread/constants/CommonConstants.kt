package com.welrenor.duomiread.constants

object CommonConstants {
    /** Where the book API answers: this machine, where the book API stand-in listens. */
    const val BASE_URL = "http://localhost:18089/"

    const val GOTODISCOVER = "gotoDiscover"
}
