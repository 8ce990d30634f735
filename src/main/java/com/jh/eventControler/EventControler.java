/*
 * Delivers an event by reflection to each registered subscriber's public methods that have the
 * given name, one parameter, and a parameter type the event is an instance of.
 */
package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Event bus: post delivers to the subscribers' onEventMainThread(T) on the main thread,
 * postEventSync to their onEventSync(T) on the caller's thread.
 */
public class EventControler {

	private static EventControler mDefault = new EventControler();

	private final List<Object> mSubscribers = new ArrayList<Object>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static EventControler getDefault() {
		return mDefault;
	}

	public synchronized void register(Object subscriber) {
		// Registering the same object twice keeps one entry, so it gets each event once.
		if (!mSubscribers.contains(subscriber)) {
			mSubscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		mSubscribers.remove(subscriber);
	}

	public void post(final Object event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver("onEventMainThread", event);
			}
		});
	}

	public void postEventSync(Object event) {
		deliver("onEventSync", event);
	}

	private void deliver(String methodName, Object event) {
		List<Object> subscribers;
		synchronized (this) {
			// Works on a copy taken under the lock, so subscribers may register or unregister
			// during delivery without breaking the loop.
			subscribers = new ArrayList<Object>(mSubscribers);
		}
		for (Object subscriber : subscribers) {
			for (Method method : subscriber.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				// Every matching overload runs, so handlers for both the event's class and one of
				// its supertypes are each called.
				if (method.getName().equals(methodName) && types.length == 1 && types[0].isInstance(event)) {
					try {
						method.invoke(subscriber, event);
					} catch (Exception e) {
						// A failing handler stops delivery to the remaining subscribers; for post
						// this exception is thrown on the main thread.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
