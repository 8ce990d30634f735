/*
 * Sends a logged-in user to the MyYouKaCoupon page in the app web view, and sends anyone else to
 * the login screen instead. The page is not opened after login by this class.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * @Description 我的油卡券 页面跳转
 */
public class GoToMyYouKaCoupon {

	public void goToMyService(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			    // The address is the configured YJBAddress base followed by the page path and
			    // query. The bracketed jhParams list is sent literally and is not filled in here.
			    String myCouponUrl = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/MyYouKaCoupon?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1&os=android";
        		JHWebViewData webData = new JHWebViewData(myCouponUrl, "我的油卡券");
        		JHWebReflection.startJHWebview(context, webData);

		}else{
        	// Only the login screen is started. The caller must invoke goToMyService again to
        	// reach the coupon page.
        	LoginActivity.startLogin(context);
		}
		
	}
	
}
