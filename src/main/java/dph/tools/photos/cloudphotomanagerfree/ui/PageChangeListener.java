/*
 * Keeps ImageFragment's tracking fields, its pager adapter and ServiceLocator's current item in
 * step with the page the user selects. Scroll offsets and scroll-state changes are ignored.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.support.v4.view.ViewPager;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageFragment fragment;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int value) {
    }

    PageChangeListener(ImageFragment imagefragment) {
        this.fragment = imagefragment;
    }

    /**
     * Makes position the current item and stores it as ServiceLocator's current item. It then shows
     * the neighbours as thumbnails and the item itself at full resolution.
     */
    public void onPageSelected(int position) {
        fragment.currentItem = ServiceLocator.getInstance().getViewerList().getItems().get(position);
				// This is the same non-thumbnail path that showImage uses for full resolution.
				fragment.currentPath = fragment.pathHelper.getFairFile(fragment.currentItem, false, false);
				fragment.currentIndex = position;
				// This is the same call ImageCallbacks makes after a re-sort, so both paths keep
				// the adapter's position current.
				fragment.pagerAdapter.setCurrentPosition(fragment.currentIndex);
				ServiceLocator.getInstance().setCurrentItem(ServiceLocator.getInstance().getViewerList().getItems().get(position));
				// The bounds checks keep neighbours inside the list: at position 0 only item 1 is
				// drawn, and for the last of 5 items only item 3.
				if (position > 0) {
				    fragment.showImage(position - 1, false, 0);
				}
				if (position < ServiceLocator.getInstance().getViewerList().getItems().size() - 1) {
				    fragment.showImage(position + 1, false, 0);
				}
				// The selected page is drawn last, after its neighbours' thumbnails.
				fragment.showImage(position, true, 1);
    }
}
