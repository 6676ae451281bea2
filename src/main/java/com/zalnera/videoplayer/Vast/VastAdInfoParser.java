package com.zalnera.videoplayer.Vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.a.i_2;
import org.a.k_2;

/**
 * Builds VastAdInfo lists from the VAST XML string passed to the constructor.
 */
public class VastAdInfoParser {

	private String					vastXml			= null;

	public VastAdInfoParser(String vastXml) {
		super();

		this.vastXml = vastXml;
	}

	/**
	 * Reads a NonLinearAds node. Tracking events come from this node itself, while duration, size,
	 * image and click tracking come from its first NonLinear child.
	 */
	private void parseNonLinearCreative(k_2 creativeNode, Linear.Builder linearBuilder) {
		if (creativeNode == null) {
			return;
		}

		parseTrackingEvent(creativeNode, linearBuilder);

		k_2 nonlinearNode = creativeNode.o("NonLinear");
		if (nonlinearNode == null) {
			return;
		}

		// Duration comes from the minSuggestedDuration attribute here, not from a Duration element
		// as for linear creatives.
		linearBuilder.setDuration(nonlinearNode.n("minSuggestedDuration"));

		// Exactly one media file is produced. Width and height are set even when StaticResource is
		// missing, and then type and URL are not set.
		MediaFile.Builder mfb = new MediaFile.Builder();
		mfb.setHeight(ParseUtil.parseInt(nonlinearNode.n("height")));
		mfb.setWidth(ParseUtil.parseInt(nonlinearNode.n("width")));
		k_2 staticResourceNode = nonlinearNode.o("StaticResource");
		if (staticResourceNode != null) {
			mfb.setType(staticResourceNode.n("creativeType"));
			mfb.setUrl(staticResourceNode.m());
		}
		MediaFile mf = mfb.getMediaFile();
		ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		mediaFiles.add(mf);
		linearBuilder.setMediaFiles(mediaFiles);

		parseCreativeExtensions(nonlinearNode, linearBuilder);
		parseClickTracking(true, nonlinearNode, linearBuilder);
	}

	/**
	 * Returns an empty list, never null, when the Creatives node is absent. Each Creative element
	 * yields one entry, even if it has neither a Linear nor a NonLinearAds child.
	 */
	public ArrayList<Creative> doCreatives(k_2 creativesNode, int order) {
		ArrayList<Creative> creatives = new ArrayList<VastAdInfo.InLine.Creative>();

		if (creativesNode == null) {
			return creatives;
		}

		for (@SuppressWarnings("rawtypes")
		Iterator ite = creativesNode.q("Creative"); ite.hasNext();) {
			k_2 creativeNode = (k_2) ite.next();

			Creative.Builder cb = new Creative.Builder();
			creatives.add(cb.getCreative());

			cb.setSequence(creativeNode.n("sequence"));

			k_2 linearNode = creativeNode.o("Linear");
			if (linearNode != null) {
				Linear.Builder linearBuilder = new Linear.Builder();
				cb.setLinear(linearBuilder.getLinear());

				parseCreativeExtensions(linearNode, linearBuilder);
				linearBuilder.setDuration(linearNode.t("Duration"));
				parseTrackingEvent(linearNode, linearBuilder);
				k_2 videoClicksNode = linearNode.o("VideoClicks");
				if (videoClicksNode != null) {
					ArrayList<Linear.ClickThrough> clickThroughs = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>();
					for (@SuppressWarnings("rawtypes")
					Iterator ite2 = videoClicksNode.q("ClickThrough"); ite2.hasNext();) {
						k_2 clickNode = (k_2) ite2.next();
						Linear.ClickThrough.Builder ctBuilder = new Linear.ClickThrough.Builder();
						ctBuilder.setClickThroughUrl(clickNode.m());
						clickThroughs.add(ctBuilder.getClickThrough());
					}
					linearBuilder.setVideoClicks(clickThroughs);
					parseClickTracking(false, videoClicksNode, linearBuilder);
				} else {
					linearBuilder.setVideoClicks(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>());
					linearBuilder
							.setClickTrackings(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>());
				}

				// When MediaFiles is absent, setMediaFiles is not called for this creative.
				k_2 mediaFilesNode = linearNode.o("MediaFiles");
				if (mediaFilesNode != null) {
					ArrayList<MediaFile> mediaFiles = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
					for (@SuppressWarnings("rawtypes")
					Iterator ite2 = mediaFilesNode.q("MediaFile"); ite2.hasNext();) {
						k_2 mediaNode = (k_2) ite2.next();
						MediaFile.Builder mfb = new MediaFile.Builder();
						mfb.setDelivery(mediaNode.n("delivery"));
						mfb.setHeight(ParseUtil.parseInt(mediaNode.n("height")));
						mfb.setWidth(ParseUtil.parseInt(mediaNode.n("width")));
						mfb.setId(mediaNode.n("id"));
						mfb.setMaintainAspectRatio(ParseUtil.parseBoolean(mediaNode.n("maintainAspectRatio")));
						mfb.setType(mediaNode.n("type"));
						mfb.setUrl(mediaNode.m());
						MediaFile mf = mfb.getMediaFile();
						// only png, jpeg and mp4 media files are kept
						if (mf.getType() != null) {
							if ("image/png".equals(mf.getType()) || "video/mp4".equals(mf.getType())
									|| "image/jpeg".equals(mf.getType())) {
								mediaFiles.add(mf);
							}
						}

					}
					linearBuilder.setMediaFiles(mediaFiles);
				}
			}

			// This runs after the Linear branch. When a creative has both children, the
			// NonLinearAds result is the one passed to setLinear last.
			if ((linearNode = creativeNode.o("NonLinearAds")) != null) {
				Linear.Builder linearBuilder = new Linear.Builder();
				parseNonLinearCreative(linearNode, linearBuilder);
				cb.setLinear(linearBuilder.getLinear());
			}
		}

		return creatives;
	}

