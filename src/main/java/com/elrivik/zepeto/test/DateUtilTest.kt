/*
 * Console check: main passes a fixed timestamp to check24hourAfter and prints one label when 24 or
 * more hours have passed, and the other label when fewer have or parsing throws.
 */
package com.elrivik.zepeto.test

import com.elrivik.zepeto.utils.DateUtil

import java.text.SimpleDateFormat
import java.util.Locale

fun main() {
    try {
        val ad = "20230505125830"
        if (check24hourAfter(ad)) {
            println("광고")
        } else {
            println("텍스쳐")
        }
    } catch (exception: Exception) {
        println("에러")
        println("텍스쳐")
    }
}

@Throws(Exception::class)
fun check24hourAfter(beforeTime: String): Boolean {

    // An empty timestamp counts as already expired.
    if (beforeTime == "") {
        println("beforeTime 빈값 true")
        return true
    }

    // Both strings are parsed with the same DateUtil pattern, so the input must match it or parse
    // throws.
    val nowFormat = SimpleDateFormat(DateUtil.yyyyMMddHHss, Locale.getDefault())
        .parse(DateUtil.time)

    println("nowFormat: $nowFormat")

    val beforeFormat = SimpleDateFormat(DateUtil.yyyyMMddHHss, Locale.getDefault())
        .parse(beforeTime)

    println("beforeFormat: $beforeFormat")

    // Integer division keeps only whole hours, so 23 hours 59 minutes gives 23 and returns false.
    val between = (nowFormat.time - beforeFormat.time) / (60 * 60 * 1000)

    println("diffHour: $between")

    return if (24 <= between) {
        true
    } else {
        false
    }

}
