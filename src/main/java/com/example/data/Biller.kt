/*
 * Describes one biller in a bill category; its accountLabel default follows isPostpaid, so setting
 * only that flag to false selects the second prompt.
 */
package com.example.data

data class Biller(
    val id: String,
    val name: String,
    val category: BillCategoryType,
    val sampleConsumerId: String,
    val isPostpaid: Boolean = true,
    val accountLabel: String = if (isPostpaid) "এস এম এস একাউন্ট নাম্বার দিন" else "মিটার নাম্বার দিন",
    val logoText: String = "",
    val brandColorHex: String = "#E11D48",
    val sampleInfo: String = "বিলের কাগজে চিহ্নিত এসএমএস একাউন্ট বা মিটার নাম্বারটি দিন।"
)
