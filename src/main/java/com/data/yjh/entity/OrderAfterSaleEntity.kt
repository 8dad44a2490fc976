/*
 * Wraps a list of OrderApplySaleStatusEntity items that is empty by default.
 */
package com.data.yjh.entity

class OrderAfterSaleEntity {
    var list: List<OrderApplySaleStatusEntity> = listOf()
}
