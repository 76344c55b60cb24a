/*
 * Plain holders that Gson fills from the book API's JSON or from BookRepository's stored strings;
 * most fields are nullable, since a key missing from the JSON leaves its field null.
 */
package com.welrenor.duomiread.model.bean

import java.io.Serializable

class BookStoreIndexBean(var typeName: String?, var dicTypeId: Int?, var color: String?)

class IndexTabBean(var sliders: List<Slider?>?, var list: Lists?) {
    class Slider(var sliderType: String?, var novelId: String?, var imgUrl: String?)

    class Lists(var dicTypeList: List<DicType>?) {
        /**
         * Gson matches JSON keys to these field names, so renaming nmae or any other field changes
         * the key it reads.
         */
        class DicType(var nmae: String?, var typeId: String?, var novelList: List<Novel>?) {
            class Novel(var novelId: String?, var novelName: String?, var author: String?, var description: String?, var imgUrl: String?)
        }
    }
}

/**
 * Reuses the channel Novel type for its books; NewNormalAdapter lists them under the
 * guess-you-like title.
 */
class GuestLikeBean(var type: Int, var novelList: List<IndexTabBean.Lists.DicType.Novel>?)

class EventBookstoreStateBean(val position: Int, val visible: Boolean)

class BaseEventBean(val eventId: Int)

class SignBean(var isSign: Int)

class AccountInfoBean(var vipType: Int)

class LastReadBean(var isVip: Int, var lately: Lately?) {
    class Lately(var novelId: String?, var novelName: String?, var sectionNo: Int?, var imgUrl: String?)
}

/**
 * Serializable, so it can be put into an Intent or Bundle as an extra.
 */
class CollBookBean(var novelId: String?, var novelName: String?, var author: String?) : Serializable {
    /**
     * Gson stores isLocal along with the rest, but each new instance starts it at false.
     */
    var isLocal = false

    fun setIsLocal(isLocal: Boolean) {
        this.isLocal = isLocal
    }
}

class NovelDetailBean(var collBook: CollBookBean?)

/** Where the reader stands in a book: chapter and page. */
class BookRecordBean(var bookId: String?, var chapter: Int, var pagePos: Int)
