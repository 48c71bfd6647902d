/*
 * Fixes the pager at two pages. Any position other than 0 yields UnusedFragment, and each call
 * creates a new fragment for the pager to keep.
 */
package com.lorralix.hcz.citrontool.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorralix.hcz.citrontool.addressview.UnusedFragment
import com.lorralix.hcz.citrontool.addressview.UsedFragment

/** Page 0: used addresses, page 1: unused addresses. */
class ViewpagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) UsedFragment() else UnusedFragment()
    }
}
