/*
 * Keeps one process-wide count of items in the shopping cart and publishes it to RedDotDataManager
 * under the "ShoppingCart" key. The count is replaced by a server reply in getShoppingCartNum, by
 * the sum of cached row quantities when offline in getShoppingCartNumAndDB, and by set, add or
 * subtract events in onEventMainThread. It is zeroed on logout. Every change goes through
 * sendRedEventToHome, which clamps negatives to zero before publishing.
 */
package com.jh.shoppingcartcomponent;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.HomeRedRotShoppingCartEvent;
import com.jh.qgp.goods.dto.shoppingcart.GetShoppingCartNumReqDTO;
import com.jh.qgp.goods.dto.shoppingcart.GetShoppingCartNumResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;

import java.util.List;

public class ShopCartNumManager implements LoginCallback {

	/**
	 * Created eagerly, so the constructor's login and event registrations run once, when the class
	 * is first initialized.
	 */
	private static ShopCartNumManager mInstance = new ShopCartNumManager();

	private int currentNum;

	private ShopCartNumManager() {
		LoginReceiver.registerCallBack(DataUtils.getAppSystemContext(), this);
		CoreApi.getInstance().getEventControler().register(this);
	}

	public static ShopCartNumManager getInstance() {
		return mInstance;
	}

	@Override
	public void logout(String logoutUserId) {
		currentNum = 0;
		sendRedEventToHome();
	}

	@Override
	public void login(String userId, boolean isAuthoToken) {

	}

	@Override
	public void loginCancel() {

	}

	/**
	 * 获取当前购物车商品数量
	 */
	public void getShoppingCartNum() {
		// The user id is captured once and reused as the request's user, as the task target, and
		// for the staleness check when the reply arrives.
		final String currentUserId = ContextDTO.getCurrentUserId();
		if (TextUtils.isEmpty(currentUserId)) {
			// With no signed-in user nothing is requested and the current count is left unchanged.
			return;
		}
		JHBaseTask getShoppingCartNumTask = new BaseNetTask<GetShoppingCartNumReqDTO,GetShoppingCartNumResDTO>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<GetShoppingCartNumResDTO>(){
					@Override
					public void getDataSuccess(GetShoppingCartNumResDTO resObj, String hits) {
						if (resObj != null) {
							// Drops a reply whose requesting user is no longer the current user,
							// for example after an account switch while the request was in flight.
							if (isSameUser(currentUserId)) {
								currentNum = resObj.getShopCartNum();
								sendRedEventToHome();
							}
						}
					}

					@Override
					public void getDataFailed(String errorCode, String resDes) {

					}
				},HttpUtils.getShoppingCartNum(), "获取购物车商品数量失败", GetShoppingCartNumResDTO.class,false) {

			@Override
			public GetShoppingCartNumReqDTO initReqDto() {
				GetShoppingCartNumReqDTO reqDto = new GetShoppingCartNumReqDTO() ;
				reqDto.setAppId(AppSystem.getInstance().getAppId()) ;
				reqDto.setUserId(currentUserId);
				return reqDto;
			}

			// The task target is the user id, with a target count of one; that same id is what
			// cancelTaskByTraget below is given before the new task is queued.
			@Override
			protected String getmTaskTraget() {
				return currentUserId;
			}

			@Override
			protected int getmTaskTragetCount() {
				return 1;
			}
		};
		JHTaskExecutor.getInstance().cancelTaskByTraget(currentUserId);
		JHTaskExecutor.getInstance().addTask(getShoppingCartNumTask);
	}

	protected boolean isSameUser(String requestId) {
		String curId = ContextDTO.getCurrentUserId();
		// requestId cannot be null here because getShoppingCartNum returns early on an empty id; a
		// null current id simply yields false.
		if (requestId.equals(curId)) {
			return true;
		}
		return false;
	}

	/**
	 * 将提示数量发到首页
	 */
	private void sendRedEventToHome() {
		RedDotNumModel numModel = new RedDotNumModel();
		// The clamp is written back into the field, so a count of 1 followed by a subtract event
		// of 3 becomes -2 and is stored and published as 0.
		if (currentNum < 0) {
			currentNum = 0;
		}
		numModel.setNum(currentNum);
		RedDotDataManager.getInstance().addRedNum("ShoppingCart", "ShoppingCart", numModel);
	}

	public void onEventMainThread(HomeRedRotShoppingCartEvent mShopCartEvent) {
		// Events with no requesting user, or for a user other than the current one, are ignored.
		if(mShopCartEvent.getRequestUserId() == null){
			return;
		}

		String currentUserId = ContextDTO.getCurrentUserId();
		if(!mShopCartEvent.getRequestUserId().equals(currentUserId)){
			return;
		}
		int numType = mShopCartEvent.getNumType();// 0:更新购物车数量 1:增加购物车数量 2:减少购物车数量
		// Any other numType leaves the count unchanged but still republishes it.
		if(numType == 0){
			currentNum = mShopCartEvent.getRotNum();
		}else if(1 == numType){
			currentNum = currentNum + mShopCartEvent.getRotNum();
		}else if(2 == numType){
			currentNum = currentNum - mShopCartEvent.getRotNum();
		}
		sendRedEventToHome();
	}

	public void getShoppingCartNumAndDB() {
		// 没有网络的情况下，获取数据库数据
		if (!NetStatus.hasNet(DataUtils.getAppSystemContext())) {
			ShoppingCartDBHelper mScartDB = ShoppingCartDBHelper.getInstance();
			// Offline, the count is rebuilt from the cached rows of the login service's user; rows
			// with quantities 2 and 3 give 5, and an empty or missing list gives 0.
			List<GetShoppongCartItemsRes> cartItems = mScartDB.geShoppingCartDTOs(ILoginService.getIntance().getLoginUserId());
			int cartNum = 0;
			if(!DataUtils.isListEmpty(cartItems)){
				for(GetShoppongCartItemsRes item : cartItems){
					cartNum += item.getCommodityNumber();
				}
			}
			currentNum = cartNum;
			sendRedEventToHome();
		} else {
			getShoppingCartNum();
		}
	}
}
