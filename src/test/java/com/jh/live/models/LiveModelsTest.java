/*
 * Drives LiveDetailModel and LiveCommentListModel against a StubServer started before every test,
 * with Recorder proxies standing in for their callback interfaces. Each model call is followed by
 * recorder.await(i), which returns the i-th recorded callback as an array with the method name
 * first and its arguments after it. The index counts up across a test in call order. Server-side
 * effects such as praise and reply counts are checked by reading the stub's JSON state through
 * comment(). setUp logs in "user-1" before any model exists, and replies sent without a name are
 * expected under that login.
 */
package com.jh.live.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.live.db.DBHelper;
import com.jh.live.personals.callbacks.ILiveCommentListCallback;
import com.jh.live.personals.callbacks.ILiveDetailCallback;
import com.jh.live.tasks.dtos.results.LiveStoreCommentDetail;
import com.jh.live.tasks.dtos.results.LiveStoreCommentDetailPlus;
import com.jh.live.tasks.dtos.results.ResLiveCommentListDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Recorder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveModelsTest {

	/**
	 * Reassigned in setUp before every test, so each test reads the state of the stub it started.
	 */
	StubServer server;
	Recorder recorder = new Recorder();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		ILoginService.getIntance().login("user-1");
	}

	/**
	 * Only the true branch does anything. Clearing the shadow's active network info makes the app
	 * see no connection, and passing false leaves the current network state as it is.
	 */
	static void setOffline(boolean offline) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (offline) {
			shadowOf(manager).setActiveNetworkInfo(null);
		}
	}

	/**
	 * Builds keys in the order mac, no, auth_key, so callers read the auth key at index 2. A null
	 * authKey leaves the third entry out, while an empty string still adds it with an empty value.
	 * Gson's fromJson reads leniently, so the unquoted names and single quotes parse.
	 */
	static List<ResLiveKeysDto> keys(String authKey) {
		String json = "[{KeyName:'mac',KeyValue:'A1B2C3'},{KeyName:'no',KeyValue:'1'}"
				+ (authKey == null ? "" : ",{KeyName:'auth_key',KeyValue:'" + authKey + "'}") + "]";
		List<ResLiveKeysDto> keys = new ArrayList<ResLiveKeysDto>();
		for (ResLiveKeysDto key : new Gson().fromJson(json, ResLiveKeysDto[].class)) {
			keys.add(key);
		}
		return keys;
	}

	@Test
	public void liveDetailComesWithTheStoredLocation() throws Exception {
		// The location is written before getLiveDetail runs, and for these coordinates the test
		// expects the returned distance 1112.
		RuntimeEnvironment.getApplication().getSharedPreferences("live_location", Context.MODE_PRIVATE).edit()
				.putString("lng", "116.397").putString("lat", "39.918").commit();
		LiveDetailModel model = new LiveDetailModel(recorder.of(ILiveDetailCallback.class));
		model.setAPPId(AppSystem.getInstance().getAppId());
		model.setmLiveId("live-1");
		model.getLiveDetail();
		Object[] call = recorder.await(0);
		assertEquals("getLiveDetailSuccessed", call[0]);
		ResLiveDetailDto detail = (ResLiveDetailDto) call[1];
		assertEquals("金和餐厅后厨直播", detail.getLiveName());
		assertEquals("1112", detail.getDistance());
	}

	@Test
	public void authKeyIsRefreshedOnlyWhenStale() throws Exception {
		// Seconds, matching the numeric prefix of the auth key values built below.
		long now = System.currentTimeMillis() / 1000;
		LiveDetailModel model = new LiveDetailModel(recorder.of(ILiveDetailCallback.class));
		// None of these should trigger a refresh: a missing, an empty and a non-numeric key, and a
		// key 1600 seconds old. Only the 1800-second key below is expected to reach the server,
		// which puts the staleness cut-off between those two ages.
		String[] unsent = { null, "", "abc-1", (now - 1600) + "-k" };
		for (String key : unsent) {
			model.setLiveKeys(keys(key));
			model.getJHLiveAuthKey();
		}
		List<ResLiveKeysDto> stale = keys((now - 1800) + "-k");
		model.setLiveKeys(stale);
		model.getJHLiveAuthKey();
		Object[] call = recorder.await(0);
		assertEquals("getJHLiveAuthKeySuccessed", call[0]);
		// One recorded call in total shows that the four earlier requests produced no callback.
		assertEquals(1, recorder.calls.size());
		// The refreshed value is written back into the same list. A lexical compare against "now-"
		// holds when its timestamp prefix is at least now, because both have the same digit count.
		assertTrue(stale.get(2).getKeyValue().compareTo(now + "-") >= 0);
		// A null key list is expected to be handled without throwing.
		model.setLiveKeys(null);
		model.getJHLiveAuthKey();
	}

	/**
	 * The page payload is the first argument after the method name.
	 */
	ResLiveCommentListDto page(Object[] call) {
		return (ResLiveCommentListDto) call[1];
	}

	@Test
	public void commentListPagesPraisesRepliesAndPins() throws Exception {
		LiveCommentListModel model = new LiveCommentListModel(recorder.of(ILiveCommentListCallback.class));
		model.setAppId(AppSystem.getInstance().getAppId());
		model.setStoreId("store-1");
		// Page "0" holds two comments with c2 first and page "1" holds three. Load-more from "0"
		// comes back empty.
		model.getCommentList("0");
		Object[] call = recorder.await(0);
		assertEquals("getLiveCommentSuccessed", call[0]);
		List<LiveStoreCommentDetailPlus> comments = page(call).getComments();
		assertEquals(2, comments.size());
		assertEquals("c2", comments.get(0).getCommentId());
		model.getCommentList("1");
		assertEquals(3, page(recorder.await(1)).getComments().size());
		model.loadMoreCommentList("0");
		call = recorder.await(2);
		assertEquals("loadMoreCommentSuccessed", call[0]);
		assertTrue(page(call).getComments().isEmpty());

		// Clearing the local praise record first makes the first praise a like (3 to 4) and the
		// second an unlike (back to 3).
		new DBHelper(RuntimeEnvironment.getApplication()).deleteLsdcPraise("c1");
		model.liveStoreCommentPraise("c1");
		assertEquals("[praiseSuccessed, true, c1]", Recorder.describe(recorder.await(3)));
		assertTrue(model.checkCommentIsPraise("c1"));
		assertEquals("4", comment("c1").get("greateNum").getAsString());
		model.liveStoreCommentPraise("c1");
		assertEquals("[praiseSuccessed, false, c1]", Recorder.describe(recorder.await(4)));
		assertEquals("3", comment("c1").get("greateNum").getAsString());
		// An unknown comment fails and must not leave a local praise record behind.
		model.liveStoreCommentPraise("no-such");
		assertEquals("praiseFailed", recorder.await(5)[0]);
		assertFalse(model.checkCommentIsPraise("no-such"));

		// This picture becomes the icon of a reply sent with a store name.
		model.setStorePic("http://127.0.0.1/store.png");
		model.liveStoreCommentReply("c1", "欢迎再来", "金和餐厅");
		assertEquals("[commentSuccessed, true, c1, 欢迎再来]", Recorder.describe(recorder.await(6)));
		// A null name files the reply under the logged-in user, as the second reply's userName
		// shows.
		model.liveStoreCommentReply("c1", "好吃", null);
		recorder.await(7);
		JsonArray replies = comment("c1").getAsJsonArray("firstLevelComments");
		assertEquals("金和餐厅", replies.get(0).getAsJsonObject().get("userName").getAsString());
		assertEquals("http://127.0.0.1/store.png", replies.get(0).getAsJsonObject().get("userIcon").getAsString());
		assertEquals("user-1", replies.get(1).getAsJsonObject().get("userName").getAsString());
		// After the two replies sent in this test, the stub's answer count reads 2.
		assertEquals("2", comment("c1").get("answerNum").getAsString());

		// "1" pins and "0" unpins. Each reports success with its own message and false as the last
		// argument.
		model.liveStoreCommentTop("c1", "1");
		assertEquals("[setCommentTopState, true, 置顶成功, false]", Recorder.describe(recorder.await(8)));
		model.liveStoreCommentTop("c1", "0");
		assertEquals("[setCommentTopState, true, 已取消置顶, false]", Recorder.describe(recorder.await(9)));
	}

	/**
	 * Linear scan of store-1's comments in the stub state. Returns null when no comment has the
	 * id.
	 */
	JsonObject comment(String id) {
		for (com.google.gson.JsonElement c : server.state().getAsJsonObject("comments").getAsJsonArray("store-1")) {
			if (c.getAsJsonObject().get("commentId").getAsString().equals(id)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void failuresRollBackThePageAndKeepThePraise() throws Exception {
		LiveCommentListModel model = new LiveCommentListModel(recorder.of(ILiveCommentListCallback.class));
		model.setStoreId("store-1");
		// No app id is set on this model, and the first page request is expected to fail.
		model.getCommentList("2");
		assertEquals("getLiveCommentFailed", recorder.await(0)[0]);
		// The test stays offline from here on, so both later calls report the network failure with
		// true as the last argument.
		setOffline(true);
		model.loadMoreCommentList("0");
		assertEquals("[getLiveCommentFailed, 无网络, true]", Recorder.describe(recorder.await(1)));
		// Seeding a local praise for c2 shows that a failed toggle keeps the local record instead
		// of clearing it.
		new DBHelper(RuntimeEnvironment.getApplication()).insertLsdcPraise("c2");
		model.liveStoreCommentPraise("c2");
		assertEquals("[praiseFailed, 无网络, true]", Recorder.describe(recorder.await(2)));
		assertTrue(model.checkCommentIsPraise("c2"));
		// mPageIndex is private, so it is read by reflection. After a failed page request and a
		// failed load-more, the index is expected to still be 1.
		java.lang.reflect.Field pageIndex = LiveCommentListModel.class.getDeclaredField("mPageIndex");
		pageIndex.setAccessible(true);
		assertEquals(1, pageIndex.getInt(model));
	}

	@Test
	public void localReplyAndPraiseLabels() {
		LiveCommentListModel model = new LiveCommentListModel(recorder.of(ILiveCommentListCallback.class));
		ILoginService.getIntance().login("user-2");
		// The counts are parsed from strings in lenient JSON, and getAnswerNum is compared as an
		// int, so "1" plus one reply gives 2.
		LiveStoreCommentDetailPlus item = new Gson().fromJson("{answerNum:'1',greateNum:'1',firstLevelComments:[]}", LiveStoreCommentDetailPlus.class);
		// With no name and no store picture set, the reply goes under the logged-in "user-2" with
		// a null icon.
		model.setItemReplyData(item, "谢谢", null);
		assertEquals(2, item.getAnswerNum());
		LiveStoreCommentDetail reply = item.getFirstLevelComments().get(0);
		assertEquals("user-2", reply.getUserName());
		assertNull(reply.getUserIcon());
		model.setItemReplyData(item, "再来", "金和餐厅");
		assertEquals("金和餐厅", item.getFirstLevelComments().get(1).getUserName());
		// Unpraising from 1 replaces the number with the word label, and a second unpraise keeps
		// that label. Praising then shows "1" and marks the item selected.
		model.setItemPraiseData(false, item);
		assertEquals("赞", item.getGreateText());
		model.setItemPraiseData(false, item);
		assertEquals("赞", item.getGreateText());
		model.setItemPraiseData(true, item);
		assertEquals("1", item.getGreateText());
		assertTrue(item.isSelect());
	}
}
