/*
 * Supplies the live video view for the business interface. Each getLiveView call returns a new
 * AliView for the given context, and starting the callback activity does nothing.
 */
package com.ali.impl;

import android.content.Context;

import com.ali.view.AliView;
import com.jh.liveinterface.businterface.IBusinessLive;
import com.jh.liveinterface.businterface.ILiveView;

/**
 * 描述: 阿里业务实现
 */
public class AliBusinessLive implements IBusinessLive {
    @Override
    public ILiveView getLiveView(Context context) {
        return new AliView(context);
    }

    @Override
    public void startLiveCallBackActivity(Context context) {
        //未涉及到
    }

}
