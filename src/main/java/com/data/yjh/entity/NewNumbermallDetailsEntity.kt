/*
 * Data class grouping three text fields with a mutable product list; all default to empty, so it
 * can be built with no arguments.
 */
package com.data.yjh.entity

data class NewNumbermallDetailsEntity(var instructions: String="",
                                      var headImg :String="",
                                      var title :String="",
                                      var products :MutableList<NumbermallDetailsEntity> = mutableListOf())
