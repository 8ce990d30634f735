/*
 * Drives the shopping cart screen by queuing network tasks that load cart items, fetch item
 * attributes, delete items, change quantities, change attributes and check goods before purchase.
 * Each request body comes from the ShoppingCartModel, and each reply is written back into that
 * model before a matching success or failure event is posted through mEventHandler. Every callback
 * first checks isFragmentDestroy and returns without touching the model or posting once teardown
 * has begun. Success callbacks for delete, quantity and attribute requests then ask
 * ShopCartNumManager to refetch the badge count, while a loaded item list posts its own count as a
 * set event.
 */
package com.jh.shoppingcartcomponent.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.event.HomeRedRotShoppingCartEvent;
import com.jh.qgp.utils.HttpUtils;
import com.jh.shoppingcartcomponent.ShopCartNumManager;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.CheckCommodityReq;
import com.jh.shoppingcartcomponent.dto.CheckCommodityRes;
import com.jh.shoppingcartcomponent.dto.DeleteShoppingCartReq;
import com.jh.shoppingcartcomponent.dto.DeleteShoppingCartRes;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemAttrsReq;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemAttrsRes;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingAttrsReq;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingAttrsRes;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartReq;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartRes;
import com.jh.shoppingcartcomponent.event.CheckCartGoodsInfoEvent;
import com.jh.shoppingcartcomponent.event.GetShoppingCartAttrsEvent;
import com.jh.shoppingcartcomponent.event.GetShoppingCartItemsEvent;
import com.jh.shoppingcartcomponent.event.ShoppingCartItemDeleteEvent;
import com.jh.shoppingcartcomponent.event.UpdateShoppingCartAttrsEvent;
import com.jh.shoppingcartcomponent.event.UpdateShoppingCartEvent;
import com.jh.shoppingcartcomponent.interfaces.IGetDataBack;
import com.jh.shoppingcartcomponent.model.ShoppingCartModel;
import com.jh.shoppingcartcomponent.task.GetShoppongCartItemsTask;
import com.jh.shoppingcartcomponent.task.UpdateShoppingCartNumsTask;

import java.util.List;

public class ShoppingCartController extends BaseQGPFragmentController<ShoppingCartModel>{
	
	/**
	 * Raised once the fragment is about to be destroyed and never cleared, so any callback
	 * arriving afterwards is dropped.
	 */
	private boolean isFragmentDestroy = false;
	
	public ShoppingCartController(Context context) {
		super(context);
	}
	
	@Override
    public void onFragmentDestroyBefore() {
		// The flag is raised before the superclass teardown runs, so callbacks landing during that
		// teardown are already ignored.
		isFragmentDestroy = true;
		super.onFragmentDestroyBefore();
    }
	
