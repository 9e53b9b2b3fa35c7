package com.evdanix.qbank.utils.config

/**
 * The description cards the user closed for good in this run (by sku, code and scene): they are
 * not asked for again.
 */
object DescribeConfig {
    private val limitMap = HashSet<String>()

    fun isLimit2RequestDescribe(skuId: Int, code: Int, scene: String): Boolean = limitMap.contains("$skuId-$code-$scene")

    fun add2LimitMap(skuId: Int, code: Int, scene: String) {
        limitMap.add("$skuId-$code-$scene")
    }
}
