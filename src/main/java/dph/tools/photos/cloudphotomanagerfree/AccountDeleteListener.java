/*
 * Dialog callback for deleting an account from AccountSetupActivity. A confirmed delete first
 * detaches the account from ServiceLocator if it is the active one. It then removes the account,
 * its collections and its file records through three DAOs, and finally refreshes the activity's
 * list.
 */
package dph.tools.photos.cloudphotomanagerfree;

import com.c.a.dialog.GenericDialogCallback;

import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.LastFolderStore;

/**
 * onConfirm() deletes activity.accountToDelete with all its data, and onCancel() only clears that
 * field. Both paths leave the field null.
 */
class AccountDeleteListener implements GenericDialogCallback {
	final AccountSetupActivity activity;

	AccountDeleteListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onConfirm() {
		AccountDao accountDao;
		CollectionDao collectionDao;
		FileDao fileDao;
		// Accounts are matched by code, so the same account held in a different JsonRecord object
		// still counts as active, and its remembered last folder is cleared with it.
		if (ServiceLocator.getInstance().getAccount() != null
				&& ServiceLocator.getInstance().getAccount().getCode() == activity.accountToDelete.getCode()) {
			LastFolderStore.saveLastFolder(activity.getActivityContext(), null);
			ServiceLocator.getInstance().setAccount(null);
		}
		accountDao = new AccountDao(activity.getActivityContext());
		accountDao.deleteAccount(activity.accountToDelete);
		collectionDao = new CollectionDao(activity.getActivityContext());
		collectionDao.deleteCollections(activity.accountToDelete);
		fileDao = new FileDao(activity.getActivityContext());
		fileDao.deleteAccountFiles(activity.accountToDelete);
		// The list is refreshed only after all three deletes, so loadAccounts reads data without
		// the removed account.
		activity.adapter.notifyDataSetChanged();
		activity.loadAccounts();
		activity.removeSetupFragment();
		activity.accountToDelete = null;
	}

	@Override
	public void onCancel() {
		activity.accountToDelete = null;
	}
}
