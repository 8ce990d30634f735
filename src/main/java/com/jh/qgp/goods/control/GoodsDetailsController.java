/*
 * Sends the goods detail screen's server requests and keeps the loaded model plus the buyer's
 * current choices of popup mode, quantity, stock and attributes. Each request body comes from
 * request(), goes out through post() on the task executor, and its answer is handled by an Answer
 * that updates mModel and posts a GoodsDetailsEvent with this controller as its source. A failed
 * request posts the same event type with success false and the error text. Every method apart from
 * loadGoodsDetail reads mModel, so the detail must load first.
 */
package com.jh.qgp.goods.control;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.event.HomeRedRotShoppingCartEvent;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.event.GoodsDetailsEvent;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.event.ShoppingCartLocalDataEvent;
import com.jh.qgp.utils.HttpUtils;
import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;
import com.jh.util.GsonUtil;

/**
 * The goods detail's requests: the detail, the goods check before buying, adding to the cart,
 * appointing and taking a coupon. Each outcome goes out as a GoodsDetailsEvent from this controller.
 */
public class GoodsDetailsController {

	private final Context mContext;
	/**
	 * Null until loadGoodsDetail's answer arrives, then replaced whole by each later load.
	 */
	private GoodsDetailsModel mModel;
	/** 1: the attribute popup adds to the cart; 2: it buys. */
	private int mCurrentPopwindowType;
	private int mCurrentGoodsNum = 1;
	/**
	 * Null until the popup picks a stock; getCurrentStockId then falls back to the first stock.
	 */
	private String mCurrentStockId;
	private String mCurrentAttrs;

	public GoodsDetailsController(Context context) {
		mContext = context;
	}

	public GoodsDetailsModel getModel() {
		return mModel;
	}

	/**
	 * Without a model, only userId and appId are sent. On a reload, loadGoodsDetail's addProperty
	 * calls replace the commodityId written here.
	 */
	private JsonObject request() {
		JsonObject request = new JsonObject();
		request.addProperty("userId", ContextDTO.getCurrentUserId());
		request.addProperty("appId", AppSystem.getInstance().getAppId());
		if (mModel != null) {
			request.addProperty("commodityId", mModel.getCommodityId());
			request.addProperty("commodityStockId", getCurrentStockId());
			request.addProperty("number", mCurrentGoodsNum);
		}
		return request;
	}

