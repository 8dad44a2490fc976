/*
 * Holds a subsidies amount and two task lists, both empty by default.
 */
package com.data.yjh.entity

class MemberTaskEntity {
    var subsidies: Double = 0.0
    var condTasks: List<TaskInfoBean> = ArrayList()
    var reTasks: List<TaskInfoBean> = ArrayList()

}
