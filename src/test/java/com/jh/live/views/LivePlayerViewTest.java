/*
 * Builds LivePlayerView_Netease and LivePlayerView_JHFullScreen inside a plain Robolectric
 * activity and checks what the player view shows and reports. The anonymous callback turns each
 * ILivePlayerViewNewCallback call into a short string in calls, which tests inspect directly or
 * wait on with Waits.until when a praise completes asynchronously. play() fixes the setup order of
 * callback, attachment, data and surface, and the auth key from params() decides whether playback
 * succeeds. Main-looper time is advanced by hand to reach posted work and the control-hiding
 * timeout.
 */
package com.jh.live.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ali.AliLiveTest;
import com.ali.view.AliView;
import com.google.gson.JsonObject;
import com.jh.common.login.ILoginService;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.liveinterface.businterface.LiveKeysDTO;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Waits;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerViewTest {

	/**
	 * The live and play type values that most tests pass to the view constructors.
	 */
	static final int ALI = LiveEnum.LiveType.ALI.getValue();
	static final int CLOUD = LiveEnum.PlayType.CLOUD.getValue();

	Activity activity;
	FrameLayout root;
	/**
	 * Each callback appends one string, such as "praise true" or "fullScreen false", so the order
	 * and number of callbacks can be asserted.
	 */
	final List<String> calls = new ArrayList<String>();

	final ILivePlayerViewNewCallback callback = new ILivePlayerViewNewCallback() {
		public void setPraiseNum(boolean isPraiseCallBack) {
			calls.add("praise " + isPraiseCallBack);
		}

		public void gotoH5DetailActivity() {
			calls.add("h5");
		}

		public void onClickShare() {
			calls.add("share");
		}

		public void changeFullScreen(boolean isFullScreen) {
			calls.add("fullScreen " + isFullScreen);
		}

		public void goBackFromLivePlayer() {
			calls.add("back");
		}

		public void playSuccess() {
			calls.add("success");
		}

		public void getNewLiveUrl() {
			calls.add("newUrl");
		}
	};

	@Before
	public void setUp() {
		// setup() takes the activity through create, start, resume and visible, so views added to
		// root are laid out in a shown window.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
	}

	/**
	 * Converts the mac, no and auth_key pairs from AliLiveTest into ResLiveKeysDto and keeps their
	 * order. Tests pass a null storeId when praise is not exercised.
	 */
	static FactoryParamDto params(String storeId, String authKey) {
		FactoryParamDto params = new FactoryParamDto();
		List<ResLiveKeysDto> keys = new ArrayList<ResLiveKeysDto>();
		for (LiveKeysDTO key : AliLiveTest.keys("mac", "m1", "no", "7", "auth_key", authKey)) {
			ResLiveKeysDto res = new ResLiveKeysDto();
			res.setKeyName(key.getKeyName());
			res.setKeyValue(key.getKeyValue());
			keys.add(res);
		}
		params.setKeys(keys);
		params.setLiveName("金和餐厅直播");
		params.setStoreId(storeId);
		params.setDefImgUrl("http://127.0.0.1/live.png");
		return params;
	}

	/**
	 * The callback is attached and the view added to root before setData, so reports made during
	 * setup reach calls. The surface is created last.
	 */
	LivePlayerViewNew play(LivePlayerViewNew view, FactoryParamDto params, String reportInfo, String reportTel) {
		view.setILivePlayerViewCallback(callback);
		root.addView(view);
		view.setData(params, false, false, null, reportInfo, reportTel, "金和餐厅", true);
		AliLiveTest.createSurface(view);
		return view;
	}

	/**
	 * Looks the child up by id on each call, so the current visibility is returned.
	 */
	static int visibility(View view, int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void setDataShowsTitleAndPlaysAndFailuresRetryThenAskForANewAddress() {
		LivePlayerViewNew view = new LivePlayerView_Netease(activity, ALI, CLOUD, 0);
		// A timestamped auth key lets playback start. That hides the default image and reports
		// success without asking for a new address.
		play(view, params(null, "1700000000-k"), null, null);
		assertEquals("金和餐厅直播", ((TextView) view.findViewById(R.id.lsdp_tv_top_title)).getText().toString());
		assertEquals(View.GONE, visibility(view, R.id.lsdp_default_img));
		assertTrue(calls.contains("success"));
		assertFalse(calls.contains("newUrl"));

		calls.clear();
		LivePlayerViewNew failing = new LivePlayerView_Netease(activity, ALI, CLOUD, 0);
		// An empty auth key makes playback fail. The view asks for a new address exactly once,
		// reports no success, and leaves the default image and play button showing.
		play(failing, params(null, ""), null, null);
		assertEquals(1, count("newUrl"));
		assertEquals(0, count("success"));
		assertEquals(View.VISIBLE, visibility(failing, R.id.lsdp_default_img));
		assertEquals(View.VISIBLE, visibility(failing, R.id.lsdp_iv_play));

		// Supplying working keys restarts playback. Idling the main looper runs the posted work,
		// after which success is reported once and both overlays hide.
		failing.changeLiveUrl(params(null, "1700000000-k").getKeys());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("success"));
		assertEquals(View.GONE, visibility(failing, R.id.lsdp_default_img));
		assertEquals(View.GONE, visibility(failing, R.id.lsdp_iv_play));
	}

	/**
	 * Counts exact matches only, so "praise true" and "praise false" are tallied separately.
	 */
	int count(String call) {
		int n = 0;
		for (String c : calls) {
			n += c.equals(call) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void praiseGoesThroughTheServerToIconAndCount() throws Exception {
		// Started here because the praise tests read the server state.
		final StubServer server = StubServer.start();
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params("store-1", "1700000000-k"), null, null);
		// The server's count is read before the click, so the +1 and back checks don't depend on
		// the stub's starting value.
		final int before = server.state().getAsJsonObject("stores").getAsJsonObject("store-1").get("praiseNum").getAsInt();
		view.findViewById(R.id.lsdp_iv_praise).performClick();
		// The praise result arrives asynchronously, so the test waits until the callback has been
		// recorded.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return calls.contains("praise true");
			}
		});
		// The icon switches to live_praise_on, which is checked through the resource id the
		// drawable was created from.
		assertEquals(R.drawable.live_praise_on, shadowOf(((android.widget.ImageView) view.findViewById(R.id.lsdp_iv_praise)).getDrawable()).getCreatedFromResId());
		assertEquals(before + 1, server.state().getAsJsonObject("stores").getAsJsonObject("store-1").get("praiseNum").getAsInt());
		// A second click unpraises, and the server count returns to its starting value.
		view.findViewById(R.id.lsdp_iv_praise).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return calls.contains("praise false");
			}
		});
		assertEquals(before, server.state().getAsJsonObject("stores").getAsJsonObject("store-1").get("praiseNum").getAsInt());
	}

	@Test
	public void praiseIsKeptPerUserAndAStoreWithoutPraisesCountsFromZero() throws Exception {
		// store-3 may have no praiseNum field, in which case the starting count falls back to 0.
		JsonObject store = StubServer.start().state().getAsJsonObject("stores").getAsJsonObject("store-3");
		final int before = store.has("praiseNum") ? store.get("praiseNum").getAsInt() : 0;
		ILoginService.getIntance().login("praiser-a");
		play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params("store-3", "1700000000-k"), null, null)
				.findViewById(R.id.lsdp_iv_praise).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return count("praise true") == 1;
			}
		});
		// A new view for another user starts with the off icon, so the earlier praise is not shown
		// as this user's. This user's praise adds a second one.
		ILoginService.getIntance().login("praiser-b");
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params("store-3", "1700000000-k"), null, null);
		assertEquals(R.drawable.live_praise_off, shadowOf(((android.widget.ImageView) view.findViewById(R.id.lsdp_iv_praise)).getDrawable()).getCreatedFromResId());
		view.findViewById(R.id.lsdp_iv_praise).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return count("praise true") == 2;
			}
		});
		assertEquals(before + 2, store.get("praiseNum").getAsInt());
	}

	@Test
	public void typeMappingPlaysOnlyThroughTheIntegratedPlayer() {
		// Play types other than CLOUD on live types 2 and 3 count as p2p: no player view is
		// created and the factory reports the pair as not integrated. Every other pair gets an
		// AliView, for example type 2 with CLOUD.
		int[] liveTypes = {1, 2, 3, 4, 5};
		for (int liveType : liveTypes) {
			for (LiveEnum.PlayType playType : LiveEnum.PlayType.values()) {
				LivePlayerViewNew view = new LivePlayerView_JHFullScreen(activity, liveType, playType.getValue(), 0);
				boolean p2p = playType != LiveEnum.PlayType.CLOUD && (liveType == 2 || liveType == 3);
				assertEquals(!p2p, view.mLiveView instanceof AliView);
				assertEquals(p2p, view.mLiveView == null);
				assertEquals(!p2p, LivePlayerFactory.isIntegrateLiveComponent(liveType, playType.getValue()));
			}
		}
	}

	@Test
	public void controlsToggleAndHideAfterFiveSeconds() {
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params("store-1", "1700000000-k"), null, null);
		// Controls start hidden. One tap on the player root shows return, praise and full-screen.
		assertEquals(View.GONE, visibility(view, R.id.lsdp_iv_return));
		view.findViewById(R.id.rl_lsdp_player_root).performClick();
		assertEquals(View.VISIBLE, visibility(view, R.id.lsdp_iv_return));
		assertEquals(View.VISIBLE, visibility(view, R.id.lsdp_iv_praise));
		assertEquals(View.VISIBLE, visibility(view, R.id.lsdp_iv_full_screen));
		// The controls are still visible after 4900 ms and hidden after 5100 ms, which places the
		// hide delay between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.VISIBLE, visibility(view, R.id.lsdp_iv_return));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, visibility(view, R.id.lsdp_iv_return));
		// Two taps show and then hide the controls again.
		view.findViewById(R.id.rl_lsdp_player_root).performClick();
		view.findViewById(R.id.rl_lsdp_player_root).performClick();
		assertEquals(View.GONE, visibility(view, R.id.lsdp_iv_return));
	}

	@Test
	public void fullScreenToggleAndBack() {
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params(null, "1700000000-k"), null, null);
		// The normal height is kept to check that it is restored on leaving full screen.
		int small = view.findViewById(R.id.rl_lsdp_player_root).getLayoutParams().height;
		view.findViewById(R.id.rl_lsdp_player_root).performClick();
		// The controls are shown first. Entering full screen reports fullScreen with false, sets
		// the player height to the display width and shows the title.
		view.findViewById(R.id.lsdp_iv_full_screen).performClick();
		assertEquals("fullScreen false", calls.get(calls.size() - 1));
		assertEquals(View.VISIBLE, visibility(view, R.id.lsdp_tv_top_title));
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, view.findViewById(R.id.rl_lsdp_player_root).getLayoutParams().height);
		// Back while in full screen returns true, reports fullScreen true and restores the height.
		// Back again outside full screen returns false.
		assertTrue(view.onKeyGoBack());
		assertEquals("fullScreen true", calls.get(calls.size() - 1));
		assertEquals(small, view.findViewById(R.id.rl_lsdp_player_root).getLayoutParams().height);
		assertFalse(view.onKeyGoBack());
		// The controls are shown again so the return button can be clicked, which reports back.
		view.findViewById(R.id.rl_lsdp_player_root).performClick();
		view.findViewById(R.id.lsdp_iv_return).performClick();
		assertEquals("back", calls.get(calls.size() - 1));
	}

	@Test
	public void homeKeyStopsAndResumeRestarts() {
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params(null, "1700000000-k"), null, null);
		// The playing AliView is the first child of the player container.
		AliView player = (AliView) ((ViewGroup) view.findViewById(R.id.rl_lsdp_player)).getChildAt(0);
		assertTrue(player.isPlaying());
		// Stopping for the home key pauses playback. Resuming restarts it, and a second resume
		// leaves it playing.
		view.stopLiveForHomeKey();
		assertFalse(player.isPlaying());
		view.stopLiveForHomeKeyOnResume();
		assertTrue(player.isPlaying());
		view.stopLiveForHomeKeyOnResume();
		assertTrue(player.isPlaying());
	}

	@Test
	public void reportDialogOnlyWithTextAndTelAndDials() {
		// Report text without a phone number shows no dialog on click.
		LivePlayerViewNew view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params(null, "1700000000-k"), "卫生问题", null);
		view.findViewById(R.id.lsdp_iv_report).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		view = play(new LivePlayerView_Netease(activity, ALI, CLOUD, 0), params(null, "1700000000-k"), "卫生问题", "12315");
		view.findViewById(R.id.lsdp_iv_report).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// With a number set, the dialog's positive button starts a dial intent for that number
		// once the main looper runs.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals("tel:12315", dial.getData().toString());
	}
}
