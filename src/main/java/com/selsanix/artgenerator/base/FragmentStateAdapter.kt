/*
 * Pager adapter that returns fragments by position from the list given at construction. fragments
 * can be replaced later, and the count and lookup follow whichever list it holds.
 */
package com.selsanix.artgenerator.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentStateAdapter(fm: FragmentManager, mFragments: ArrayList<Fragment>)  : FragmentPagerAdapter(fm) {

    var fragments: List<Fragment> = mFragments

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
