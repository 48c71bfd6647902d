/*
 * Serves a fixed list to the wheel picker by position. indexOf gives -1 for an item not in the
 * list.
 */
package com.lorralix.hcz.citrontool.adapter

import com.contrarywind.adapter.WheelAdapter

class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): T = items[index]

    override fun indexOf(o: T): Int = items.indexOf(o)
}
