/*
 * Contract for a startup component: its prerequisite initializers and creation step.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer<T> 
{
	List<Class<? extends ComponentInitializer<?>>> dependencies();
	
    T create(Context context);
	
}
