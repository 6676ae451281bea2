/*
 * Holds a parsed ad as plain public fields on nested classes, each with a Builder that creates one
 * empty instance and fills it field by field. A builder's getter returns that same instance, so
 * setter calls made after it was handed out still change it. The nesting follows the document: ad,
 * InLine, Creative, Linear, and then the media files, tracking events, clicks and extensions. A
 * Wrapper carries a tag URI and the same creative lists. Lists are stored by reference and are
 * never checked, and any part that is never set stays null, 0 or false.
 */
package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

/**
 * One ad of a VAST document, as VastAdInfoParser builds it: an InLine ad or a Wrapper pointing at
 * another document, with their creatives. Each part is filled through its Builder.
 */
public class VastAdInfo {
	public String id;
	/**
	 * AdOrder names the values 1 and 2, but nothing here checks that order holds one of them.
	 */
	public int order;
	public InLine inLine;
	/**
	 * Both inLine and wrapper may be set on the same ad; the builder does not enforce that only
	 * one is.
	 */
	public InLine.Creative.Linear.Wrapper wrapper;
	/** the media file chosen for playing */
	public InLine.Creative.Linear.MediaFile currentMediaFile;

	public static class AdOrder {
		public static final int INLINE_FIRST = 1;
		public static final int WRAPPER_FIRST = 2;
	}

	/**
	 * Each builder owns exactly one ad, so reusing a builder after getAd changes the ad already
	 * returned.
	 */
	public static class Builder {
		private final VastAdInfo ad = new VastAdInfo();

		public void setId(String id) {
			ad.id = id;
		}

		public void setOrder(int order) {
			ad.order = order;
		}

		public void setInLine(InLine inLine) {
			ad.inLine = inLine;
		}

		public void setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
			ad.wrapper = wrapper;
		}

