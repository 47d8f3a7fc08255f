/*
 * Links PhotoSource startup to the task: once startWithCallback reports, whatever the result code,
 * the operation's execute runs.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

class OperationRunCallback implements PositionCallback {
    final CloudOperation operation;

    OperationRunCallback(CloudOperation cloudOperation) {
        this.operation = cloudOperation;
    }

    @Override
    public void onResult(int i) {
        this.operation.execute();
    }
}
