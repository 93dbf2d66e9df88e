/*
 * Runs a handler on the main thread's looper and keeps one lazily created shared instance.
 * Messages with what 0 are claimed only when their obj is a non-null DispatchToken, and any other
 * what is passed on unhandled.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class MainThreadDispatcher
{
	public static MainThreadDispatcher instance;
	public final Handler handler;
	public final Object lock = new Object();

	public MainThreadDispatcher() 
	{
		this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
		{
			@Override
			public final boolean handleMessage(Message msg)
			{
				// Returning false lets the Handler's own handleMessage run for every code other
				// than 0.
				if (msg.what != 0)
				{
					return false;
				} 
				else 
				{
                    // The cast throws ClassCastException if obj holds any other type.
                    DispatchToken token = (DispatchToken) msg.obj;
                    synchronized (lock) {
                        // a missing token ends in a NullPointerException
                        if (token == null || token == null) {
                            Objects.requireNonNull(token);
                            throw null;
                        }
                    }
					
					return true;
				}
			}
		});
	}

	public static MainThreadDispatcher getInstance() 
	{
		// The instance is created on the first call, and later calls return that same object.
		if (instance == null) 
		{
			instance = new MainThreadDispatcher();
		}
		
		return instance;
	}

	public static final class DispatchToken {
		
	}
	
}
