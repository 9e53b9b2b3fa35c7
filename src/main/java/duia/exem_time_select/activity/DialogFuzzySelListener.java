package duia.exem_time_select.activity;

import android.view.View;

import duia.exem_time_select.R;

/**
 * Cancel or a tap outside closes the search; the clear icon empties the field.
 */
class DialogFuzzySelListener implements View.OnClickListener {
    private final FuzzySelActivity activity;

    DialogFuzzySelListener(FuzzySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cleartext) {
            activity.search.setText("");
        } else {
            activity.finish();
        }
    }
}
