/*
 * Groups the property charge data for the current year and the next year, and either one may be
 * null.
 */
package com.solnovio.home.bean

data class PayBean(
    var currentYearVoList: PropertyPayBean?,
    var nextYearVoList: PropertyPayBean?
)
