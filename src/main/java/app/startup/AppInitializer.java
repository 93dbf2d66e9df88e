/*
 * Creates each startup component once, in dependency order, and caches what it creates.
 * initializeComponent builds the initializer through its no-argument constructor. It first
 * initializes every dependency not yet cached, then calls create with the application context. The
 * dependencies set holds the classes on the current recursion path, and one static lock serializes
 * all calls.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tracing.TraceUtils;

public final class AppInitializer 
{
	public final Context appContext;
	public final HashSet pending;
	/**
	 * Maps an initializer class to its create result. Because containsKey is what gets checked, a
	 * null result is cached too.
	 */
	public final HashMap results;
	
	public static final Object lock = new Object();
	
	public static volatile AppInitializer instance;
	
	public AppInitializer(Context context) 
	{
		// The application context is kept instead of the context that was passed in.
		this.appContext = context.getApplicationContext();
		this.pending = new HashSet();
		this.results = new HashMap();
	}
	
	public static AppInitializer getInstance(Context context) 
	{
		if (instance == null) 
		{
			synchronized (lock) 
			{
				// The second check inside the lock stops two racing threads from both creating an
				// instance.
				if (instance == null)
				{
					instance = new AppInitializer(context);
				}
			}
		}
		
		return instance;
	}
	
	public final <T> T initializeComponent(Class<? extends ComponentInitializer<?>> clazz, Set<Class<?>> dependencies) 
	{
		// The lock is reentrant, so the recursive call for a dependency enters it again without
		// blocking.
		synchronized (lock)
		{
            boolean enableTracing = TraceUtils.isEnabled();
			Object result;
            try {
                if (enableTracing) {
                    Trace.beginSection(clazz.getSimpleName());
                }

                // a class already on the current path means a dependency cycle
                if (dependencies.contains(clazz)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.", clazz.getName());
                    throw new IllegalStateException(message);
                }
                if (!this.results.containsKey(clazz)) {
                    dependencies.add(clazz);
                    try {
                        Constructor<? extends ComponentInitializer<?>> constructor = clazz.getDeclaredConstructor();
                        ComponentInitializer componentInitializer = constructor.newInstance();
                        List<Class<? extends ComponentInitializer<?>>> dependencies1 = componentInitializer.dependencies();
                        if (!dependencies1.isEmpty()) {
                            for (Class<? extends ComponentInitializer<?>> dependency : dependencies1) {
                                if (!this.results.containsKey(dependency)) {
                                    this.initializeComponent(dependency, dependencies);
                                }
                            }
                        }

                        result = componentInitializer.create(this.appContext);
                        // Removing the class after create means a class reached through two
                        // separate branches is not mistaken for a cycle.
                        dependencies.remove(clazz);
                        this.results.put(clazz, result);
                    } catch (Throwable throwable) {
                        // Any failure is wrapped here, including one from a nested call, so errors
                        // come out wrapped once per level of recursion.
                        throw new StartupException(throwable);
                    }
                } else {
                    result = this.results.get(clazz);
                }
            }
            finally
            {
                Trace.endSection();
            }

            // The cast is unchecked, so a mismatched T fails with ClassCastException in the
            // caller.
            return (T) result;
        }
    }
		
}