	public void getShoppongCartItems(boolean isQueryDB) {

		// Captured when the request is made so the count event below names the user who asked,
		// which ShopCartNumManager compares with the current user before applying it.
		final String userId = ContextDTO.getCurrentUserId();

		GetShoppongCartItemsTask cartItemsTask = new GetShoppongCartItemsTask(
				mModel.getShoppongCartItemsReqDTO(),isQueryDB, new IGetDataBack() {

			@Override
			public void getDataSuccess(Object objData, int dataType) {
				if(isFragmentDestroy){
					return;
				}
				GetShoppingCartItemsEvent getShoppingCartItemsEvent = new GetShoppingCartItemsEvent();
				// objData is cast to a list of cart items. A null or empty list clears the model
				// and tags the event NO_DATA, yet the event is still marked successful.
				List<GetShoppongCartItemsRes> resList = (List<GetShoppongCartItemsRes>) objData;
				if (resList != null && resList.size() > 0) {
					mModel.setGetShoppongCartItemsRes(resList);
				}else{
					mModel.clearData();
					getShoppingCartItemsEvent.setErrorMsg(GetShoppingCartItemsEvent.NO_DATA);
				}
				mModel.setDataType(dataType);
				getShoppingCartItemsEvent.setSuccess(true);
				mEventHandler.post(getShoppingCartItemsEvent);
                
                // Read from the model after it was filled or cleared above.
                int num = mModel.getShoppingCartGoodsNum();

                HomeRedRotShoppingCartEvent mShopCartEvent =
                        new HomeRedRotShoppingCartEvent();
                mShopCartEvent.setNumType(0); // 0:更新购物车数量 1:增加购物车数量 2:减少购物车数量
                mShopCartEvent.setRequestUserId(userId);
                mShopCartEvent.setRotNum(num);
                // ShopCartNumManager handles a type 0 event by replacing its count with this
                // number.
                mEventHandler.post(mShopCartEvent);
			}

			@Override
			public void getDataFailed(String errMessage) {
				if(isFragmentDestroy){
					return;
				}
				GetShoppingCartItemsEvent getShoppingCartItemsEvent = new GetShoppingCartItemsEvent();
				getShoppingCartItemsEvent.setSuccess(false);
				getShoppingCartItemsEvent.setErrorMsg(errMessage);
				mEventHandler.post(getShoppingCartItemsEvent);
			}
		});
		addTask(cartItemsTask);
	}
	
	public void getShoppongCartItemAttrs(final String commodityId) {
		JHBaseTask goodsTasknew = new BaseNetTask<GetShoppongCartItemAttrsReq, GetShoppongCartItemAttrsRes>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<GetShoppongCartItemAttrsRes>() {
					@Override
					public void getDataSuccess(GetShoppongCartItemAttrsRes resObj, String hits) {
						if(isFragmentDestroy){
							return;
						}
						GetShoppingCartAttrsEvent getShoppingCartAttrsEvent = new GetShoppingCartAttrsEvent();
						// Only a non-null reply with result code 0 counts as success; anything
						// else is reported with a fixed connection error message.
						if (resObj != null && resObj.getResultCode() == 0) {
							mModel.setItemAttrs(resObj.getData());
							getShoppingCartAttrsEvent.setSuccess(true);
						} else {
							getShoppingCartAttrsEvent.setSuccess(false);
							getShoppingCartAttrsEvent.setErrorMsg("连接错误");
						}
						mEventHandler.post(getShoppingCartAttrsEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						if(isFragmentDestroy){
							return;
						}
						GetShoppingCartAttrsEvent getShoppingCartAttrsEvent = new GetShoppingCartAttrsEvent();
						getShoppingCartAttrsEvent.setSuccess(false);
						getShoppingCartAttrsEvent.setErrorMsg(errmsg);
						mEventHandler.post(getShoppingCartAttrsEvent);
					}
				}, HttpUtils.getShoppongCartItemAttrs(),"连接错误", GetShoppongCartItemAttrsRes.class) {
			@Override
			public GetShoppongCartItemAttrsReq initReqDto() {
				// The request is built from the model for the given commodity inside initReqDto,
				// not when the task object is created.
				return mModel.getShoppongCartItemAttrsReqDTO(commodityId);
			}
		};
		addTask(goodsTasknew);
	}

