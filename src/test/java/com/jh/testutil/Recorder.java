/*
 * A test double built with a dynamic proxy: of() returns an object of any interface that appends
 * each call to calls as its method name followed by its arguments, and returns null. await blocks
 * through Waits until a given call arrives, while names and describe print what was recorded.
 */
package com.jh.testutil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A callback of any interface that records each call as its method name and arguments. */
public class Recorder {

	public final List<Object[]> calls = new ArrayList<Object[]>();

	@SuppressWarnings("unchecked")
	public <T> T of(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					// Object methods are answered, not recorded: equals by identity, hashCode 0,
					// toString "recorder".
					return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
				}
				Object[] call = new Object[(args == null ? 0 : args.length) + 1];
				call[0] = method.getName();
				if (args != null) {
					System.arraycopy(args, 0, call, 1, args.length);
				}
				// The lock orders appends from callbacks arriving on different threads.
				synchronized (calls) {
					calls.add(call);
				}
				return null;
			}
		});
	}

	/** Waits for the next call after the given count and answers it. */
	public Object[] await(final int count) throws Exception {
		// count is how many calls were already seen, so await(0) returns the first call.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return calls.size() > count;
			}
		});
		return calls.get(count);
	}

	public String names() {
		List<String> names = new ArrayList<String>();
		for (Object[] call : calls) {
			names.add((String) call[0]);
		}
		return names.toString();
	}

	public static String describe(Object[] call) {
		return Arrays.toString(call);
	}
}
