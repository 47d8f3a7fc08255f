/*
 * End-to-end Robolectric tests of the account screens, each driven through a Host that builds a
 * fresh device in a temporary folder. They cover adding a Drive account, choosing its root folder,
 * opening an account's album, deleting an account, and the prompt to cancel pending work before
 * the accounts open. The tests read AccountDao, CollectionDao, FileDao and AppSettings directly to
 * check what the screens stored.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.command.CloudOperation;
import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * The runner supplies the Android framework, and native graphics mode gives real drawing and
 * bitmap decoding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so stored data does not
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each method, so each test gets its own Host.
     */
    Host host = new Host();

    @Before
    public void device() throws Exception {
        // Each test's device uses its temporary folder as root and has one Google account
        // registered before any screen opens.
        host.device(tmp.getRoot()).googleAccount("other@example.com");
    }

    @After
    public void stop() {
        // Shuts down what the Host started, so the next test begins clean.
        host.stop();
    }

    @Test
    public void addingAnAccountConnectsDriveSavesItOnceMakesItCurrentAndListsIt() {
        AccountSetupActivity screen = (AccountSetupActivity) host.launch();

        screen.findViewById(R.id.AccountAddGD).performClick();
        host.follow(screen);
        // The account is stored by later callbacks rather than during the click, so the test polls
        // the DAO instead of asserting at once.
        host.until("the account to be saved", () -> new AccountDao(host.app).getAccounts().size() == 1);

        JsonRecord saved = new AccountDao(host.app).getAccounts().get(0);
        // The first saved account gets code 0, and it also becomes the current account.
        assertEquals(0, saved.getCode());
        assertEquals(Host.EMAIL, saved.getString("email"));
        assertEquals(0, AppSettings.getCurrentAccount(host.app).getCode());
        assertTrue(Host.rows(Host.list(screen, R.id.lAccountList)).get(0).contains(Host.EMAIL));

        // Adding the same account a second time must leave exactly one record.
        screen.findViewById(R.id.AccountAddGD).performClick();
        host.follow(screen);
        assertEquals(1, new AccountDao(host.app).getAccounts().size());
    }

    @Test
    public void rootChooserListsDriveFoldersCancelOnlyClosesItAndOkStoresTheRootAndOpensTheAlbum() {
        // Two accounts, with codes 0 and 1, are stored before the screen opens.
        JsonRecord first = Host.storeAccount(host, 0, Host.EMAIL);
        Host.storeAccount(host, 1, "other@example.com");
        AccountSetupActivity screen = (AccountSetupActivity) host.launch();
        RecyclerView accounts = Host.list(screen, R.id.lAccountList);
        assertEquals(2, Host.rows(accounts).size());

        Host.click(accounts, 0, R.id.AccountSetRoot);
        host.settle();
        // At this point the chooser's list shows one row.
        assertEquals(1, Host.rows(Host.list(screen, R.id.lFileList)).size());
        screen.findViewById(R.id.bChooseFolderCancel).performClick();
        host.settle();
        // Cancel removes the chooser's list from the screen and stores no root collection.
        assertNull(screen.findViewById(R.id.lFileList));
        assertNull(new CollectionDao(host.app).getRootCollection(first));

        Host.click(accounts, 0, R.id.AccountSetRoot);
        host.settle();
        RecyclerView folders = Host.list(screen, R.id.lFileList);
        // Reopened, the chooser lists Trips first; tapping it only updates the label.
        assertTrue(Host.rows(folders).get(0).startsWith("Trips"));
        Host.click(folders, 0, R.id.LinkContainer);
        host.settle();
        // The label is the AccountSetRoot string, two spaces, and then the folder name.
        assertEquals(host.app.getString(R.string.AccountSetRoot) + "  Trips", ((TextView) screen.findViewById(R.id.tSetRoot)).getText().toString());

        screen.findViewById(R.id.bChooseFolderOK).performClick();
        // OK opens the album at the chosen folder, titled with the folder's name.
        Activity album = host.follow(screen);

        assertTrue(album instanceof AlbumActivity);
        assertEquals("Trips", ((AlbumActivity) album).toolbar.getTitle());
        // The root collection's name holds the chosen folder's id, and FileDao must have that
        // folder stored for the first account.
        MediaFile root = new MediaFile().setId(new CollectionDao(host.app).getRootCollection(first).getName());
        assertTrue(new FileDao(host.app).fileExists(first, root));
        assertEquals("Trips", root.getName());
        // Reopened, the accounts screen shows the root in the first account's row.
        AccountSetupActivity again = host.open(AccountSetupActivity.class, null);
        assertTrue(Host.rows(Host.list(again, R.id.lAccountList)).get(0).contains("Trips"));
    }

    @Test
    public void tappingAnAccountOpensTheAlbumAtItsRoot() {
        // No current account is set here, and launch opens the accounts screen.
        host.accountAtRoot(0, Host.EMAIL);
        host.accountAtRoot(1, "other@example.com");
        AccountSetupActivity screen = (AccountSetupActivity) host.launch();

        // Tapping the second row's container opens that account's album and makes the account
        // current.
        Host.click(Host.list(screen, R.id.lAccountList), 1, R.id.AccountContainer);
        Activity album = host.follow(screen);

        assertTrue(album instanceof AlbumActivity);
        assertEquals(1, ServiceLocator.getInstance().getAccount().getCode());
        // The album starts at the folder with id root, and its file list fills asynchronously to
        // four rows.
        assertEquals("root", ((AlbumActivity) album).currentFolder.getId());
        host.until("the root's files", () -> Host.rows(Host.list(album, R.id.lFileList)).size() == 4);
    }

    @Test
    public void deletingAnAccountAsksFirstThenRemovesItsDataAndClearsItWhenCurrent() {
        JsonRecord first = host.accountAtRoot(0, Host.EMAIL);
        host.accountAtRoot(1, "other@example.com");
        AppSettings.setCurrentAccount(host.app, first);
        // With a current account set, launch opens the album, and the accounts menu is reached
        // from there.
        AlbumActivity album = (AlbumActivity) host.launch();
        shadowOf(album).clickMenuItem(R.id.menu_Account);
        AccountSetupActivity screen = (AccountSetupActivity) host.follow(album);
        RecyclerView accounts = Host.list(screen, R.id.lAccountList);

        Host.click(accounts, 0, R.id.AccountDelete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the confirmation leaves both accounts stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertEquals(2, new AccountDao(host.app).getAccounts().size());

        Host.click(accounts, 0, R.id.AccountDelete);
        // Confirming deletes the first account together with its root collection and root file
        // record, and clears the current account because it was the one deleted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        List<JsonRecord> left = new AccountDao(host.app).getAccounts();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getCode());
        assertNull(new CollectionDao(host.app).getRootCollection(first));
        assertFalse(new FileDao(host.app).fileExists(first, new MediaFile().setId("root")));
        assertNull(ServiceLocator.getInstance().getAccount());
        // The same RecyclerView now shows one row, so the list updates in place.
        assertEquals(1, Host.rows(accounts).size());
    }

    /**
     * An operation that is still running when the user opens the accounts.
     */
    static class Running extends CloudOperation {
        /**
         * Every method is empty, so enqueuing it only puts a pending entry in the queue.
         */
        @Override
        public void run() {
        }

        @Override
        protected void parseParams() {
        }

        @Override
        public void execute() {
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public String getDescription() {
            return "Copy (0/2)";
        }
    }

    @Test
    public void accountsMenuAsksToCancelPendingOperationsFirst() {
        AppSettings.setCurrentAccount(host.app, host.accountAtRoot(0, Host.EMAIL));
        AlbumActivity album = (AlbumActivity) host.launch();
        // Enqueued after the album opens, so the queue holds work when the menu is chosen.
        ServiceLocator.getInstance().getQueue().enqueue(new Running());

        shadowOf(album).clickMenuItem(R.id.menu_Account);
        // Choosing the menu starts no activity yet; a confirmation dialog shows first.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // Confirming opens the accounts screen and finishes the album.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(host.follow(album) instanceof AccountSetupActivity);
        assertTrue(album.isFinishing());
    }
}
