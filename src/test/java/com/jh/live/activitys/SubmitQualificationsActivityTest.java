/*
 * Robolectric tests of the qualifications form against a stub server whose JSON state records what
 * each save wrote. open() starts the activity through its StartActivity helper, using the intent
 * that helper fired. waitFor polls through Waits, because loads and uploads finish asynchronously.
 * The tests cover loading saved data, editing, uploading and saving; the presenter's submit rules;
 * the read-only state while status is 1; and the state views after failed loads.
 */
package com.jh.live.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.live.adapters.UploadPicAdapter;
import com.jh.live.fragments.callbacks.ISubmitQualificationsViewCallback;
import com.jh.live.personals.SubmitQualificationsPresenter;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsInfoDto;
import com.jh.stubserver.StubServer;
import com.jh.testutil.Recorder;
import com.jh.testutil.Waits;
import com.jinher.commonlib.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SubmitQualificationsActivityTest {

	StubServer server;
	Activity caller;

	@Before
	public void setUp() throws Exception {
		// Each test calls start on the stub server and gets a plain activity to launch from.
		server = StubServer.start();
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	SubmitQualificationsActivity open(String storeId, int storeStatus) {
		SubmitQualificationsActivity.StartActivity(caller, storeId, storeStatus, 7);
		// The intent is the one StartActivity fired from the caller, so the extras are exactly
		// those the helper sets.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(SubmitQualificationsActivity.class, intent).setup().get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		Waits.until(condition);
	}

	static GridView grid(Activity activity, int id) {
		return (GridView) activity.findViewById(id);
	}

	static void clickItem(GridView grid, int position) {
		// The clicked view passed is null, so item click handlers must work from the position
		// alone.
		grid.performItemClick(null, position, position);
	}

	@Test
	public void savedQualificationsLoadEditUploadSaveAndReturn() throws Exception {
		// store-2 has saved qualifications on the stub, and the form must fill from them; the wait
		// ends once the unit name appears.
		final SubmitQualificationsActivity activity = open("store-2", 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上海和记餐饮有限公司".equals(((EditText) activity.findViewById(R.id.et_unit_name)).getText().toString());
			}
		});
		assertEquals("JY11101050012345", ((EditText) activity.findViewById(R.id.et_license_num)).getText().toString());
		// The loaded business licence is marked as applying, so it is selected and its hint shows.
		assertTrue(activity.findViewById(R.id.tv_applying_business_license).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_applying_business_license_hint).getVisibility());
		assertEquals(2, grid(activity, R.id.gvsa_health_certificate).getAdapter().getCount());

		// Choosing applying for the licence hides both the licence number field and its delete
		// icon.
		activity.findViewById(R.id.tv_applying_license).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.et_license_num).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_delete_upload_license).getVisibility());
		// The click uploads a picture to the stub. The view's tag holds the file URL once the
		// upload is done, so the test waits on the tag.
		activity.findViewById(R.id.riv_upload_quantization_level).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.riv_upload_quantization_level).getTag() != null;
			}
		});
		String level = (String) activity.findViewById(R.id.riv_upload_quantization_level).getTag();
		// The URL is passed as the assert message, so a failure shows the value it got.
		assertTrue(level, level.startsWith(server.address() + "files/"));
		final GridView suppliers = grid(activity, R.id.gvsa_suppliers);
		// Clicking the suppliers grid's first tile adds a picture, and the wait ends when the grid
		// holds 3 tiles.
		clickItem(suppliers, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return suppliers.getAdapter().getCount() == 3;
			}
		});
		// Saving finishes the activity; the result intent and the stub's stored state are checked
		// afterwards.
		activity.findViewById(R.id.tv_save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The default is false, so true proves the extra was written.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(SubmitQualificationsActivity.RESULT_IS_FINISHED, false));
		JsonObject saved = server.state().getAsJsonObject("stores").getAsJsonObject("store-2").getAsJsonObject("qualifications");
		assertEquals("1", saved.get("licenseReplying").getAsString());
		assertEquals(level, saved.get("levelUrl").getAsString());
		assertEquals(2, saved.getAsJsonArray("supplierUrls").size());
	}

	@Test
	public void partialSaveReturnsNotFinishedAndDeleteClearsThePicture() throws Exception {
		// store-3 with status 0 is opened; the wait ends when the latest dialog is no longer
		// showing.
		final SubmitQualificationsActivity activity = open("store-3", 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
			}
		});
		activity.findViewById(R.id.riv_upload_license).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.riv_upload_license).getTag() != null;
			}
		});
		// Delete clears the tag at once, with no wait, so the save below sends an empty
		// licenseUrl.
		activity.findViewById(R.id.iv_delete_upload_license).performClick();
		assertEquals(null, activity.findViewById(R.id.riv_upload_license).getTag());
		((EditText) activity.findViewById(R.id.et_unit_name)).setText("新开小馆餐饮");
		// A name alone still saves and finishes the activity.
		activity.findViewById(R.id.tv_save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The default is true here, so the assert only passes if the extra was written as false.
		assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(SubmitQualificationsActivity.RESULT_IS_FINISHED, true));
		JsonObject saved = server.state().getAsJsonObject("stores").getAsJsonObject("store-3").getAsJsonObject("qualifications");
		assertEquals("", saved.get("licenseUrl").getAsString());
		assertEquals("新开小馆餐饮", saved.get("companyName").getAsString());
	}

	@Test
	public void checkCanSubmitRules() {
		// The presenter is built on the application context with a view callback made by Recorder,
		// and no activity.
		SubmitQualificationsPresenter presenter = new SubmitQualificationsPresenter(RuntimeEnvironment.getApplication(),
				new Recorder().of(ISubmitQualificationsViewCallback.class));
		// info is checked at the end, after the presenter's changes, so it must be the presenter's
		// own object and not a copy.
		ReqSubmitQualificationsInfoDto info = presenter.getmInfo();
		presenter.setCompanyName("公司");
		presenter.setLicense("l");
		presenter.setLicenseCode("c");
		presenter.setBusinessLicense("b");
		presenter.setQuantization("q");
		presenter.setHealthCertiUrls(Arrays.asList("h"));
		presenter.setSupplierUrls(Arrays.asList("s"));
		// With every field set, submit is allowed.
		assertTrue(presenter.checkCanSubmit());
		// An empty licence code blocks submit until the licence is marked as applying.
		presenter.setLicenseCode("");
		assertFalse(presenter.checkCanSubmit());
		presenter.chooseApplyingLicense();
		assertTrue(presenter.checkCanSubmit());
		// Deleting the level picture blocks submit. Marking the level applying helps only after
		// the business licence, deleted next, is marked applying too.
		presenter.deleteQuantization();
		assertFalse(presenter.checkCanSubmit());
		presenter.chooseApplyingLevel();
		presenter.deleteBusinessLicense();
		assertFalse(presenter.checkCanSubmit());
		presenter.chooseApplyingBusinessLicense();
		assertTrue(presenter.checkCanSubmit());
		// An empty supplier list, an empty company name and a null health list each block submit
		// on their own.
		presenter.setSupplierUrls(Collections.<String>emptyList());
		assertFalse(presenter.checkCanSubmit());
		presenter.setSupplierUrls(Arrays.asList("s"));
		presenter.setCompanyName("");
		assertFalse(presenter.checkCanSubmit());
		presenter.setCompanyName("公司");
		presenter.setHealthCertiUrls(null);
		assertFalse(presenter.checkCanSubmit());
		// Choosing the applying level has set levelReplying to "1" on the shared info.
		assertEquals("1", info.getLevelReplying());
	}

	@Test
	public void readOnlyWhileAuditing() {
		// Status 1 with no store id gives a read-only form: save, fields and grids are disabled,
		// while return stays enabled and finishes with RESULT_CANCELED.
		SubmitQualificationsActivity activity = open("", 1);
		assertFalse(activity.findViewById(R.id.tv_save).isEnabled());
		assertFalse(activity.findViewById(R.id.et_unit_name).isEnabled());
		assertFalse(activity.findViewById(R.id.gvsa_suppliers).isEnabled());
		assertTrue(activity.findViewById(R.id.iv_return).isEnabled());
		activity.findViewById(R.id.iv_return).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void deleteIconsAndBusinessLicenceDoNothingWhileAuditing() throws Exception {
		JsonObject store = new JsonObject();
		// Seeds a store with a picture for every part and replying '0' throughout; the single
		// quotes and bare names parse because the parser reads leniently.
		store.add("qualifications", com.google.gson.JsonParser.parseString("{licenseReplying:'0',licenseUrl:'http://127.0.0.1/l.png',"
				+ "businessLicenseReplying:'0',businessLicenseImg:'http://127.0.0.1/b.png',levelReplying:'0',levelUrl:'http://127.0.0.1/v.png',healthCertiUrls:['http://127.0.0.1/h.png']}"));
		server.state().getAsJsonObject("stores").add("store-audit", store);
		final SubmitQualificationsActivity activity = open("store-audit", 1);
		final GridView health = grid(activity, R.id.gvsa_health_certificate);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return health.getAdapter().getCount() == 2;
			}
		});
		// With status 1, both delete clicks must leave the tags on their seeded URLs.
		activity.findViewById(R.id.iv_delete_upload_license).performClick();
		activity.findViewById(R.id.iv_delete_upload_quantization_level).performClick();
		assertEquals("http://127.0.0.1/l.png", activity.findViewById(R.id.riv_upload_license).getTag());
		assertEquals("http://127.0.0.1/v.png", activity.findViewById(R.id.riv_upload_quantization_level).getTag());
		// The first health tile is built directly and its delete icon clicked; the grid keeps 2
		// tiles.
		health.getAdapter().getView(0, null, health).findViewById(R.id.iv_delete_pic).performClick();
		assertEquals(2, health.getAdapter().getCount());
		View business = activity.findViewById(R.id.riv_upload_business_license);
		// A raw down/up pair is dispatched at the centre of the business licence view.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			business.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, business.getWidth() / 2f, business.getHeight() / 2f, 0));
		}
		// One hundred rounds of 5 ms looper time plus 5 ms sleep give anything started by the
		// touch time to finish. The tag must still be the seeded URL afterwards.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			Thread.sleep(5);
		}
		assertEquals("http://127.0.0.1/b.png", business.getTag());
		// The stub answers 404 for files/1-health.png after these clicks.
		HttpURLConnection upload = (HttpURLConnection) new URL(server.address() + "files/1-health.png").openConnection();
		assertEquals(404, upload.getResponseCode());
	}

	@Test
	public void failedLoadShowsTheRetryViewForItsCause() throws Exception {
		// An unknown store id ends with the state view shown, and its first child, the no-data
		// view, visible.
		final SubmitQualificationsActivity missing = open("no-such-store", 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return missing.findViewById(R.id.sv_state).getVisibility() == View.VISIBLE;
			}
		});
		View noData = ((android.view.ViewGroup) missing.findViewById(R.id.sv_state)).getChildAt(0);
		assertEquals(View.VISIBLE, noData.getVisibility());
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next load fails offline, and the state view's second child,
		// the no-network text, shows.
		shadowOf(manager).setActiveNetworkInfo(null);
		final SubmitQualificationsActivity offline = open("store-2", 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return offline.findViewById(R.id.sv_state).getVisibility() == View.VISIBLE;
			}
		});
		TextView noNetwork = (TextView) ((android.view.ViewGroup) offline.findViewById(R.id.sv_state)).getChildAt(1);
		assertEquals(View.VISIBLE, noNetwork.getVisibility());
		// Clicking the text retries: the state view hides at once, then shows again because the
		// network is still down.
		noNetwork.performClick();
		assertEquals(View.GONE, offline.findViewById(R.id.sv_state).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return offline.findViewById(R.id.sv_state).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void gridAddTileUploadsAndAPictureOpensTheViewer() throws Exception {
		// An empty store id opens a new form whose health grid has the add tile at position 0.
		final SubmitQualificationsActivity activity = open("", 0);
		final GridView health = grid(activity, R.id.gvsa_health_certificate);
		assertEquals(UploadPicAdapter.ADD_PIC, health.getAdapter().getItem(0));
		// Clicking the add tile uploads a picture, and the wait ends when the grid holds 3 tiles.
		clickItem(health, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return health.getAdapter().getCount() == 3;
			}
		});
		// Clicking tile 1 starts the viewer with position 1 and a list of 2 image URLs.
		clickItem(health, 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertEquals(2, viewer.getStringArrayListExtra("images").size());
	}
}
