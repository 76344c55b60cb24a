package com.welrenor.duomiread.mvp.message.model

/** A notice: type 1 points at a book (sourceId), 2 at discover, 3 at recharge, 4 at VIP. */
class MsgModel(var type: Int = 0, var sourceId: String? = null, var content: String? = null)
