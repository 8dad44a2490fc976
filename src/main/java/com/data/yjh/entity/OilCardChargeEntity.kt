/*
 * Groups a tip flag, begin and end strings and an Expected value, each defaulted so a bare
 * constructor call works.
 */
package com.data.yjh.entity

class OilCardChargeEntity {
    var tip:Boolean=false
    var begin: String=""
    var end: String=""

    var expected : Expected=Expected()
}
