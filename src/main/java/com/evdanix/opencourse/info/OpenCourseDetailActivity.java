/*
 * Parses the open_course extra with Gson into a PubicClassBean and shows it as lines in one plain
 * TextView.
 */
package com.evdanix.opencourse.info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * A public class's details (the "open_course" JSON): its title, teacher, time and bookings.
 */
public class OpenCourseDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubicClassBean course = new Gson().fromJson(getIntent().getStringExtra("open_course"), PubicClassBean.class);
        TextView text = new TextView(this);
        // Gson gives null for a missing extra. The screen then shows an empty text view with no
        // title.
        if (course != null) {
            setTitle(course.getTitle());
            // Lines: title, teacher (empty when null), start-end, then the booking count. %5$d
            // needs an integral getSubscribeNum.
            text.setText(String.format(Locale.CHINA, "%1$s\n%2$s\n%3$s-%4$s\n%5$d人预约", course.getTitle(),
                    course.getTeacherName() == null ? "" : course.getTeacherName(), course.getStartTime(), course.getEndTime(),
                    course.getSubscribeNum()));
        }
        setContentView(text);
    }
}
