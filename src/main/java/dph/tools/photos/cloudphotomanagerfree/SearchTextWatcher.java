/*
 * Passes every change to the search text to the activity's scheduleSearch as a string; the before
 * and after callbacks are empty, so only onTextChanged starts a search.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity  activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.scheduleSearch(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
