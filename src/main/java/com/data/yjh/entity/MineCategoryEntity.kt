/*
 * Pairs an Int image resource id with a name string.
 */
package com.data.yjh.entity

class MineCategoryEntity(var imageRes: Int, var name: String)
