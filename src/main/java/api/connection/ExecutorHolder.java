/*
 * Shared executor with exactly two threads from a NamedThreadFactory given GAC_Executor, plus an
 * unbounded queue. Its core threads may exit after 60 idle seconds, and the wrapper hides the
 * pool's tuning setters.
 */
package api.connection;

import threads.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
   public static final ExecutorService executor;

   static {
      ThreadPoolExecutor pool = new ThreadPoolExecutor(
            2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("GAC_Executor"));
      pool.allowCoreThreadTimeOut(true);
      executor = Executors.unconfigurableExecutorService(pool);
   }
}
