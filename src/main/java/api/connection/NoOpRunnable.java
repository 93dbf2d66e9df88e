/*
 * Shared runnable whose run does nothing, for callers that need some Runnable.
 */
package api.connection;

public final class NoOpRunnable implements Runnable {
   public static final NoOpRunnable INSTANCE = new NoOpRunnable();

   @Override
   public final void run() {
   }
}
