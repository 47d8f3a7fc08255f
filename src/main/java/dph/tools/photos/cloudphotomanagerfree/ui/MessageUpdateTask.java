/*
 * Fills MessageFragment's views from ServiceLocator: the queue's status text goes into the title
 * view, and the file list's size becomes the clipboard label. It writes the fragment's view fields
 * directly, so it must run on the UI thread after onActivityCreated has set them.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class MessageUpdateTask implements Runnable {

    final MessageFragment fragment;

    MessageUpdateTask(MessageFragment messagefragment) {
        this.fragment = messagefragment;
    }

    public void run() {
        String buffer = ServiceLocator.getInstance().getQueue().getStatusText();

        // Null and empty text are handled alike: the title is hidden and its text cleared.
        if (buffer != null && !buffer.equals("")) {
            fragment.titleView.setVisibility(View.VISIBLE);
            fragment.titleView.setText(buffer);
        } else {
            fragment.titleView.setVisibility(View.GONE);
            fragment.titleView.setText("");
        }

        // The hidden flag is read again on every run, so setHidden also takes effect at the next
        // refresh.
        if (fragment.hidden) {
            fragment.clipboardView.setVisibility(View.GONE);
        } else {
            int count = ServiceLocator.getInstance().getFileList().getItems().size();
            // For example, 3 items in the file list show "Clipboard (3)", while 0 hides both the
            // label and the separator.
            if (count > 0) {
                fragment.clipboardView.setVisibility(View.VISIBLE);
                fragment.clipboardSeparator.setVisibility(View.VISIBLE);
                fragment.clipboardView.setText("Clipboard (" + count + ")");
            } else {
                fragment.clipboardView.setVisibility(View.GONE);
                fragment.clipboardSeparator.setVisibility(View.GONE);
                fragment.clipboardView.setText("");
            }
        }
    }
}
