/*
 * Reacts to the yes-or-no answer of the folder chooser shown by AccountSetupActivity. Yes makes
 * the activity's current folder the root of the active account and opens the photo manager, and no
 * only removes the setup fragment.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.ui.ChooseCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.LastFolderStore;

class AccountConfirmListener implements ChooseCallback {
	final AccountSetupActivity activity;

	AccountConfirmListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onConfirm(final boolean result) {
		CollectionDao collectionDao;
		if (result) {
			collectionDao = new CollectionDao(activity.getActivityContext());
			// The root is saved against ServiceLocator's account, which onSetRoot in
			// AccountSelectionListener sets before it shows this chooser.
			collectionDao.saveAccountRoot(ServiceLocator.getInstance().getAccount(), activity.currentFolder);
			LastFolderStore.saveLastFolder(activity.getActivityContext(), activity.currentFolder);
			activity.openPhotoManager();
		} else {
			activity.removeSetupFragment();
		}
	}
}
