/*
 * Sets up the Aliyun media player when the app starts. It reads the access key id and secret from
 * the appId.xml asset and registers the player under the name jhLive. Whenever the player asks for
 * credentials, the callback builds an AccessKey from those two values.
 */
package com.ali.app;

import android.app.Application;

import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;

public class LiveAliApp implements AppInit {
    @Override
    public void initApp(Application app, String extra) {
        String id = AppSystem.getInstance().readXMLFromAssets("appId.xml", "ali_access_key_id");
        final String key = AppSystem.getInstance().readXMLFromAssets("appId.xml", "ali_access_key_secret");
        AliVcMediaPlayer.init(app, "jhLive", new AccessKeyCallback() {
            @Override
            public AccessKey getAccessToken() {
             return new AccessKey(id, key);
            }
        });
    }


}
