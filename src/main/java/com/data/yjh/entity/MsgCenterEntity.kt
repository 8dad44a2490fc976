package com.data.yjh.entity

/**
 * One message type of the message centre (commission, oms_system, activity) with its latest
 * message, null when there is none.
 */
class MsgCenterEntity {
    var type: String = ""
    var omsMsgRecord: OmsMsgRecordBean? = null

    class OmsMsgRecordBean {
        var msgType: String = ""
        var msgTitle: String = ""
        var msgContent: String = ""
        var status: String = "" // READ已读
        var createTime: String = ""
    }
}
