package com.evdanix.mock.other

import com.evdanix.mock.entity.ClassDraleLor

/** The courseware of an exam was tapped (position: the row, 2 for the contest page). */
class ClickCourseWareEvent(val classDraleLor: ClassDraleLor, val position: Int)

/** Asks the mock screens to close (the class page took over). */
class GoClassFinishCurrentEvent

/** Goes on with an action once sharing allows it. */
interface IsShareCallBack {
    fun goOn()
}
