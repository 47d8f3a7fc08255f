package dph.tools.photos.cloudphotomanagerfree;

import com.c.a.dialog.e;

import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.LastFolderStore;

/**
 * a() deletes activity.accountToDelete with all its data, and b() only clears that field. Both
 * paths leave the field null.
 */
class AccountDeleteListener implements e {
	final AccountSetupActivity activity;

	AccountDeleteListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void a() {
		AccountDao accountDao;
		CollectionDao collectionDao;
		FileDao fileDao;
		// If the deleted account is the active one, its last folder and the active account are
		// cleared first, so nothing keeps pointing at it.
		if (ServiceLocator.getInstance().getAccount() != null
				&& ServiceLocator.getInstance().getAccount().getCode() == activity.accountToDelete.getCode()) {
			LastFolderStore.saveLastFolder(activity.c(), null);
			ServiceLocator.getInstance().setAccount((JsonRecord) null);
		}
		// Deletes the account, then its collections, then its files, before the list is refreshed
		// and reloaded.
		accountDao = new AccountDao(activity.c());
		accountDao.deleteAccount(activity.accountToDelete);
		collectionDao = new CollectionDao(activity.c());
		collectionDao.deleteCollections(activity.accountToDelete);
		fileDao = new FileDao(activity.c());
		fileDao.deleteAccountFiles(activity.accountToDelete);
		activity.adapter.refresh();
		activity.loadAccounts();
		activity.removeSetupFragment();
		// Cleared last because every step above reads it.
		activity.accountToDelete = null;
	}

	@Override
	public void b() {
		activity.accountToDelete = null;
	}
}
