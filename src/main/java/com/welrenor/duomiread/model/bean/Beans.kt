package com.welrenor.duomiread.model.bean

import java.io.Serializable

class BookStoreIndexBean(var typeName: String? = null, var dicTypeId: Int? = null, var color: String? = null)

class IndexTabBean(var sliders: List<Slider?>? = null, var list: Lists? = null) {
    class Slider(var sliderType: String? = null, var novelId: String? = null, var imgUrl: String? = null)

    class Lists(var dicTypeList: List<DicType>? = null) {
        class DicType(var nmae: String? = null, var typeId: String? = null, var novelList: List<Novel>? = null) {
            class Novel(
                    var novelId: String? = null,
                    var novelName: String? = null,
                    var author: String? = null,
                    var description: String? = null,
                    var imgUrl: String? = null
            )
        }
    }
}

class GuestLikeBean(var type: Int = 0, var novelList: List<IndexTabBean.Lists.DicType.Novel>? = null)

class EventBookstoreStateBean(val position: Int, val visible: Boolean)

class BaseEventBean(val eventId: Int)

class SignBean(var isSign: Int = 0)

class AccountInfoBean(var vipType: Int = 0)

class LastReadBean(var isVip: Int = 0, var lately: Lately? = null) {
    class Lately(var novelId: String? = null, var novelName: String? = null, var sectionNo: Int? = null, var imgUrl: String? = null)
}

class CollBookBean(var _id: String? = null, var title: String? = null, var author: String? = null) : Serializable {
    var isLocal = false

    fun setIsLocal(isLocal: Boolean) {
        this.isLocal = isLocal
    }
}

class NovelDetailBean(var collBook: CollBookBean? = null)

/** Where the reader stands in a book: chapter and page. */
class BookRecordBean(var bookId: String? = null, var chapter: Int = 0, var pagePos: Int = 0)
