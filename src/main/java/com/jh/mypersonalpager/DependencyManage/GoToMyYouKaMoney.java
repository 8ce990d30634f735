/*
 * Opens the MyYouKaMoney page in the app web view when a user is logged in, and otherwise starts
 * login without opening the page.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * @Description 我的油卡兑换券 页面跳转
 */
public class GoToMyYouKaMoney {

	public void goToMyService(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			    // The URL joins the YJBAddress base from AddressConfig with the page path. It
			    // carries the same literal jhParams placeholder list and needLogin flag as the
			    // coupon page.
			    String myYouKaMoneyUrl = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/MyYouKaMoney?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1&os=android";
        		JHWebViewData webData = new JHWebViewData(myYouKaMoneyUrl, "我的油卡兑换券");
        		JHWebReflection.startJHWebview(context, webData);

		}else{
        	// No page is shown on this path, so after logging in the user must trigger this method
        	// again.
        	LoginActivity.startLogin(context);
		}
		
	}
	
}
