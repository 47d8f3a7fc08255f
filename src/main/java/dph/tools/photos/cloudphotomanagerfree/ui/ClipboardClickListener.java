/*
 * Click handler on the message fragment's clipboard status text. It starts ClipboardActivity
 * through the fragment rather than the activity, so any result is delivered to the fragment's
 * onActivityResult with request code 0.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.content.Intent;
import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.ClipboardActivity;

class ClipboardClickListener implements android.view.View.OnClickListener {
    final MessageFragment fragment;

    ClipboardClickListener(MessageFragment messagefragment) {
        this.fragment = messagefragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ClipboardActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
