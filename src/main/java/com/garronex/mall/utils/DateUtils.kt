package com.garronex.mall.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and the parts of a countdown in milliseconds.
 */
object DateUtils {
    private const val FORMAT = "yyyy-MM-dd HH:mm:ss"

    /** The time of date in format, or 0 when it can't be read. */
    @JvmStatic
    fun string2Millis(date: String?, format: SimpleDateFormat): Long =
        try {
            format.parse(date ?: "")?.time ?: 0L
        } catch (e: Exception) {
            0L
        }

    @JvmStatic
    fun strDateToMills(date: String?, format: String): Long = string2Millis(date, SimpleDateFormat(format, Locale.CHINA))

    /** date ("yyyy-MM-dd HH:mm:ss") plus days, in the same format; "" when date can't be read. */
    @JvmStatic
    fun strDateAddDay(date: String?, days: Int): String {
        val format = SimpleDateFormat(FORMAT, Locale.CHINA)
        val millis = string2Millis(date, format)
        if (millis == 0L) return ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return format.format(calendar.time)
    }

    @JvmStatic
    fun getDayByMillis(millis: Long): String = (millis / DAY).toString()

    @JvmStatic
    fun getHoursByMillis(millis: Long): String = twoDigits(millis % DAY / HOUR)

    @JvmStatic
    fun getMinuteByMillis(millis: Long): String = twoDigits(millis % HOUR / MINUTE)

    @JvmStatic
    fun getSecondByMillis(millis: Long): String = twoDigits(millis % MINUTE / SECOND)

    /** The tenths of the current second. */
    @JvmStatic
    fun getMillisSecondByMillis(millis: Long): String = (millis % SECOND / 100).toString()

    /** A countdown as "d天HH:mm:ss", without the days part under a day. */
    @JvmStatic
    fun formatMillisToStringDate(millis: Long): String {
        val time = getHoursByMillis(millis) + ":" + getMinuteByMillis(millis) + ":" + getSecondByMillis(millis)
        return if (millis >= DAY) getDayByMillis(millis) + "天" + time else time
    }

    private fun twoDigits(value: Long) = if (value < 10) "0$value" else value.toString()

    private const val SECOND = 1000L
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
}
