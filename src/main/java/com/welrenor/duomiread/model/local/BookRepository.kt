/*
 * Stores each collected book and each reading record as a Gson JSON string in one private
 * SharedPreferences file, keyed by a prefix plus the book id.
 */
package com.welrenor.duomiread.model.local

import android.content.Context
import com.google.gson.Gson
import com.welrenor.duomiread.App
import com.welrenor.duomiread.model.bean.BookRecordBean
import com.welrenor.duomiread.model.bean.CollBookBean

/** The collected books and the reading records, kept on the device. */
class BookRepository private constructor() {
    private val gson = Gson()

    /**
     * Returns null when nothing was saved under the id; a null id reads the key book_null.
     */
    fun getCollBook(bookId: String?): CollBookBean? = read("book_$bookId", CollBookBean::class.java)

    /**
     * Saving again under the same novelId replaces the earlier entry.
     */
    fun saveCollBook(bean: CollBookBean) = write("book_${bean.novelId}", bean)

    fun getBookRecord(bookId: String?): BookRecordBean? = read("record_$bookId", BookRecordBean::class.java)

    fun saveBookRecord(bean: BookRecordBean) = write("record_${bean.bookId}", bean)

    private fun preferences() = App.context.getSharedPreferences("book_repository", Context.MODE_PRIVATE)

    private fun <T> read(key: String, type: Class<T>): T? = preferences().getString(key, null)?.let { gson.fromJson(it, type) }

    /**
     * apply writes to disk in the background, while the new value can be read back at once.
     */
    private fun write(key: String, value: Any) = preferences().edit().putString(key, gson.toJson(value)).apply()

    companion object {
        private val singleton by lazy { BookRepository() }

        fun getInstance() = singleton
    }
}
