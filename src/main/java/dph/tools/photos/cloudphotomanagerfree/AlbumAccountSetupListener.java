package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;

import com.c.a.dialog.e;

class AlbumAccountSetupListener implements e {
	final AlbumActivity activity;

	AlbumAccountSetupListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void a() {
		Intent intent = new Intent(activity.c(), AccountSetupActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void b() {
	}
}
