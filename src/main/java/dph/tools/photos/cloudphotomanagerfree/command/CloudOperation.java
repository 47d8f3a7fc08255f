/*
 * Base for queued cloud tasks. Each subclass keeps its inputs in one JSON params object, so it can
 * be stored and rebuilt with fromJson, and turns those params into fields in parseParams. When the
 * queue runs a task, run checks the network settings and binds the task to the account's
 * PhotoSource and its FileOperations runner. Only then does it call execute through
 * OperationRunCallback. Subclasses end the task by calling finish from their own callbacks.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import android.content.Context;

import com.core.tasks.queue.QueueTask;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.FileOperations;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudOperation extends QueueTask {

    /**
     * Single source of the task's inputs; the put helpers create it on first write.
     */
    private JSONObject params;
    private FileOperations runner;
    Context context;
    int priority;
    JsonRecord account;
    protected ItemActionListener listener;

    @Override
    public void run() {
        // If the settings refuse this priority and type, the task is finished without execute ever
        // being called.
        if (!ServiceLocator.getInstance().getSettings().canUseNetwork(getPriority(), getType())) {
            finish();
            return;
        }
        PhotoSource photoSource = ServiceLocator.getInstance().findOrCreateSource(context, getAccount());
        photoSource.setContext(context);
        // The runner must be set before startWithCallback, because execute, called from
        // OperationRunCallback, reads it through getRunner.
        setRunner(photoSource.getOperations());
        photoSource.startWithCallback(new OperationRunCallback(this));
    }


    /**
     * Expects {"meta": {"class": ..., "account": ...}, "data": {...}}. The class name must name a
     * CloudOperation subclass with a public no-argument constructor. A null json, a missing key,
     * an unknown class name or a failed instantiation is logged and gives null.
     */
    public static CloudOperation fromJson(Context context, JSONObject json) {
        if (json == null) return null;
        try {
            JSONObject meta = (JSONObject) json.get("meta");
            JSONObject data = (JSONObject) json.get("data");
            CloudOperation cloudOperation = (CloudOperation) Class.forName(meta.getString("class")).newInstance();
            JsonRecord accountRecord = new AccountDao(context).getAccountById(meta.getString("account"));
            // The account is set before setParams because parseParams may read it, as
            // DownloadOperation does for its fileExists lookup.
            cloudOperation.setAccount(accountRecord);
            cloudOperation.setParams(data);
            return cloudOperation;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (InstantiationException e3) {
            e3.printStackTrace();
            return null;
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
            return null;
        }
    }



    public JSONObject getParams() {
        return params;
    }

    protected abstract void parseParams() ;

    /**
     * The fields used by execute are filled only through parseParams here. An operation built with
     * its set methods therefore gets those fields only after setParams runs.
     */
    public CloudOperation setParams(JSONObject params) {
        this.params = params;
        parseParams();
        return this;
    }

    protected void putString(String key, String value) {
        if (params == null) params = new JSONObject();
        try {
            params.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putBoolean(String key, boolean value) {
        if (params == null) params = new JSONObject();
        try {
            params.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or null params gives null instead of an exception.
     */
    protected String getString(String key) {
        String value = null;
        if (params != null) {
            try {
                value = params.getString(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    /**
     * A missing key or null params gives false.
     */
    protected boolean getBoolean(String key) {
        boolean value = false;
        if (params != null) {
            try {
                value = params.getBoolean(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public abstract void execute() ;

    public abstract int getType() ;

    public CloudOperation setContext(Context context) {
        this.context = context;
        return this;
    }


    /**
     * Stores only the ids, as one JSON array string such as ["a","b"], under key.
     */
    protected void putFileItems(String key, ArrayList<MediaFile> fileList) {
        JSONArray jArray = new JSONArray();
        for (int i = 0; i< fileList.size(); i++) {
            jArray.put(fileList.get(i).getId());
        }
        putString(key, jArray.toString());
    }


    /**
     * Parses the array string written by putFileItems and also adds every id to the album list. If
     * parsing fails partway, the ids read so far are returned.
     */
    protected ArrayList<String> getCachedStringArray(String key) {
        ArrayList<String> fileIds = new ArrayList<>();
        JSONArray jArray;
        try {
            jArray = new JSONArray(getString(key));
            for (int i = 0; i < jArray.length(); i++) {
                fileIds.add(jArray.getString(i));

                ServiceLocator.getInstance().getAlbumList().addItem(new MediaFile().setId(jArray.getString(i)));
            }
        } catch (JSONException e) {
        }
        return fileIds;
    }
    /**
     * Same storage form as putFileItems, but takes the id strings directly.
     */
    protected void putStringList(String key, ArrayList<String> fileList) {
        JSONArray jArray = new JSONArray();
        for (int i = 0; i< fileList.size(); i++) {
            jArray.put(fileList.get(i));
        }
        putString(key, jArray.toString());
    }


    /**
     * Does the same parsing and album-list adds as getCachedStringArray.
     */
    protected ArrayList<String> getStringArray(String key) {
        ArrayList<String> fileIds = new ArrayList<>();
        JSONArray jArray;
        try {
            jArray = new JSONArray(getString(key));
            for (int i = 0; i < jArray.length(); i++) {
                fileIds.add(jArray.getString(i));

                ServiceLocator.getInstance().getAlbumList().addItem(new MediaFile().setId(jArray.getString(i)));
            }
        } catch (JSONException e) {
        }
        return fileIds;
    }

    public FileOperations getRunner() {
        return runner;
    }

    public CloudOperation setRunner(FileOperations runner) {
        this.runner = runner;
        return this;
    }

    public CloudOperation setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public CloudOperation setAccount(JsonRecord accountRecord) {
        this.account = accountRecord;
        return this;
    }

    public JsonRecord getAccount() {
        return account;
    }
}
