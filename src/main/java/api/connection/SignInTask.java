package api.connection;

/**
 * Binds a listener registration to its holder.
 */
public final class SignInTask extends ListenerRegistration {
   public final RegistrationHolder holder;

   public SignInTask(RegistrationHolder holder, ListenerHolder registrationhelper, int requestId) {
      super(registrationhelper, requestId);
      this.holder = holder;
   }
}
