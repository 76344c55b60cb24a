/*
 * One shortcut entry: an id, a label, and an icon drawn by CategoryAdapter as a resource.
 */
package com.dino.toon.bean

class IndexCategoryBean(val category_id: Int, val name: String, val icon: Int)
