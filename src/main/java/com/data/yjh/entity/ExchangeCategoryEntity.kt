/*
 * Models an exchange category with status, sort and display fields, plus two string lists named
 * one and two. Each private field has a matching get/set pair. id, name and background are also
 * public JVM fields, so a write through either the field or its accessor lands in the same
 * storage.
 */
package com.data.yjh.entity

/**
 * Fields are private and reached through the hand-written accessors below, except id, name and
 * background, which Kotlin callers also read directly.
 */
class ExchangeCategoryEntity {
    @JvmField var id = 0
    private var parentId = 0
    @JvmField var name: String = ""
    private var level = 0
    private var productCount = 0
    private var navStatus = 0
    private var showStatus = 0
    /**
     * Read through isSelect() and written through setSelect(); starts false.
     */
    private var isSelect = false
    private var areaStatus = 0
    private var sort = 0
    /**
     * icon, backgroundStyle and the last four text fields start null, unlike name and background,
     * which start empty.
     */
    private var icon: String? = null
    private var backgroundStyle: String? = null
    @JvmField var background: String = ""
    private var clickTimes = 0
    private var manufacturerCode: String? = null
    private var productUnit: String? = null
    private var keywords: String? = null
    private var categoryType: String? = null

    /**
     * Returns the same storage as the public id field, so callers using either path see one value.
     */
    fun getId(): Int {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getParentId(): Int {
        return parentId
    }

    fun setParentId(parentId: Int) {
        this.parentId = parentId
    }

    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getLevel(): Int {
        return level
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    fun getProductCount(): Int {
        return productCount
    }

    fun setProductCount(productCount: Int) {
        this.productCount = productCount
    }

    fun getNavStatus(): Int {
        return navStatus
    }

    fun setNavStatus(navStatus: Int) {
        this.navStatus = navStatus
    }

    fun getShowStatus(): Int {
        return showStatus
    }

    fun setShowStatus(showStatus: Int) {
        this.showStatus = showStatus
    }

    fun isSelect(): Boolean {
        return isSelect
    }

    /**
     * The parameter is named select while the field is isSelect; this is the only setter whose
     * name drops the field's is prefix.
     */
    fun setSelect(select: Boolean) {
        this.isSelect = select
    }

    fun getAreaStatus(): Int {
        return areaStatus
    }

    fun setAreaStatus(areaStatus: Int) {
        this.areaStatus = areaStatus
    }

    fun getSort(): Int {
        return sort
    }

    fun setSort(sort: Int) {
        this.sort = sort
    }

    fun getIcon(): String? {
        return icon
    }

    fun setIcon(icon: String?) {
        this.icon = icon
    }

    fun getBackgroundStyle(): String? {
        return backgroundStyle
    }

    fun setBackgroundStyle(backgroundStyle: String?) {
        this.backgroundStyle = backgroundStyle
    }

    fun getBackground(): String {
        return background
    }

    fun setBackground(background: String) {
        this.background = background
    }

    fun getClickTimes(): Int {
        return clickTimes
    }

    fun setClickTimes(clickTimes: Int) {
        this.clickTimes = clickTimes
    }

    fun getManufacturerCode(): String? {
        return manufacturerCode
    }

    fun setManufacturerCode(manufacturerCode: String?) {
        this.manufacturerCode = manufacturerCode
    }

    fun getProductUnit(): String? {
        return productUnit
    }

    fun setProductUnit(productUnit: String?) {
        this.productUnit = productUnit
    }

    fun getKeywords(): String? {
        return keywords
    }

    fun setKeywords(keywords: String?) {
        this.keywords = keywords
    }

    fun getCategoryType(): String? {
        return categoryType
    }

    fun setCategoryType(categoryType: String?) {
        this.categoryType = categoryType
    }

    /**
     * lateinit has no default, so reading one or two before anything assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var one: List<String>
    lateinit var two: List<String>
}
