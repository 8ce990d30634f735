/*
 * Exercises three presenters over a StubServer. LiveStoreDetailPresenter covers store detail,
 * auth-key refresh, player parameters, the comment web page and text formatting.
 * RecruitmentPresenter covers application status and tip messages, and SubmitAuditPresenter covers
 * submitting an application. Results arrive through Recorder proxies of the view callback
 * interfaces and are read with recorder.await(i), indexed in call order within a test. Store ids
 * select stub data: store-1 returns full store detail, store-2 a rejected application, and store-3
 * a store that never applied.
 */
package com.jh.live.personals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.live.fragments.callbacks.ILiveStoreDetailViewCallback;
import com.jh.live.fragments.callbacks.IRecruitmentViewCallback;
import com.jh.live.fragments.callbacks.ISubmitAuditViewCallback;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Recorder;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveStorePresentersTest {

	Application app;
	Recorder recorder = new Recorder();

	@Before
	public void setUp() throws Exception {
		// Started before every test. The return value is not kept because no test here reads the
		// stub state.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void storeDetailAndAuthKeyReachTheViewCallback() throws Exception {
		LiveStoreDetailPresenter presenter = new LiveStoreDetailPresenter(app, recorder.of(ILiveStoreDetailViewCallback.class));
		presenter.setStoreId("store-1");
		presenter.setAppId(AppSystem.getInstance().getAppId());
		presenter.getStoreDetail();
		Object[] call = recorder.await(0);
		assertEquals("getLiveDetailSuccessed", call[0]);
		ResLiveStoreDetailDto detail = (ResLiveStoreDetailDto) call[1];
		assertEquals("金和餐厅", detail.getStoreName());
		ResStoreDetailLiveInfoDto live = detail.getLives().get(0);
		// Index 2 is the auth_key entry. The value is kept to show that the refresh replaces it.
		String oldKey = live.getLiveKeys().get(2).getKeyValue();

		// getJHLiveAuthKey refreshes the keys of the live set here, and the new value is read back
		// from that same list.
		presenter.setPlayInfo(live);
		presenter.getJHLiveAuthKey();
		assertEquals("getJHLiveAuthKeySuccessed", recorder.await(1)[0]);
		assertNotEquals(oldKey, live.getLiveKeys().get(2).getKeyValue());

		// For these arguments the factory params carry the store id, a ViedoQP of 4, and the
		// live's own key list.
		FactoryParamDto params = presenter.getLiveFactoryParam(live, 640, 360, null, null);
		assertEquals("store-1", params.getStoreId());
		assertEquals(4, params.getViedoQP());
		assertEquals(live.getLiveKeys(), params.getKeys());

		presenter.setCommentUrl(detail.getCommentUrl());
		// Opens a web page whose URL is the comment URL plus storeId and appId query parameters,
		// titled with the store name. Robolectric records the started intent instead of launching
		// it.
		presenter.gotoMoreComment(detail.getStoreName());
		Intent web = shadowOf(app).getNextStartedActivity();
		JHWebViewData data = (JHWebViewData) web.getSerializableExtra(JHWebReflection.WEBVIEW_DATA);
		assertEquals(detail.getCommentUrl() + "?storeId=store-1&appId=" + AppSystem.getInstance().getAppId(), data.getUrl());
		assertEquals("金和餐厅", data.getTitle());
	}

	@Test
	public void storeDetailTexts() {
		LiveStoreDetailPresenter presenter = new LiveStoreDetailPresenter(app, recorder.of(ILiveStoreDetailViewCallback.class));
		// The full-width comma, semicolon, slash and enumeration comma all split, and surrounding
		// spaces are trimmed, which gives five numbers. An empty string gives an empty list.
		presenter.setPhoneNums("010-88886666，13800138000; 021-1 / 022-2、023-3");
		assertEquals(Arrays.asList("010-88886666", "13800138000", "021-1", "022-2", "023-3"), presenter.getPhoneNums());
		presenter.setPhoneNums("");
		assertTrue(presenter.getPhoneNums().isEmpty());
		// Grade letters match regardless of case, and null maps to 0, meaning no image.
		assertEquals(R.drawable.live_grade_a, presenter.getGovGradeImg("A"));
		assertEquals(R.drawable.live_grade_c, presenter.getGovGradeImg("c"));
		assertEquals(0, presenter.getGovGradeImg(null));
		// Below 1000 metres the value is truncated, so 999.6 shows 999m. From 1000 up it is
		// divided by 1000 and shown with one decimal, so 12345 shows 12.3km. Text that is not a
		// number gives an empty string.
		assertEquals("999m", presenter.getRealDistance("999.6"));
		assertEquals("1.0km", presenter.getRealDistance("1000"));
		assertEquals("12.3km", presenter.getRealDistance("12345"));
		assertEquals("", presenter.getRealDistance("far"));
		// Comma-separated ranges go on separate lines with the space after the comma dropped. Null
		// gives empty text.
		assertEquals("10:00-14:00\n17:00-22:00", presenter.getBusinessHours("10:00-14:00, 17:00-22:00").toString());
		assertEquals("", presenter.getBusinessHours(null).toString());
		// The string is "lon,lat", and a missing latitude part yields 0.
		assertEquals(116.397, presenter.getOrdinateLon("116.397,39.908"), 0);
		assertEquals(39.908, presenter.getOrdinateLat("116.397,39.908"), 0);
		assertEquals(0, presenter.getOrdinateLat("116.397"), 0);
	}

	@Test
	public void businessApplyDetailAndTipMessages() throws Exception {
		RecruitmentPresenter presenter = new RecruitmentPresenter(app, recorder.of(IRecruitmentViewCallback.class));
		presenter.setStoreId("store-2");
		presenter.getBusinessApplyDetail();
		Object[] call = recorder.await(0);
		assertEquals("successed", call[0]);
		ResBusinessReplyDetail detail = (ResBusinessReplyDetail) call[1];
		// store-2's application was rejected, which sets up the tip checks below.
		assertEquals(AuditState.FAILED.getState(), detail.getStoreState());
		// Tip messages are built from these presenter fields rather than from the callback, so the
		// statuses must be copied in before getTipMessage.
		presenter.setAuditMsg(detail.getAuditMsg());
		presenter.setBaseInfoStatus(detail.getBaseInfoStatus());
		presenter.setExtInfoStatus(detail.getExtInfoStatus());
		presenter.setLiveInfoStatus(detail.getLiveInfoStatus());
		presenter.setSecurityInfoStatus(detail.getSecurityInfoStatus());
		presenter.setAuditInfoStatus(detail.getAuditInfoStatus());
		// The rejected tip appends the audit message to a fixed prefix, and the unsubmitted tip
		// names the incomplete sections. An unknown state such as 9 gives an empty string.
		assertEquals("审核未通过：营业执照不清晰", presenter.getTipMessage(AuditState.FAILED.getState()));
		assertEquals("请完善扩展信息、资质信息", presenter.getTipMessage(AuditState.UNSUBMITTED.getState()));
		assertEquals("资料审核中，请耐心等待", presenter.getTipMessage(AuditState.AUDITING.getState()));
		assertEquals("审核通过", presenter.getTipMessage(AuditState.PASSED.getState()));
		assertEquals("", presenter.getTipMessage(9));
		// Marking the ext and audit statuses complete turns the unsubmitted tip into the prompt to
		// submit.
		presenter.setExtInfoStatus(1);
		presenter.setAuditInfoStatus(1);
		assertEquals("资料已完善，请提交审核", presenter.getTipMessage(AuditState.UNSUBMITTED.getState()));
		// With an empty audit message the rejected tip is the prefix alone.
		presenter.setAuditMsg("");
		assertEquals("审核未通过", presenter.getTipMessage(AuditState.FAILED.getState()));
	}

	@Test
	public void submitAuditReportsSuccessThenFailure() throws Exception {
		SubmitAuditPresenter presenter = new SubmitAuditPresenter(app, recorder.of(ISubmitAuditViewCallback.class));
		presenter.setmStoreId("store-1");
		presenter.setProtocol("agreed");
		presenter.submitAudit();
		Object[] call = recorder.await(0);
		assertEquals("submitAuditSuccessed", call[0]);
		assertEquals("提交成功", ((ResApplyCommentDto) call[1]).getMessage());
		// A second submission for the same store is expected to fail, with the message passed as a
		// plain string rather than a result object.
		presenter.submitAudit();
		call = recorder.await(1);
		assertEquals("submitAuditFailed", call[0]);
		assertEquals("资料审核中，请勿重复提交", call[1]);
	}

	@Test
	public void aStoreThatHasNotAppliedIsUnsubmittedAndIncomplete() throws Exception {
		RecruitmentPresenter recruitment = new RecruitmentPresenter(app, recorder.of(IRecruitmentViewCallback.class));
		recruitment.setStoreId("store-3");
		recruitment.getBusinessApplyDetail();
		Object[] call = recorder.await(0);
		assertEquals("successed", call[0]);
		// A store that never applied reports the unsubmitted state with base info status 0.
		assertEquals(AuditState.UNSUBMITTED.getState(), ((ResBusinessReplyDetail) call[1]).getStoreState());
		assertEquals(0, ((ResBusinessReplyDetail) call[1]).getBaseInfoStatus());
		SubmitAuditPresenter audit = new SubmitAuditPresenter(app, recorder.of(ISubmitAuditViewCallback.class));
		audit.setmStoreId("store-3");
		audit.setProtocol("agreed");
		// Submitting incomplete data is rejected, and the failure message is the second recorded
		// element.
		audit.submitAudit();
		call = recorder.await(1);
		assertEquals("submitAuditFailed", call[0]);
		assertEquals("资料不完整", call[1]);
	}
}
