package com.dino.toon.bean

/** A shortcut of the bookstore's grid: what it opens (category_id), its name and its icon. */
class IndexCategoryBean(val category_id: Int, val name: String, val icon: Int)
