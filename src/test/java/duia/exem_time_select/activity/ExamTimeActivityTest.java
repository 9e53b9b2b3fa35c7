/*
 * Tests the exam-date city picker started by ExamTimeSelect.start. Hot cities from
 * /exam/listHotExamCity head the list, followed by the cities of the kjb_exam_time_select_citys
 * array, each with a sort letter. The tests read the picker's fields (adapter, reCtiylist,
 * sortListView) and call the side bar and search listeners directly. A chosen city opens
 * ExamTimeWebActivity, which loads the exam page for that city name and broadcasts a share intent
 * that carries its first URL. Overriding the hot-city route with on() before the picker opens
 * changes what the list starts with.
 */
package duia.exem_time_select.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import duia.exem_time_select.ExamTimeSelect;
import duia.exem_time_select.R;
import duia.exem_time_select.entity.HotCrty;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ExamTimeActivityTest {

    @Before
    public void setUp() {
        // The returned backend is not kept, because this test reads no backend state.
        App.backend();
    }

    private ExamTimeActivity openPicker() {
        ExamTimeSelect.start(App.app());
        ExamTimeActivity picker = (ExamTimeActivity) App.next();
        // The adapter appears once the city data has loaded; waiting for it avoids reading an
        // empty list.
        assertTrue(App.waitFor(() -> picker.adapter != null, Duration.ofSeconds(10)));
        return picker;
    }

    @Test
    public void thePickerListsHotCitiesThenAllByLetterAndOpensACitysExamDates() {
        ExamTimeActivity picker = openPicker();
        // the hot cities head the list, then the cities sorted by their pinyin
        assertEquals(7, picker.reCtiylist.size());
        // Row 0 is the hot-city block; its layout holds rows of city labels, and the first label
        // of the first row is taken.
        LinearLayout hot = picker.adapter.getView(0, null, picker.sortListView).findViewById(R.id.reCttyLayout);
        TextView first = (TextView) ((LinearLayout) hot.getChildAt(0)).getChildAt(0);
        assertEquals("北京", first.getText().toString());
        // Item 1 is already a lettered city, so all the hot cities share row 0.
        assertEquals("北京", ((HotCrty) picker.adapter.getItem(1)).getName());
        assertEquals("B", ((HotCrty) picker.adapter.getItem(1)).getSortLetters());

        // the letter bar moves the list to the letter's first city
        new SideBarTouchListener(picker).onTouchingLetterChanged("S");
        assertEquals("S", ((HotCrty) picker.adapter.getItem(picker.sortListView.getSelectedItemPosition())).getSortLetters());

        // a hot city opens its exam-date page, which shares the page shown
        first.performClick();
        ExamTimeWebActivity page = (ExamTimeWebActivity) App.next();
        assertEquals("北京", page.crtyName);
        // The query starts with type=1 and ends with the city name, which is not encoded.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://api.example/exam/findExamPageByCityNameAndTypeAndGroupId?type=1"));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("cityName=北京"));
        page.findViewById(R.id.bar_right).performClick();
        // The share goes out as this test's first broadcast, with an action of the package name
        // plus .kjb.share, and its Bundle holds the page's first URL.
        Intent share = shadowOf(App.app()).getBroadcastIntents().get(0);
        assertEquals(App.app().getPackageName() + ".kjb.share", share.getAction());
        Bundle bundle = share.getBundleExtra("bundle");
        assertEquals(page.firstUrlString, bundle.getString("shareUrl"));
    }

    @Test
    public void aHotCityWithALongNameOpensItsExamDatesByTheFullName() {
        App.backend().on("/exam/listHotExamCity", r -> "{\"state\":0,\"stateInfo\":\"\",\"resInfo\":[{\"name\":\"西双版纳傣族自治州\"}]}");
        ExamTimeActivity picker = openPicker();
        LinearLayout hot = picker.adapter.getView(0, null, picker.sortListView).findViewById(R.id.reCttyLayout);
        TextView first = (TextView) ((LinearLayout) hot.getChildAt(0)).getChildAt(0);
        // The nine-character name is cut to its first five characters plus ... on the hot label,
        // but the page gets the full name.
        assertEquals("西双版纳傣...", first.getText().toString());
        first.performClick();
        ExamTimeWebActivity page = (ExamTimeWebActivity) App.next();
        assertEquals("西双版纳傣族自治州", page.crtyName);
    }

    @Test
    public void withoutHotCitiesTheListHasOnlyTheLetteredCities() {
        // A nonzero state means failure, so the picker shows no hot cities and item 0 is the first
        // lettered city; the count equals the array length, so no hot row is added.
        App.backend().on("/exam/listHotExamCity", r -> "{\"state\":1,\"stateInfo\":\"busy\"}");
        ExamTimeActivity picker = openPicker();
        assertEquals(0, picker.reCtiylist.size());
        assertEquals("北京", ((HotCrty) picker.adapter.getItem(0)).getName());
        assertEquals(picker.getResources().getStringArray(R.array.kjb_exam_time_select_citys).length, picker.adapter.getCount());
    }

    @Test
    public void theSearchFindsCitiesByNameOrPinyinAndSaysWhenNothingMatches() {
        ExamTimeActivity picker = openPicker();
        // The shuru view opens the search screen.
        picker.findViewById(R.id.shuru).performClick();
        FuzzySelActivity search = (FuzzySelActivity) App.next();
        assertTrue(App.waitFor(() -> search.adapterSelect != null, Duration.ofSeconds(10)));

        // The pinyin input hang puts 杭州 first, and the no-data view stays hidden.
        search.search.setText("hang");
        App.waitFor(() -> search.adapterSelect.getCount() > 0, Duration.ofSeconds(5));
        assertEquals("杭州", search.adapterSelect.getItem(0));
        assertEquals(View.GONE, search.nodata.getVisibility());

        // A name with no match shows the no-data view.
        search.search.setText("伦敦");
        assertTrue(App.waitFor(() -> search.nodata.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));

        search.search.setText("广");
        App.waitFor(() -> search.adapterSelect.getCount() > 0, Duration.ofSeconds(5));
        // Calling the listener for position 0 opens the first match's page and finishes the search
        // screen.
        new SearchItemClickListener(search).onItemClick(null, null, 0, 0);
        ExamTimeWebActivity page = (ExamTimeWebActivity) App.next();
        assertEquals("广州", page.crtyName);
        assertTrue(search.isFinishing());
    }
}
