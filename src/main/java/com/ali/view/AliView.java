/*
 * Plays an RTMP live stream inside a layout that hosts its own SurfaceView. setLiveKeys builds the
 * stream address from key entries. The player is created lazily when the surface first appears,
 * and it plays whatever address is held at that moment. Player listeners report back through
 * IPlayResultCallBack: onInfo 102 means success, while mapped error codes and stop events mean
 * failure. The player reference is shared by every path; detaching from the window destroys it, so
 * a later surface creation builds a fresh player, whereas losing the surface only unbinds it.
 */
package com.ali.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.jh.liveinterface.businterface.ILiveView;
import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;
import com.jh.liveinterface.businterface.LiveKeysDTO;
import com.jh.liveinterface.contants.LiveContants;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 描述:阿里云播放器实现直播播放
 */
public class AliView extends RelativeLayout implements ILiveView {


    /**
     * Created in startToPlay on the first surfaceCreated and set back to null by stop(). The other
     * paths check for null first, so calls made before creation or after detach do nothing.
     */
    private AliVcMediaPlayer mPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceView mSurfaceView = null;

    /**
     * inflate with attachToRoot true returns the root, so this holds the AliView itself, and
     * findViewById searches its inflated children.
     */
    private View mView;//view
    /**
     * Built anew by each setLiveKeys call.
     */
    private StringBuilder msURI = new StringBuilder();//直播url

    /**
     * Stream prefix; setLiveKeys appends mac_no and the auth_key query after it.
     */
    private static final String BASE_URL = "rtmp://video.example/openlive/";

    /**
     * Receiver of success and failure reports; while it is null, every report is dropped.
     */
    private IPlayResultCallBack iPlayResultCallBack;


    public AliView(Context context) {
        super(context);
        this.initView(context);
    }

