/*
 * Callbacks the account list uses to report open, delete and set-root taps, each carrying the
 * tapped account record.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

public interface AccountActionListener {
    void onOpen(JsonRecord item);
    void onDelete(JsonRecord item);
    void onSetRoot(JsonRecord item);
}
