/*
 * Status strip that shows the queue's status text and a clipboard count. Each call to refresh
 * posts a MessageUpdateTask that fills the views on the UI thread. setHidden must be called before
 * onActivityCreated to hide the clipboard entry from the start, since that is where the flag is
 * first read.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;

public class MessageFragment extends Fragment {

	TextView titleView;

	TextView clipboardView;

	View clipboardSeparator;

	boolean hidden = false;

	public MessageFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, null);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleView = getView().findViewById(R.id.tCommandProgress);
		clipboardView = getView().findViewById(R.id.tClipboardStatus);
		clipboardSeparator = getView().findViewById(R.id.tClipboardStatusSep);

		if (hidden) {
			clipboardView.setVisibility(View.GONE);
		} else {
			clipboardView.setOnClickListener(new ClipboardClickListener(this));
		}

		// Comes after the view lookups because MessageUpdateTask writes to these fields.
		refresh();
	}
	
	public void setHidden(boolean hidden) {
    	this.hidden= hidden;
    }

	public void refresh() {
		// A fragment with no activity is detached, and refresh then does nothing.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new MessageUpdateTask(this));
		}
	}
}
