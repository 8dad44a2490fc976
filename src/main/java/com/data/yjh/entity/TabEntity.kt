package com.data.yjh.entity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of a FlycoTabLayout. The detail pages give only a title; icons then stay 0 (none).
 */
class TabEntity @JvmOverloads constructor(
    var title: String,
    var selectedIcon: Int = 0,
    var unSelectedIcon: Int = 0
) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
