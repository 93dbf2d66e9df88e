package api.connection;

/**
 * Binds a listener key to its holder.
 */
public final class ConnectTask extends ListenerRegistration2 {
   public final RegistrationHolder holder;

   public ConnectTask(RegistrationHolder helper, ListenerHolder.ListenerKey taskApiCall) {
      super(taskApiCall);
      this.holder = helper;
   }
}