	/**
	 * Parses the VAST xml given to the constructor.
	 */
	public ArrayList<VastAdInfo> parse() {
		// Any parse error is logged and yields null. Null also comes back when the document has no
		// Ad element.
		try {
			k_2 documentNode = i_2.i(vastXml).f();
			return parseAdList(documentNode);
		} catch (org.a.g_2 e) {
			LogUtils.error(e.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}

		return null;
	}

	/**
	 * Returns null, not an empty list, when there is no Ad child. It calls itself for each
	 * BackupAdList, so backup lists nest as deep as the XML does.
	 */
	public ArrayList<VastAdInfo> parseAdList(k_2 documentNode) {
		@SuppressWarnings("rawtypes")
		Iterator itAd = documentNode.q("Ad");

		if (!itAd.hasNext()) {// there is no Ad.
			return null;
		}

		ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		while (itAd.hasNext()) {
			k_2 adNode = (k_2) itAd.next();
			VastAdInfo.Builder ab = new VastAdInfo.Builder();
			ads.add(ab.getAd());

			ab.setId(adNode.n("id"));

			// InLine is checked before Wrapper. An Ad with neither is still added to the list,
			// carrying only its id.
			if (adNode.o("InLine") != null) {
				ab.setOrder(AdOrder.INLINE_FIRST);

				k_2 inlineNode = adNode.o("InLine");
				InLine.Builder ib = new InLine.Builder();
				ab.setInLine(ib.getInLine());

				k_2 adSystemNode = inlineNode.o("AdSystem");
				if (adSystemNode != null) {
					ib.setAdSystem(adSystemNode.m());
				}

				k_2 titleNode = inlineNode.o("AdTitle");
				if (titleNode != null) {
					ib.setAdTitle(titleNode.m());
				}

				// Impressions with empty text are dropped.
				ArrayList<String> impressions = new ArrayList<String>();
				@SuppressWarnings("rawtypes")
				Iterator iterator = inlineNode.q("Impression");
				while (iterator.hasNext()) {
					k_2 mNode = (k_2) iterator.next();
					String temp = mNode.m();
					if (!TextUtils.isEmpty(temp)) {
						impressions.add(temp);
					}
				}
				ib.setImpressions(impressions);

				ib.setCreatives(doCreatives(inlineNode.o("Creatives"), AdOrder.INLINE_FIRST));

				k_2 extensionsNode = inlineNode.o("Extensions");
				if (extensionsNode != null) {
					ArrayList<Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					ib.setExtensions(extensions);

					// An empty extension is added before its children are checked, so it stays in
					// the list even when Extension or BackupAdList is missing.
					Extension.Builder eb = new Extension.Builder();
					extensions.add(eb.getExtension());

					k_2 extensionNode = extensionsNode.o("Extension");
					if (extensionNode == null) {
						// This continue only moves on to the next Ad, since this block is the last
						// step of the loop body.
						continue;
					}

					k_2 backupAdListNode = extensionNode.o("BackupAdList");
					if (backupAdListNode == null) {
						continue;
					}

					eb.setBackupAdList(parseAdList(backupAdListNode));
				}
			} else if (adNode.o("Wrapper") != null) {
				ab.setOrder(AdOrder.WRAPPER_FIRST);

				k_2 wrapperNode = adNode.o("Wrapper");
				Wrapper.Builder wb = new Wrapper.Builder();
				ab.setWrapper(wb.getWrapper());

				wb.setAdSystem(wrapperNode.t("AdSystem"));
				wb.setVastAdTagUri(wrapperNode.t("VASTAdTagURI"));
				ArrayList<String> impressions = new ArrayList<String>();
				@SuppressWarnings("rawtypes")
				Iterator iterator = wrapperNode.q("Impression");
				while (iterator.hasNext()) {
					k_2 mNode = (k_2) iterator.next();
					String temp = mNode.m();
					if (!TextUtils.isEmpty(temp)) {
						impressions.add(temp);
					}
				}
				wb.setImpressions(impressions);

				wb.setCreatives(doCreatives(wrapperNode.o("Creatives"), AdOrder.WRAPPER_FIRST));

				k_2 extensionsNode = wrapperNode.o("Extensions");
				if (extensionsNode != null) {
					ArrayList<Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					wb.setExtensions(extensions);

					Extension.Builder eb = new Extension.Builder();
					extensions.add(eb.getExtension());

					k_2 extensionNode = extensionsNode.o("Extension");
					if (extensionNode == null) {
						continue;
					}

					k_2 backupAdListNode = extensionNode.o("BackupAdList");
					if (backupAdListNode == null) {
						continue;
					}

					eb.setBackupAdList(parseAdList(backupAdListNode));
				}
			}
		}

		return ads;
	}

	/**
	 * isNonlinear selects NonLinearClickTracking instead of ClickTracking. The list is always set,
	 * and it is empty if no element matches.
	 */
	protected void parseClickTracking(boolean isNonlinear, k_2 videoClicksNode, Linear.Builder linearBuilder) {
		ArrayList<Linear.ClickTracking> clickTrackings = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
		for (@SuppressWarnings("rawtypes")
		Iterator ite = videoClicksNode.q(isNonlinear ? "NonLinearClickTracking" : "ClickTracking"); ite.hasNext();) {
			k_2 clickNode = (k_2) ite.next();
			Linear.ClickTracking.Builder cb = new Linear.ClickTracking.Builder();
			cb.setClickTrackingUrl(clickNode.m());
			clickTrackings.add(cb.getClickTracking());
		}
		linearBuilder.setClickTrackings(clickTrackings);
	}

	protected void parseCreativeExtensions(k_2 linearNode, Linear.Builder linearBuilder) {
		if (linearBuilder == null || linearNode == null) {
			return;
		}

		// If CreativeExtensions is absent, setCreativeExtensions is not called.
		k_2 creativeEntionsNode = linearNode.o("CreativeExtensions");
		if (creativeEntionsNode != null) {
			ArrayList<CreativeExtension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension>();
			for (@SuppressWarnings("rawtypes")
			Iterator ite = creativeEntionsNode.q("CreativeExtension"); ite.hasNext();) {
				k_2 extNode = (k_2) ite.next();
				CreativeExtension.Builder b = new CreativeExtension.Builder();

				b.setPositionId(extNode.o("PositionId").m());
				// Only the exact lowercase text "true" enables mute; any other value gives false.
				if (extNode.o("Mute").m().equals("true"))
					b.setMute(true);
				else
					b.setMute(false);

				if (extNode.t("ThirdPartyCreative").equals("true")) {
					b.setThirdPartyCreative(true);
				} else {
					b.setThirdPartyCreative(false);
				}

				b.setSdkExtension(extNode.t("SDKextension"));
				b.setOwner(ParseUtil.parseInt(extNode.t("Owner")));
				b.setUi(ParseUtil.parseInt(extNode.t("Ui")));
				b.setIgnoreAdvert(ParseUtil.parseInt(extNode.t("IgnoreAdvert")));
				b.setIgnoreDuration(extNode.t("IgnoreDuration").equals("true"));
				b.setSdkMonitor(extNode.t("SDKmonitor"));

				// Unlike the true/false flags above, IsOralAd is on only for the text "1".
				if ("1".equals(extNode.t("IsOralAd"))) {
					b.setIsOraAd(true);
				} else {
					b.setIsOraAd(false);
				}

				// These optional URLs are passed to the builder only when non-empty.
				String noAdReturnNoticeUrlStr = extNode.t("NoAdReturnNoticeUrl");
				if (!TextUtils.isEmpty(noAdReturnNoticeUrlStr)) {
					b.setNoAdReturnNoticeUrl(noAdReturnNoticeUrlStr);
				}

				String wrapperFillNoticeUrlStr = extNode.t("WrapperFillNoticeUrl");
				if (!TextUtils.isEmpty(wrapperFillNoticeUrlStr)) {
					b.setWrapperFillNoticeUrl(wrapperFillNoticeUrlStr);
				}

				String deepLinkStr = extNode.t("DeepLink");
				if (!TextUtils.isEmpty(deepLinkStr)) {
					b.setDeepLink(deepLinkStr);
				}

				String wrapperBackupNoticeUrl = extNode.t("WrapperBackupNoticeUrl");
				if (!TextUtils.isEmpty(wrapperBackupNoticeUrl)) {
					b.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
				}

				ArrayList<CreativeExtension.Macro> macros = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro>();
				// The macro list is set even when there is no Macros node, so it ends up empty
				// rather than unset.
				b.setMacros(macros);

				k_2 macrosNode = extNode.o("Macros");
				if (macrosNode != null) {
					Iterator ite2 = macrosNode.q("Macro");
					if (ite2 != null) {
						while (ite2.hasNext()) {
							k_2 macroNode = (k_2) ite2.next();
							if (macroNode != null) {
								CreativeExtension.Macro macro = new CreativeExtension.Macro();
								macro.name = macroNode.t("Name");
								macro.value = macroNode.t("Value");
								// escape regex metacharacters so the name can be matched literally
								String[] specialChars = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{",
										"}", "|" };
								// Backslash is first in the table, so the backslashes added for
								// later characters are not escaped again. For example, "a.b"
								// becomes "a\.b", but with backslash last it would become "a\\.b".
								for (int i = 0; i < specialChars.length; i++) {
									String sp = specialChars[i];
									if (macro.name.contains(sp)) {
										macro.name = macro.name.replace(sp, "\\" + sp);
									}
								}
								// Macros whose name is empty are dropped.
								if (!TextUtils.isEmpty(macro.name)) {
									macros.add(macro);
								}
							}
						}
					}
				}

				extensions.add(b.getCreativeExtension());
			}

			linearBuilder.setCreativeExtensions(extensions);
		}
	}

	/**
	 * Always sets a tracking event list, which is empty when there is no TrackingEvents child.
	 */
	protected void parseTrackingEvent(k_2 linearNode, Linear.Builder linearBuilder) {
		if (linearBuilder == null || linearNode == null) {
			return;
		}

		k_2 trackingEventsNode = linearNode.o("TrackingEvents");
		if (trackingEventsNode != null) {
			ArrayList<TrackingEvent> trackingEvents = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
			for (@SuppressWarnings("rawtypes")
			Iterator ite = trackingEventsNode.q("Tracking"); ite.hasNext();) {
				k_2 trackEventNode = (k_2) ite.next();
				TrackingEvent.Builder b = new TrackingEvent.Builder();
				b.setEvent(trackEventNode.n("event"));
				b.setTracking(trackEventNode.m());
				b.setOffset(trackEventNode.n("offset"));
				trackingEvents.add(b.getTrackingEvent());
			}

			linearBuilder.setTrackingEvents(trackingEvents);
		} else {
			linearBuilder.setTrackingEvents(new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>());
		}
	}
}
