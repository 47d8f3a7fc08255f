/*
 * Turns a CloudOperation into a JSON command string, puts it in an Intent extra and starts this
 * IntentService. On its worker thread the service parses that string, rebuilds the operation with
 * CloudOperation.fromJson and enqueues it on the OperationQueue held by the ServiceLocator
 * singleton. The first handled intent creates that queue if none exists and publishes it, so later
 * intents and other callers reuse the same queue. The "s" type goes to the plain enqueue, and any
 * other type goes to the overload that takes the priority flag.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.command.CloudOperation;
import dph.tools.photos.cloudphotomanagerfree.command.OperationQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDriveService extends IntentService {

    /**
     * The "s" type makes onHandleIntent call the one-argument enqueue, so the priority flag is
     * never used for these operations.
     */
    public static void submit(Context context, CloudOperation op){
        dispatch(context, op, "s", false);
    }

    public static void submitAsync(Context context, CloudOperation op){
        // The "p" type with first false reaches enqueue(op, false) on the handling side.
        dispatch(context, op, "p", false);
    }

    public static void submitPrioritized(Context context, CloudOperation op, boolean first){
        // first travels in the command and is passed unchanged to enqueue(op, first).
        dispatch(context, op, "p", first);
    }

    /**
     * An account must already be set on ServiceLocator, because its code is read without a null
     * check. The op priority travels as "access" and first travels as "priority".
     */
    public static void dispatch(Context context, CloudOperation op, String type, boolean first) {
        JSONObject params = null;
        JSONObject meta = null;
        params = new JSONObject();
        meta = new JSONObject();
        try {
            // The whole JSON, including this class name, is later handed to
            // CloudOperation.fromJson in onHandleIntent.
            meta.put("class", op.getClass().getName());
            meta.put("account", ServiceLocator.getInstance().getAccount().getCode());
            meta.put("type", type);
            meta.put("access", op.getPriority());
            meta.put("type", type);
            meta.put("priority", first);

            // The operation's own params sit under "data" and the routing values under "meta",
            // which is the only part onHandleIntent reads directly.
            params.put("data", op.getParams());
            params.put("meta", meta);

            Intent intent = new Intent(context, CloudDriveService.class);
            // The command crosses to the service as a string extra and is parsed again in
            // onHandleIntent.
            intent.putExtra("cmd", params.toString());
            context.startService(intent);
        } catch (JSONException e) {

        }
    }

    /**
     * Reassigned by initQueue on every handled intent from the instance held by ServiceLocator.
     */
    OperationQueue queue;

    public CloudDriveService() {
        super("CloudDriveService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String answer = intent.getStringExtra("cmd");
        Log.i("CPM_DRIVESRV", answer);

        // These defaults stay if parsing stops early: with type "", priority false and access 0,
        // an operation that fromJson still rebuilds goes to enqueue(op, false) with priority 0.
        String type = "";
        boolean priority = false;
        int access = 0;

        JSONObject json = null;

        try {
            json = new JSONObject(answer);
            JSONObject meta = (JSONObject) json.get("meta");
            type = meta.getString("type");
            priority = meta.getBoolean("priority");
            access = meta.getInt("access");
        } catch (JSONException e) {
            Log.d("CPM_DRIVESRV", "Request not valid");
            e.printStackTrace();

        }

        // Runs before enqueue so that queue is set even on the first intent after the process
        // starts.
        initQueue();

        CloudOperation op = CloudOperation.fromJson(this, json);

        if (op != null) {
            op.setContext(this);
            // The "access" value carries op.getPriority() from dispatch and is put back on the
            // rebuilt operation.
            op.setPriority(access);

            if ("s".equals(type)) {
                queue.enqueue(op);
            } else {
                queue.enqueue(op, priority);
            }
        }
    }

    /**
     * Reuses the queue stored on ServiceLocator; if there is none, it builds one with this service
     * as context and stores it there for later intents.
     */
    private void initQueue() {

        queue = ServiceLocator.getInstance().getQueue();
        if (queue == null) {
            queue = new OperationQueue(this);
            ServiceLocator.getInstance().setQueue(queue);
        }
    }

}
