/*
 * Callback for Drive operations and the connection that report only an integer status code.
 */
package com.c.a.drive;

public interface DriveStatusCallback {
    public void onStatus(int status);
}
