package dph.tools.photos.cloudphotomanagerfree;

/**
 * Puts a keyword into the search field and starts the search
 */
public class SearchKeywordSetter {

	final SearchActivity activity;

	public SearchKeywordSetter(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	/**
	 * The keyword also goes through scheduleSearch, so the short-query rules apply to it.
	 */
	public void applyKeyword(final String keyword) {
		activity.searchEdit.setText(keyword);
		activity.scheduleSearch(keyword);
	}
}
