/*
 * Models a logistics message: an outer status plus a nullable content block, which in turn holds a
 * nullable list of timed entries along with state, com and its own status. Each class's toString
 * prints its fields and nests the inner objects' output.
 */
package com.data.yjh.entity

class LogisticsMsgEntity {
    var status = 0

    var msg: LogisticsContentEntity? = null

    override fun toString(): String {
        return "LogisticsMsgEntity(status=$status, msg=$msg)"
    }


    class LogisticsContentEntity {

        var context: List<LogisticsMsgListEntity>? = null

        var state = 0

        var com = ""

        var status = 0

        override fun toString(): String {
            return "LogisticsContentEntity(context=$context, state=$state, com='$com', status=$status)"
        }

        class LogisticsMsgListEntity {

            var time = ""

            var desc = ""

            override fun toString(): String {
                return "LogisticsMsgListEntity(time='$time', desc='$desc')"
            }

        }


    }
}
