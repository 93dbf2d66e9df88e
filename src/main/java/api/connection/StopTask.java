/*
 * Ends a connected state after its binder died: execute puts the StateManager in the failed state,
 * then reports a suspension with cause 1 and flag false.
 */
package api.connection;

public final class StopTask extends StateTask {

    public final ConnectedState owner;

    public StopTask(ConnectedState owner, ClientState clientState) {
        super(clientState);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ConnectedState state = owner;
        state.client.setStateFailed(null);
        state.client.clientCallbacks.onConnectionSuspended(1, false);
    }
}
