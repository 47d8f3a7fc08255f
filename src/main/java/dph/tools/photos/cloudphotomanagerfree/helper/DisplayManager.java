package dph.tools.photos.cloudphotomanagerfree.helper;

import android.app.Activity;
import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.model.IdComparator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Buffers list changes from any thread and hands them to the listener on the UI thread;
 * setActivity and setListener must be called before any queue or sync call.
 */
public class DisplayManager
{
    Activity activity;
    DisplayListener listener;
    /**
     * Items here reach onItemRemoved; syncItems also puts items missing from the new input here.
     */
    List<MediaFile> removeQueue = Collections.synchronizedList(new ArrayList<MediaFile>());
    /**
     * Items here reach onItemAdded and are delivered after every removeQueue item.
     */
    List<MediaFile> addQueue = Collections.synchronizedList(new ArrayList<MediaFile>());
    int busyCount = 0;

    public DisplayManager setListener(DisplayListener listener)
    {
        this.listener = listener;

        return this;
    }

    public DisplayManager setActivity(Activity activity)
    {
        this.activity = activity;

        return this;
    }

    public void queueAdd(MediaFile file)
    {
        Log.d("CPM_DIS_HELP", "Load F");

        addQueue.add(file);

        flushOnUiThread();
    }

    public void queueRemove(MediaFile file)
    {
        removeQueue.add(file);

        flushOnUiThread();
    }

    public void queueBoth(MediaFile file)
    {
        addQueue.add(file);
        removeQueue.add(file);

        flushOnUiThread();
    }

    /**
     * Merge-walks both lists by id, so listener.getItems() must already be sorted in the order
     * IdComparator gives. Example: input [a, c] against current [b, c] queues a as added, b as
     * removed and keeps c.
     */
    public void syncItems(ArrayList<MediaFile> inputItems)
    {
        Log.d("CPM_DIS_HELP", "Load L");

        int inputIndex = 0;
        int targetIndex = 0;
        @SuppressWarnings("unchecked")
        ArrayList<MediaFile> originalItems = (ArrayList<MediaFile>) listener.getItems().clone();
        int inputSize, targetSize;

        // Sorts the caller's list in place.
        Collections.sort(inputItems, new IdComparator());

        inputSize = inputItems.size();
        targetSize = originalItems.size();

        // Reindex
        while (inputIndex < inputSize && targetIndex < targetSize)
        {
            int comp = inputItems.get(inputIndex).getId().compareTo(originalItems.get(targetIndex).getId());

            if (comp == 0)
            {
                if (!inputItems.get(inputIndex).getName().equals(originalItems.get(targetIndex)))
                    originalItems.get(targetIndex).setName(inputItems.get(inputIndex).getName());

                // Equal
                inputIndex++;
                targetIndex++;
            }
            else if (comp < 0)
            {
                // Add input item
                addQueue.add(inputItems.get(inputIndex));

                inputIndex++;
            }
            else
            {
                // Remove core item
                removeQueue.add(originalItems.get(targetIndex));

                targetIndex++;
            }
        }

        // Clear inputs
        while (inputIndex < inputSize)
        {
            // Add input item
            addQueue.add(inputItems.get(inputIndex));

            inputIndex++;
        }

        // Clear targets
        while (targetIndex < targetSize)
        {
            // Remove core item
            removeQueue.add(originalItems.get(targetIndex));

            targetIndex++;
        }

        flushOnUiThread();
    }

    private void flushOnUiThread()
    {
        activity.runOnUiThread(new FlushRunnable(this));
    }
}
