/*
 * Work tied to the ClientState current at creation; StateHandler runs execute only while that
 * state is still current.
 */
package api.connection;

public abstract class StateTask {
   public final ClientState clientState;

   public StateTask(ClientState state) {
      this.clientState = state;
   }

   public abstract void execute();
}
