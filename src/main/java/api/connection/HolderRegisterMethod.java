/*
 * A register listener method that also keeps the RegistrationHolder it was built for, alongside
 * the listener holder and request id.
 */
package api.connection;

public final class HolderRegisterMethod extends RegisterListenerMethod {
   public final RegistrationHolder holder;

   public HolderRegisterMethod(RegistrationHolder holder, ListenerHolder listenerHolder, int requestId) {
      super(listenerHolder, requestId);
      this.holder = holder;
   }
}
