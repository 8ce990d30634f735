/*
 * Checks that both fuel-card entry points follow the login state. With a user logged in,
 * goToMyService starts the web view activity with a JHWebViewData whose title and URL are read
 * back. After logout, the same call starts LoginActivity instead.
 */
package com.jh.mypersonalpager.DependencyManage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoToMyYouKaTest {

	@Test
	public void loggedInOpensWebPageAndLoggedOutOpensLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Login must happen before the call, because the page or the login screen is chosen from
		// the session that exists when goToMyService runs.
		ILoginService.getIntance().login("u1");
		new GoToMyYouKaCoupon().goToMyService(activity);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(JHWebReflection.WEBVIEW_ACTIVITY, web.getComponent().getClassName());
		JHWebViewData data = (JHWebViewData) web.getSerializableExtra(JHWebReflection.WEBVIEW_DATA);
		assertEquals("我的油卡券", data.getTitle());
		// The URL is compared verbatim, including the bracketed jhParams list and the needLogin
		// flag, so any change to the query string must update this expectation.
		assertEquals("http://127.0.0.1:18090/yjb/Mobile/MyYouKaCoupon?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1&os=android", data.getUrl());
		new GoToMyYouKaMoney().goToMyService(activity);
		// getNextStartedActivity removes each intent it returns, so this read sees only the intent
		// from the money entry.
		data = (JHWebViewData) shadowOf(activity).getNextStartedActivity().getSerializableExtra(JHWebReflection.WEBVIEW_DATA);
		assertEquals("我的油卡兑换券", data.getTitle());

		// The same activity is reused after logout; the earlier intents were already consumed, so
		// the next one is the login redirect.
		ILoginService.getIntance().logout();
		new GoToMyYouKaMoney().goToMyService(activity);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
