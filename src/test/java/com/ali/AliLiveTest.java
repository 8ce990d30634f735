/*
 * Robolectric tests of the live video view. One test checks the player's access key; the other
 * feeds keys to the view, creates its surface, and checks the play callbacks and the playing
 * state. keys() turns flat name/value pairs into LiveKeysDTOs. createSurface fires each
 * SurfaceHolder callback, then drains the main looper so posted work has run before the asserts.
 */
package com.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.impl.AliBusinessLive;
import com.ali.view.AliView;
import com.alivc.player.AccessKey;
import com.alivc.player.AliVcMediaPlayer;
import com.jh.liveinterface.businterface.IPlayResultCallBack;
import com.jh.liveinterface.businterface.LiveKeysDTO;
import com.jinher.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliLiveTest {

	public static List<LiveKeysDTO> keys(String... pairs) {
		List<LiveKeysDTO> keys = new ArrayList<LiveKeysDTO>();
		// Pairs are read two at a time: ("MAC","m1","no","7") gives two keys. An odd count would
		// throw at pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			LiveKeysDTO key = new LiveKeysDTO();
			key.setKeyName(pairs[i]);
			key.setKeyValue(pairs[i + 1]);
			keys.add(key);
		}
		return keys;
	}

	/** Creates the surface of the player inside the view, as the window would. */
	public static void createSurface(View view) {
		// This expects the player's SurfaceView to be the first child of the GLViewContainer.
		SurfaceView surface = (SurfaceView) ((ViewGroup) view.findViewById(R.id.GLViewContainer)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Idling runs the messages posted while the surface was created, so the results collected
		// below are complete.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static class Results implements IPlayResultCallBack {
		final List<String> got = new ArrayList<String>();

		public void playSuccess() {
			got.add("success");
		}

		public void playFail(String errorMag) {
			got.add(errorMag);
		}
	}

	@Test
	public void appStartHandsTheAccessKeyToThePlayer() {
		// Reads back the key pair the player holds and expects exactly these two values.
		AccessKey key = AliVcMediaPlayer.getAccessKey();
		assertEquals("jhLiveKeyId", key.getAccessId());
		assertEquals("jhLiveKeySecret", key.getAccessKey());
	}

	@Test
	public void liveViewPlaysFromKeysMapsErrorsAndStopsOnDetach() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		AliView view = (AliView) new AliBusinessLive().getLiveView(activity);
		Results results = new Results();
		view.setPlayResultCallBack(results);
		// The same keys are set twice, yet exactly one success is expected, so repeating keys must
		// not report a second play.
		view.setLiveKeys(keys("MAC", "m1", "no", "7", "auth_key", "1700000000-k"));
		view.setLiveKeys(keys("MAC", "m1", "no", "7", "auth_key", "1700000000-k"));
		root.addView(view);
		createSurface(view);
		assertEquals(Arrays.asList("success"), results.got);
		assertTrue(view.isPlaying());
		view.endLive();
		assertFalse(view.isPlaying());
		// Detaching after endLive must leave the view stopped.
		root.removeView(view);
		assertFalse(view.isPlaying());

		AliView bad = (AliView) new AliBusinessLive().getLiveView(activity);
		Results failed = new Results();
		bad.setPlayResultCallBack(failed);
		// With a lower-case mac key and no auth_key, the only result must be the 播放地址错误 error.
		bad.setLiveKeys(keys("mac", "m1", "no", "7"));
		root.addView(bad);
		createSurface(bad);
		assertEquals(Arrays.asList("播放地址错误"), failed.got);
	}
}
