/*
 * Activity for viewing and editing a store's qualification documents: a license with its number
 * and company name, a business license, a level certificate, and two grids of health-certificate
 * and supplier images. StartActivity passes storeId and storeStatus as extras; onCreate builds the
 * views, wires listeners, then asks the presenter for saved data, and
 * requestQualificationsSuccessed fills the views and mirrors every value into the presenter.
 * Picked images are uploaded by the albums component, and their web paths go both into the
 * presenter and into the image view's tag, so a path survives switching between the upload and
 * applying tabs. Saving copies the two text fields into the presenter, submits, and on success
 * finish() reports the outcome to the caller.
 */
package com.jh.live.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.albumsinterface.interfaces.IStartAlbumsInterface;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.adapters.UploadPicAdapter;
import com.jh.live.fragments.callbacks.ISubmitQualificationsViewCallback;
import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jh.live.models.RecruitmentModel;
import com.jh.live.personals.SubmitQualificationsPresenter;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;
import com.jh.live.utils.DisplayUtils;
import com.jh.live.views.GridViewShowAll;
import com.jh.live.views.StoreStateView;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SubmitQualificationsActivity extends StroreApplyBaseActivity
		implements ISubmitQualificationsViewCallback, View.OnClickListener,IOnStateViewRefresh {

	/**
	 * Key of the boolean extra that finish() always puts in the result Intent; its value is
	 * mIsFinished, which only becomes true after a successful save for which the presenter's
	 * checkCanSubmit returns true.
	 */
	public static final String RESULT_IS_FINISHED = "finished";

	private TextView tv_title;
	private TextView tv_save;
	private TextView tv_upload_license;
	private TextView tv_applying_license;
	private TextView tv_license_num;
	private TextView tv_applying_license_hint;
	private TextView tv_upload_business_license;
	private TextView tv_applying_business_license;
	private TextView tv_business_license_hint;
	private TextView tv_applying_business_license_hint;
	private TextView tv_upload_quantization_level;
	private TextView tv_applying_quantization_level;
	private TextView tv_quantization_level_hint;
	private TextView tv_applying_quantization_level_hint;
	private SimpleDraweeView riv_upload_license;
	private SimpleDraweeView riv_upload_business_license;
	private SimpleDraweeView riv_upload_quantization_level;
	private EditText et_license_num;
	private EditText et_unit_name;
	private View v_line3;
	private LinearLayout license_num_ll;

	private GridViewShowAll gvsa_health_certificate;
	private GridViewShowAll gvsa_suppliers;

	private StoreStateView sv_state;

	private UploadPicAdapter mUploadHCAdapter;
	private UploadPicAdapter mUploadSAdapter;
	private IStartAlbumsInterface mAlbums;
	/**
	 * Set true only in submitQualificationsSuccessed; finish() turns it into RESULT_OK, otherwise
	 * the caller gets RESULT_CANCELED.
	 */
	private boolean mIsSaveSuccessed = false;
	private boolean mIsFinished = false;
	private SubmitQualificationsPresenter mPresenter;

	/**
	 * The presenter is built in the constructor, before onCreate, because initView already calls
	 * chooseUploadLicense on it; this activity is passed as both arguments.
	 */
	public SubmitQualificationsActivity() {
		super();
		mPresenter = new SubmitQualificationsPresenter(this, this);
	}

	/**
	 * Starts the screen for a result so the caller receives what finish() sets; an empty storeId
	 * means initData never requests saved data and the form keeps its defaults.
	 */
	public static void StartActivity(Activity activity, String storeId,
			int storeStatus, int requestCode) {
		Intent intent = new Intent(activity, SubmitQualificationsActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeStatus", storeStatus);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_qualifications);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.lbl_title_qualifications);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_upload_license = (TextView) findViewById(R.id.tv_upload_license);
		tv_applying_license = (TextView) findViewById(R.id.tv_applying_license);
		riv_upload_license = (SimpleDraweeView) findViewById(R.id.riv_upload_license);
		license_num_ll = (LinearLayout) findViewById(R.id.license_num_ll);
		tv_license_num = (TextView) findViewById(R.id.tv_license_num);
		et_license_num = (EditText) findViewById(R.id.et_license_num);
		et_unit_name = (EditText) findViewById(R.id.et_unit_name);
		v_line3 = findViewById(R.id.v_line3);
		tv_applying_license_hint = (TextView) findViewById(R.id.tv_applying_license_hint);
		tv_upload_business_license = (TextView) findViewById(R.id.tv_upload_business_license);
		tv_applying_business_license = (TextView) findViewById(R.id.tv_applying_business_license);
		tv_business_license_hint = (TextView) findViewById(R.id.tv_business_license_hint);
		riv_upload_business_license = (SimpleDraweeView) findViewById(R.id.riv_upload_business_license);
		tv_applying_business_license_hint = (TextView) findViewById(R.id.tv_applying_business_license_hint);
		tv_upload_quantization_level = (TextView) findViewById(R.id.tv_upload_quantization_level);
		tv_applying_quantization_level = (TextView) findViewById(R.id.tv_applying_quantization_level);
		tv_quantization_level_hint = (TextView) findViewById(R.id.tv_quantization_level_hint);
		riv_upload_quantization_level = (SimpleDraweeView) findViewById(R.id.riv_upload_quantization_level);
		tv_applying_quantization_level_hint = (TextView) findViewById(R.id.tv_applying_quantization_level_hint);
		gvsa_health_certificate = (GridViewShowAll) findViewById(R.id.gvsa_health_certificate);
		gvsa_suppliers = (GridViewShowAll) findViewById(R.id.gvsa_suppliers);
		sv_state = (StoreStateView) findViewById(R.id.sv_state);

		// All three upload tabs start selected, and the license mode is registered with the
		// presenter right away, so the view and presenter agree before any server data arrives.
		tv_upload_license.setSelected(true);
		tv_upload_business_license.setSelected(true);
		tv_upload_quantization_level.setSelected(true);

		mPresenter.chooseUploadLicense();
		setImageViewWidth(riv_upload_license);
		setImageViewWidth(riv_upload_business_license);
		setImageViewWidth(riv_upload_quantization_level);
		setColumnWidth(gvsa_health_certificate);
		setColumnWidth(gvsa_suppliers);

		// The album picker is looked up by component name; if it comes back null, every upload
		// method below silently does nothing.
		mAlbums = (IStartAlbumsInterface) ImplerControl.getInstance().getImpl(
				"jhalbums", "IStartAlbumsInterface", null);
	}

	private void initListener() {
		findViewById(R.id.iv_return).setOnClickListener(this);
		sv_state.setOnStateViewRefresh(this);
		tv_save.setOnClickListener(this);
		tv_upload_license.setOnClickListener(this);
		tv_applying_license.setOnClickListener(this);
		riv_upload_license.setOnClickListener(this);
		findViewById(R.id.iv_delete_upload_license).setOnClickListener(this);
		findViewById(R.id.iv_delete_upload_quantization_level).setOnClickListener(this);
		tv_upload_business_license.setOnClickListener(this);
		tv_applying_business_license.setOnClickListener(this);
		riv_upload_business_license.setOnClickListener(this);
		tv_upload_quantization_level.setOnClickListener(this);
		tv_applying_quantization_level.setOnClickListener(this);
		riv_upload_quantization_level.setOnClickListener(this);
		// The adapter exposes a special "add_pic" item as the add tile: tapping it opens the
		// picker, while tapping any other item opens the image viewer over getAllImage starting at
		// that position.
		gvsa_health_certificate
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						UploadPicAdapter adapter = (UploadPicAdapter) parent
								.getAdapter();
						if (adapter.getItem(position).equals("add_pic")) {
							uploadCertificate();
						} else {
							ImageShowActivity.startViewPic(
									SubmitQualificationsActivity.this,
									adapter.getAllImage(), position);
						}
					}
				});
		gvsa_suppliers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UploadPicAdapter adapter = (UploadPicAdapter) parent
						.getAdapter();
				if (adapter.getItem(position).equals("add_pic")) {
					uploadSuppliers();
				} else {
					ImageShowActivity.startViewPic(
							SubmitQualificationsActivity.this,
							adapter.getAllImage(), position);
				}
			}
		});
		// On delete the adapter hands back its remaining paths, and the presenter's list is
		// replaced with them, so removed images are not submitted.
		mUploadHCAdapter = new UploadPicAdapter(this,
				new UploadPicAdapter.IOnImageDeleteListener() {

					@Override
					public void onImageDelete(List<String> bitmaps) {
						mPresenter.setHealthCertiUrls(bitmaps);
					}
				});
		gvsa_health_certificate.setAdapter(mUploadHCAdapter);
		mUploadSAdapter = new UploadPicAdapter(this,
				new UploadPicAdapter.IOnImageDeleteListener() {

					@Override
					public void onImageDelete(List<String> bitmaps) {
						mPresenter.setSupplierUrls(bitmaps);
					}
				});
		gvsa_suppliers.setAdapter(mUploadSAdapter);
	}

	private void initData() {
		// Both extras come from StartActivity; a missing storeStatus reads as 0.
		String storeId = getIntent().getExtras().getString("storeId");
		int storeStatus = getIntent().getExtras().getInt("storeStatus");

		mPresenter.setmStoreId(storeId);
		mPresenter.setmStoreStatus(storeStatus);

		if (!TextUtils.isEmpty(storeId)) {
			refreshData();
		}

		// A store under audit is read-only. Every input and the save button are disabled, the
		// delete icons do nothing, but return stays active.
		if (storeStatus == RecruitmentModel.AuditState.AUDITING.getState()) {
			forbidAllView();
		}
	}

	/**
	 * Used for the first load and for both retry callbacks; hiding the state view first removes
	 * any earlier no-network or no-data screen before the loading indicator shows.
	 */
	private void refreshData() {
		sv_state.hideAllView();
		showLoading();

		mPresenter.requestQualifications();
	}

	/**
	 * Only enabled state and the delete listeners change here; the later request callback calls
	 * the show and hide methods, which touch only visibility and selection, so the disabled state
	 * survives the data load.
	 */
	private void forbidAllView() {
		tv_save.setEnabled(false);
		tv_upload_license.setEnabled(false);
		tv_applying_license.setEnabled(false);
		riv_upload_license.setEnabled(false);
		riv_upload_business_license.setEnabled(false);
		et_license_num.setEnabled(false);
		et_unit_name.setEnabled(false);
		riv_upload_quantization_level.setEnabled(false);
		gvsa_health_certificate.setEnabled(false);
		gvsa_suppliers.setEnabled(false);
		tv_upload_business_license.setEnabled(false);
		tv_applying_business_license.setEnabled(false);
		tv_upload_quantization_level.setEnabled(false);
		tv_applying_quantization_level.setEnabled(false);
		findViewById(R.id.iv_delete_upload_license).setOnClickListener(null);
		findViewById(R.id.iv_delete_upload_quantization_level).setOnClickListener(null);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra(RESULT_IS_FINISHED, mIsFinished);
		setResult(mIsSaveSuccessed ? Activity.RESULT_OK
				: Activity.RESULT_CANCELED, intent);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; after forbidAllView the delete icons have no listener and
		// never reach this method.
		int id = v.getId();
		if (id == R.id.iv_return) {
			finish();
		} else if (id == R.id.tv_save) {
			saveQualifications();
		} else if (id == R.id.tv_upload_license) {
			showUploadLicense();
		} else if (id == R.id.tv_applying_license) {
			hideUploadLicense();
		} else if (id == R.id.riv_upload_license) {
			uploadLicense();
		} else if (id == R.id.iv_delete_upload_license) {
			deleteLicense();
		} else if (id == R.id.riv_upload_quantization_level) {
			uploadQuantization();
		} else if (id == R.id.iv_delete_upload_quantization_level) {
			deleteQuantization();
		} else if (id == R.id.tv_upload_business_license) {
			showUploadBusinessLicense();
		} else if (id == R.id.tv_applying_business_license) {
			hideUploadBusinessLicense();
		} else if (id == R.id.riv_upload_business_license) {
			uploadBusiness();
		} else if (id == R.id.tv_upload_quantization_level) {
			showUploadLevel();
		} else if (id == R.id.tv_applying_quantization_level) {
			hideUploadLevel();
		}
	}

	/**
	 * The two text fields are copied into the presenter only here and on load, so the presenter
	 * submits whatever is typed at the moment save is pressed; the loading indicator stays until
	 * one of the submit callbacks dismisses it.
	 */
	private void saveQualifications() {
		mPresenter.setLicenseCode(et_license_num.getText().toString());
		mPresenter.setCompanyName(et_unit_name.getText().toString());
		showLoading();
		mPresenter.submitQualifications();
	}

	private void showUploadBusinessLicense() {
		tv_upload_business_license.setSelected(true);
		tv_applying_business_license.setSelected(false);
		tv_business_license_hint.setVisibility(View.VISIBLE);
		riv_upload_business_license.setVisibility(View.VISIBLE);
		tv_applying_business_license_hint.setVisibility(View.GONE);
		// The tag keeps the last uploaded path while the applying tab is shown, and switching back
		// re-sends it to the presenter so the earlier upload counts again without picking it anew.
		if (riv_upload_business_license.getTag() != null) {
			mPresenter.setBusinessLicense(String
					.valueOf(riv_upload_business_license.getTag()));
		}
		mPresenter.chooseUploadBusinessLicense();
	}

	/**
	 * Only selection and visibility change; the image and its tag stay in place, which is what
	 * lets showUploadBusinessLicense restore the path later.
	 */
	private void hideUploadBusinessLicense() {
		tv_upload_business_license.setSelected(false);
		tv_applying_business_license.setSelected(true);
		tv_business_license_hint.setVisibility(View.GONE);
		riv_upload_business_license.setVisibility(View.GONE);
		tv_applying_business_license_hint.setVisibility(View.VISIBLE);
		mPresenter.chooseApplyingBusinessLicense();
	}

	/**
	 * Same pattern as the business license, plus the delete icon, which exists only for the level
	 * certificate and the license.
	 */
	private void showUploadLevel() {
		tv_upload_quantization_level.setSelected(true);
		tv_applying_quantization_level.setSelected(false);
		tv_quantization_level_hint.setVisibility(View.VISIBLE);
		riv_upload_quantization_level.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_delete_upload_quantization_level).setVisibility(View.VISIBLE);
		tv_applying_quantization_level_hint.setVisibility(View.GONE);
		if (riv_upload_quantization_level.getTag() != null) {
			mPresenter.setQuantization(String.valueOf(riv_upload_quantization_level
					.getTag()));
		}
		mPresenter.chooseUploadLevel();
	}

	private void hideUploadLevel() {
		tv_upload_quantization_level.setSelected(false);
		tv_applying_quantization_level.setSelected(true);
		tv_quantization_level_hint.setVisibility(View.GONE);
		riv_upload_quantization_level.setVisibility(View.GONE);
		findViewById(R.id.iv_delete_upload_quantization_level).setVisibility(View.GONE);
		tv_applying_quantization_level_hint.setVisibility(View.VISIBLE);
		mPresenter.chooseApplyingLevel();
	}

	/**
	 * Upload mode for the license also shows the license number row, and v_line3 is shown only in
	 * the opposite, applying, mode.
	 */
	private void showUploadLicense() {
		tv_upload_license.setSelected(true);
		tv_applying_license.setSelected(false);
		riv_upload_license.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_delete_upload_license).setVisibility(View.VISIBLE);
		license_num_ll.setVisibility(View.VISIBLE);
		tv_license_num.setVisibility(View.VISIBLE);
		et_license_num.setVisibility(View.VISIBLE);
		v_line3.setVisibility(View.GONE);
		tv_applying_license_hint.setVisibility(View.GONE);
		if (riv_upload_license.getTag() != null) {
			mPresenter.setLicense(String.valueOf(riv_upload_license.getTag()));
		}
		mPresenter.chooseUploadLicense();
	}

	/**
	 * The license number field is hidden but its text is kept, and saveQualifications still sends
	 * it to the presenter.
	 */
	private void hideUploadLicense() {
		tv_upload_license.setSelected(false);
		tv_applying_license.setSelected(true);
		riv_upload_license.setVisibility(View.GONE);
		findViewById(R.id.iv_delete_upload_license).setVisibility(View.GONE);
		license_num_ll.setVisibility(View.GONE);
		tv_license_num.setVisibility(View.GONE);
		et_license_num.setVisibility(View.GONE);
		v_line3.setVisibility(View.VISIBLE);
		tv_applying_license_hint.setVisibility(View.VISIBLE);
		mPresenter.chooseApplyingLicense();
	}

	/**
	 * Single choice, one photo, uploaded automatically by the picker; only the first selected
	 * photo is used.
	 */
	private void uploadLicense() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			attrs.isSingleChoose = true;
			attrs.max_choose_count = 1;
			attrs.isAutoUpload = true;
			mAlbums.showAlbumsDialog(this, attrs,
					new IOnChoosePhotoFinishedListener() {

						@Override
						public void choosePhotoFinished(AlbumsAttrs attrs) {
							List<PhotoModel> photos = attrs.selectedPhoto;
							if (photos != null && photos.size() > 0) {
								PhotoModel model = photos.get(0);
								// A failed upload only shows a toast and leaves both the presenter
								// value and the shown image as they were; cancelling the picker
								// changes nothing either.
								if (model.isUploadSuccessed()) {
									String path = model.getWebPath();
									// The presenter gets the path even when it is empty, in which
									// case the view falls back to the upload placeholder instead
									// of a thumbnail.
									mPresenter.setLicense(path);
									if (!TextUtils.isEmpty(path)) {
										// The displayed image is a thumbnail sized 456 by 276 dp,
										// while the tag and presenter keep the full web path, so a
										// later tab switch restores the original path rather than
										// the thumbnail.
										String image = DisplayUtils
												.getImageThumbnail(path,
														DisplayUtils.dip2px(
																SubmitQualificationsActivity.this,
																456), DisplayUtils
																.dip2px(
																		SubmitQualificationsActivity.this,
																		276));
										Uri uri = null;
										// When no thumbnail string comes back, a null URI is set,
										// which leaves the drawee with no image.
										if (image != null) {
											uri = Uri.parse(image);
										}
										riv_upload_license.setImageURI(uri);
										riv_upload_license.setTag(path);
									} else {
										riv_upload_license
												.getHierarchy()
												.setPlaceholderImage(R.drawable.img_upload_photo);
									}
								} else {
									BaseToastV
											.getInstance(
													SubmitQualificationsActivity.this)
											.showToastShort(
													getString(R.string.toast_upload_license_pic_failed));
								}
							}
						}

						@Override
						public void choosePhotoCanceled() {
						}

						@Override
						public void cantTakePhoto(String toastString) {
							// Picker errors are shown with the application context rather than
							// this activity.
							BaseToastV
									.getInstance(
											AppSystem.getInstance().getContext())
									.showToastShort(toastString);
						}
					});
		}
	}

	/**
	 * The tag is cleared together with the presenter value, so switching to applying and back to
	 * upload does not bring the deleted path back.
	 */
	private void deleteLicense() {
		mPresenter.deleteLicense();
		riv_upload_license.setTag(null);
		riv_upload_license.setImageURI((Uri) null);
	}

	/**
	 * Level certificate picker; it follows the same single-image steps as uploadLicense but stores
	 * the path through setQuantization and shows its own failure toast.
	 */
	private void uploadQuantization() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			attrs.isSingleChoose = true;
			attrs.max_choose_count = 1;
			attrs.isAutoUpload = true;
			mAlbums.showAlbumsDialog(this, attrs,
					new IOnChoosePhotoFinishedListener() {

						@Override
						public void choosePhotoFinished(AlbumsAttrs attrs) {
							List<PhotoModel> photos = attrs.selectedPhoto;
							if (photos != null && photos.size() > 0) {
								PhotoModel model = photos.get(0);
								if (model.isUploadSuccessed()) {
									String path = model.getWebPath();
									mPresenter.setQuantization(path);
									if (!TextUtils.isEmpty(path)) {
										String image = DisplayUtils
												.getImageThumbnail(path,
														DisplayUtils.dip2px(
																SubmitQualificationsActivity.this,
																456), DisplayUtils
																.dip2px(
																		SubmitQualificationsActivity.this,
																		276));
										Uri uri = null;
										if (image != null) {
											uri = Uri.parse(image);
										}
										riv_upload_quantization_level
												.setImageURI(uri);
										riv_upload_quantization_level
												.setTag(path);
									} else {
										riv_upload_quantization_level
												.getHierarchy()
												.setPlaceholderImage(R.drawable.img_upload_photo);
									}
								} else {
									BaseToastV
											.getInstance(
													SubmitQualificationsActivity.this)
											.showToastShort(
													getString(R.string.toast_upload_quantization_pic_failed));
								}
							}
						}

						@Override
						public void choosePhotoCanceled() {
						}

						@Override
						public void cantTakePhoto(String toastString) {
							BaseToastV
									.getInstance(
											AppSystem.getInstance().getContext())
									.showToastShort(toastString);
						}
					});
		}
	}

	/**
	 * Clears the presenter value, the tag and the displayed image, mirroring deleteLicense for the
	 * level certificate.
	 */
	private void deleteQuantization() {
		mPresenter.deleteQuantization();
		riv_upload_quantization_level.setTag(null);
		riv_upload_quantization_level.setImageURI((Uri) null);
	}

	/**
	 * Business license picker; same single-image flow, with the path stored through
	 * setBusinessLicense and no delete action for this image.
	 */
	private void uploadBusiness() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			attrs.isSingleChoose = true;
			attrs.max_choose_count = 1;
			attrs.isAutoUpload = true;
			mAlbums.showAlbumsDialog(this, attrs,
					new IOnChoosePhotoFinishedListener() {

						@Override
						public void choosePhotoFinished(AlbumsAttrs attrs) {
							List<PhotoModel> photos = attrs.selectedPhoto;
							if (photos != null && photos.size() > 0) {
								PhotoModel model = photos.get(0);
								if (model.isUploadSuccessed()) {
									String path = model.getWebPath();
									mPresenter.setBusinessLicense(path);
									if (!TextUtils.isEmpty(path)) {
										String image = DisplayUtils
												.getImageThumbnail(path,
														DisplayUtils.dip2px(
																SubmitQualificationsActivity.this,
																456), DisplayUtils
																.dip2px(
																		SubmitQualificationsActivity.this,
																		276));
										Uri uri = null;
										if (image != null) {
											uri = Uri.parse(image);
										}
										riv_upload_business_license
												.setImageURI(uri);
										riv_upload_business_license.setTag(path);
									} else {
										riv_upload_business_license
												.getHierarchy()
												.setPlaceholderImage(R.drawable.img_upload_photo);
									}
								} else {
									BaseToastV
											.getInstance(
													SubmitQualificationsActivity.this)
											.showToastShort(
													getString(R.string.toast_upload_business_pic_failed));
								}
							}
						}

						@Override
						public void choosePhotoCanceled() {
						}

						@Override
						public void cantTakePhoto(String toastString) {
							BaseToastV
									.getInstance(
											AppSystem.getInstance().getContext())
									.showToastShort(toastString);
						}
					});
		}
	}

	/**
	 * Multi-choice with up to 9 photos per pick; the chosen images are appended to whatever the
	 * grid already holds.
	 */
	private void uploadCertificate() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			attrs.isSingleChoose = false;
			attrs.max_choose_count = 9;
			attrs.isAutoUpload = true;
			mAlbums.showAlbumsDialog(this, attrs,
					new IOnChoosePhotoFinishedListener() {

						@Override
						public void choosePhotoFinished(AlbumsAttrs attrs) {
							List<PhotoModel> photos = attrs.selectedPhoto;
							if (photos != null && photos.size() > 0) {
								List<String> pics = new ArrayList<String>();
								// Photos whose upload failed are dropped without a message; if
								// none succeeded an empty list is appended and the presenter still
								// receives the grid's current list.
								for (PhotoModel model : photos) {
									if (model.isUploadSuccessed()) {
										pics.add(model.getWebPath());
									}
								}
								mUploadHCAdapter.addImages(pics);
								// The presenter is given the adapter's full list, old and new
								// images together, not only this pick, so it always matches what
								// the grid shows.
								mPresenter.setHealthCertiUrls(mUploadHCAdapter
										.getAllImage());
							}
						}

						@Override
						public void choosePhotoCanceled() {
						}

						@Override
						public void cantTakePhoto(String toastString) {
							BaseToastV
									.getInstance(
											AppSystem.getInstance().getContext())
									.showToastShort(toastString);
						}
					});
		}
	}

	/**
	 * Supplier grid picker; identical to uploadCertificate but backed by mUploadSAdapter and
	 * setSupplierUrls.
	 */
	private void uploadSuppliers() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			attrs.isSingleChoose = false;
			attrs.max_choose_count = 9;
			attrs.isAutoUpload = true;
			mAlbums.showAlbumsDialog(this, attrs,
					new IOnChoosePhotoFinishedListener() {

						@Override
						public void choosePhotoFinished(AlbumsAttrs attrs) {
							List<PhotoModel> photos = attrs.selectedPhoto;
							if (photos != null && photos.size() > 0) {
								List<String> pics = new ArrayList<String>();
								for (PhotoModel model : photos) {
									if (model.isUploadSuccessed()) {
										pics.add(model.getWebPath());
									}
								}
								mUploadSAdapter.addImages(pics);
								mPresenter.setSupplierUrls(mUploadSAdapter
										.getAllImage());
							}
						}

						@Override
						public void choosePhotoCanceled() {
						}

						@Override
						public void cantTakePhoto(String toastString) {
							BaseToastV
									.getInstance(
											AppSystem.getInstance().getContext())
									.showToastShort(toastString);
						}
					});
		}
	}

	@Override
	public void submitQualificationsSuccessed(ResApplyCommentDto data) {
		// Network callbacks can arrive after the activity is gone, so each callback returns early
		// before touching any view.
		if (checkThisIsDestory()) {
			return;
		}
		dismissLoading();
		mIsSaveSuccessed = true;
		// Computed after the save succeeded, from the state the presenter holds at that moment,
		// and passed to the caller through finish().
		mIsFinished = mPresenter.checkCanSubmit();
		BaseToastV.getInstance(this).showToastShort("保存成功！");
		finish();
	}

	/**
	 * On failure the screen stays open with all entered values intact, so the user can retry save.
	 */
	@Override
	public void submitQualificationsFailed(String error, boolean isNoNetWork) {
		if (checkThisIsDestory()) {
			return;
		}
		dismissLoading();
		BaseToastV.getInstance(this).showToastShort(error);
	}

	@Override
	public void requestQualificationsSuccessed(ResQualificationsDto data) {
		if (checkThisIsDestory()) {
			return;
		}
		// 执照
		if (data.getLicenseReplying() == 0) {
			// The mode is chosen before the image is restored; at first load the tag is still
			// null, so showUploadLicense sends nothing and the setLicense call below supplies the
			// value.
			showUploadLicense();
		} else {
			hideUploadLicense();
		}
		if (!TextUtils.isEmpty(data.getLicenseUrl())) {
			String image = DisplayUtils.getImageThumbnail(data.getLicenseUrl(),
					DisplayUtils.dip2px(this, 456),
					DisplayUtils.dip2px(this, 276));
			Uri uri = null;
			if (image != null) {
				uri = Uri.parse(image);
			}
			riv_upload_license.setImageURI(uri);
			riv_upload_license.setTag(data.getLicenseUrl());
			mPresenter.setLicense(data.getLicenseUrl());
		}
		// Both text values are written to the fields and mirrored into the presenter, so saving
		// without edits resubmits exactly what the server returned.
		et_license_num.setText(data.getLicenseCode());
		mPresenter.setLicenseCode(data.getLicenseCode());
		et_unit_name.setText(data.getCompanyName());
		mPresenter.setCompanyName(data.getCompanyName());
		// 营业执照
		if (data.getBusinessLicenseReplying().equals("0")) {
			showUploadBusinessLicense();
		} else {
			hideUploadBusinessLicense();
		}
		if (!TextUtils.isEmpty(data.getBusinessLicenseImg())) {
			String image = DisplayUtils.getImageThumbnail(
					data.getBusinessLicenseImg(),
					DisplayUtils.dip2px(this, 456),
					DisplayUtils.dip2px(this, 276));
			Uri uri = null;
			if (image != null) {
				uri = Uri.parse(image);
			}
			riv_upload_business_license.setImageURI(uri);
			riv_upload_business_license.setTag(data.getBusinessLicenseImg());
			mPresenter.setBusinessLicense(data.getBusinessLicenseImg());
		}
		// 等级证书
		if (data.getLevelReplying().equals("0")) {
			showUploadLevel();
		} else {
			hideUploadLevel();
		}
		if (!TextUtils.isEmpty(data.getLevelUrl())) {
			String image = DisplayUtils.getImageThumbnail(data.getLevelUrl(),
					DisplayUtils.dip2px(this, 456),
					DisplayUtils.dip2px(this, 276));
			Uri uri = null;
			if (image != null) {
				uri = Uri.parse(image);
			}
			riv_upload_quantization_level.setImageURI(uri);
			riv_upload_quantization_level.setTag(data.getLevelUrl());
			mPresenter.setQuantization(data.getLevelUrl());
		}
		// 健康证
		if (data.getHealthCertiUrls() != null
				&& data.getHealthCertiUrls().size() > 0) {
			// Server images are appended to the adapter, and the presenter is given the server
			// list.
			mUploadHCAdapter.addImages(data.getHealthCertiUrls());
			mPresenter.setHealthCertiUrls(data.getHealthCertiUrls());
		}
		// 供应商证明
		if (data.getSupplierUrls() != null
				&& data.getSupplierUrls().size() > 0) {
			mUploadSAdapter.addImages(data.getSupplierUrls());
			mPresenter.setSupplierUrls(data.getSupplierUrls());
		}
		// The loading indicator is dismissed only after every section has been filled.
		dismissLoading();
	}

	@Override
	public void requestQualificationsFailed(String error, boolean isNoNetWork) {
		if (checkThisIsDestory()) {
			return;
		}
		dismissLoading();
		// The state view picks a no-network or a no-data screen, and its refresh actions lead back
		// to refreshData through the two callbacks at the end of this class.
		if (isNoNetWork) {
			sv_state.setNoNetWorkShow();
		} else {
			sv_state.setNoDataShow();
		}
		BaseToastV.getInstance(this).showToastShort(error);
	}

	@SuppressLint("NewApi")
	private void setColumnWidth(GridViewShowAll gridView) {
		int screenWidth = DisplayUtils.getScreenWidth(this);
		gridView.setColumnWidth((screenWidth - DisplayUtils.dip2px(this, 54))
				/ 3);
	}

	/**
	 * Gives each single-image view the same width as a grid column, so the three document images
	 * line up with the grid images.
	 */
	private void setImageViewWidth(SimpleDraweeView img) {
		int screenWidth = DisplayUtils.getScreenWidth(this);
		int width = (screenWidth - DisplayUtils.dip2px(this, 54)) / 3;
		// Height keeps a 114:69 ratio, the same as the 456 by 276 dp thumbnails (both divide by
		// 4); with a 306 px width, 306 * 69 / 114 = 185 px after integer division.
		int height = width * 69 / 114;
		// The cast needs each of these image views to sit in a RelativeLayout in the layout file,
		// otherwise it throws ClassCastException during onCreate.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		params.width = width;
		params.height = height;
		img.setLayoutParams(params);
	}

	/**
	 * Both retry actions from the state view reload through the same path as the first load.
	 */
	@Override
	public void refreshForNoData() {
		refreshData();
	}

	@Override
	public void refreshForNoNetWork() {
		refreshData();
	}

}
