/*
 * Runs when checkRootAccess finishes during folder setup and acts only on status 0. It loads the
 * stored accounts, reuses none, and gives the new account a code one higher than the largest
 * existing code. It then saves that account, makes it the current one and signals 0 to the
 * source's listener. A nonzero status does nothing, so the listener is not notified.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

import java.util.ArrayList;

/**
 * After checkRootAccess succeeds, saves the client's account unless its e-mail is already stored.
 */
class RootFolderCreator implements PositionCallback {
    final FolderSetupTask owner;

    RootFolderCreator(FolderSetupTask folderSetupTask) {
        owner = folderSetupTask;
    }

    @Override
    public void onResult(int statusCode) {
        if (statusCode == 0) {
            AccountDao dao = new AccountDao(ServiceLocator.getInstance().getContext());
            ArrayList<JsonRecord> accounts = dao.getAccounts();
            // Find the next free code; stop if this e-mail is already stored
            int nextId = 0;
            for (int index = 0; index < accounts.size(); index++) {
                if (accounts.get(index).getCode() >= nextId)
                    nextId = accounts.get(index).getCode() + 1;
                // The return comes before saving or notifying, so a repeated e-mail leaves the
                // listener unnotified and the running code unused.
                if (accounts.get(index).getString("email").equals(owner.owner.owner.client.getAccountName()))
                    return;
            }
            // The account name is used as both the e-mail and the display name.
            JsonRecord account = new JsonRecord().setCode(nextId).putString("email", owner.owner.owner.client.getAccountName()).putString("name", owner.owner.owner.client.getAccountName()).putString("type", "100");
            dao.saveAccount(account);
            ServiceLocator.getInstance().setAccount(account);
            // The listener is notified only after the save and the current-account update have
            // finished.
            owner.owner.owner.listener.onStatus(0);
        }
    }
}
