/*
 * Supplies ViewPager pages that each show one MediaFile image, with a checkbox that adds it to or
 * removes it from the shared photo list. Image paths come from a MediaFileManager set for the
 * current account and storage path. Only the page at currentPosition tries the larger file first;
 * other pages use the thumbnail, and a placeholder icon stands in when neither path is found.
 * refresh forces every page to be rebuilt.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.helper.TouchImageView;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * True only while refresh runs notifyDataSetChanged, during which the pager asks
	 * getItemPosition about each page.
	 */
	boolean refreshing = false;
	ArrayList<MediaFile> images;
	MediaFileManager imageLoader;
	private Activity activity;
	private LayoutInflater inflater;
	private int currentPosition;
	
	public ImagePagerAdapter(Activity activity) {
		this.activity = activity;
		images = new ArrayList<MediaFile>();
		imageLoader = new MediaFileManager()
			.setMode(1)
			.setAccount(ServiceLocator.getInstance().getAccount())
			.setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath());
	}

	public ImagePagerAdapter setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		return this;
	}

	public void setImages(ArrayList<MediaFile> images) {
		this.images = images;
	}

	/**
	 * Posted to the UI thread, where the pager must be changed. The flag is reset right after the
	 * synchronous notification returns.
	 */
	public void refresh() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshing = true;
				notifyDataSetChanged();
				refreshing = false;
			}
		});
	}

	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated layout itself, as returned by instantiateItem.
		return view == ((RelativeLayout) object);
	}
	
	@Override
	public int getItemPosition(Object object) { 
		if (refreshing) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		String path = null;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.image_fullscreen, container, false);

		TouchImageView img = layout.findViewById(R.id.imgDisplay);
		img.setTag("i" + position);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 decodes at four bytes per pixel.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// setCurrentPosition must be called before this page is created for it to try the larger
		// file.
		if (position == currentPosition) {
			path = imageLoader.getFairFile(images.get(position), false, false);
		}
		if (path == null) {
			path = imageLoader.getThumbFile(images.get(position), false, false);
		}
		if (path != null) {
			img.setImageBitmap(BitmapFactory.decodeFile(path, options));
		} else {
			img.setImageResource(R.drawable.ic_action_picture);
		}

		CheckBox cFileSelected = layout.findViewById(R.id.cFileSelected);
		// The click has already toggled the box, so switching membership keeps box and list in
		// step. position is captured per page.
		cFileSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ServiceLocator.getInstance().getPhotoList().containsItem(images.get(position))) {
					ServiceLocator.getInstance().getPhotoList().removeItem(images.get(position));
				} else {
					ServiceLocator.getInstance().getPhotoList().addItem(images.get(position));
				}
			}
		});

		// The initial state comes from the shared list, so pages rebuilt by refresh reflect
		// changes made elsewhere.
		syncCheckState(position, cFileSelected);
		
		layout.setTag("s" + position);
		layout.setTag(position);
		((ViewPager) container).addView(layout);

		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}
	private void syncCheckState(int position, CheckBox cFileSelected) {
		if (ServiceLocator.getInstance().getPhotoList().containsItem(images.get(position))) {
			cFileSelected.setChecked(true);
		} else {
			cFileSelected.setChecked(false);
		}
	}

}