    public AliView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public AliView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);

    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating must come first, because createVideoSurface looks up its container by id
        // inside this layout.
        mView = inflater.inflate(R.layout.view_ali_live_player, this, true);
        createVideoSurface();
    }

    /**
     * 实例化surfaceview控件
     *
     * @return
     */
    private boolean createVideoSurface() {
        FrameLayout frameContainer = (FrameLayout) mView
                .findViewById(R.id.GLViewContainer);
        frameContainer.setBackgroundColor(Color.rgb(0, 0, 0));

        // The surface is built in code rather than in the layout, and it fills the container
        // centred.
        mSurfaceView = new SurfaceView(this.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);

        // 这里必须移除所有frameContainer的所有子视图
        frameContainer.removeAllViews();

        frameContainer.addView(mSurfaceView);
        // 显示SurfaceView
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering this callback is what eventually starts playback, because the player is only
        // created once the surface exists.
        mSurfaceHolder.addCallback(mSurfaceHolderCB);

        return true;
    }

    /**
     * surfaceview生命周期回调
     */
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Runs again each time the surface is recreated. An existing player is simply rebound
            // to the new surface; otherwise a player is created and starts on the current address.
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            if (null != mPlayer) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w,
                                   int h) {
            // Only an existing player is told about the change; format and size are not passed on.
            if (null != mPlayer) {
                mPlayer.setSurfaceChanged();
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null != mPlayer) {
                // Unbinds the surface but keeps the player, so the next surfaceCreated can rebind
                // it.
                mPlayer.releaseVideoSurface();
            }
        }
    };

    /**
     * 初始化播放器，设置各种回调，播放直播类型
     *
     * @return
     */
    private boolean startToPlay() {

        // Listeners and options are set only when building a new player; a reused player keeps its
        // earlier setup.
        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(getContext(), mSurfaceView);
            mPlayer.setPreparedListener(new VideoPreparedListener());
            mPlayer.setErrorListener(new VideoErrorListener());
            mPlayer.setInfoListener(new VideoInfolistener());
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            mPlayer.setCompletedListener(new VideoCompletelistener());
            mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
            mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
            mPlayer.setStopedListener(new VideoStoppedListener());
            mPlayer.setDefaultDecoder(0);
            // Marks the source as live media before prepareAndPlay is called.
            mPlayer.setMediaType(MediaPlayer.MediaType.Live);

            mPlayer.disableNativeLog();
        }

        // Plays msURI as it stands now, so setLiveKeys needs to run before the surface appears;
        // before any such call, msURI is still empty.
        mPlayer.prepareAndPlay(msURI.toString());

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On first attach the player does not exist yet, so this does nothing and the surface
        // callback starts playback; on a later attach it resumes an existing player.
        this.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the player when the view leaves the window, so the player does not outlive the
        // view.
        this.stop();
    }

    /**
     * 视频准备完成监听
     */
    private class VideoPreparedListener implements
            MediaPlayer.MediaPlayerPreparedListener {

        /**
         * Calls start(), which plays the player that has just finished preparing.
         */
        @Override
        public void onPrepared() {
            // playSuccess is reported by onInfo 102 once playback really begins.
            AliView.this.start();
        }
    }

    /**
     * 错误回调
     */
    private class VideoErrorListener implements
            MediaPlayer.MediaPlayerErrorListener {

        @Override
        public void onError(int what, int extra) {

            // Without a player no error code can be read, so nothing is reported.
            if (null == mPlayer) {
                return;
            }
            // The code comes from getErrorCode, not from what or extra. For example, 511 reports
            // the buffering-timeout message, and any code not listed below reports nothing.
            int ret = mPlayer.getErrorCode();
            switch (ret) {
                case 501:
                    report_error("未知错误");
                    break;
                case 402:
                    report_error("没有优先播放权限");
                    break;
                case 504:
                    report_error("视频资源或者网络不可用1");
                    break;
                case 401:
                    report_error("视频资源或者网络不可用2");
                    break;
                case 503:
                    report_error("播放控件错误");
                    break;
                case 502:
                    report_error("播放地址错误");
                    break;
                case 400:
                    report_error("非法访问");
                    break;
                case 510:
                    report_error("资源访问失败,请重试");
                    break;
                case 511:
                    report_error("缓冲超时,请确认网络连接正常后重试");
                    break;
                case 505:
                    report_error("不支持的编码格式");
                    break;
                case 509:
                    report_error("鉴权失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置播放状态回调
     */
    private class VideoInfolistener implements
            MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {

            // Only what 102 is acted on; every other info code is ignored, and extra is unused.
            switch (what) {
                case 102:
                    //播放开始
                    if (iPlayResultCallBack != null) {
                        iPlayResultCallBack.playSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置seek完成回调
     */
    private class VideoSeekCompletelistener implements
            MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {

        }
    }

    /**
     * 设置播放完成回调
     */
    private class VideoCompletelistener implements
            MediaPlayer.MediaPlayerCompletedListener {

        @Override
        public void onCompleted() {

        }
    }

    /**
     * 设置视频大小变化回调
     */
    private class VideoSizeChangelistener implements
            MediaPlayer.MediaPlayerVideoSizeChangeListener {

        @Override
        public void onVideoSizeChange(int width, int height) {
            // Forwards the new size to initViewSize, whose body is empty, so the layout does not
            // change.
            AliView.this.initViewSize(width,height);
        }
    }

    /**
     * 设置视频缓冲回调
     */
    private class VideoBufferUpdatelistener implements
            MediaPlayer.MediaPlayerBufferingUpdateListener {

        @Override
        public void onBufferingUpdateListener(int percent) {

        }
    }

    /**
     * 视频停止回调
     */
    private class VideoStoppedListener implements
            MediaPlayer.MediaPlayerStopedListener {

        @Override
        public void onStopped() {
            // Every stop event is reported as a failure carrying the live-stopped message.
            if (iPlayResultCallBack != null) {
                iPlayResultCallBack.playFail("直播停止");
            }
        }
    }

    private void pause() {
        // Keeps the player alive, so startLive can later resume it with play.
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    /**
     * 启动播放
     */
    private void start() {
        // Does nothing until the player exists; success comes from onInfo 102, failure from onError.
        if (null != mPlayer) {
            mPlayer.play();
        }
    }

    /**
     * 停止播放并且释放
     */
    private void stop() {

        if (null != mPlayer) {
            // Stops and then destroys the player, and drops the reference so the next
            // surfaceCreated builds a new player instead of reusing a destroyed one.
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    /**
     * All mapped error messages pass through here; nothing is reported when no callback is set.
     */
    private void report_error(String err) {
        if (this.iPlayResultCallBack != null) {
            this.iPlayResultCallBack.playFail(err);
        }
    }

    /**
     * @param nWidth 宽
     * @param nHeight 高
     */
    @Override
    public void initViewSize(int nWidth, int nHeight) {
        //未实现
    }

    @Override
    public void setLiveKeys(List<LiveKeysDTO> liveKeysDTO) {
        // Keys not found in the list stay empty, so a null or empty list produces BASE_URL +
        // "_?auth_key=".
        String mac = "";
        String no = "";
        String authkey = "";
        if (liveKeysDTO != null && liveKeysDTO.size() > 0) {
            // Names are matched ignoring case. If a name repeats, the last entry wins, and unknown
            // names are skipped.
            for (LiveKeysDTO liveKeysDTOs : liveKeysDTO) {
                if (liveKeysDTOs.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_MAC)) {
                    mac = liveKeysDTOs.getKeyValue();
                } else if (liveKeysDTOs.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_NO)) {
                    no = liveKeysDTOs.getKeyValue();
                } else if (liveKeysDTOs.getKeyName().equalsIgnoreCase(LiveContants.ALI_LIVE_AUTHKEY)) {
                    authkey = liveKeysDTOs.getKeyValue();
                }
            }
        }
        StringBuilder mac_no = new StringBuilder();
        mac_no.append(mac);
        mac_no.append("_");
        mac_no.append(no);//拼接mac_no
        // Clearing first replaces any address from an earlier call. Example: mac "m1", no "7" and
        // authkey "k" give BASE_URL + "m1_7?auth_key=k".
        msURI.setLength(0);
        msURI.append(BASE_URL);
        msURI.append(mac_no);//拼接直播地址
        msURI.append("?auth_key=");
        msURI.append(authkey);//拼接authkey
    }

    @Override
    public void startLive() {
        // Only resumes an existing player; it does not load a new address.
        this.start();
    }

    @Override
    public void endLive() {
        // Ending only pauses; the player itself is released on detach.
        pause();
    }

    @Override
    public void setDefImage(String defImage) {
        //未实现
    }

    @Override
    public String getLoadProgress() {
        return null;//未实现
    }

    @Override
    public String getNetSpeed() {
        return null;//未实现
    }

    @Override
    public void setVideoQP(int qp) {
        //未实现
    }

    @Override
    public void setPlayResultCallBack(IPlayResultCallBack callBack) {
        // Replaces any earlier receiver, so later reports go only to this one.
        this.iPlayResultCallBack = callBack;
    }

    @Override
    public void setPlayQPResultCallBack(IPlayQPResultCallBack callBack) {
        //未实现
    }

    @Override
    public void changeLiveUrl(List<LiveKeysDTO> liveKeysDTO) {
        setLiveKeys(liveKeysDTO);
        // Without a player the next surfaceCreated plays the new address.
        if (null != mPlayer) {
            // Restarts the same player on the rebuilt address without recreating it or its
            // listeners.
            mPlayer.prepareAndPlay(msURI.toString());
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false while no player exists, for example before the surface appears or after
        // detach.
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

}
