/*
 * Formats the current time as strings and compares a stored timestamp with now. The patterns are
 * mutable companion vars, so reassigning one changes every getter and check24hourAfter that uses
 * it. check24hourAfter reads the current time through the time getter and parses both values with
 * the same compact pattern.
 */
package com.elrivik.zepeto.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtil {

    companion object{
        val TAG = DateUtil::class.java.simpleName
        var yyyyMMddHHmm = "yyyy. MM. dd. HH:mm"
        var yyyyMMddHHss = "yyyyMMddHHmmss"


        @Throws(Exception::class)
        fun check24hourAfter(beforeTime: String) : Boolean {
            // An empty timestamp counts as 24 hours having passed.
            if(beforeTime == "") return true

            val temptime = time

            val todaytime = SimpleDateFormat(yyyyMMddHHss, Locale.getDefault()).parse(temptime)
            // parse throws ParseException when beforeTime does not match the yyyyMMddHHmmss
            // pattern.
            val beforetime = SimpleDateFormat(yyyyMMddHHss, Locale.getDefault()).parse(beforeTime)

            // Integer division truncates to whole hours: 23 h 59 min gives 23 and returns false,
            // exactly 24 h gives 24 and returns true, and a future beforeTime gives a negative
            // value and false.
            val diff = (todaytime.time - beforetime.time) / (1000 * 60 * 60)
            if(24 > diff){
                return false
            }

            return true
        }

        val dateTimeyyyyMMddHHmm : String
            @JvmStatic
            get() {
                val date = Date()
                val sdf = SimpleDateFormat(yyyyMMddHHmm, Locale.getDefault())
                return sdf.format(date)
            }

        val dateTimeyyyyMMddHHmmss : String
            get() {
                val date = Date()
                val sdf = SimpleDateFormat(yyyyMMddHHss, Locale.KOREA)
                return sdf.format(date)
            }

        val time : String
            get() {
                val now = System.currentTimeMillis()
                val date = Date(now)
                val strFormat = SimpleDateFormat(yyyyMMddHHss, Locale.getDefault())
                return strFormat.format(date)
            }
    }
}
