/*
 * Builds the city list, with each name's pinyin, on a worker thread and posts it to the activity's
 * cityListHandler, which installs the search adapter on the main thread.
 */
package duia.exem_time_select.activity;

import android.os.Message;

import duia.exem_time_select.R;
import duia.exem_time_select.entity.HotCrty;
import duia.exem_time_select.util.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cities with their pinyin off the main thread and hands them to the search's handler.
 */
class SearchThread extends Thread {
    private final FuzzySelActivity activity;

    SearchThread(FuzzySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CharacterParser parser = CharacterParser.getInstance();
        List<HotCrty> cities = new ArrayList<>();
        for (String name : activity.getResources().getStringArray(R.array.kjb_exam_time_select_citys)) {
            HotCrty city = new HotCrty();
            city.setName(name);
            // The search adapter matches typed prefixes against this pinyin, so typing "bei" finds
            // a city whose pinyin is "beijing".
            city.setSortLettersString(parser.toPinyin(name));
            cities.add(city);
        }
        Message.obtain(activity.cityListHandler, 0, cities).sendToTarget();
    }
}
