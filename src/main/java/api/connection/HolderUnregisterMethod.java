/*
 * An unregister listener method that also keeps the RegistrationHolder it was built for, alongside
 * the listener key.
 */
package api.connection;

public final class HolderUnregisterMethod extends UnregisterListenerMethod {
   public final RegistrationHolder holder;

   public HolderUnregisterMethod(RegistrationHolder holder, ListenerHolder.ListenerKey listenerKey) {
      super(listenerKey);
      this.holder = holder;
   }
}
