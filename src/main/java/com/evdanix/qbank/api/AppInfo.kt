package com.evdanix.qbank.api

import com.evdanix.qbankbase.config.QbankSubjectConfig

/**
 * The question bank's current subject, as the subject picker keeps it (0: none chosen).
 */
object AppInfo {
    val subjectId: Long
        get() = QbankSubjectConfig.getInstance().subjectCode.toLong()
}
