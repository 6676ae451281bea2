/*
 * Runs a test screen whose buttons build sample playback descriptions and hand them to a single
 * PlayingFragment in the R.id.playingfg container. Each play button first calls
 * showPlayingFragment(true) to place the fragment, then calls onItemSelected with a type number.
 * Type 2 becomes a VideoPlayInfo for mp4Url directly, and every other type is built by
 * createPlayer and converted by PlayerInfoConverter. The playingFragment field caches the fragment
 * that getPlayingFragment creates lazily, and showPlayingFragment and onBackPressed both read it.
 * The useM3u8Source flag is set by two buttons and read only in createPlayer's case 1.
 */
package com.baidu.ks.videosearch.page.play;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.MiguResolutionItem;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1AutoPlay;
import com.baidu.ks.network.PlayerV1Control;
import com.baidu.ks.network.PlayerV1CutEpisode;
import com.baidu.ks.network.PlayerV1Source;
import com.baidu.ks.network.PlayerV1SourceH5;
import com.baidu.ks.network.PlayerV1SourceOrigin;
import com.baidu.ks.network.PlayerV1SourceSDKBestv;
import com.baidu.ks.network.PlayerV1SourceSDKLetv;
import com.baidu.ks.network.PlayerV1SourceSDKMigu;
import com.baidu.ks.network.PlayerV1SourceSDKPPTV;
import com.baidu.ks.network.UserInfoV1Vip;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class TestActivity extends BaseKsActivity {

    /**
     * Fixed sample inputs for createPlayer: the ids and the sdk url are copied unchanged into each
     * SDK source's sdkUrl, and the TestAddress strings become titles.
     */
    private static final String bestvSdkId = "13549757";
    private static final String bestvTestAddress = "百视通测试地址";
    private static final String letvSdkId = "31160590";
    private static final String letvTestAddress = "LETV测试地址";
    private static final String pptvSdkUrl = "pptv://code=XpwEVemoPe4qa/6bZTWr0w==&key=6";
    private static final String pptvTestAddress = "PPTV测试地址";
    /**
     * Used as the case 1 origin data only while useM3u8Source is true; otherwise encodedSourceData
     * is sent in its place.
     */
    private static final String m3u8Url = "http://www.78pan.com.8666x.top:88/ed3e5822c907d5a5e2aa87e1e8b71653/xJ8Y0rCbmp7gslK.m3u8";
/**
 * Opaque string passed as-is into tplPlayerV1SourceOrigin.data; nothing in this class reads or
 * parses it.
 */
private static final String encodedSourceData = "dutfjGapsZ1CUD1y2DXCF2K8iKnfgCUqb7l8FA/Q7Efgu4NVAsSbr/VRgcRCIUbEU6jwUslmHrG3J+qx3y2VXXINhtfgnWKZyK/HjWX7xgi3qL08GBCTf7GVXv/MwTBUsDB7a4giFZOdDjSbAAv5NNlG+MZm/ulCngt2Yu+gUNQLlkxYY6s1RXlFBJ+Xc7Ok8l2HN83r8yQYobZOKL/9zrDpB7lu8vLcnHTIAYVcAgh5xkZ4dpFBoaCdXLIfKaPtknDXUD68HyhZm7HdmlEBYIiXZxcJAt/CakhK8DKTlVpzpRQfzsUphs+dcGfZoHpfRK23+pUZQqx76Z8FqC6awkA2X15ALQwEBLORjDn9wWJghnFHrBRpclwl6TU=";
    /**
     * Played for type 2 as VideoPlayInfo(2, mp4Url), which skips PlayerV1 and the converter
     * entirely.
     */
    private static final String mp4Url = "https://vd3.bdstatic.com/mda-ie1utzejmdamttf4/mda-ie1utzejmdamttf4.mp4";
    private static final String miguTestAddress = "咪咕测试地址";
    private static final String miguSdkId = "801733300";
    private static final String placeholderTitle = "大黄蜂中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告中文正式预告";
    Button playBtn;
    Button playM3u8Btn;
    Button playPptvBtn;
    Button playLetvBtn;
    Button playBestvBtn;
    Button playWebBtn;
    Button playMiguBtn;
    Button detailBtn;
    Button loginBtn;
    Button logoutBtn;
    private EditText inputEditText;
    /**
     * Cached fragment instance shared by getPlayingFragment, showPlayingFragment and
     * onBackPressed; it stays null until the first play or detail click.
     */
    private PlayingFragment playingFragment;
    //true - m3u8播放 ；  false 上游透传
    private boolean useM3u8Source;

    /**
     * No intent flags are added, so the activity starts in the caller's task with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在使用xray统计SDK需要在activity中启用的内容
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_videoplayer);

        // Each listener forwards to a private handler; the play handlers differ only in the type
        // number passed to onItemSelected.
        playBtn = findViewById(R.id.play_btn);
        playBtn.setOnClickListener(view -> onPlayClick(view));
        playM3u8Btn = findViewById(R.id.play_m3u8_btn);
        playM3u8Btn.setOnClickListener(view -> onPlayM3u8Click(view));
        playPptvBtn = findViewById(R.id.play_pptv_btn);
        playPptvBtn.setOnClickListener(view -> onPlayPptvClick(view));
        playLetvBtn = findViewById(R.id.play_letv_btn);
        playLetvBtn.setOnClickListener(view -> onPlayLetvClick(view));
        playBestvBtn = findViewById(R.id.play_bestv_btn);

        playBestvBtn.setOnClickListener(view -> onPlayBestvClick(view));
        playWebBtn = findViewById(R.id.play_web_btn);
        playWebBtn.setOnClickListener(view -> onPlayWebClick(view));
        playMiguBtn = findViewById(R.id.play_migu_btn);
        playMiguBtn.setOnClickListener(view -> onPlayMiguClick(view));
        inputEditText = findViewById(R.id.edit_text);
        // Default text that getPlayingFragment passes to PlayingFragment.newInstance and that
        // showPlayingFragment passes to updateVideo, so editing it changes what the fragment
        // receives.
        inputEditText.setText("8668322862634174273");
        detailBtn = findViewById(R.id.detail_btn);
        detailBtn.setOnClickListener(view -> onDetailClick(view));

        loginBtn = findViewById(R.id.login_btn);
        // Login starts only when not already logged in, so repeated taps do not begin a second
        // login flow.
        loginBtn.setOnClickListener(view -> {
            if (!AccountManager.getInstance().isLoggedIn()) {
                AccountManager.getInstance().loginWithUsername();
            }
        });
        logoutBtn = findViewById(R.id.logout_btn);
        // Logout runs unconditionally, whatever the current login state.
        logoutBtn.setOnClickListener(view -> AccountManager.getInstance().logout2());
        Button loginBestV = findViewById(R.id.bestv_login_btn);
        // The exit call must stay last so the traced span covers the whole onCreate body.
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void onPlayClick(View view) {
        // The plain and m3u8 buttons both use type 1 and differ only in this flag, which must be
        // written before onItemSelected because createPlayer reads it at that point.
        useM3u8Source = false;
        // Showing the fragment comes first: on the creating path commitNow attaches it
        // synchronously, so it is already committed when onItemSelected calls play on it.
        showPlayingFragment(true);
        onItemSelected(1);
    }

    private void onPlayM3u8Click(View view) {
        useM3u8Source = true;
        showPlayingFragment(true);
        onItemSelected(1);
    }

    /**
     * The SDK buttons leave useM3u8Source as last set; only case 1 reads it, so it has no effect
     * for these types.
     */
    private void onPlayPptvClick(View view) {
        showPlayingFragment(true);
        onItemSelected(3);
    }

    private void onPlayLetvClick(View view) {
        showPlayingFragment(true);
        onItemSelected(4);
    }

    private void onPlayBestvClick(View view) {
        showPlayingFragment(true);
        onItemSelected(5);
    }

    private void onPlayWebClick(View view) {
        showPlayingFragment(true);
        onItemSelected(2);
    }

    private void onPlayMiguClick(View view) {
        showPlayingFragment(true);
        onItemSelected(6);
    }

    /**
     * Shows the fragment without calling play; when the fragment is newly placed, passing false
     * puts the transaction on the back stack, so a back press can undo it.
     */
    private void onDetailClick(View view) {
        showPlayingFragment(false);
    }

    /**
     * Types map as follows: 1 is origin data, 2 is the mp4 URL, and 3 to 6 are the SDK source
     * sub-types built by createPlayer.
     */
    private void onItemSelected(int type) {
        VideoPlayInfo info = null;
        if (type == 2) {
            info = new VideoPlayInfo(2, mp4Url);
        } else {
            PlayerV1 playerV1 = createPlayer(type);
            info = PlayerInfoConverter.toPlayerInfo(this, playerV1);
        }
        // getPlayingFragment returns the cached field, which is normally the same instance that
        // showPlayingFragment has just placed or shown.
        getPlayingFragment().play(info);
    }

    /**
     * Builds a fresh PlayerV1 on each call, fills the source branch for the given type, then sets
     * fields shared by every type; a value matching no case, such as 2, gets no sub-type here and
     * only the shared fields.
     */
    private PlayerV1 createPlayer(int type) {
        PlayerV1 playerV1 = new PlayerV1();
        // Nested objects are created only when the new PlayerV1 left them null; every case repeats
        // this guard before writing into its own source branch.
        if (playerV1.source == null) {
            playerV1.source = new PlayerV1Source();
        }
        switch (type) {
            case 0: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEH5;
                if (playerV1.source.tplPlayerV1SourceH5 == null) {
                    playerV1.source.tplPlayerV1SourceH5 = new PlayerV1SourceH5();
                }
                playerV1.source.tplPlayerV1SourceH5.url = "http://www.baidu.com";
                playerV1.title = "H5---H5----H5-----H5-------H5-----H5";
                playerV1.displayUrl = "http://h5.com";
                break;
            }

            case 1: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEORIGIN;
                if (playerV1.source.tplPlayerV1SourceOrigin == null) {
                    playerV1.source.tplPlayerV1SourceOrigin = new PlayerV1SourceOrigin();
                }
                // For example, the m3u8 button sets the flag to true, so data becomes m3u8Url,
                // while the plain play button gives encodedSourceData.
                playerV1.source.tplPlayerV1SourceOrigin.data = useM3u8Source ? m3u8Url : encodedSourceData;
                playerV1.title = placeholderTitle;
                break;
            }
            case 3: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKPPTV;
                if (playerV1.source.tplPlayerV1SourceSDKPPTV == null) {
                    playerV1.source.tplPlayerV1SourceSDKPPTV = new PlayerV1SourceSDKPPTV();
                }
                playerV1.source.tplPlayerV1SourceSDKPPTV.sdkUrl = pptvSdkUrl;
                playerV1.source.tplPlayerV1SourceSDKPPTV.fallbackUrl = "http://www.baidu.com";
                playerV1.title = pptvTestAddress;
                playerV1.displayUrl = "http://ixraren.com";
                break;
            }

            case 4: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKLETV;
                if (playerV1.source.tplPlayerV1SourceSDKLetv == null) {
                    playerV1.source.tplPlayerV1SourceSDKLetv = new PlayerV1SourceSDKLetv();
                }
                playerV1.source.tplPlayerV1SourceSDKLetv.sdkUrl = letvSdkId;
                playerV1.source.tplPlayerV1SourceSDKLetv.fallbackUrl = "http://www.baidu.com";
                playerV1.title = letvTestAddress;
                playerV1.displayUrl = "http://letv.com";
                break;
            }

            case 5: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKBESTV;
                if (playerV1.source.tplPlayerV1SourceSDKBestv == null) {
                    playerV1.source.tplPlayerV1SourceSDKBestv = new PlayerV1SourceSDKBestv();
                }
                playerV1.source.tplPlayerV1SourceSDKBestv.sdkUrl = bestvSdkId;
                playerV1.source.tplPlayerV1SourceSDKBestv.fallbackUrl = "http://www.bestv.com";
                playerV1.title = bestvTestAddress;
                playerV1.displayUrl = "http://bestv.com";
                // Case 5 also marks the source as needing VIP and fills vipInfo with fixed values;
                // endTime is a constant and is not derived from the current time.
                playerV1.source.tplPlayerV1SourceSDKBestv.needVip = true;
                if (playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo == null) {
                    playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo = new UserInfoV1Vip();
                }
                playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo.status = 1;
                playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo.hintLine = "赠送您30天百事通VIP会员特权\n海量影片免费看";
                playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo.vipCate = 1;
                playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo.openUid = "e9d5efb7bb0b662647fe80259035f9b1b88435d7";
                playerV1.source.tplPlayerV1SourceSDKBestv.vipInfo.endTime = 1548518400;
                break;
            }
            case 6: {
                playerV1.source.subType = PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKMIGU;
                if (playerV1.source.tplPlayerV1SourceSDKMigu == null) {
                    playerV1.source.tplPlayerV1SourceSDKMigu = new PlayerV1SourceSDKMigu();
                }
                playerV1.source.tplPlayerV1SourceSDKMigu.sdkUrl = miguSdkId;
                playerV1.source.tplPlayerV1SourceSDKMigu.fallbackUrl = "http://www.baidu.com";

                // Six resolution items are built with resolutionType 1, 2, 3, 5, 6 and 7 and
                // mediaCodeRate 54, 55, 56, 89, 89 and 89; no type 4 is built, and the last three
                // share the same rate.
                MiguResolutionItem audioPlayDefinition = new MiguResolutionItem();
                audioPlayDefinition.resolutionType = 1;
                audioPlayDefinition.mediaCodeRate = 54;

                MiguResolutionItem standardDefinition = new MiguResolutionItem();
                standardDefinition.resolutionType = 2;
                standardDefinition.mediaCodeRate = 55;

                MiguResolutionItem highDefinition = new MiguResolutionItem();
                highDefinition.resolutionType = 3;
                highDefinition.mediaCodeRate = 56;

                MiguResolutionItem superDefinition = new MiguResolutionItem();
                superDefinition.resolutionType = 5;
                superDefinition.mediaCodeRate = 89;

                MiguResolutionItem smoothDefinition = new MiguResolutionItem();
                smoothDefinition.resolutionType = 6;
                smoothDefinition.mediaCodeRate = 89;

                MiguResolutionItem originalDefinition = new MiguResolutionItem();
                originalDefinition.resolutionType = 7;
                originalDefinition.mediaCodeRate = 89;

                // Adding in this order puts the list in ascending resolutionType: index 0 holds
                // type 1 and index 5 holds type 7.
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(audioPlayDefinition);
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(standardDefinition);
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(highDefinition);
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(superDefinition);
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(smoothDefinition);
                playerV1.source.tplPlayerV1SourceSDKMigu.resolutionList.add(originalDefinition);

                playerV1.title = miguTestAddress;
                playerV1.displayUrl = "http://migu.com";
                break;
            }
        }
        // These shared fields are applied after the switch for every type; no case sets them, so
        // nothing set inside a case is overwritten.
        playerV1.durationMS = 50000;
        if (playerV1.autoPlay == null) {
            playerV1.autoPlay = new PlayerV1AutoPlay();
        }
        playerV1.playerId = "2333333";
        playerV1.autoPlay.title = "无敌破坏王";
        playerV1.autoPlay.timerMS = 10000;
        playerV1.hintLine = "动作 毛线";
        // autoPlay.play and control.next are separate PlayerV1CutEpisode objects with fixed ids;
        // they differ in cutType, which is 1 and 0.
        PlayerV1CutEpisode autoPlayer = new PlayerV1CutEpisode();
        autoPlayer.playerId = "autoPlayerId";
        autoPlayer.videoId = "autoVideoId";
        autoPlayer.cutType = 1;
        playerV1.autoPlay.play = autoPlayer;
        if (playerV1.control == null) {
            playerV1.control = new PlayerV1Control();
        }
        PlayerV1CutEpisode nextPlayer = new PlayerV1CutEpisode();
        nextPlayer.playerId = "nextPlayerId";
        nextPlayer.videoId = "nextVideoId";
        nextPlayer.cutType = 0;
        playerV1.control.next = nextPlayer;
        return playerV1;
    }

    /**
     * Only delegates to the superclass; nothing in this activity is rebuilt on a configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the activity when no playing fragment exists or its
        // handleBackPressed() returns false. While the fragment is shown and consumes the press,
        // the activity stays.
        if (playingFragment == null || !playingFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Either re-shows and updates an existing tagged fragment, or places the cached or newly
     * created one into R.id.playingfg, with showCurrent choosing how the new transaction commits.
     */
    public void showPlayingFragment(boolean showCurrent) {
        FragmentManager manager = getSupportFragmentManager();
        // Uses the same "playingFg" tag as the replace call below, so a fragment placed on an
        // earlier call is found here.
        Fragment playingFragmentInManager = manager.findFragmentByTag("playingFg");
        FragmentTransaction transaction = manager.beginTransaction();
        // A fragment already registered under "playingFg" is only shown again and given the
        // current input text. The cached playingFragment field is set to that same
        // instance.
        if (playingFragmentInManager != null && playingFragmentInManager.isAdded()) {
            transaction.show(playingFragmentInManager);
            playingFragment = (PlayingFragment) playingFragmentInManager;
            playingFragment.updateVideo(inputEditText.getText().toString(), "", "");
            transaction.commit();
        } else {
            // Entry slides in with slide_top_in and 0 means no exit animation; replace removes
            // whatever else is in the container.
            transaction.setCustomAnimations(R.anim.slide_top_in, 0);
            transaction.replace(R.id.playingfg, getPlayingFragment(), "playingFg");
            // The FragmentManager does not allow commitNow on a transaction added to the back
            // stack, which is why the play path commits synchronously without a back stack entry
            // and the detail path uses addToBackStack with commit.
            if (showCurrent) {
                transaction.commitNow();
            } else {
                transaction.addToBackStack(null);
                transaction.commit();
            }
            // Elevation of 2dp is converted to pixels with DensityUtils.dip2px and is set only
            // when the fragment is newly placed.
            ViewCompat.setElevation(findViewById(R.id.playingfg), DensityUtils.dip2px(this, 2f));
        }
    }

    /**
     * Input text is read only when the instance is created; a cached instance keeps its original
     * arguments, and later text reaches it only through updateVideo in showPlayingFragment's first
     * branch.
     */
    private PlayingFragment getPlayingFragment() {
        if (null == playingFragment) {
            playingFragment = PlayingFragment.newInstance(inputEditText.getText().toString(), "", "", true, "");
        }
        return playingFragment;
    }

    @Override
    protected String getPageName() {
        return "TestActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 在使用xray统计SDK需要在activity中启用的内容
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
