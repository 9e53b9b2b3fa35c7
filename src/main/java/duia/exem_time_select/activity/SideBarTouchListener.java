package duia.exem_time_select.activity;

import duia.exem_time_select.util.SideBar;

/**
 * A letter touched on the side bar: the list jumps to the first city under it ("#" is the hot
 * cities' row).
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
    private final ExamTimeActivity activity;

    SideBarTouchListener(ExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.sortListView.setSelection(position);
        }
    }
}
