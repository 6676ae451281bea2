/*
 * Turns a VAST XML string into a list of VastAdInfo objects using dom4j. parse reads the text
 * given to the constructor and passes the root element to parseAdList. parseAdList builds one
 * entry per Ad element from its InLine or Wrapper child and calls doCreatives on the Creatives
 * block. doCreatives fills each Creative's Linear data through parseCreativeExtensions,
 * parseTrackingEvent and parseClickTracking, or through parseNonLinearCreative for NonLinearAds.
 * Backup ads nested under an Extension are read by calling parseAdList again on that node, and
 * each object is attached to its parent right after its builder is created, then filled through
 * that builder.
 */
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

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastAdInfoParser {

	/**
	 * Raw VAST text, read only by parse; each call to parse parses it again from scratch.
	 */
	private String					vastXml			= null;

	public VastAdInfoParser(String vastXml) {
		super();

		this.vastXml = vastXml;
	}

	/**
	 * Builds Linear data from a NonLinearAds element; creativeNode is that element, not the
	 * Creative. Tracking events are read first, so they are set even when there is no NonLinear
	 * child, and in that case duration, media files, creative extensions and click trackings stay
	 * unset. The single MediaFile takes its size from the NonLinear attributes and its type and
	 * URL from StaticResource, and minSuggestedDuration is stored as the duration.
	 */
	private void parseNonLinearCreative(Element creativeNode, Linear.Builder linearBuilder) {
		if (creativeNode == null) {
			return;
		}

		parseTrackingEvent(creativeNode, linearBuilder);

		Element nonlinearNode = creativeNode.element("NonLinear");
		if (nonlinearNode == null) {
			return;
		}

		linearBuilder.setDuration(nonlinearNode.attributeValue("minSuggestedDuration"));

		MediaFile.Builder mfb = new MediaFile.Builder();
		mfb.setHeight(ParseUtil.parseInt(nonlinearNode.attributeValue("height")));
		mfb.setWidth(ParseUtil.parseInt(nonlinearNode.attributeValue("width")));
		Element staticResourceNode = nonlinearNode.element("StaticResource");
		if (staticResourceNode != null) {
			mfb.setType(staticResourceNode.attributeValue("creativeType"));
			mfb.setUrl(staticResourceNode.getText());
		}
		MediaFile mf = mfb.getMediaFile();
		ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		mediaFiles.add(mf);
		linearBuilder.setMediaFiles(mediaFiles);

		parseCreativeExtensions(nonlinearNode, linearBuilder);
		// true selects NonLinearClickTracking children of the NonLinear element instead of
		// ClickTracking.
		parseClickTracking(true, nonlinearNode, linearBuilder);
	}

	/**
	 * Returns one Creative per Creative child, in document order, and an empty list when
	 * creativesNode is null.
	 */
	public ArrayList<Creative> doCreatives(Element creativesNode, int order) {
		ArrayList<Creative> creatives = new ArrayList<VastAdInfo.InLine.Creative>();

		if (creativesNode == null) {
			return creatives;
		}

		for (@SuppressWarnings("rawtypes")
		Iterator ite = creativesNode.elementIterator("Creative"); ite.hasNext();) {
			Element creativeNode = (Element) ite.next();

			Creative.Builder cb = new Creative.Builder();
			creatives.add(cb.getCreative());

			cb.setSequence(creativeNode.attributeValue("sequence"));

			Element linearNode = creativeNode.element("Linear");
			if (linearNode != null) {
				Linear.Builder linearBuilder = new Linear.Builder();
				cb.setLinear(linearBuilder.getLinear());

				parseCreativeExtensions(linearNode, linearBuilder);
				// elementText yields null when there is no Duration child, so the duration is then
				// null.
				linearBuilder.setDuration(linearNode.elementText("Duration"));
				parseTrackingEvent(linearNode, linearBuilder);
				Element videoClicksNode = linearNode.element("VideoClicks");
				// Without VideoClicks, both click lists are still set, to empty lists.
				if (videoClicksNode != null) {
					ArrayList<Linear.ClickThrough> clickThroughs = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>();
					for (@SuppressWarnings("rawtypes")
					Iterator ite2 = videoClicksNode.elementIterator("ClickThrough"); ite2.hasNext();) {
						Element clickNode = (Element) ite2.next();
						Linear.ClickThrough.Builder ctBuilder = new Linear.ClickThrough.Builder();
						ctBuilder.setClickThroughUrl(clickNode.getText());
						clickThroughs.add(ctBuilder.getClickThrough());
					}
					linearBuilder.setVideoClicks(clickThroughs);
					// false reads the ClickTracking children of the same VideoClicks node whose
					// ClickThrough children were read above.
					parseClickTracking(false, videoClicksNode, linearBuilder);
				} else {
					linearBuilder.setVideoClicks(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>());
					linearBuilder
							.setClickTrackings(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>());
				}

				Element mediaFilesNode = linearNode.element("MediaFiles");
				// With no MediaFiles element, the media file list is never set on this Linear.
				if (mediaFilesNode != null) {
					ArrayList<MediaFile> mediaFiles = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
					for (@SuppressWarnings("rawtypes")
					Iterator ite2 = mediaFilesNode.elementIterator("MediaFile"); ite2.hasNext();) {
						Element mediaNode = (Element) ite2.next();
						MediaFile.Builder mfb = new MediaFile.Builder();
						mfb.setDelivery(mediaNode.attributeValue("delivery"));
						mfb.setHeight(ParseUtil.parseInt(mediaNode.attributeValue("height")));
						mfb.setWidth(ParseUtil.parseInt(mediaNode.attributeValue("width")));
						mfb.setId(mediaNode.attributeValue("id"));
						mfb.setMaintainAspectRatio(ParseUtil.parseBoolean(mediaNode.attributeValue("maintainAspectRatio")));
						mfb.setType(mediaNode.attributeValue("type"));
						mfb.setUrl(mediaNode.getText());
						MediaFile mf = mfb.getMediaFile();
						// only png, jpeg and mp4 media files are kept
						if (mf.getType() != null) {
							// Types must match exactly, so a file typed "video/webm", or one with
							// no type attribute, is dropped. An empty list is still set when every
							// file is filtered out.
							if ("image/png".equals(mf.getType()) || "video/mp4".equals(mf.getType())
									|| "image/jpeg".equals(mf.getType())) {
								mediaFiles.add(mf);
							}
						}

					}
					linearBuilder.setMediaFiles(mediaFiles);
				}
			}

			// This lookup does not depend on Linear. When a Creative has both elements, setLinear
			// is called a second time, with the NonLinearAds result.
			if ((linearNode = creativeNode.element("NonLinearAds")) != null) {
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
		// Returns null when the text fails to parse, when any exception is thrown while reading
		// the ads, and when the root has no Ad element. Callers cannot tell these cases apart by
		// the result.
		try {
			Element documentNode = DocumentHelper.parseText(vastXml).getRootElement();
			return parseAdList(documentNode);
		} catch (org.dom4j.DocumentException e) {
			LogUtils.error(e.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}

		return null;
	}

	/**
	 * Reads each Ad child of documentNode, which is either the VAST root or a BackupAdList
	 * element. InLine is checked first, so an Ad with both is read as INLINE_FIRST. An Ad with
	 * neither is still added, carrying only its id.
	 */
	public ArrayList<VastAdInfo> parseAdList(Element documentNode) {
		@SuppressWarnings("rawtypes")
		Iterator itAd = documentNode.elementIterator("Ad");

		// Null rather than an empty list is returned here, and for a nested BackupAdList this null
		// becomes the extension's backup list.
		if (!itAd.hasNext()) {// there is no Ad.
			return null;
		}

		ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		while (itAd.hasNext()) {
			Element adNode = (Element) itAd.next();
			VastAdInfo.Builder ab = new VastAdInfo.Builder();
			ads.add(ab.getAd());

			ab.setId(adNode.attributeValue("id"));

			if (adNode.element("InLine") != null) {
				ab.setOrder(AdOrder.INLINE_FIRST);

				Element inlineNode = adNode.element("InLine");
				InLine.Builder ib = new InLine.Builder();
				ab.setInLine(ib.getInLine());

				Element adSystemNode = inlineNode.element("AdSystem");
				if (adSystemNode != null) {
					ib.setAdSystem(adSystemNode.getText());
				}

				Element titleNode = inlineNode.element("AdTitle");
				if (titleNode != null) {
					ib.setAdTitle(titleNode.getText());
				}

				ArrayList<String> impressions = new ArrayList<String>();
				@SuppressWarnings("rawtypes")
				Iterator iterator = inlineNode.elementIterator("Impression");
				while (iterator.hasNext()) {
					Element mNode = (Element) iterator.next();
					String temp = mNode.getText();
					// Impressions with empty text are skipped, so three Impression elements with
					// one blank give two URLs.
					if (!TextUtils.isEmpty(temp)) {
						impressions.add(temp);
					}
				}
				ib.setImpressions(impressions);

				ib.setCreatives(doCreatives(inlineNode.element("Creatives"), AdOrder.INLINE_FIRST));

				Element extensionsNode = inlineNode.element("Extensions");
				if (extensionsNode != null) {
					// Only the first Extension child is examined, and one Extension object is
					// added even when it carries no BackupAdList.
					ArrayList<Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					ib.setExtensions(extensions);

					Extension.Builder eb = new Extension.Builder();
					extensions.add(eb.getExtension());

					Element extensionNode = extensionsNode.element("Extension");
					if (extensionNode == null) {
						// continue moves on to the next Ad; nothing else is left for this Ad here,
						// so only the backup list is skipped.
						continue;
					}

					Element backupAdListNode = extensionNode.element("BackupAdList");
					if (backupAdListNode == null) {
						continue;
					}

					// The BackupAdList element is read as a list of Ad children, and nesting is
					// limited only by the depth of the document.
					eb.setBackupAdList(parseAdList(backupAdListNode));
				}
			} else if (adNode.element("Wrapper") != null) {
				ab.setOrder(AdOrder.WRAPPER_FIRST);

				Element wrapperNode = adNode.element("Wrapper");
				Wrapper.Builder wb = new Wrapper.Builder();
				ab.setWrapper(wb.getWrapper());

				// Here a missing AdSystem or VASTAdTagURI is passed on as null, whereas the InLine
				// branch skips the setter.
				wb.setAdSystem(wrapperNode.elementText("AdSystem"));
				wb.setVastAdTagUri(wrapperNode.elementText("VASTAdTagURI"));
				ArrayList<String> impressions = new ArrayList<String>();
				@SuppressWarnings("rawtypes")
				Iterator iterator = wrapperNode.elementIterator("Impression");
				while (iterator.hasNext()) {
					Element mNode = (Element) iterator.next();
					String temp = mNode.getText();
					if (!TextUtils.isEmpty(temp)) {
						impressions.add(temp);
					}
				}
				wb.setImpressions(impressions);

				wb.setCreatives(doCreatives(wrapperNode.element("Creatives"), AdOrder.WRAPPER_FIRST));

				// Extensions are handled as in the InLine branch, with the result stored on the
				// Wrapper.
				Element extensionsNode = wrapperNode.element("Extensions");
				if (extensionsNode != null) {
					ArrayList<Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					wb.setExtensions(extensions);

					Extension.Builder eb = new Extension.Builder();
					extensions.add(eb.getExtension());

					Element extensionNode = extensionsNode.element("Extension");
					if (extensionNode == null) {
						continue;
					}

					Element backupAdListNode = extensionNode.element("BackupAdList");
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
	 * Sets a click tracking list with one entry per matching child, which may be empty.
	 * videoClicksNode is dereferenced without a check, so it must not be null; both callers pass a
	 * node they have already found.
	 */
	protected void parseClickTracking(boolean isNonlinear, Element videoClicksNode, Linear.Builder linearBuilder) {
		ArrayList<Linear.ClickTracking> clickTrackings = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
		for (@SuppressWarnings("rawtypes")
		Iterator ite = videoClicksNode.elementIterator(isNonlinear ? "NonLinearClickTracking" : "ClickTracking"); ite.hasNext();) {
			Element clickNode = (Element) ite.next();
			Linear.ClickTracking.Builder cb = new Linear.ClickTracking.Builder();
			cb.setClickTrackingUrl(clickNode.getText());
			clickTrackings.add(cb.getClickTracking());
		}
		linearBuilder.setClickTrackings(clickTrackings);
	}

	/**
	 * Builds one CreativeExtension per CreativeExtension child and sets the list only when a
	 * CreativeExtensions element exists; otherwise the Linear's extension list is not touched.
	 */
	protected void parseCreativeExtensions(Element linearNode, Linear.Builder linearBuilder) {
		if (linearBuilder == null || linearNode == null) {
			return;
		}

		Element creativeEntionsNode = linearNode.element("CreativeExtensions");
		if (creativeEntionsNode != null) {
			ArrayList<CreativeExtension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension>();
			for (@SuppressWarnings("rawtypes")
			Iterator ite = creativeEntionsNode.elementIterator("CreativeExtension"); ite.hasNext();) {
				Element extNode = (Element) ite.next();
				CreativeExtension.Builder b = new CreativeExtension.Builder();

				b.setPositionId(extNode.elementText("PositionId"));
				// Flags are true only for the exact text "true", so "TRUE", "1" or a missing
				// element all give false.
				if ("true".equals(extNode.elementText("Mute")))
					b.setMute(true);
				else
					b.setMute(false);

				if ("true".equals(extNode.elementText("ThirdPartyCreative"))) {
					b.setThirdPartyCreative(true);
				} else {
					b.setThirdPartyCreative(false);
				}

				b.setSdkExtension(extNode.elementText("SDKextension"));
				b.setOwner(ParseUtil.parseInt(extNode.elementText("Owner")));
				b.setUi(ParseUtil.parseInt(extNode.elementText("Ui")));
				b.setIgnoreAdvert(ParseUtil.parseInt(extNode.elementText("IgnoreAdvert")));
				b.setIgnoreDuration("true".equals(extNode.elementText("IgnoreDuration")));
				b.setSdkMonitor(extNode.elementText("SDKmonitor"));

				// Unlike the flags above, this one is true only for the text "1".
				if ("1".equals(extNode.elementText("IsOralAd"))) {
					b.setIsOraAd(true);
				} else {
					b.setIsOraAd(false);
				}

				String noAdReturnNoticeUrlStr = extNode.elementText("NoAdReturnNoticeUrl");
				// Notice URLs and the deep link are set only when present and non-empty; otherwise
				// the builder is not called for them.
				if (!TextUtils.isEmpty(noAdReturnNoticeUrlStr)) {
					b.setNoAdReturnNoticeUrl(noAdReturnNoticeUrlStr);
				}

				String wrapperFillNoticeUrlStr = extNode.elementText("WrapperFillNoticeUrl");
				if (!TextUtils.isEmpty(wrapperFillNoticeUrlStr)) {
					b.setWrapperFillNoticeUrl(wrapperFillNoticeUrlStr);
				}

				String deepLinkStr = extNode.elementText("DeepLink");
				if (!TextUtils.isEmpty(deepLinkStr)) {
					b.setDeepLink(deepLinkStr);
				}

				String wrapperBackupNoticeUrl = extNode.elementText("WrapperBackupNoticeUrl");
				if (!TextUtils.isEmpty(wrapperBackupNoticeUrl)) {
					b.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
				}

				ArrayList<CreativeExtension.Macro> macros = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro>();
				// Each extension is given this list even when there is no Macros element.
				b.setMacros(macros);

				Element macrosNode = extNode.element("Macros");
				if (macrosNode != null) {
					Iterator ite2 = macrosNode.elementIterator("Macro");
					if (ite2 != null) {
						while (ite2.hasNext()) {
							Element macroNode = (Element) ite2.next();
							if (macroNode != null) {
								CreativeExtension.Macro macro = new CreativeExtension.Macro();
								macro.name = macroNode.elementText("Name");
								macro.value = macroNode.elementText("Value");
								// escape regex metacharacters so the name can be matched literally
								String[] specialChars = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{",
										"}", "|" };
								// Backslash is escaped first, so the backslashes added for later
								// characters are not escaped again. For example, "a.b" becomes
								// "a\.b" and "$(x)" becomes "\$\(x\)". Only the name is escaped,
								// not the value.
								for (int i = 0; i < specialChars.length; i++) {
									String sp = specialChars[i];
									if (macro.name != null && macro.name.contains(sp)) {
										macro.name = macro.name.replace(sp, "\\" + sp);
									}
								}
								// Macros whose Name is missing or empty are dropped after
								// escaping.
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
	 * Always sets a tracking event list when both arguments are non-null, empty when there is no
	 * TrackingEvents element. Each Tracking keeps its event and offset attributes and its URL
	 * text, so <Tracking event="start">u</Tracking> gives offset null.
	 */
	protected void parseTrackingEvent(Element linearNode, Linear.Builder linearBuilder) {
		if (linearBuilder == null || linearNode == null) {
			return;
		}

		Element trackingEventsNode = linearNode.element("TrackingEvents");
		if (trackingEventsNode != null) {
			ArrayList<TrackingEvent> trackingEvents = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
			for (@SuppressWarnings("rawtypes")
			Iterator ite = trackingEventsNode.elementIterator("Tracking"); ite.hasNext();) {
				Element trackEventNode = (Element) ite.next();
				TrackingEvent.Builder b = new TrackingEvent.Builder();
				b.setEvent(trackEventNode.attributeValue("event"));
				b.setTracking(trackEventNode.getText());
				b.setOffset(trackEventNode.attributeValue("offset"));
				trackingEvents.add(b.getTrackingEvent());
			}

			linearBuilder.setTrackingEvents(trackingEvents);
		} else {
			linearBuilder.setTrackingEvents(new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>());
		}
	}
}
