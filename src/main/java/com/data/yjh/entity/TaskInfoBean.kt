/*
 * Holds a task's current and limit counts and amounts, its subsidies, id, note and type.
 */
package com.data.yjh.entity

/**
 * 任务信息
 */
class TaskInfoBean {
    var currentAmount = 0.0
    var currentCount = 0.0
    var limitNumber = 0.0
    var limitAmount = 0.0
    var subsidies = 0.0
    var id:String = ""
    var note:String = ""
    var taskType = ""
}
