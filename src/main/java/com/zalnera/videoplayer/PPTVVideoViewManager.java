/*
 * Runs one playback session for a PPTVVideoView. getPlayerHelper resets the session fields, then
 * turns the caller's query string into those fields and a rewritten s_player_uri. play then either
 * hands a direct CDN URL to the view or opens a PPStreamingSDK stream, whose callback objects
 * report back through openStreamSDK and notifyStreamingError. The public s_ fields are the state
 * that statistics, QoS and DAC reporting read, so getPlayerHelper must run before any of them are
 * read. Controls such as pause, seek and volume go straight to the view and do nothing while it is
 * null.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.Statistics;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayCostHelper;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.ixraren.qos.QosManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PPTVVideoViewManager {
	/**
	 * Converts the view's millisecond positions and durations to and from the whole seconds used
	 * in reports and in seek.
	 */
	private static final int MILLIS_PER_SECOND = 1000;
	private static final int DEFAULT_TIMEOUT_MS = 2 * 1000;
	
	public static final String Config_Prefix = "pptv://config/?";
	/**
	 * Prepended to the caller's parameters so that Uri can parse them as a query; s_player_uri
	 * starts from this prefix.
	 */
	public static final String Play_Prefix = "pptv://player/?";
	/**
	 * Appended unencoded as playProtocol when the caller gives none; a value without "rtsp"
	 * selects the HTTP port in getPlayerHelper.
	 */
	public static final String Play_Protocol = "m3u8|mp4";
	public static final String Play_Protocol_Rtsp = "rtsp";
	public static final String Play_Protocol_Http = "http";
	public static final int ERROR_STREAMINGSDK = 3;
	
	/**
	 * s_ppType is built from these parts plus ".sdk", e.g. "phone.android" + ".vip" + ".sdk" for a
	 * userType of "1".
	 */
	public static final String Play_EPG_Type = "phone.android";
	public static final String Play_VIP_Type = ".vip";
	public static final String Play_PPYUN_Type = "phone.android.cloudplay";
	public static final String Play_DOWNLOAD_Type= ".download";

	/**
	 * Chosen by NetworkUtils.isWifiNetwork and appended as accessType to every streaming URI.
	 */
	public static final String AccessType_Wifi = "wifi";
	public static final String AccessType_3G = "3g";

	public static final String Type_Live = "zalnera3"; // 直播 
	public static final String Type_Vod = "ppvod2"; // 点播
	public static final String Type_LiveUnicom = "ppliveunicom"; // 专区直播
	public static final String Type_VodUnicom = "ppvodunicom"; // 专区点播

	/**
	 * getPlayerHelper assigns "1" for a numeric or short vid and "3" for a non-numeric vid of 20
	 * or more characters; startPPTVPlayerForOffline also assigns "1".
	 */
	public static final String Play_CP_EPG = "1";
	public static final String Play_CP_PPYun = "3";
	public static final String Play_CP_Cloud = "2";

	public static String RTMPHEAD = "rtmp://";

	/**
	 * Fields without an initializer stay null until getPlayerHelper assigns them; it sets
	 * latitude, longitude and accuracy to "0.0" before reading the caller's values.
	 */
	public String s_accuracy;
	public String s_apkname;
	public String s_cdnip;
	public String s_cid;
	public String s_deviceid;
	public String s_latitude;
	public String s_longitude;
	public String s_playProtocol;
	/**
	 * The URI passed to openStreaming: keys read through extractQueryParam are cut out of it, and
	 * normalised values are appended as "&key=value".
	 */
	public String s_player_uri;
	public String s_romchannel;
	public String s_romver;
	public String s_serial;
	public String s_traceid;
	public String s_vt;

	private VastAdController vastAdController = null;

	public String player_url = "";
	public String s_sid = "";
	/**
	 * Reset to "26" on each parse; a caller value of "4" makes getPlayerHelper also read keywords.
	 */
	public String s_source = "26";
	public String s_keywords = "";
	public String s_cdncataIds = "";
	public String s_player_p2ptype = "1";
	public String s_player_errorcode = "0";
	public String s_ppType = "phone.android.sports";
	public String s_sectionid = "";
	public String s_isaudio = "0";
	public String s_ppi = "";
	/**
	 * -1 means no format chosen, and ft is only appended to s_player_uri when this is not -1;
	 * decode, the ft parameter, openStreamSDK and changeFt all write it.
	 */
	public Integer s_ft = -1;
	public int s_ad_playtime = 0;
	public int first_frame_donwload_size = 0;
	public int first_frame_donwload_time = 0;
	public String s_siteid = "";
	public String s_virtualid = "";
	public String s_v_videoType = "";
	public String s_v_url = "";
	public boolean s_autoSkip = false;
	public PlayType s_playType = PlayType.VOD;
	public String s_cdn_url = "";
	public int s_player_buffer_time = 0;
	public int s_player_buffer_size = 0;
	public boolean s_isplay_url = false;
	public boolean s_isp2p_play = true;
	public String s_phone_code = "";
	public String s_common_ext = "";
	public String s_userid = "";
	public String s_playerType = "1";
	public String s_source_channel = "";
	public String s_swtype = "0";
	public boolean s_isplayermute = false;
	/**
	 * Reset to this default on each parse; it is URL-encoded when appended because it contains
	 * '|'.
	 */
	public String s_m3u8Softfts = "3|2|1|0";
	public String s_limitDuration = "";
	public String s_curp2pnetmode = "1";
	public String s_playMode = "1";
	public String s_playinfo = "";
	/**
	 * When false, play marks the ad request as done at once and getPPTVPlayCost reports playADType
	 * 0.
	 */
	public boolean s_isneedplayad = true;
	public boolean s_isstartpause = false;
	public boolean s_isp2pStart = false;
	/**
	 * Both flags are cleared at the start of every parse; play sets isRequestAdSuccess when no ad
	 * is wanted.
	 */
	public boolean isRequestPlaySuccess = false;
	public boolean isRequestAdSuccess = false;
	public String s_userKind = "";
	public String s_userType = "";
	public String s_userName = "";
	public String s_Isstartedp2psdk = "0";
	public String s_cataId = "";
	public String s_cataName = "";
	public String s_nddp = "1";
	public String s_vvid = "";
	public String s_tokenid = "";
	public String s_pushid = "";
	/**
	 * Reported as ps by getPPTVMediaInfo and reset to 0 on each parse.
	 */
	public int s_play_status = 0;
	public int s_buffer_count = 0;
	public int s_buffer_time = 0;
	public int s_max_buffer_count = 0;
	public long s_max_buffer_time = 0L;
	public String s_realcdnip = "";
	public String s_bitrate = "";
	public String s_bwtype = "-1";
	public String s_need_pay = "0";
	public String s_program_nature = "1";
	public String s_carris_traffic_plan = "";
	public String s_rid = "";
	public String s_beginTime = "";
	public String s_endTime = "";
	public int s_watch_time = 0;
	/**
	 * Not cleared by the per-play reset, so once set it is reused and a later token parameter is
	 * only stripped from the URI.
	 */
	public String s_userToken = "";
	/**
	 * Reported as videoPlayCost by getPPTVPlayCost.
	 */
	public long s_play_delay = 0L;
	public int s_play_success = 1;
	public String s_cp = "";
	public int s_drag_count = 0;
	public int s_drag_time = 0;
	public String s_controlmode = "2";
	public String s_userMode = "-1";

	DACHelper dacHelper = null;
	/**
	 * Replaced in each streaming play; sendDacForSdk returns early while it is still null.
	 */
	DACWatch mDACWatch = null;
	public PlayCostHelper playCostHelper = null;
	/**
	 * Read by openStreamSDK without a null check, so it must be assigned before that method runs.
	 */
	BoxPlay2 boxPlay = null;

	/**
	 * getFtList returns this list object itself; nothing in this class adds to it.
	 */
	public List<Integer> mFtList = new ArrayList<Integer>();
	/**
	 * Filled by getOnlineHelper for live play; getPPTVMediaInfo computes bid only when both
	 * delaytime and svrtime are non-zero.
	 */
	public long delaytime = 0L;
	public long svrtime = 0L;
	public boolean isLiveStart = true;
	public boolean isSportsLive = false;
	public String s_seekTime = "0";
	/**
	 * Zero means no open stream; closeStreamSDK and changeFt test it, and play returns whether it
	 * is positive.
	 */
	public long mHandle = 0L;// openStreaming返回的播放句柄
	/**
	 * Removed from BipHelper.serialNumList and cleared by closeStreamSDK; changeFt removes it from
	 * the list but keeps the field.
	 */
	public String mSerialNum = "";
	
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayMessageHandler(this);
	/**
	 * Only notifyStreamingError calls it, through onFailed.
	 */
	OnStreamingListener streamingListener = null;
	PPTVVideoView mVideoView;
	PPTVADView mPPTVADView;
	Context context;
	private QosManager qosManager;
	Statistics statistics;

	/**
	 * Statistics is built last because it takes the QosManager created just before it; init then
	 * receives the context.
	 */
	public PPTVVideoViewManager(PPTVVideoView _pptvVideoView, PPTVADView _pptvAdView, Context _context) {
		mVideoView = _pptvVideoView;
		mPPTVADView = _pptvAdView;
		context = _context;
		
		dacHelper = new DACHelper(this);
		playCostHelper = new PlayCostHelper();
		qosManager = new QosManager(this);
		statistics = new Statistics(this, qosManager);
		statistics.init(context);
	}

	public QosManager getQosManager() {
		return qosManager;
	}

	public Statistics getStatistics(){
		return statistics;
	}

	/**
	 * Plays a downloaded item by wrapping a ppvod2 link with p2p.onlylocal=1 and the stored file
	 * name inside the playlink parameter of a record.m3u8 request to the local MediaSDK HTTP port.
	 * It skips getPlayerHelper, so fields other than s_cp and s_cid keep the previous session's
	 * values. An encoding failure logs and returns without starting playback.
	 */
	public void startPPTVPlayerForOffline(Context context, DownloadInfo downloadInfo) {
		LogUtils.error("startPPTVPlayerForOffline");
		if (mVideoView == null) {
			LogUtils.error("mVideoView == null");
			return ;
		}
		String strUrl = null;
		try {
			String param = String.format("ppvod2:///%s?%s=%s&%s=%s&%s=%s&%s=%s",
				downloadInfo.cid,
				"platform", BipHelper.s_platform,
				"ft", downloadInfo.ft,
				"p2p.onlylocal", "1",
				"storage", URLEncoder.encode(downloadInfo.mFileName,"UTF-8"));
			// The whole inner link is encoded again so that its '&' and '=' do not split the outer
			// query; the file name, already encoded once, ends up encoded twice.
			param = URLEncoder.encode(param, "UTF-8");
			
			strUrl = String.format("http://127.0.0.1:%d/record.m3u8?%s=%s", MediaSDK.getPort(Play_Protocol_Http), "playlink", param);
		} catch (UnsupportedEncodingException e) {
			LogUtils.error("encode Exception");
			e.printStackTrace();
			return ;
		}
		
		// The content id and the "1" cp value are set so that reports for offline play still carry
		// them.
		s_cp = Play_CP_EPG;
        s_cid = downloadInfo.cid;
        PPTVPlayerItem mItem = new PPTVPlayerItem();
        mItem.mRefer = strUrl;
        mItem.mVid = this.s_cid;
        mVideoView.setVideoData(mItem);
        mVideoView.startPPTVPlayer(true);
	}
	
	@SuppressLint("DefaultLocale")
	public void getOnlineHelper(Context context, String params) throws Exception{
		if (params == null) {
			return;
		}
		{
			this.delaytime = 0L;
			this.svrtime = 0L;
			s_rid = "";
			
			if (s_playType == PlayType.LIVE) {
				Uri playUri = Uri.parse(Play_Prefix
						+ Uri.parse(params).getQueryParameter(
								"playlink"));
				String delaytime = playUri.getQueryParameter("delaytime");
				if (!TextUtils.isEmpty(delaytime)) {
					this.delaytime = Long.parseLong(delaytime);
				}

				String svrtime = playUri.getQueryParameter("svrtime");
				if (!TextUtils.isEmpty(svrtime)) {
					this.svrtime = Long.parseLong(svrtime);
				}
		
				this.s_rid = playUri.getQueryParameter("name");
			}
		}
	}

	/**
	 * Runs PPStreamingSDK.decode on encodeurl and reads its dst as '&'-separated key=value pairs,
	 * matching keys without regard to case. For example, dst "a=100&vt=3&f=2" gives s_sid and
	 * s_cid "100", s_vt "3" and s_ft 2. A pair that does not split into exactly two parts, such as
	 * "vt=" or one whose value contains '=', is ignored.
	 */
	public void decode(Uri uri) {
		String encodeUrl = uri.getQueryParameter("encodeurl");
		if (encodeUrl != null && !encodeUrl.isEmpty()) {
			PPStreamingSDK.DecodeInfo info = new PPStreamingSDK.DecodeInfo();
			PPStreamingSDK.decode(encodeUrl, info);
			String[] pairs = null;
			if (info.dst != null) {
				pairs = info.dst.split("&");
				Log.e("pptv_sdk", "decode: dst=" + info.dst);
			}
			if (pairs != null) {
				for (int i = 0; i < pairs.length; i++) {
					String[] keyValue = pairs[i].split("=");
					if (keyValue.length == 2) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (key.equalsIgnoreCase("a")) {
							s_sid = value;
							LogUtils.error("decode s_cid =" + value);
							s_cid = value;
						} else if (key.equalsIgnoreCase("vt")) {
							s_vt = value;
						} else if (key.equalsIgnoreCase("f")) {
							s_ft = ParseUtil.parseInt(value);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets every per-play field, then derives the session from params. Keys read through
	 * extractQueryParam are removed from s_player_uri and appended again in normalised form, while
	 * keys read through getQueryParameter stay as the caller sent them. s_userToken, s_userKind,
	 * s_userType, s_nddp and s_carris_traffic_plan are not reset, so earlier values carry over
	 * into the next play.
	 */
	public void getPlayerHelper(Context context, String params)
			throws Exception {
		isRequestPlaySuccess = false;
		isRequestAdSuccess = false;
		
		isSportsLive = false;
		
		s_player_errorcode = "0";
		s_realcdnip = "";
		s_userName = "";
		s_isplay_url = false;

		s_isp2p_play = true;
		s_isstartpause = false;
		isLiveStart = true;
		s_isp2pStart = false;
		s_playProtocol = "";
		s_cid = "";
		s_ad_playtime = 0;
		s_player_p2ptype = "1";
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";

		s_source = "26";
		s_keywords = "";
		s_cataId = "";
		s_cataName = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";
		s_isaudio = "0";
		s_ppi = "";

		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "0";
		s_rid = "";
		s_ft = -1;
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		s_cp = "";
		s_tokenid = "";
		s_pushid = "";
		s_keywords = "";
		s_Isstartedp2psdk = "0";
		s_cataId = "";
		s_cataName = "";
		s_latitude = "0.0";
		s_longitude = "0.0";
		s_accuracy = "0.0";
		mSerialNum = "";
		s_swtype = "0";
		s_playerType = "1";
		s_controlmode="2";
		s_userMode = "-1";
		s_source_channel = "";
		s_cdnip="";
		s_bitrate = "";
		s_bwtype = "-1";
		s_need_pay = "0";
		s_program_nature = "1";
		s_phone_code = "";
		s_common_ext = "";
		s_watch_time = 0;
		s_play_delay = 0;
		s_play_success = 1;
		s_buffer_count = 0;
		s_buffer_time = 0;
		s_drag_count = 0;
		s_drag_time = 0;
		s_play_status = 0;
		
		Uri uri = null;

		s_player_uri = Play_Prefix + params;
		uri = Uri.parse(s_player_uri);
		
		// decode runs right after the reset, so its sid, cid, vt and ft can still be replaced by
		// the sid, vid and ft parameters below.
		decode(uri);
		
		s_cdn_url = uri.getQueryParameter("cdnurl");
		if(!TextUtils.isEmpty(s_cdn_url)) {
			s_cdn_url = params.substring("cdnurl=".length());
			return;//直链方式不用解析其他判断条件
		}

		// A token already held in s_userToken wins over the one in params; either way the
		// parameter is stripped and the stored token is appended once.
		String token = extractQueryParam(uri, "token");
		if (token != null && TextUtils.isEmpty(s_userToken)) {
			s_userToken = token;
		}
		if (!TextUtils.isEmpty(s_userToken)) {
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "token", s_userToken);
		}

		String playProtocol = uri.getQueryParameter("playProtocol");
		if (TextUtils.isEmpty(playProtocol)) {
			playProtocol = Play_Protocol;
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "playProtocol", Play_Protocol);
		}
		// Any protocol string containing "rtsp" uses the RTSP port; all others, such as the
		// default "m3u8|mp4", use the HTTP port.
		short port = MediaSDK.getPort(!playProtocol.contains(Play_Protocol_Rtsp) ? Play_Protocol_Http : Play_Protocol_Rtsp);
		s_player_uri = String.format("%s&%s=%d",
				s_player_uri, "port", Integer.valueOf(port));

		String endTime = uri.getQueryParameter("endTime");
		if (!TextUtils.isEmpty(endTime)) {
			s_endTime = endTime;
		}

		// A numeric playType is compared with the PlayType values; CAROUSEL plays as LIVE and sets
		// isSportsLive, and an unmatched number keeps the VOD reset. Without playType, s_vt "4"
		// gives LIVE, while "3" or empty gives VOD.
		String playType = uri.getQueryParameter("playType");
		if (TextUtils.isEmpty(playType)) {
			// 未指定播放类型时按vt判断，vt以3开头为点播
			if (!TextUtils.isEmpty(s_vt) && !s_vt.substring(0, 1).equals("3")) {
				s_playType = PlayType.LIVE;
			} else {
				s_playType = PlayType.VOD;
			}
		} else if (ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
			s_playType = PlayType.VOD;
		} else if (ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
			s_playType = PlayType.LIVE;
		} else if (ParseUtil.parseInt(playType) == PlayType.CAROUSEL.getValue()) {
			s_playType = PlayType.LIVE;
			isSportsLive = true;
		}

		// s_userName is cleared on every parse, so it always comes from params; it is also
		// recorded in BipHelper.last_username.
		String s_username = extractQueryParam(uri, "username");
		if (s_username != null && TextUtils.isEmpty(s_userName)) {
			s_userName = s_username;
			BipHelper.last_username = s_userName;
		}
		try {
			// The name is URL-encoded before appending; an encoding failure is only printed, and
			// the URI then carries no username.
			if (!TextUtils.isEmpty(s_userName)) {
				String encodeName = URLEncoder.encode(s_userName, "UTF-8");
				s_player_uri = String.format("%s&%s=%s",
						s_player_uri, "username", encodeName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String s_userkind = extractQueryParam(uri, "userkind");
		if (s_userkind != null && TextUtils.isEmpty(s_userKind)) {
			s_userKind = s_userkind;
		}
		if (!TextUtils.isEmpty(s_userKind)) {
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "userkind", s_userKind);
		}
		
		String s_usertype = extractQueryParam(uri, "userType");
		if (s_usertype != null && TextUtils.isEmpty(s_userType)) {
			s_userType = s_usertype;
		}
		if (!TextUtils.isEmpty(s_userType)) {
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "userType", s_userType);
		}
		
		String isUnicomChannel =  uri
				.getQueryParameter("isUnicomChannel");
		boolean isDisableP2P = !TextUtils.isEmpty(isUnicomChannel);
		
		// accessType is always appended, with "3g" for any network that is not WiFi.
		if (NetworkUtils.isWifiNetwork(context)) {
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "accessType", AccessType_Wifi);
		} else {
			s_player_uri = String.format("%s&%s=%s",
					s_player_uri, "accessType", AccessType_3G);
		}
		
		s_playMode = uri.getQueryParameter("playMode");
		if (TextUtils.isEmpty(s_playMode)) {
			s_playMode = "1";
		}
		
		// Android's getBooleanQueryParameter treats "false" or "0" (ignoring case) as false, any
		// other value as true, and a missing key as the given default.
		s_isneedplayad = uri.getBooleanQueryParameter("isNeedPlayAd", true);//默认播放广告

		s_isstartpause=uri.getBooleanQueryParameter("startpause", false);//默认不是在开始状态暂停
		
		// A purely numeric sid replaces the decoded s_sid and stays in the URI; a non-numeric one,
		// e.g. "abc", is only stripped, so s_sid keeps its decoded value.
		String sid = uri.getQueryParameter("sid");
		if (!TextUtils.isEmpty(sid)) {
			String REG_ISNUM = "^[0-9]+$";
			Pattern pattern = Pattern.compile(REG_ISNUM);
			Matcher matcher = pattern.matcher(sid);
			if (matcher.find() == true) // 是数字
			{
				this.s_sid = sid;
			} else {// 不是数字
				extractQueryParam(uri, "sid");
			}
		} else {
			// vid is consulted only when no sid is given. For example, "12345" gives cp "1", a
			// short non-numeric id also gives "1", and a 20-character non-numeric id gives "3".
			String s_vid = uri.getQueryParameter("vid");
			if (!TextUtils.isEmpty(s_vid)) {
				s_cid = s_vid;
				String REG_ISNUM = "^[0-9]+$";
				Pattern pattern = Pattern.compile(REG_ISNUM);
				Matcher matcher = pattern.matcher(s_vid);
				// 非数字且长度不小于20的vid按云播处理
				if (!matcher.find() && s_vid.length() >= 20) {
					this.s_cp = Play_CP_PPYun;
				} else {
					this.s_cp = Play_CP_EPG;
				}
			}
		}
				
		// Cloud play forces curp2pnetmode and playMode to "0" and replaces any caller
		// isstartedp2psdk with "0". A caller curp2pnetmode is neither stripped here nor prevented
		// from overwriting the field further down.
		if ("3".equalsIgnoreCase(s_cp) && TextUtils.isEmpty(sid)) { //用户设置了sid时，默认按点播处理cloudplay
			s_ppType = Play_PPYUN_Type;
			// 强制指定为P2P播放的模式
			s_curp2pnetmode = "0";
			s_player_uri = String.format("%s&%s=%s",
			s_player_uri, "curp2pnetmode", s_curp2pnetmode);
			// SDK内部P2P/CDN模式 set 0
			s_playMode = "0";
			s_player_uri = String.format("%s&%s=%s",
			s_player_uri, "playMode", s_playMode);
			s_Isstartedp2psdk = "0";
			extractQueryParam(uri, "isstartedp2psdk");
			s_player_uri = String.format("%s&%s=%s",
			s_player_uri, "isstartedp2psdk", s_Isstartedp2psdk);
		} else {
			s_ppType = Play_EPG_Type;
			// The VIP suffix depends on s_userType, which may still hold a value from an earlier
			// play.
			if (s_userType !=null && !TextUtils.isEmpty(s_userType) && s_userType.equals("1") ) {
				s_ppType = Play_EPG_Type + Play_VIP_Type;
			}
		}
		
		// Every ppType ends in ".sdk", e.g. "phone.android.cloudplay.sdk"; a caller ppType is
		// stripped so that only this computed value reaches the SDK.
		s_ppType += ".sdk";
		if (!TextUtils.isEmpty(uri.getQueryParameter("ppType"))) {
			extractQueryParam(uri, "ppType");
		}
		s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType",
				s_ppType);
		
		String source = uri.getQueryParameter("source");
		if (!TextUtils.isEmpty(source)) {
			this.s_source = source;
		}
		if (this.s_source.equals("4")) {
			this.s_keywords = uri.getQueryParameter("keywords");
		}
		// These direct reads return null when a key is absent, replacing the reset defaults with
		// null; s_seekTime is one of them, which getSeekTime handles.
		s_cdncataIds = uri.getQueryParameter("cdncataIds");
		
		s_player_p2ptype = uri.getQueryParameter("P2pType");
	
		// A decoded ft survives when no ft parameter is given. For example, encodeurl f=2 without
		// ft still appends "&ft=2".
		String ft = extractQueryParam(uri, "ft");
		if (!TextUtils.isEmpty(ft)) {
			s_ft = ParseUtil.parseInt(ft);
		}
		if (s_ft != -1) {
			s_player_uri = String.format("%s&%s=%d", 
					s_player_uri, "ft", s_ft);
		}
		s_limitDuration = uri.getQueryParameter("limitDuration");
		String curp2pnetmode = uri.getQueryParameter("curp2pnetmode");
		if (!TextUtils.isEmpty(curp2pnetmode)) {
			s_curp2pnetmode = curp2pnetmode;
		}
		s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");

		// A caller value stays in the URI as sent; only the default is appended, URL-encoded
		// because of its '|' separators.
		if(TextUtils.isEmpty(s_m3u8Softfts)){
			//默认HC降级到LC
			s_m3u8Softfts = "3|2|1|0";
			s_player_uri = String.format("%s&%s=%s", s_player_uri, "m3u8Softfts", URLEncoder.encode(s_m3u8Softfts, "UTF-8"));
		}
		
		s_isaudio = uri.getQueryParameter("isaudio");
		if (TextUtils.isEmpty(s_isaudio)) {
			s_isaudio = "0";
		}
		s_ppi = uri.getQueryParameter("ppi");

		// Each parse creates a new lowercase random UUID as the view id, records it in
		// BipHelper.last_vvid and appends it.
		s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
		BipHelper.last_vvid = s_vvid;
		if(!TextUtils.isEmpty(s_vvid)){
			s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid", s_vvid);
		}
		s_beginTime = uri.getQueryParameter("beginTime");
		s_endTime = uri.getQueryParameter("endTime");
		s_seekTime = uri.getQueryParameter("seekTime");
		
		s_tokenid = uri.getQueryParameter("tokenid");
		s_pushid = uri.getQueryParameter("pushid");
		
		s_cataId = uri.getQueryParameter("cataId");
		s_cataName = extractQueryParam(uri, "cataName");
		String latitude = uri.getQueryParameter("latitude");
		if (!TextUtils.isEmpty(latitude)) {
			this.s_latitude = latitude;
		}
		String longitude = uri.getQueryParameter("longitude");
		if (!TextUtils.isEmpty(longitude)) {
			this.s_longitude = longitude;
		}
		String accuracy = uri.getQueryParameter("accuracy");
		if (!TextUtils.isEmpty(accuracy)) {
			this.s_accuracy = accuracy;
		}
		
		// s_nddp starts as "1" and accepts only non-empty values, so it is never empty here and is
		// always appended.
		String nddp = extractQueryParam(uri, "nddp");
		if (!TextUtils.isEmpty(nddp)) {
			this.s_nddp = nddp;
		}
		
		if (!TextUtils.isEmpty(s_nddp)) {
			s_player_uri = String.format("%s&%s=%s", 
					s_player_uri, "nddp", s_nddp);
		}
		
		// m3u8seekback=0 is appended on every streaming request.
		s_player_uri = String.format("%s&%s=%s", 
				s_player_uri, "m3u8seekback", "0");
		
		// The identity keys below are stripped from the URI. When missing or empty they fall back
		// to the device MAC address for userid and serial, BipHelper.s_imei for deviceid, and the
		// sid resolved above for traceid.
		String userid = extractQueryParam(uri, "userid");
		if(TextUtils.isEmpty(userid))
		{
			this.s_userid =  NetworkUtils.getMacAddress(context);	
		}
		else
		{
			this.s_userid = userid;
		}
		
		String serial = extractQueryParam(uri, "serial");
		if(TextUtils.isEmpty(serial))
		{
			this.s_serial  = NetworkUtils.getMacAddress(context);	
		}
		else
		{
			this.s_serial = serial;
		}
		String deviceid = extractQueryParam(uri, "deviceid");
		if(TextUtils.isEmpty(deviceid))
		{
			this.s_deviceid  = BipHelper.s_imei;
		}
		else
		{
			this.s_deviceid = deviceid;
		}
		
		String traceid = extractQueryParam(uri, "traceid");
		if(TextUtils.isEmpty(traceid))
		{
			this.s_traceid  = this.s_sid;
		}
		else
		{
			this.s_traceid = traceid;
		}
		
		Boolean  s_ismute = uri.getBooleanQueryParameter("ismute", false);
		if(s_ismute != null)
		{
			this.s_isplayermute = s_ismute;
		}
		
		// The remaining optional keys are stripped and replace their defaults only when non-empty;
		// usermode is read directly and so stays in the URI.
		String s_swtype = extractQueryParam(uri, "swtype");
		if (!TextUtils.isEmpty(s_swtype)) {
			this.s_swtype = s_swtype;
		}
		
		String apkname = extractQueryParam(uri, "apkname");
		if(TextUtils.isEmpty(apkname))
		{
			this.s_apkname = PackageUtils.getPackageName(context);	
		}
		else
		{
			this.s_apkname = apkname;
		}

		this.s_romver = extractQueryParam(uri, "romver");
		this.s_romchannel = extractQueryParam(uri, "romchannel");
		String s_playerType = extractQueryParam(uri, "playerType");
		if (!TextUtils.isEmpty(s_playerType)) {
			this.s_playerType = s_playerType;
		}
		String s_source_channel = extractQueryParam(uri, "SourceChannel");
		if (!TextUtils.isEmpty(s_source_channel)) {
			this.s_source_channel = s_source_channel;
		}
		
		String s_controlmode = extractQueryParam(uri, "ControlMode");
		if (!TextUtils.isEmpty(s_controlmode)) {
			this.s_controlmode = s_controlmode;
		}
		
		String s_userMode = uri.getQueryParameter("usermode");
		if (!TextUtils.isEmpty(s_userMode)) {
			this.s_userMode = s_userMode;
		}
		String s_need_pay = extractQueryParam(uri, "NeedPay");
		if (!TextUtils.isEmpty(s_need_pay)) {
			this.s_need_pay = s_need_pay;
		}
		String s_program_nature = extractQueryParam(uri, "ProgramNature");
		if (!TextUtils.isEmpty(s_program_nature)) {
			this.s_program_nature = s_program_nature;
		}
		// Not part of the per-play reset, so a value from an earlier play remains when this key is
		// absent.
		String s_carris_traffic_plan = extractQueryParam(uri, "CarrisTrafficPlan");
		if (!TextUtils.isEmpty(s_carris_traffic_plan)) {
			this.s_carris_traffic_plan = s_carris_traffic_plan;
		}
		String s_phone_code = extractQueryParam(uri, "PhoneCode");
		if (!TextUtils.isEmpty(s_phone_code)) {
			this.s_phone_code = s_phone_code;
		}
		String s_common_ext = extractQueryParam(uri, "CommonExt");
		if (!TextUtils.isEmpty(s_common_ext)) {
			this.s_common_ext = s_common_ext;
		}
	}
	
	/**
	 * For live play, bid is the server start, (svrtime - delaytime - seek), rounded down to 5
	 * seconds plus the playback position also rounded down to 5 seconds. currentServerTime adds
	 * the exact whole seconds instead. For example, svrtime 1000, delaytime 30, seek 0 and
	 * position 12345 ms give 970 + 10 = 980 and 970 + 12 = 982.
	 */
	public PPTVMediaInfo getPPTVMediaInfo() {
		PPTVMediaInfo mPPTVMediaInfo = new PPTVMediaInfo();
		if (delaytime != 0L && svrtime != 0L && mVideoView != null) {
			// 按5秒对齐
			mPPTVMediaInfo.bid = (svrtime - delaytime - getSeekTime()) / 5L * 5L
					+ mVideoView.getCurrentPosition() / MILLIS_PER_SECOND / 5L * 5L;
			mPPTVMediaInfo.currentServerTime = (svrtime - delaytime - getSeekTime()) / 5L * 5L
					+ mVideoView.getCurrentPosition() / MILLIS_PER_SECOND;
		} else {
			mPPTVMediaInfo.bid = 0L;
			mPPTVMediaInfo.currentServerTime = 0L;
		}
		mPPTVMediaInfo.buftm = s_player_buffer_time;
		mPPTVMediaInfo.bufsz = s_player_buffer_size;
		mPPTVMediaInfo.ps = s_play_status;
		// pos is whole seconds turned back into milliseconds, so 12345 ms is reported as 12000.
		mPPTVMediaInfo.pos = getRelTime() * MILLIS_PER_SECOND;
		mPPTVMediaInfo.rid = s_rid;
		mPPTVMediaInfo.vvid = s_vvid;
		return mPPTVMediaInfo;
	}

	/**
	 * Returns an empty cost object when there is no helper. Otherwise it copies the helper's
	 * timings and s_play_delay and derives playADType: 0 when ads are off, 2 when an ad was wanted
	 * but its download time is 0, and 1 otherwise.
	 */
	public PPTVPlayCost getPPTVPlayCost() {
		PPTVPlayCost mPPTVPlayCost = new PPTVPlayCost();
		if (playCostHelper == null) {
			return mPPTVPlayCost;
		}
		mPPTVPlayCost.streamSdkCost = playCostHelper.getStreamSdkCost();
		mPPTVPlayCost.requestAdCost = playCostHelper.getRequestAdCost();
		mPPTVPlayCost.p2pFristKeyCost = playCostHelper.getFristKeyCost();
		mPPTVPlayCost.videoPlayCost = s_play_delay;
		// 首帧广告耗费时间
		mPPTVPlayCost.downloadFristAdCost = playCostHelper.downloadFristAdTime;
		if (!s_isneedplayad) {
			// 广告类型为：0：未添加广告  1：首帧广告  2：暂停广告
			mPPTVPlayCost.playADType = 0;
		} else {
				if (mPPTVPlayCost.downloadFristAdCost == 0) {
				mPPTVPlayCost.playADType = 2;
			} else {
				mPPTVPlayCost.playADType = 1;
			}
		}
		return mPPTVPlayCost;
	}
	
	/**
	 * Resets the cost timers and sets the request state, then parses params, requests the ad, and
	 * opens the stream or the direct CDN URL. On the CDN path mHandle stays 0 after
	 * closeStreamSDK, so the result is false there even though the view starts playing.
	 */
	public boolean play(String params) throws Exception {
		LogUtils.error("PPTVVideoViewManager play: last mHandle=" + mHandle
				+ " ,param=" + params);
		if (mVideoView == null) {
			LogUtils.error("mVideoView == null");
			return false;
		}
			
		if (playCostHelper != null)
		{
			playCostHelper.reset();
		}
		mVideoView.setPlayState(BasePlayerStatusListener.STATUS_PLAY_REQUESTURL);
		
		getPlayerHelper(context, params);
		if (s_isneedplayad) {
			mPPTVADView.playPlayerAd();
		} else {
			isRequestAdSuccess = true;
		}
		
		if(s_cdn_url != null && !s_cdn_url.isEmpty())
		{
			LogUtils.error("cdn: "+s_cdn_url);
			// Any previous stream handle is closed before the new source is set, in both branches.
			closeStreamSDK();
			PPTVPlayerItem mItem = new PPTVPlayerItem();
			mItem.mRefer = s_cdn_url;
			s_isp2p_play = false;
			mVideoView.setVideoData(mItem);
			mVideoView.startPPTVPlayer(true);
		}	
		else
		{
			LogUtils.error("s_player_uri="+s_player_uri);
			if(dacHelper != null)
			{
				dacHelper.playStopPhase = 30;
				dacHelper.sdkruning =  s_Isstartedp2psdk.equals("1");
			}
			
			// A new watch per streaming play lets sendDacForSdk time this request only.
			mDACWatch = new DACWatch();
			mDACWatch.start();
			
			closeStreamSDK();
			if (playCostHelper != null)
			{
				// Stamped immediately before openStreaming so the recorded stream SDK cost covers
				// just the open.
				playCostHelper.streamSdkStartTime = System.currentTimeMillis();
			}
			mHandle = PPStreamingSDK.openStreaming(s_player_uri, new OpenStreamingCallback(this), null);
			
			LogUtils.error("openStreaming: mHandle=" + mHandle);
		}
		return mHandle > 0;
	}
	
	/**
	 * Sets the same fields to the same values as the reset at the start of getPlayerHelper and
	 * leaves the same fields untouched; keep the two lists in step.
	 */
	private void resetPlayState() {
		isRequestPlaySuccess = false;
		isRequestAdSuccess = false;
		
		isSportsLive = false;
		
		this.s_player_errorcode = "0";
		this.s_realcdnip = "";
		this.s_userName = "";
		this.s_isplay_url = false;

		this.s_isp2p_play = true;
		this.s_isstartpause = false;
		this.isLiveStart = true;
		this.s_isp2pStart = false;
		this.s_playProtocol = "";
		this.s_cid = "";
		this.s_ad_playtime = 0;
		this.s_player_p2ptype = "1";
		this.s_sid = "";
		this.s_vt = "";
		this.s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";

		this.s_source = "26";
		this.s_keywords = "";
		this.s_cataId = "";
		this.s_cataName = "";
		this.s_cdncataIds = "";
		this.s_limitDuration = "";
		this.s_curp2pnetmode = "1";
		this.s_m3u8Softfts = "3|2|1|0";
		this.s_isaudio = "0";
		this.s_ppi = "";
		this.s_vvid = "";
		this.s_beginTime = "";
		this.s_endTime = "";
		this.s_seekTime = "0";
		this.s_rid = "";
		this.s_ft = -1;
		this.s_siteid = "";
		this.s_virtualid = "";
		this.s_v_videoType = "";
		this.s_v_url = "";
		this.s_cdn_url = "";
		this.s_autoSkip = false;
		this.s_playType = PlayType.VOD;
		this.s_cp = "";
		this.s_tokenid = "";
		this.s_pushid = "";
		this.s_keywords = "";
		this.s_Isstartedp2psdk = "0";
		this.s_cataId = "";
		this.s_cataName = "";
		this.s_latitude = "0.0";
		this.s_longitude = "0.0";
		this.s_accuracy = "0.0";
		this.mSerialNum = "";
		this.s_swtype = "0";
		this.s_playerType = "1";
		this.s_controlmode="2";
		this.s_userMode = "-1";
		this.s_source_channel = "";
		this.s_cdnip="";
		this.s_bitrate = "";
		this.s_bwtype = "-1";
		this.s_need_pay = "0";
		this.s_program_nature = "1";
		this.s_phone_code = "";
		this.s_common_ext = "";
		s_watch_time = 0;
		s_play_delay = 0;
		s_play_success = 1;
		s_buffer_count = 0;
		s_buffer_time = 0;
		s_drag_count = 0;
		s_drag_time = 0;
		s_play_status = 0;
	}
	
	/**
	 * Plays a given URL directly. params is still parsed so reports have session fields, then VOD
	 * and non-P2P play are forced. No ad is requested and no streaming handle is opened or closed.
	 * The stored context becomes the application context for later calls such as
	 * notifyStreamingError.
	 */
	public boolean playUrl(Context context, String url, String params) throws Exception {
		LogUtils.error("PPTVVideoViewManager playUrl: url=" + url + ",param=" + params);
		if (mVideoView == null) {
			LogUtils.error("mVideoView == null");
			return false;
		}
			
		this.context = context.getApplicationContext();
		getPlayerHelper(this.context, params);
		s_playType = PlayType.VOD;
		s_isplay_url = true;
		s_isp2p_play = false;
        PPTVPlayerItem mItem = new PPTVPlayerItem();
        mItem.mRefer = url;
        mVideoView.setVideoData(mItem);
        mVideoView.startPPTVPlayer(true);
        return true;
	}
	
	/**
	 * Passes the current position to the view's stop before closing the stream; with no view, the
	 * stream is not closed either.
	 */
	public void stop(boolean isClearLastPicture) {
		LogUtils.error("PPTVVideoViewManager stop");
		if (mVideoView != null) {
			mVideoView.stop(isClearLastPicture, false, mVideoView.getCurrentPosition());
			closeStreamSDK();
		}
	}
	
	public void pause(boolean showAd) {		
		LogUtils.error("PPTVVideoViewManager pause");
		if (mVideoView != null) {
			mVideoView.pause(showAd);
		}
	}
	
	public void resume() {		
		LogUtils.error("PPTVVideoViewManager resume");
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}
	
	/**
	 * seekTime is in seconds, so 90 becomes 90000 ms for the view.
	 */
	public void seek(int seekTime) {		
		LogUtils.error("PPTVVideoViewManager seek");
		if (mVideoView != null) {
			mVideoView.seekTo(seekTime * MILLIS_PER_SECOND, true);
		}
	}
	
	public void replay() {		
		LogUtils.error("PPTVVideoViewManager replay");
		if (mVideoView != null) {
			mVideoView.replay();
		}
	}
	
	public void playAdDetail() {		
		LogUtils.error("PPTVVideoViewManager playAdDetail");
		if (mVideoView != null) {
			mVideoView.clickToDetail();
		}
	}

	public void stopPauseAD() {
		if (mVideoView != null) {
			mVideoView.stopPauseAD();
		}
	}
	
	public void unInitVideoView() {		
		LogUtils.error("PPTVVideoViewManager unInitVideoView");
		if (mVideoView != null) {
			mVideoView.uninit();
		}
	}
	
	/**
	 * Hands the view the shared DACHelper and the native library path from BipHelper.
	 */
	public void initVideoView() {
		if (mVideoView != null) {
			mVideoView.init(dacHelper, BipHelper.s_libPath);
		}
	}
	
	public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
		if (mVideoView != null) {
			mVideoView.setStatusListener(listener);
		}
	}
	
	public void setOnStreamingListener(OnStreamingListener listener) {
		streamingListener = listener;
	}
	
	public void setVolume(float volume) {
		if (mVideoView != null) {
			mVideoView.setVolume(volume);
		}
	}
	
	/**
	 * Falls back to 0 with no view, while getScaleTypeList below falls back to null.
	 */
	public Integer getCurrentScaleType() {
		if (mVideoView != null) {
			return mVideoView.getCurrentScaleType();
		}
		
		return 0;
	}
	
	public List<Integer> getScaleTypeList() {
		if (mVideoView != null) {
			return mVideoView.getScaleTypeList();
		}
		
		return null;
	}
	
	public int getDownLoadSpeed() {
		if (mVideoView != null) {
			return mVideoView.getDownLoadSpeed();
		}
		
		return 0;
	}
	
	public List<Integer> getFtList() {
		return mFtList;
	}

	public Integer getCurrentFt() {
		return s_ft;
	}
	
	public void autoSkip(boolean skip) {
		s_autoSkip = skip;
	}
	
	/**
	 * Switches format on the open stream and does nothing with no view, no handle, or an unchanged
	 * ft. VOD, or any play with an endTime, resumes at the current position; otherwise it restarts
	 * at 0. For example, ft 2 at 95400 ms on VOD requests "ft=2&seekTime=95". A non-zero return
	 * reports failure through notifyStreamingError with an empty error text, and s_ft keeps the
	 * new value.
	 */
	public void changeFt(Integer ft) {
		LogUtils.error("changeFt ft: " + ft + ", mHandle=" + mHandle
				+ ", s_ft=" + s_ft + ",mVideoView =" + mVideoView);
		if ((mVideoView == null) || (mHandle == 0) || (s_ft == ft))
			return;

		boolean isVod = (s_playType == PlayType.VOD)
				|| !TextUtils.isEmpty(s_endTime);

		this.s_ft = ft;
		long pos = mVideoView.getCurrentPosition();

		LogUtils.error("changeFt: " + ft.toString() + ", isVod=" + isVod
				+ ", pos=" + pos);

		// The view is stopped and the old M3U8 connection closed before the next stream is
		// requested; mHandle is kept because getNextStreaming needs it.
		mVideoView.stop(true, false, isVod ? pos : 0);
		String sn = mSerialNum;
		BipHelper.serialNumList.remove(mSerialNum);//切换ft的时候，让底层数据close掉
		mVideoView.positionBeforeChangeFt = (int) pos;
		LogUtils.error("closeM3U8Connection serialnum ="+mSerialNum);
		P2PEngineUtilNew.closeM3U8Connection(sn);

		PPStreamingSDK.NextStreamingInfo info = new PPStreamingSDK.NextStreamingInfo();
		info.reasonType = 1;
		info.param = "ft=" + ft;
		if (isVod) {
			info.param = info.param + "&seekTime=" + pos / MILLIS_PER_SECOND;
		}
		if (playCostHelper != null)
		{
			playCostHelper.streamSdkStartTime = System.currentTimeMillis();	
			playCostHelper.streamSdkEndTime = 0;
		}
		
		int ret  =PPStreamingSDK.getNextStreaming(mHandle, info,
				new NextStreamingCallback(this), null);
		if (ret != 0) {
			LogUtils.error("getNextStreaming failed=" + ret);
			notifyStreamingError(null);
		}
	}
	
	/**
	 * Does nothing unless a handle is open. The serial number is copied before mSerialNum is
	 * cleared, because closeM3U8Connection still needs the old value after the field and list
	 * entry are gone.
	 */
	public void closeStreamSDK() {
		LogUtils.error("closeStreamSDK mHandle =" + mHandle + ",mSerialNum ="
				+ mSerialNum);
		if (mHandle > 0) {
			PPStreamingSDK.CloseInfo info = new PPStreamingSDK.CloseInfo();
			info.closeType = 1;
			info.param = "0";
			PPStreamingSDK.closeStreaming(mHandle, info);

			mHandle = 0;
			String sn = mSerialNum;
			BipHelper.serialNumList.remove(mSerialNum);
			mSerialNum = "";
			LogUtils.error("closeStreamSDK serialnum ="+sn);
			P2PEngineUtilNew.closeM3U8Connection(sn);
			LogUtils.error("after closeStreamSDK serialNumList ="
					+ BipHelper.serialNumList.size());
		}
	}

	public int getPlayType() {
		if (mVideoView != null) {
			return mVideoView.getPlayType();
		}
		return -1;
	}

	public int getPlayState() {
		if (mVideoView != null) {
			return mVideoView.getPlayState();
		}
		return -1;
	}

	/**
	 * Parses the play XML text into a BoxPlay2 with BoxPlayHandler2 for the given context.
	 */
	static BoxPlay2 getBoxPlay(Context context, String xmlString) {
		BoxPlayHandler2 handler = new BoxPlayHandler2(context);
		BoxPlay2 boxPlay2 = handler.parseXMLforStreamSDK(xmlString);
		return boxPlay2;
	}

	/*
	 * 取出参数值，并将该参数从s_player_uri中移除；参数不存在时返回null
	 */
	private String extractQueryParam(Uri inUri, String param) {
		boolean isFind = false;
		Iterator<String> iter = inUri.getQueryParameterNames().iterator();
		while (iter.hasNext()) {
			if (iter.next().equals(param)) {
				isFind = true;
				break;
			}	
		}
		if (isFind) {
			String result = inUri.getQueryParameter(param);
			if (result == null) {
				result = "";
			}
			int head_pos = s_player_uri.indexOf(param + "=");
			String head = s_player_uri.substring(0, head_pos);
			String tail = "";
			int amp_tail = s_player_uri.indexOf("&", head_pos);
			if (amp_tail > 0) {
				tail = s_player_uri.substring(amp_tail + 1);
			} else {
				head = head.substring(0, head.length() - 1);
			}
			s_player_uri = head + tail;
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * Performs the same splice as extractQueryParam on a string the caller passes in and returns
	 * the result, leaving s_player_uri unchanged; the string comes back unchanged when the key is
	 * absent.
	 */
	private static String stripQueryParam(String _uri, Uri inUri, String param) {
		boolean isFind = false;
		Iterator<String> iter = inUri.getQueryParameterNames().iterator();
		while (iter.hasNext()) {
			if (iter.next().equals(param)) {
				isFind = true;
				break;
			}	
		}
		if (isFind) {
			String result = inUri.getQueryParameter(param);
			int head_pos = _uri.indexOf(param + "=");
			String head = _uri.substring(0, head_pos);
			String tail = "";
			int amp_tail = _uri.indexOf("&", head_pos);
			if (amp_tail > 0) {
				tail = _uri.substring(amp_tail + 1);
			} else {
				head = head.substring(0, head.length() - 1);
			}
			return head + tail;
		} else {
			return _uri;
		}
	}

	/**
	 * Returns the serialnum parameter of a full URI string, or null for an empty input or a
	 * missing key.
	 */
	static String getSerialNum(String playParams) {
		if (!TextUtils.isEmpty(playParams)) {
			Uri uri = Uri.parse(playParams);
			return uri.getQueryParameter("serialnum");
		}
		return null;
	}

	/**
	 * Takes ft from the play URL the SDK returns when one is found, and otherwise keeps the
	 * requested s_ft. It then fills the cid if empty, the QoS play info, the section id and the
	 * CDN host for that ft. Finally it takes the bitrate of the matching VOD file item or LIVE
	 * stream item. It returns early, leaving s_bitrate as it was, when that list is missing or no
	 * item matches.
	 */
	void openStreamSDK(PPStreamingSDK.ResponseInfo info) {
		int defaultFt = parseVideoUrlFt(info.playUrl);
		LogUtils.error("default_ft=" + defaultFt + ", user_ft=" + s_ft);
		s_ft = defaultFt < 0 ? s_ft.intValue() : defaultFt;
		if (TextUtils.isEmpty(s_cid)) {
			s_cid = boxPlay.channel.id;
		}
		mVideoView.QosInit(info.playInfo);
		s_sectionid = boxPlay.channel.sectionId;
		BoxPlay2.Dt dt = boxPlay.getDt(s_ft);
		if (dt != null) {
			s_cdnip = dt.sh;
		}
		Iterable<BoxPlay2.Channel.Item> items;
		if (s_playType == PlayType.VOD) {
			if (boxPlay.channel.file == null || boxPlay.channel.file.itemList == null) {
				return;
			}
			items = boxPlay.channel.file.itemList;
		} else {
			if (s_playType != PlayType.LIVE || boxPlay.channel.stream == null
					|| boxPlay.channel.stream.itemList == null) {
				return;
			}
			items = boxPlay.channel.stream.itemList;
		}
		// 取当前码流对应的码率
		for (BoxPlay2.Channel.Item item : items) {
			if (item.ft == s_ft.intValue()) {
				s_bitrate = item.bitrate;
				return;
			}
		}
	}

	/**
	 * Decodes the URL once and reads the single character after the first "ft=". For example,
	 * "x%26ft%3D2" gives 2, while "ft=12" gives 1; no "ft=", or "ft=" at the very end, gives -1.
	 * The loop body runs at most once.
	 */
	public int parseVideoUrlFt(String url) {
		int ft = -1;
		String urlstr = null;
		while (url != null) {
			urlstr = URLDecoder.decode(url);
			if (!urlstr.contains("ft="))
				break;
			int index = urlstr.indexOf("ft=") ;
			if (index + 3 < urlstr.length()) {
				ft =  ParseUtil.parseInt(String.valueOf(urlstr.charAt(index + 3)));
				break ;
			}
			break ;
		}
		return ft;
	}

	/**
	 * Sends two independent notices: the status listener gets a network error only while the
	 * network is down, and the streaming listener always gets onFailed with the response's
	 * bipInfo, or "" when there is none.
	 */
	final void notifyStreamingError(PPStreamingSDK.ResponseInfo responseInfo)
	{
		if ((mVideoView != null) && (mVideoView.getPlayStatusListener() != null)
				&& !NetworkUtils.isNetworkAvailable(context))
		{
			LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
			mVideoView.getPlayStatusListener().onError(PPTVADView.ERROR_NETWORK, null, null);
		}
		if (streamingListener != null)
		{
			String errorInfo = "";
			if (responseInfo != null) {
				errorInfo = responseInfo.bipInfo;
			}
			streamingListener.onFailed(0, errorInfo);
		}
	}

	/**
	 * Stops the watch and queues its report before checking the context. errorcode 410 to 414
	 * selects detailcost, and the second range in the code selects playcost. reqdomain is resolved
	 * to its first address, which is a blocking DNS lookup; on failure the domain text itself is
	 * used. The reason string joins nine fields with "::", the last three empty.
	 */
	public void sendDacForSdk(Context context, DACParam dacParam) {
		if (mDACWatch == null) {
			LogUtils.error("mDACWatch == null");
			return;
		}

		mDACWatch.stop(true);
		int type = ErrorType.TYPE_DEFAULT;
		if (ParseUtil.parseInt(dacParam.errorcode) >= 410 && ParseUtil.parseInt(dacParam.errorcode) <= 414) {
			type = ErrorType.TYPE_DETAIL;
		} else if (ParseUtil.parseInt(dacParam.errorcode) >= 420 && ParseUtil.parseInt(dacParam.errorcode) <= 4226) {
			type = ErrorType.TYPE_PLAY;
		}
		
		DACService.addDacReport(15, mDACWatch);
		
		if (context == null)
			return;
		
		String ip = null;
		try{
			ip = dacParam.reqdomain;
			InetAddress[] addresses = InetAddress.getAllByName(ip);
			if(addresses != null && addresses.length > 0){
				ip = addresses[0].getHostAddress();
			}
		}catch(Exception e){
			LogUtils.error(e.toString().trim());
		}
		
		try {
			DacInterfaceInfo dacInfo = new DacInterfaceInfo(
					UtilMethod.getDacBaseInfo(context, this));
			dacInfo.errorCode = "1";
			String time = "";
			if (type == ErrorType.TYPE_DETAIL) {
				time = dacParam.detailcost;
			} else if (type == ErrorType.TYPE_PLAY) {
				time = dacParam.playcost;
			}
			time = (time == null) ? "" : time;
			
			dacInfo.errorReason = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s",
					dacParam.requri,
					time,
					dacParam.resonsecode != null ? dacParam.resonsecode : "",
					ip == null ? "" : ip, dacParam.xcache != null ? dacParam.xcache : "",
					dacParam.contentlength != null ? dacParam.contentlength : "",
					"", "", "");
			LogUtils.error("+++error resquest->"+dacInfo.errorReason);
			DACService.get(context, this).sendRequest(dacInfo);
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
	}

	/**
	 * Returns milliseconds, while getDuration, getRelTime and getAbsTime below return whole
	 * seconds.
	 */
	public long getCurrentPosition() {
		if (mVideoView != null) {
			return mVideoView.getCurrentPosition();
		}
		return 0;
	}

	public long getDuration() {
		if (mVideoView != null) {
			return mVideoView.getDuration() / MILLIS_PER_SECOND;
		}
		return 0;
	}

	public long getBoxplayTimeOffset() {
		if (mVideoView != null) {
			return mVideoView.getBoxplayTimeOffset();
		}
		return 0;
	}

	public long getRelTime() {
		if (mVideoView != null) {
			return mVideoView.getCurrentPosition() / MILLIS_PER_SECOND;
		}
		return 0;
	}

	public long getAbsTime() {
		if (mVideoView != null) {
			return mVideoView.getCurrentPosition() / MILLIS_PER_SECOND;
		}
		return 0;
	}

	public long getSvrTime() {
		if (mVideoView != null) {
			return mVideoView.getSvrTime();
		}
		return 0;
	}
	
	public PPTVVideoView getPPTVVideoView() {
		return mVideoView;
	}
	
	/**
	 * Empty or null gives 0; a non-numeric value throws NumberFormatException, which also reaches
	 * getPPTVMediaInfo.
	 */
	public int getSeekTime() {
		if (TextUtils.isEmpty(s_seekTime)) {
			return 0;
		}
		return Integer.parseInt(s_seekTime);
	}

	/**
	 * Used only by sendDacForSdk to choose which cost value goes into an error report.
	 */
	private static final class ErrorType {
		public static final int TYPE_DETAIL = 1;
		public static final int TYPE_PLAY = 2;
		public static final int TYPE_DEFAULT = 3;
	}
}
