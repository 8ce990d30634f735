/*
 * Plug-in set up at app start, created by class name from appinit.txt.
 */
package com.jh.component;

import android.app.Application;

public interface AppInit {
	void initApp(Application app, String extra);
}
