package com.solnovio.plank.ext

/**
 * The number this text holds, or defaultValue when it is null or not a whole number.
 */
fun String?.toSafeInt(defaultValue: Int = 0): Int = this?.trim()?.toIntOrNull() ?: defaultValue
