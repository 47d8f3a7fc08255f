/*
 * Dialog callback for AlbumActivity. Confirming opens AccountSetupActivity and finishes the album
 * screen, so back does not return to it. Cancelling does nothing.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;

import com.c.a.dialog.GenericDialogCallback;

class AlbumAccountSetupListener implements GenericDialogCallback {
	final AlbumActivity activity;

	AlbumAccountSetupListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity.getActivityContext(), AccountSetupActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onCancel() {
	}
}