	public void deleteCartItems() {
		JHBaseTask goodsTasknew = new BaseNetTask<DeleteShoppingCartReq, DeleteShoppingCartRes>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<DeleteShoppingCartRes>() {
					@Override
					public void getDataSuccess(DeleteShoppingCartRes resObj, String hits) {
						if(isFragmentDestroy){
							return;
						}
						ShoppingCartItemDeleteEvent showEvent = new ShoppingCartItemDeleteEvent();
						if (resObj != null && resObj.getResultCode() == 0) {
							showEvent.setSuccess(true);
						} else {
							showEvent.setErrorMsg("连接错误");
							showEvent.setSuccess(false);
						}
						// Delete results go out through postEventSync, whereas the other
						// operations use post.
						mEventHandler.postEventSync(showEvent);
						ShopCartNumManager.getInstance().getShoppingCartNum(); // 请求数量接口获取最新数量，更新红点
					}

					@Override
					public void getDataFailed(String errorCode, String resDes) {
						// A failed delete does not refresh the badge count.
						if(isFragmentDestroy){
							return;
						}
						ShoppingCartItemDeleteEvent showEvent = new ShoppingCartItemDeleteEvent();
						showEvent.setErrorMsg("连接错误");
						showEvent.setSuccess(false);
						mEventHandler.postEventSync(showEvent);
					}
				}, HttpUtils.deleteShoppongCartItems(),"连接错误", DeleteShoppingCartRes.class) {
			@Override
			public DeleteShoppingCartReq initReqDto() {
				return mModel.getDeleteCartItemsReqDTO();
			}
		};
		addTask(goodsTasknew);
	}

	public void updateShoppingCartNums(final GetShoppongCartItemsRes goodsInfo, final int count) {
		UpdateShoppingCartNumsTask goodsTasknew = new UpdateShoppingCartNumsTask(new IGetDataBack() {
			@Override
			public void getDataSuccess(Object objData, int flag) {
				if(isFragmentDestroy){
					return;
				}
				// objData is cast to the update reply; a null or non-zero result code takes the
				// failure branch.
				UpdateShoppingCartRes resObj = (UpdateShoppingCartRes) objData;
				UpdateShoppingCartEvent showEvent = new UpdateShoppingCartEvent();
				if (resObj != null && resObj.getResultCode() == 0) {
					mModel.setResultData(resObj.getData());
					// Only when the server accepts the change is the item's count copied into its
					// commodity number and the model's stock and quantity updated from the reply
					// data.
					goodsInfo.setCommodityNumber(goodsInfo.getCount());
					showEvent.setSuccess(true);
					mModel.setItemStockAndNum(goodsInfo,resObj.getData());
				} else {
					showEvent.setErrorMsg("连接错误");
					showEvent.setSuccess(false);
				}
				mEventHandler.post(showEvent);
				// Runs for rejected replies too, since it sits outside the result code check; the
				// failure callback does not refresh.
				ShopCartNumManager.getInstance().getShoppingCartNum(); // 请求数量接口获取最新数量，更新红点
			}

			@Override
			public void getDataFailed(String errMessage) {
				if(isFragmentDestroy){
					return;
				}
				UpdateShoppingCartEvent showEvent = new UpdateShoppingCartEvent();
				// Falls back to the fixed connection error text when the task supplies no message.
				showEvent.setErrorMsg(TextUtils.isEmpty(errMessage)?"连接错误":errMessage);
				showEvent.setSuccess(false);
				mEventHandler.post(showEvent);
			}
		}) {
			@Override
			public UpdateShoppingCartReq initReqDto() {
				return mModel.UpdateShoppingCartNumsReqDTO(goodsInfo,count);
			}
			@Override
			protected String getmTaskTraget() {
				// Keyed by the cart item id with a target count of one, tying each quantity task
				// to a single cart row.
				return goodsInfo.getShopCartItemId();
			}

			@Override
			protected int getmTaskTragetCount() {
				return 1;
			}
		};
		addTask(goodsTasknew);
	}

	public void updateShoppingAttrs(final String commodityStockId, final String setSizeAndColorId,
			final double price, final double realPrice) {
		JHBaseTask goodsTasknew = new BaseNetTask<UpdateShoppingAttrsReq, UpdateShoppingAttrsRes>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<UpdateShoppingAttrsRes>() {
					@Override
					public void getDataSuccess(UpdateShoppingAttrsRes resObj, String hits) {
						
						if(isFragmentDestroy){
							return;
						}
						
						UpdateShoppingCartAttrsEvent showEvent = new UpdateShoppingCartAttrsEvent();
						if (resObj != null && resObj.getResultCode() == 0) {
							mModel.setResultData(resObj.getData());
							GetShoppongCartItemsRes itemModel = mModel.getItemsRes();
							// Applies the new size/color and stock ids to the logged-in user's
							// cached row. When the database returns an updated row, the model
							// merges it and the event asks for a refresh; when it returns null,
							// the model is patched field by field from the current item and the
							// event carries refresh false.
							GetShoppongCartItemsRes itemsRes = ShoppingCartDBHelper.getInstance()
									.updateAttrs(ILoginService.getIntance().getLoginUserId(), 
									itemModel, setSizeAndColorId, commodityStockId);
							if(itemsRes != null){
								mModel.updateItem(itemsRes, itemModel, resObj.getData(), price, realPrice);
								showEvent.setRefresh(true);
							}else{
								mModel.updateItem(itemModel.getAppId(), itemModel.getShopCartItemId(), 
										setSizeAndColorId, commodityStockId, itemModel.getCommodityNumber(), resObj.getData(), 
										price, realPrice);
								showEvent.setRefresh(false);
							}
							showEvent.setSuccess(true);
						} else {
							showEvent.setSuccess(false);
							// Prefers the server's own message when a reply exists but its result
							// code is non-zero.
							showEvent.setErrorMsg(resObj != null ? resObj.getMessage() : "连接错误");
						}
						mEventHandler.post(showEvent);
						ShopCartNumManager.getInstance().getShoppingCartNum(); // 请求数量接口获取最新数量，更新红点
					}
					@Override
					public void getDataFailed(String errorCode, String resDes) {
						if(isFragmentDestroy){
							return;
						}
						UpdateShoppingCartAttrsEvent showEvent = new UpdateShoppingCartAttrsEvent();
						showEvent.setSuccess(false);
						showEvent.setErrorMsg("连接错误");
						mEventHandler.post(showEvent);
					}
				}, HttpUtils.updateShoppingAttrs(),"连接错误", UpdateShoppingAttrsRes.class) {
			@Override
			public UpdateShoppingAttrsReq initReqDto() {
				// Only the size/color id goes into the request; the stock id and both prices are
				// used only when applying the reply.
				return mModel.UpdateShoppingAttrsReqDTO(setSizeAndColorId);
			}

		};
		addTask(goodsTasknew);
	}

	public void checkCartGoods() {
		JHBaseTask goodsTasknew = new BaseNetTask<CheckCommodityReq, List<CheckCommodityRes>>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<List<CheckCommodityRes>>() {
					@Override
					public void getDataSuccess(List<CheckCommodityRes> resObj, String hits) {
						
						if(isFragmentDestroy){
							return;
						}
						
						CheckCartGoodsInfoEvent checkGoodsBuyEvent = new CheckCartGoodsInfoEvent();
						// A null or empty result list is treated as a failure, the same as a
						// transport error.
						if (resObj != null && resObj.size() > 0) {
							mModel.setCheckResult(resObj);
							checkGoodsBuyEvent.setSuccess(true);
						} else {
							checkGoodsBuyEvent.setSuccess(false);
							checkGoodsBuyEvent.setErrorMsg("连接错误");

						}
						mEventHandler.post(checkGoodsBuyEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						if(isFragmentDestroy){
							return;
						}
						CheckCartGoodsInfoEvent checkGoodsBuyEvent = new CheckCartGoodsInfoEvent();
						checkGoodsBuyEvent.setSuccess(false);
						checkGoodsBuyEvent.setErrorMsg(errmsg);
						mEventHandler.post(checkGoodsBuyEvent);
					}
				}, HttpUtils.checkGoodsBuyShoppingCart(),"连接错误", CheckCommodityRes.class, true) {
			@Override
			public CheckCommodityReq initReqDto() {
				// The check request body is assembled entirely by the model.
				return mModel.getCheckCartGoods();
			}
		};
		addTask(goodsTasknew);
	}
}