		public VastAdInfo getAd() {
			return ad;
		}
	}

	public static class InLine {
		public String adSystem;
		public String adTitle;
		public ArrayList<String> impressions;
		public ArrayList<Creative> creatives;
		/**
		 * Typed as Linear's Extension, whose only content is a list of backup ads.
		 */
		public ArrayList<Creative.Linear.Extension> extensions;

		public static class Builder {
			private final InLine inLine = new InLine();

			public void setAdSystem(String adSystem) {
				inLine.adSystem = adSystem;
			}

			public void setAdTitle(String adTitle) {
				inLine.adTitle = adTitle;
			}

			public void setImpressions(ArrayList<String> impressions) {
				inLine.impressions = impressions;
			}

			public void setCreatives(ArrayList<Creative> creatives) {
				inLine.creatives = creatives;
			}

			public void setExtensions(ArrayList<Creative.Linear.Extension> extensions) {
				inLine.extensions = extensions;
			}

			public InLine getInLine() {
				return inLine;
			}
		}

		public static class Creative {
			/**
			 * Kept as the raw string and never parsed into a number.
			 */
			public String sequence;
			public Linear linear;

			public static class Builder {
				private final Creative creative = new Creative();

				public void setSequence(String sequence) {
					creative.sequence = sequence;
				}

				public void setLinear(Linear linear) {
					creative.linear = linear;
				}

				public Creative getCreative() {
					return creative;
				}
			}

			public static class Linear {
				/**
				 * The raw duration text; no conversion into time happens here.
				 */
				public String duration;
				public ArrayList<TrackingEvent> trackingEvents;
				public ArrayList<ClickThrough> videoClicks;
				public ArrayList<ClickTracking> clickTrackings;
				public ArrayList<MediaFile> mediaFiles;
				public ArrayList<CreativeExtension> creativeExtensions;

				public static class Builder {
					private final Linear linear = new Linear();

					public void setDuration(String duration) {
						linear.duration = duration;
					}

					public void setTrackingEvents(ArrayList<TrackingEvent> trackingEvents) {
						linear.trackingEvents = trackingEvents;
					}

					public void setVideoClicks(ArrayList<ClickThrough> videoClicks) {
						linear.videoClicks = videoClicks;
					}

					public void setClickTrackings(ArrayList<ClickTracking> clickTrackings) {
						linear.clickTrackings = clickTrackings;
					}

					public void setMediaFiles(ArrayList<MediaFile> mediaFiles) {
						linear.mediaFiles = mediaFiles;
					}

					public void setCreativeExtensions(ArrayList<CreativeExtension> creativeExtensions) {
						linear.creativeExtensions = creativeExtensions;
					}

					public Linear getLinear() {
						return linear;
					}
				}

				public static class ClickThrough {
					public String clickThroughUrl;

					public static class Builder {
						private final ClickThrough clickThrough = new ClickThrough();

						public void setClickThroughUrl(String url) {
							clickThrough.clickThroughUrl = url;
						}

						public ClickThrough getClickThrough() {
							return clickThrough;
						}
					}
				}

				public static class ClickTracking {
					public String clickTrackingUrl;

					public static class Builder {
						private final ClickTracking clickTracking = new ClickTracking();

						public void setClickTrackingUrl(String url) {
							clickTracking.clickTrackingUrl = url;
						}

						public ClickTracking getClickTracking() {
							return clickTracking;
						}
					}
				}

				/**
				 * The only part with private fields, so after building it can be read only through
				 * its getters. Any dimension that was not set reads 0, and an unset
				 * maintainAspectRatio reads false.
				 */
				public static class MediaFile {
					private String delivery;
					private int width;
					private int height;
					private String id;
					private boolean maintainAspectRatio;
					private String type;
					private String url;

					public String getDelivery() {
						return delivery;
					}

					public int getWidth() {
						return width;
					}

					public int getHeight() {
						return height;
					}

					public String getId() {
						return id;
					}

					public boolean isMaintainAspectRatio() {
						return maintainAspectRatio;
					}

					public String getType() {
						return type;
					}

					public String getUrl() {
						return url;
					}

					public static class Builder {
						private final MediaFile mediaFile = new MediaFile();

						public void setDelivery(String delivery) {
							mediaFile.delivery = delivery;
						}

						public void setWidth(int width) {
							mediaFile.width = width;
						}

						public void setHeight(int height) {
							mediaFile.height = height;
						}

						public void setId(String id) {
							mediaFile.id = id;
						}

						public void setMaintainAspectRatio(boolean maintain) {
							mediaFile.maintainAspectRatio = maintain;
						}

						public void setType(String type) {
							mediaFile.type = type;
						}

						public void setUrl(String url) {
							// Only surrounding whitespace is trimmed, so " a.mp4\n" becomes
							// "a.mp4"; null stays null. No other string in these builders is
							// trimmed.
							mediaFile.url = url == null ? null : url.trim();
						}

						public MediaFile getMediaFile() {
							return mediaFile;
						}
					}
				}

				public static class TrackingEvent {
					public String event;
					public String tracking;
					/**
					 * The offset is kept as raw text, like the event name and its tracking
					 * address.
					 */
					public String offset;

					public static class Builder {
						private final TrackingEvent trackingEvent = new TrackingEvent();

						public void setEvent(String event) {
							trackingEvent.event = event;
						}

						public void setTracking(String tracking) {
							trackingEvent.tracking = tracking;
						}

						public void setOffset(String offset) {
							trackingEvent.offset = offset;
						}

						public TrackingEvent getTrackingEvent() {
							return trackingEvent;
						}
					}
				}

				/**
				 * An unset flag reads false and an unset number reads 0, so a field that was
				 * missing cannot be told apart from one explicitly set to false or 0.
				 */
				public static class CreativeExtension {
					public String positionId;
					public boolean mute;
					public boolean thirdPartyCreative;
					public String sdkExtension;
					public int owner;
					public int ui;
					public int ignoreAdvert;
					public boolean ignoreDuration;
					public String sdkMonitor;
					public boolean isOraAd;
					public String noAdReturnNoticeUrl;
					public String wrapperFillNoticeUrl;
					public String deepLink;
					public String wrapperBackupNoticeUrl;
					public ArrayList<Macro> macros;

					/**
					 * Has no builder; name and value are assigned directly.
					 */
					public static class Macro {
						public String name;
						public String value;
					}

					public static class Builder {
						private final CreativeExtension ext = new CreativeExtension();

						public void setPositionId(String positionId) {
							ext.positionId = positionId;
						}

						public void setMute(boolean mute) {
							ext.mute = mute;
						}

						public void setThirdPartyCreative(boolean thirdParty) {
							ext.thirdPartyCreative = thirdParty;
						}

						public void setSdkExtension(String sdkExtension) {
							ext.sdkExtension = sdkExtension;
						}

						public void setOwner(int owner) {
							ext.owner = owner;
						}

						public void setUi(int ui) {
							ext.ui = ui;
						}

						public void setIgnoreAdvert(int ignoreAdvert) {
							ext.ignoreAdvert = ignoreAdvert;
						}

						public void setIgnoreDuration(boolean ignoreDuration) {
							ext.ignoreDuration = ignoreDuration;
						}

						public void setSdkMonitor(String sdkMonitor) {
							ext.sdkMonitor = sdkMonitor;
						}

						public void setIsOraAd(boolean isOraAd) {
							ext.isOraAd = isOraAd;
						}

						public void setNoAdReturnNoticeUrl(String url) {
							ext.noAdReturnNoticeUrl = url;
						}

						public void setWrapperFillNoticeUrl(String url) {
							ext.wrapperFillNoticeUrl = url;
						}

						public void setDeepLink(String deepLink) {
							ext.deepLink = deepLink;
						}

						public void setWrapperBackupNoticeUrl(String url) {
							ext.wrapperBackupNoticeUrl = url;
						}

						public void setMacros(ArrayList<Macro> macros) {
							ext.macros = macros;
						}

						public CreativeExtension getCreativeExtension() {
							return ext;
						}
					}
				}

				public static class Extension {
					/**
					 * Holds whole VastAdInfo objects, so one ad can carry complete further ads,
					 * each with its own parts.
					 */
					public ArrayList<VastAdInfo> backupAdList;

					public static class Builder {
						private final Extension extension = new Extension();

						public void setBackupAdList(ArrayList<VastAdInfo> backupAdList) {
							extension.backupAdList = backupAdList;
						}

						public Extension getExtension() {
							return extension;
						}
					}
				}

				public static class Wrapper {
					public String adSystem;
					/**
					 * The address of the next document to fetch, stored as given, without the
					 * trimming MediaFile applies to its URL.
					 */
					public String vastAdTagUri;
					public ArrayList<String> impressions;
					public ArrayList<Creative> creatives;
					public ArrayList<Extension> extensions;

					public static class Builder {
						private final Wrapper wrapper = new Wrapper();

						public void setAdSystem(String adSystem) {
							wrapper.adSystem = adSystem;
						}

						public void setVastAdTagUri(String uri) {
							wrapper.vastAdTagUri = uri;
						}

						public void setImpressions(ArrayList<String> impressions) {
							wrapper.impressions = impressions;
						}

						public void setCreatives(ArrayList<Creative> creatives) {
							wrapper.creatives = creatives;
						}

						public void setExtensions(ArrayList<Extension> extensions) {
							wrapper.extensions = extensions;
						}

						public Wrapper getWrapper() {
							return wrapper;
						}
					}
				}
			}
		}
	}
}
