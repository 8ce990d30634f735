/*
 * Builds the cart activity from a launcher intent first. If no user is signed in, it drives the
 * sign-in screen by child position. It then waits until the loading view is hidden and a user is
 * signed in. Next it drains the main looper twenty times with short sleeps, so late results reach
 * the screen. Finally it prints the signed-in user id and the text of the cart's decor view.
 */
package com.jh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.shoppingcartcomponent.activity.ShoppingCartActivity;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Screen;
import com.jh.testutil.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Starts the app as Android would: the launcher activity, with the server replacement running and
 * the user named by -Duser (default user-1) signed in through the sign-in screen; prints the screen.
 * Run: mvn -q test -Dtest=AppStart -Duser=user-1
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		// The stub server starts before any activity, so the first cart load already goes to it.
		StubServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), ShoppingCartActivity.class);
		final ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class, launcher).setup();
		if (!ILoginService.getIntance().isUserLogin()) {
			Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			// This depends on the sign-in layout: a LinearLayout as the content's first child,
			// with the name field at index 0 and the button at index 1.
			LinearLayout fields = (LinearLayout) ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
			((EditText) fields.getChildAt(0)).setText(System.getProperty("user", "user-1"));
			((Button) fields.getChildAt(1)).performClick();
		}
		// Both must hold at once: the progress view is not visible and a user is signed in.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return cart.get().findViewById(com.jinher.commonlib.R.id.progress_loadview).getVisibility() != android.view.View.VISIBLE
						&& ILoginService.getIntance().isUserLogin();
			}
		});
		// Twenty rounds of idling plus a 20 ms sleep give work posted from other threads time to
		// reach the main looper and run.
		for (int i = 0; i < 20; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("=== " + ILoginService.getIntance().getLoginUserId() + " ===\n" + Screen.text(cart.get().getWindow().getDecorView()));
	}
}