	/**
	 * On success the raw answer goes to answer, which must post its own event. On failure, a
	 * GoodsDetailsEvent of the given type is posted with success false and errMsg.
	 */
	private void post(String url, final JsonObject request, final int type, final Answer answer) {
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<JsonObject, JsonObject>(mContext, new IGetDataCallBack<JsonObject>() {
			@Override
			public void getDataSuccess(JsonObject resObj, String hits) {
				answer.answer(resObj);
			}

			@Override
			public void getDataFailed(String errMsg, String errCode) {
				send(new GoodsDetailsEvent(type, false, errMsg));
			}
		}, url, "连接错误", JsonObject.class) {
			@Override
			public JsonObject initReqDto() {
				return request;
			}
		});
	}

	private interface Answer {
		void answer(JsonObject answer);
	}

	/**
	 * Returns null when the field is missing or JSON null, so an answer with no message gives an
	 * event with a null message.
	 */
	private static String text(JsonObject answer, String name) {
		return answer.has(name) && !answer.get(name).isJsonNull() ? answer.get(name).getAsString() : null;
	}

	private void send(GoodsDetailsEvent event) {
		event.setSource(this);
		EventControler.getDefault().post(event);
	}

	/**
	 * The answer must carry a boolean success; if it is missing, get returns null and getAsBoolean
	 * throws.
	 */
	private void postResult(int type, JsonObject answer) {
		send(new GoodsDetailsEvent(type, answer.get("success").getAsBoolean(), text(answer, "message")));
	}

	public void loadGoodsDetail(GoodsTransInfo transInfo) {
		JsonObject request = request();
		request.addProperty("commodityId", transInfo.getGoodsId());
		request.addProperty("activityId", transInfo.getActivityId());
		post(HttpUtils.getGoodsDetail(), request, GoodsDetailsEvent.LOAD, new Answer() {
			@Override
			public void answer(JsonObject answer) {
				// Parses the whole answer into a new model, so stock, state or appointment counts
				// set by earlier checks are dropped.
				mModel = GsonUtil.parseMessage(answer.toString(), GoodsDetailsModel.class);
				send(new GoodsDetailsEvent(GoodsDetailsEvent.LOAD, true, null));
			}
		});
	}

	public void setCurrentPopwindowType(int type) {
		mCurrentPopwindowType = type;
	}

	public int getCurrentPopwindowType() {
		return mCurrentPopwindowType;
	}

	public void setCurrentGoodsNum(int num) {
		mCurrentGoodsNum = num;
	}

	/** The attributes chosen in the popup, and their stock. */
	public void setCurrentStock(String stockId, String attrs) {
		mCurrentStockId = stockId;
		mCurrentAttrs = attrs;
	}

	/** The chosen stock, or the commodity's first one. */
	public String getCurrentStockId() {
		// With no stock chosen and stocks [A, B], this returns A's id; with no stocks at all it
		// returns null.
		ShoppongCartItemAttrsData attrs = mModel.getAttrs();
		if (mCurrentStockId == null && attrs != null && attrs.getAttrStocks() != null && !attrs.getAttrStocks().isEmpty()) {
			return attrs.getAttrStocks().get(0).getCommodityStockId();
		}
		return mCurrentStockId;
	}

	public void addShoppingCart() {
		// Captured at send time so the local cart record and the badge use the quantity that was
		// sent, even if setCurrentGoodsNum runs before the answer.
		final int number = mCurrentGoodsNum;
		post(HttpUtils.addShoppingCart(), request(), GoodsDetailsEvent.ADD_CART, new Answer() {
			@Override
			public void answer(JsonObject answer) {
				if (answer.get("success").getAsBoolean()) {
					ShoppingCartLocalDataDTO added = new ShoppingCartLocalDataDTO();
					added.setCommodityId(mModel.getCommodityId());
					added.setCommodityName(mModel.getTitle());
					added.setPic(mModel.getPictures() == null || mModel.getPictures().isEmpty() ? null : mModel.getPictures().get(0));
					added.setAppId(mModel.getGoodsAppId());
					added.setAppName(mModel.getAppName());
					added.setShopCartItemId(text(answer, "shopCartItemId"));
					added.setCommodityStockId(getCurrentStockId());
					added.setSizeAndColorId(mCurrentAttrs);
					added.setCommodityNumber(number);
					added.setStock(mModel.getStock());
					added.setPrice(String.valueOf(mModel.getPrice()));
					added.setGoodsPrice(mModel.getPrice());
					ShoppingCartLocalDataEvent local = new ShoppingCartLocalDataEvent();
					local.setCartLocalDataDTO(added);
					EventControler.getDefault().postEventSync(local);
					HomeRedRotShoppingCartEvent badge = new HomeRedRotShoppingCartEvent();
					// numType 1 adds rotNum to the badge, so adding 2 pieces raises it by 2.
					badge.setNumType(1);
					badge.setRotNum(number);
					badge.setRequestUserId(ContextDTO.getCurrentUserId());
					EventControler.getDefault().post(badge);
				}
				// Posted whether or not the add succeeded, carrying the server's success flag and
				// message.
				postResult(GoodsDetailsEvent.ADD_CART, answer);
			}
		});
	}

	/** The order page for what is being bought. */
	public String getOrderUrl() {
		return AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/CreateOrder?commodityId=" + mModel.getCommodityId()
				+ "&commodityStockId=" + getCurrentStockId() + "&number=" + mCurrentGoodsNum;
	}

	public void checkGoodsInfoNew() {
		post(HttpUtils.checkGoods(), request(), GoodsDetailsEvent.CHECK, new Answer() {
			@Override
			public void answer(JsonObject answer) {
				// The check's state and stock overwrite the model before the event goes out, so
				// listeners read the fresh values.
				mModel.setGoodsState(answer.get("state").getAsInt());
				mModel.setStock(answer.get("stock").getAsInt());
				postResult(GoodsDetailsEvent.CHECK, answer);
			}
		});
	}

	public void checkAppointmentInfo() {
		post(HttpUtils.appointGoods(), request(), GoodsDetailsEvent.APPOINT, new Answer() {
			@Override
			public void answer(JsonObject answer) {
				mModel.setAppointHumanNum(answer.get("appointHumanNum").getAsInt());
				postResult(GoodsDetailsEvent.APPOINT, answer);
			}
		});
	}

	/** The countdown of the promotion state ended: the next state begins. */
	public void changedAppointStateNext() {
		// Moves promotionState one step forward, capped at 4 (over): 2 becomes 3, and 4 stays 4.
		mModel.setPromotionState(Math.min(mModel.getPromotionState() + 1, 4));
	}

	public void submitGetYouHuiQuan(final CouponDTO couponDTO) {
		JsonObject request = request();
		request.addProperty("couponId", couponDTO.getId());
		post(HttpUtils.takeCoupon(), request, GoodsDetailsEvent.COUPON, new Answer() {
			@Override
			public void answer(JsonObject answer) {
				boolean taken = answer.get("success").getAsBoolean();
				// Once taken, a coupon stays marked as used even if a later take of it fails.
				couponDTO.setUsed(taken || couponDTO.isUsed());
				GoodsDetailsEvent event = new GoodsDetailsEvent(GoodsDetailsEvent.COUPON, taken, text(answer, "message"));
				event.setCoupon(couponDTO);
				send(event);
			}
		});
	}
}
