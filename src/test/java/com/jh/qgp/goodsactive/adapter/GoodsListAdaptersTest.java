/*
 * Drives the two promotion list adapters: AppointGoodsListAdapter for pre-sale bookings and
 * GoodsSecondsKillAdapter for flash sales. Items are parsed from JSON by a Gson that reads dates
 * as epoch milliseconds, rows are inflated through getView with no recycled view, and the rows are
 * then read or clicked. Flash-sale items are timed relative to CoreApi's server time, so each
 * row's state depends on that clock. The reminder checks read the shadow alarm manager and the
 * latest toast.
 */
package com.jh.qgp.goodsactive.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.stubserver.StubServer;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListAdaptersTest {

	/**
	 * Date fields are read as plain epoch-millisecond longs, so the start and end numbers built
	 * below become Date objects at exactly those instants.
	 */
	static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
		public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			return new Date(json.getAsLong());
		}
	}).create();

	BaseQGPGridViewActivity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		activity = Robolectric.buildActivity(BaseQGPGridViewActivity.class).setup().get();
	}

	/**
	 * realPrice is fixed at 88.50. init is the initial presell count, booked is the number already
	 * booked, and price is the crossed-out price, where 0 hides it.
	 */
	static AppointGoodsResDTO appoint(String id, int init, int booked, int type, double price) {
		return GSON.fromJson("{id:'" + id + "',comdtyId:'g-" + id + "',comdtyName:'预约" + id + "',comdtyPic:'http://127.0.0.1/p.png',appId:'app',"
				+ "realPrice:88.50,price:" + price + ",initPresell:" + init + ",preselledNum:" + booked + ",presellType:" + type + "}", AppointGoodsResDTO.class);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void appointmentRowsAndTheirButtonOpenGoodsDetail() {
		// The three items cover the count display. 300 initial plus 9800 booked is 10100, shown
		// capped as 9999+. 100 plus 20 gives 120. 0 plus 9999 is exactly the cap and is shown
		// without the plus.
		List<AppointGoodsResDTO> items = Arrays.asList(appoint("a1", 300, 9800, 1, 120), appoint("a2", 100, 20, 2, 0), appoint("a3", 0, 9999, 1, 0));
		AppointGoodsListAdapter adapter = new AppointGoodsListAdapter(items, activity);
		activity.getGridView().setAdapter(adapter);
		FrameLayout parent = new FrameLayout(activity);
		View row = adapter.getView(0, null, parent);
		assertEquals("预约a1", text(row, R.id.goodslist_title));
		// 88.50 is shown as ¥88.5 with the trailing zero dropped, and a price of 120 as ¥120 with
		// no decimals.
		assertEquals("¥88.5", text(row, R.id.goodslist_newprice));
		assertEquals("¥120", text(row, R.id.goodslist_oldprice));
		assertEquals("9999+人已预约", text(row, R.id.goodslist_intensity));
		assertEquals(" 立即预约 ", text(row, R.id.presel));
		View second = adapter.getView(1, null, parent);
		assertEquals(View.GONE, second.findViewById(R.id.goodslist_oldprice).getVisibility());
		assertEquals("120人已预约", text(second, R.id.goodslist_intensity));
		assertEquals(" 立即预约 ", text(second, R.id.presel));
		assertEquals("9999人已预约", text(adapter.getView(2, null, parent), R.id.goodslist_intensity));

		// The row's booking button opens goods detail, with the commodity id as the goods id and
		// the booking id as the activity id.
		row.findViewById(R.id.presel).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsShowInterfaceImpl.GOODS_DETAIL_ACTIVITY, detail.getComponent().getClassName());
		GoodsTransInfo info = (GoodsTransInfo) detail.getSerializableExtra(GoodsShowInterfaceImpl.GOODS_TRANS_INFO);
		assertEquals("g-a1", info.getGoodsId());
		assertEquals("a1", info.getActivityId());

		// With two columns, three items are padded to 4, a whole number of rows; the padding cell
		// at position 3 hides its root.
		adapter.setColmns(2);
		assertEquals(4, adapter.getCount());
		assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.root).getVisibility());
	}

	/**
	 * seckillPrice is 9.9 and price is 19. A start or end of 0 writes a JSON null, so that time
	 * stays unset. A null id writes id:null, while the commodity id becomes g-null through string
	 * concatenation.
	 */
	static SecondsKillActiveResDTO seckill(String id, long start, long end) {
		return GSON.fromJson("{id:" + (id == null ? "null" : "'" + id + "'") + ",comdtyId:'g-" + id + "',comdtyName:'秒杀" + id
				+ "',comdtyPic:'http://127.0.0.1/p.png',appId:'app',seckillPrice:9.9,price:19,flashSaleStartTime:" + (start == 0 ? null : start)
				+ ",flashSaleEndTime:" + (end == 0 ? null : end) + "}", SecondsKillActiveResDTO.class);
	}

	@Test
	public void seckillRowsFollowTheServerTimeAndSetThenRemoveAReminder() {
		long now = CoreApi.getInstance().getServerTime();
		// k1 starts in an hour, k2 started a second ago and ends in a minute, and k3 ended a
		// second ago, giving one row per state.
		List<SecondsKillActiveResDTO> items = Arrays.asList(seckill("k1", now + 3600000, now + 7200000),
				seckill("k2", now - 1000, now + 60000), seckill("k3", now - 60000, now - 1000));
		GoodsSecondsKillAdapter adapter = new GoodsSecondsKillAdapter(activity, items);
		FrameLayout parent = new FrameLayout(activity);
		View notStarted = adapter.getView(0, null, parent);
		assertEquals("提醒我", text(notStarted, R.id.qgp_change_state));
		assertTrue(text(notStarted, R.id.qgp_killlist_time).endsWith("开抢"));
		// Flash-sale prices always keep two decimals, unlike the booking rows.
		assertEquals("¥9.90", text(notStarted, R.id.qgp_killlist_price));
		assertEquals("¥19.00", text(notStarted, R.id.qgp_killlist_originalprice));
		View running = adapter.getView(1, null, parent);
		assertEquals("马上抢", text(running, R.id.qgp_change_state));
		assertEquals(View.GONE, running.findViewById(R.id.qgp_killlist_time).getVisibility());
		assertEquals("抢光了", text(adapter.getView(2, null, parent), R.id.qgp_change_state));

		// Setting the reminder flips the label, shows a toast and schedules an alarm 300000 ms
		// (five minutes) before the start. The 1000 ms tolerance covers the time between the
		// adapter's calculation and this check.
		notStarted.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("取消提醒", text(notStarted, R.id.qgp_change_state));
		assertEquals("已设置，提前5分钟提醒，请关注", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(Math.abs(alarm.getTriggerAtMs() - (items.get(0).getFlashSaleStartTime().getTime() - 300000)) < 1000);
		// A second adapter over a fresh copy of k1 can set the reminder for the same item again.
		View reloaded = new GoodsSecondsKillAdapter(activity, Arrays.asList(seckill("k1", now + 3600000, now + 7200000))).getView(0, null, parent);
		reloaded.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("已设置，提前5分钟提醒，请关注", ShadowToast.getTextOfLatestToast());
		assertEquals("取消提醒", text(reloaded, R.id.qgp_change_state));
		// Cancelling from the first row leaves no scheduled alarms at all, even though the
		// reminder was set twice.
		notStarted.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("提醒我", text(notStarted, R.id.qgp_change_state));
		assertEquals("取消提醒成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, alarms.getScheduledAlarms().size());

		// A running sale's button opens goods detail for its own commodity.
		running.findViewById(R.id.qgp_change_state).performClick();
		GoodsTransInfo info = (GoodsTransInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra(GoodsShowInterfaceImpl.GOODS_TRANS_INFO);
		assertEquals("g-k2", info.getGoodsId());
	}

	@Test
	public void reminderAnswersAndThemeColours() {
		long now = CoreApi.getInstance().getServerTime();
		// settingNotify is set on the DTO with no alarm behind it, so the row starts as reminded
		// but cancelling fails.
		SecondsKillActiveResDTO notReminded = seckill("k7", now + 3600000, now + 7200000);
		notReminded.setSettingNotify(true);
		List<SecondsKillActiveResDTO> items = Arrays.asList(seckill("k4", now + 60000, now + 120000),
				seckill(null, now + 3600000, now + 7200000), notReminded, seckill("k6", 0, 0));
		GoodsSecondsKillAdapter adapter = new GoodsSecondsKillAdapter(activity, items);
		FrameLayout parent = new FrameLayout(activity);
		// k4 starts in one minute, which is inside the five-minute lead. No reminder is set: a
		// toast explains this and the label stays unchanged.
		View soon = adapter.getView(0, null, parent);
		soon.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("马上开抢了~  ", ShadowToast.getTextOfLatestToast());
		assertEquals("提醒我", text(soon, R.id.qgp_change_state));
		// The item with a null id makes setting the reminder fail with an error toast.
		View failing = adapter.getView(1, null, parent);
		failing.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("异常失败", ShadowToast.getTextOfLatestToast());
		View stale = adapter.getView(2, null, parent);
		assertEquals("取消提醒", text(stale, R.id.qgp_change_state));
		stale.findViewById(R.id.qgp_change_state).performClick();
		assertEquals("取消提醒失败", ShadowToast.getTextOfLatestToast());
		assertEquals("取消提醒", text(stale, R.id.qgp_change_state));
		// With no start or end time, the row still offers a reminder.
		assertEquals("提醒我", text(adapter.getView(3, null, parent), R.id.qgp_change_state));
		// Without a price field, the original-price view is hidden.
		SecondsKillActiveResDTO noPrice = GSON.fromJson("{id:'k9',comdtyPic:'http://127.0.0.1/p.png',seckillPrice:9.9}", SecondsKillActiveResDTO.class);
		View unpriced = new GoodsSecondsKillAdapter(activity, Arrays.asList(noPrice)).getView(0, null, parent);
		assertEquals(View.GONE, unpriced.findViewById(R.id.qgp_killlist_originalprice).getVisibility());

		// Each pair is a themeIndex written to app_setting and the colour resource the price text
		// should take. Indices 4 and 0 are outside 1 to 3 and get red resources, with 0 mapped to
		// a differently named one.
		int[][] themes = { { 1, R.color.text_fontcolor_red }, { 2, R.color.text_font_color_green }, { 3, R.color.text_font_color_blue },
				{ 4, R.color.text_fontcolor_red }, { 0, R.color.text_font_color_red } };
		for (int[] theme : themes) {
			// commit writes synchronously, so the getView call that follows reads the new index.
			RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putInt("themeIndex", theme[0]).commit();
			View row = adapter.getView(0, null, parent);
			adapter.getThemeId(activity);
			assertEquals(activity.getResources().getColor(theme[1]), ((TextView) row.findViewById(R.id.qgp_killlist_price)).getCurrentTextColor());
		}
	}
}
