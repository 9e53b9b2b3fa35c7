package com.evdanix.mock.extension

import com.evdanix.mock.entity.ClassDraleLorRecordBean
import com.evdanix.mock.entity.OpenDraleLorBean

/**
 * The user's record of the contest's exam with this id; null when the user has none.
 */
fun OpenDraleLorBean.findClassDraleLorRecordBean(id: Int): ClassDraleLorRecordBean? =
    userRecords?.firstOrNull { it.classDraleLorId == id }
