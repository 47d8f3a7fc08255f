/*
 * Sets up a simulated device for Robolectric tests of the app and then drives it. The constructor
 * clears the ServiceLocator singleton. The chainable setters grant, googleAccount, wifi and drive
 * prepare permissions, the account list, connectivity and a local DriveServer. launch and follow
 * open each activity the app starts and answer the account chooser on the way. settle and until
 * let assertions see a quiet state: they run started IntentServices on the test thread, pump the
 * main looper and wait while the app's own threads work. Every screen opened through open is
 * recorded, so stop must run after each test to tear those screens down and stop the server.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import standin.DriveServer;

/**
 * The device around the app under Robolectric: permissions, a Google account, Wi-Fi, the Drive
 * stand-in, the account chooser's answer, started services and the main looper.
 */
class Host {

    /**
     * The one account the device holds; follow also answers the account chooser with this address,
     * whatever account googleAccount added.
     */
    static final String EMAIL = "user@example.com";
    /**
     * Package prefix with its trailing dot; follow opens only started activities whose class names
     * begin with it, and appThreadRunning looks for it in other threads' stacks.
     */
    static final String APP = "dph.tools.photos.cloudphotomanagerfree.";

    /**
     * Every shadow call and DAO in this class works on this application object.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by drive; it stays null on devices that never call it, which is why stop checks it.
     */
    DriveServer drive;
    File driveFolder;
    /**
     * Set only by album, to the record made current before launching.
     */
    JsonRecord account;
    /**
     * Every controller opened through open, in opening order, so stop can close each one.
     */
    final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    Host() {
        // The app keeps its shared state in a process-wide singleton; a new device starts without it.
        try {
            // Only instance fields are reset, on the object getInstance returns; boolean fields
            // get false, all others get null, and static fields are left alone.
            for (Field f : ServiceLocator.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(ServiceLocator.getInstance(), f.getType() == boolean.class ? (Object) false : null);
                }
            }
        } catch (IllegalAccessException e) {
            // Wrapped so the constructor declares no checked exception and the test fails at once.
            throw new AssertionError(e);
        }
    }

    Host grant() {
        // Without these two grants launch ends on PermissionsActivity, as StartTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    Host googleAccount(String email) {
        // The account type com.google matches the type follow returns from the chooser.
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        return this;
    }

    Host wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi entry has subtype 0 and is always marked available; only its detailed state
        // and connected flag follow the argument.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        return this;
    }

    /**
     * Starts the Drive stand-in over a folder holding two photos, a video and a subfolder with
     * one more photo, and points the app at it.
     */
    Host drive(File folder) throws IOException {
        driveFolder = folder;
        // Only beach.jpg carries the date 2020:05:17; SelectionTest's day filter relies on this,
        // while city.jpg gets no EXIF date at all.
        photo(new File(folder, "beach.jpg"), Color.BLUE, "2020:05:17 10:30:00");
        photo(new File(folder, "city.jpg"), Color.RED, null);
        // Two kilobytes of zero bytes under a video name, so the root holds four entries: three
        // files and the Trips folder.
        writeBytes(new File(folder, "clip.mp4"), new byte[2048]);
        // The folder must exist before photo writes into it, because FileOutputStream does not
        // create parent folders.
        new File(folder, "Trips").mkdirs();
        photo(new File(folder, "Trips/hill.jpg"), Color.GREEN, "2021:08:01 08:00:00");
        drive = DriveServer.start(folder);
        // commit writes the preference synchronously, so the root URL is stored before any screen
        // is launched.
        app.getSharedPreferences("GENERAL_PREFERENCES", 0).edit().putString("DriveRootUrl", drive.getRootUrl()).commit();
        return this;
    }

    /**
     * A fresh install on Wi-Fi with the permissions granted, a Google account and the stand-in.
     */
    Host device(File folder) throws IOException {
        return grant().googleAccount(EMAIL).wifi(true).drive(folder);
    }

    /**
     * Closes the screens that are still open, so that nothing of theirs runs after the test, and
     * stops the stand-in.
     */
    void stop() {
        // Screens are closed in the order they were opened.
        for (ActivityController<?> screen : screens) {
            try {
                // If one screen throws, the loop still goes on to the remaining screens and the
                // server.
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        if (drive != null) {
            drive.stop();
        }
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible; the
        // controller is kept so stop can destroy it later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Another client of the same Drive, to change it behind the app's back.
     */
    Drive otherClient() {
        // A separate client built on the same root URL with its own authorization header and
        // application name, so its calls do not use the app's singleton state.
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer other")).setRootUrl(drive.getRootUrl())
                .setApplicationName("other").build();
    }

    static void photo(File file, int color, String exifDate) throws IOException {
        // A 640 by 480 bitmap of one solid colour, saved as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The date is written after the JPEG exists, because ExifInterface edits the saved file in
        // place.
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exif.saveAttributes();
        }
    }

    static void writeBytes(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    static JsonRecord storeAccount(Host host, int code, String email) {
        // The code is the record's key; the email serves as both email and name, and type "100" is
        // stored as is.
        JsonRecord account = new JsonRecord().setCode(code).putString("email", email).putString("name", email).putString("type", "100");
        new AccountDao(host.app).saveAccount(account);
        return account;
    }

    /**
     * An account whose root is the Drive root, on an install that has started before.
     */
    JsonRecord accountAtRoot(int code, String email) {
        // Saving version 24 first makes the launcher treat this as an install that has run before,
        // so it does not wipe the cache the way StartTest shows for lower versions.
        CloudPhotoManagerActivity.saveVersion(app, 24);
        JsonRecord stored = storeAccount(this, code, email);
        // The root entry has id "root", name "/" and status 200.
        new CollectionDao(app).saveAccountRoot(stored, new MediaFile().setId("root").setName("/").setStatus(200));
        return stored;
    }

    /**
     * The album of an account whose root was never chosen, on an install that has started
     * before, once the Drive root's four entries are listed; the launcher stores the root.
     */
    AlbumActivity album(File folder) throws IOException {
        device(folder);
        CloudPhotoManagerActivity.saveVersion(app, 24);
        // The account has code 0 and no stored root, so launch has to pick and store the root
        // itself.
        account = storeAccount(this, 0, EMAIL);
        AppSettings.setCurrentAccount(app, account);
        AlbumActivity album = (AlbumActivity) launch();
        // The four rows are beach.jpg, city.jpg, clip.mp4 and Trips.
        until("the root's files", () -> files(album).size() == 4);
        return album;
    }

    /**
     * Ticks the album rows with these names.
     */
    void select(AlbumActivity album, String... names) {
        RecyclerView list = list(album, R.id.lFileList);
        // Rows are read once before any clicks, so the indices assume that ticking does not
        // reorder the list.
        List<String> shown = rows(list);
        for (String name : names) {
            for (int i = 0; i < shown.size(); i++) {
                // A name matches a whole row or the text before its first " |"; "beach.jpg"
                // matches "beach.jpg | …" but not "beach.jpg2 | …". A name given twice toggles its
                // row twice.
                if (shown.get(i).startsWith(name + " |") || shown.get(i).equals(name)) {
                    click(list, i, R.id.cFileSelected);
                }
            }
        }
        // One settle after all the clicks, so the app handles the whole set of ticks before the
        // test looks.
        settle();
    }

    /**
     * The cached entry of a folder's child, by name; null when the cache does not hold it.
     */
    static MediaFile cached(JsonRecord account, String parent, String name) {
        // Returns the first child with the exact name, found by a linear scan of the children the
        // cache lists under the parent id.
        for (MediaFile file : new FileDao(RuntimeEnvironment.getApplication()).getChildFiles(account, new MediaFile().setId(parent))) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    static List<String> files(Activity album) {
        return rows(list(album, R.id.lFileList));
    }

    /**
     * Starts the app from its launcher and opens each screen it starts in turn.
     */
    Activity launch() {
        // The launcher is opened without an intent, and follow takes over from there.
        return follow(open(CloudPhotoManagerActivity.class, null));
    }

    /**
     * Opens the screens the app started, the last one staying in front; the account chooser is
     * answered with the device's account.
     */
    Activity follow(Activity current) {
        // Settling first gives the launcher time to start its next activity before the queue is
        // read.
        settle();
        Intent next;
        // The loop drains the activities started so far, including any started while a screen
        // opened inside the loop.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // A start without a component gets the empty name, so neither branch handles it and it
            // is dropped, like every start outside APP.
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (name.endsWith("ChooseTypeAndAccountActivity")) {
                // The chooser is never opened; its result is delivered straight to the current
                // screen as if EMAIL had been picked.
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL)
                        .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
            } else if (name.startsWith(APP)) {
                try {
                    // Each app screen opened becomes current, so the screen opened last is the one
                    // returned.
                    current = open(Class.forName(name).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            settle();
        }
        return current;
    }

    /**
     * Closes a screen opened for a result and hands its result to the screen below.
     */
    <T extends Activity> T back(Activity child, T parent, Intent request) {
        // finish comes first so the child's result code and intent are final before they are read
        // from its shadow.
        child.finish();
        // The original request intent is passed back, so the parent can match the result to the
        // request it made.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
        return parent;
    }

    /**
     * Delivers the service starts and runs the main looper until nothing is left for a few
     * rounds; the app's own threads get time in between.
     */
    void settle() {
        // Counts consecutive rounds with nothing to do; three such rounds in a row end the loop.
        int quiet = 0;
        // At most 60 rounds, so settle returns even while the app stays busy; waits that last
        // longer go through until.
        for (int round = 0; round < 60 && quiet < 3; round++) {
            // A round is busy if it delivered a service or another thread is in app code; because
            // of the short circuit, a round that delivered services skips the thread scan.
            boolean busy = deliverServices() || appThreadRunning();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                busy = true;
            }
            // Advances the paused main looper's clock by 400 ms, running every task posted for
            // that span, including delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            quiet = busy ? 0 : quiet + 1;
            try {
                // Real time lets background threads make progress; a settle that ends quickly
                // still takes three rounds of at least 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Settles until the condition holds; fails after 20 seconds.
     */
    void until(String what, BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        // A condition that already holds returns at once without any settling.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle();
        }
    }

    private static boolean appThreadRunning() {
        // Any thread other than this one counts as busy if its stack holds a frame under APP or
        // com.c.a., even if that thread is only waiting.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith(APP) || frame.getClassName().startsWith("com.c.a.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean deliverServices() {
        boolean any = false;
        Intent intent;
        // Every started service is drained and run on this thread through create, handleIntent and
        // destroy before settle moves on.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            try {
                // The started component must be an IntentService subclass; otherwise asSubclass
                // throws ClassCastException.
                Class<? extends IntentService> service = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(IntentService.class);
                Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return any;
    }

    /**
     * Lays out the window that holds the view at the device's size, as the phone shows it.
     */
    static View window(View view) {
        // A RecyclerView only holds the rows it has laid out, so rows and click run this first;
        // measuring exactly at 720 by 1280 gives every test the same set of visible rows.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /**
     * The texts shown by a list's rows, in order, after a layout pass of its window.
     */
    static List<String> rows(RecyclerView list) {
        window(list);
        List<String> texts = new ArrayList<String>();
        // Only the rows attached after layout are read, that is, those fitting the 1280-pixel
        // window; the index is the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Clicks the view with the id in the list's row.
     */
    static void click(RecyclerView list, int row, int id) {
        rows(list);
        // The list is laid out again so the row index refers to the same children that rows
        // returned.
        list.getChildAt(row).findViewById(id).performClick();
    }

    static String text(View view) {
        // A TextView, which includes a CheckBox, gives its own text even when that text is empty;
        // callers skip blank results.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Child texts are collected depth first and blank ones are skipped, so a row holding
        // "beach.jpg", an empty view and "2020" reads "beach.jpg | 2020". Views that are neither
        // TextViews nor groups give "".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t.trim().length() > 0) {
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }
}
