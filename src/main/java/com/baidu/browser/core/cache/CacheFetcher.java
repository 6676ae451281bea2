/*
 * Fetches a tree-encoded payload, decodes it with TreeCodec and lets a subclass turn the decoded
 * root nodes into cached items. fetch or fetchIfExpired starts a BdNet task; response headers are
 * scanned for a cookie header carrying the expected Server attribute, and only after that is seen
 * are received bytes both buffered and fed to the decoder. When the decoder reports status 0,
 * parseItems runs, and on success onCacheReady, the listener, the file write and the timestamp
 * update follow in that order.
 */
package com.baidu.browser.core.cache;

import android.content.Context;
import android.util.Log;

import com.baidu.browser.core.binary.TreeCodec;
import com.baidu.browser.core.binary.TreeCodec.Node;
import com.baidu.browser.core.binary.TreeCodec.TreeListener;
import com.baidu.browser.core.util.LogUtil;
import com.baidu.browser.net.BdNet;
import com.baidu.browser.net.BdNetTask;
import com.baidu.browser.net.INetListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class CacheFetcher implements TreeListener, INetListener {
	/**
	 * One hour in milliseconds.
	 */
	private static final long DEFAULT_MAX_AGE = 3600000;

	protected boolean loaded;

	protected boolean ready;

	protected boolean finished;

	protected TreeCodec items;

	private long maxAge;

	/**
	 * Zero until the first successful parse, so the first fetchIfExpired call fetches unless
	 * maxAge exceeds the current epoch time.
	 */
	protected long lastFetchTime;

	protected BdNet net;

	protected BdNetTask task;

	private FileOutputStream fileOut;

	private DataOutputStream bufferOut;

	private ByteArrayOutputStream buffer;

	private String cachePath;

	/**
	 * While false, received data is discarded; startRequest clears it for every new request.
	 */
	protected boolean cookieFlagged;

	public interface Listener {
		void onSuccess();

		void onFailure();
	}

	protected Listener listener;

	public CacheFetcher(Context c, String path) {
		maxAge = DEFAULT_MAX_AGE;
		items = new TreeCodec();
		items.setListener(this);
		cachePath = path;

		loaded = false;
		net = new BdNet(c);
		net.setEventListener(this);
	}

	@Override
	public void onNetTaskStart(BdNet net, BdNetTask task) {
		try {
			buffer = new ByteArrayOutputStream();
			bufferOut = new DataOutputStream(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNetResponseCode(BdNet net, BdNetTask task, int code) {
	}

	@Override
	public void onNetUploadData(BdNet net, BdNetTask task,
			int totalBytesUploaded, int totalBytesToUpload) {
	}

	@Override
	public void onNetUploadComplete(BdNet net, BdNetTask task) {
	}

	@Override
	public boolean onNetRedirect(BdNet net, BdNetTask task, int response) {
		return true;
	}

	@Override
	public void onNetReceiveHeaders(BdNet net, BdNetTask task) {
		if (this.task.equals(task)) {
			Map<String, List<String>> headers = task.getConnection()
					.getHeaderFields();
			if (headers != null) {
				for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
					String key = entry.getKey();
					// Any header name containing "cookie" in any case matches; each value is split
					// on semicolons and each part compared whole, so a part with surrounding
					// spaces does not match.
					if (key != null && key.toLowerCase().contains("cookie")) {
						List<String> values = entry.getValue();
						for (String s : values) {
							LogUtil.e("Cookie value received");
							if (s != null) {
								String parts[] = s.split(";");
								for (String part : parts) {
									if (part.equalsIgnoreCase("Server=flyflow")) {
										cookieFlagged = true;
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onNetReceiveData(BdNet net, BdNetTask task, byte[] data,
			int dataSize) {
		if (this.task.equals(task)) {
			if (cookieFlagged) {
				try {
					bufferOut.write(data, 0, dataSize);
					// The same bytes go to the raw buffer, later written to the cache file, and to
					// the decoder, whose state changes drive parsing.
					items.feed(data, dataSize);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onNetDownloadComplete(BdNet net) {
	}

	@Override
	public void onNetTaskComplete(BdNet net, BdNetTask task) {
		if (!finished && this.task.equals(task)) {
			closeStreams();
		}
	}

	@Override
	public void onNetDownloadError(BdNet net, BdNetTask task,
			BdNet.NetError netError, int httpStatusCode) {
		// Unlike the other handlers, failure is reported without checking which task failed.
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	public void onNetStateChanged(BdNet net, BdNetTask task,
			BdNet.NetState netState, int httpStatusCode) {
	}

	public void fetch(String url, String cookie) {
		if (url == null) {
			return;
		}
		url = appendQuery(url, cookie);
		startRequest(url);
	}

	/**
	 * "a.com" becomes "a.com?q", "a.com?x=1" becomes "a.com?x=1&q", and "a.com?" or "a.com?x=1&"
	 * just get q appended; a null query leaves url unchanged.
	 */
	public static String appendQuery(String url, String query) {
		if (url == null || query == null) {
			return url;
		}

		if (url.indexOf("?") < 0) {
			url += "?";
		} else if (url.endsWith("?") || url.endsWith("&")) {
			Log.d("Core", "do nothing");
		} else {
			url += "&";
		}
		url += query;
		return url;
	}

	public void fetchIfExpired(String url, String cookie) {
		long now = System.currentTimeMillis();
		// With maxAge 3600000, a call 30 minutes after the last successful parse does nothing, one
		// 61 minutes after refetches.
		if (now - lastFetchTime > maxAge) {
			fetch(url, cookie);
		}
	}

	private void startRequest(String url) {
		if (task != null) {
			task.stop();
			task = null;
		}

		task = net.obtainTask(url);
		task.start();
		// Each new request must see the cookie again and parse again before data is accepted and
		// ready becomes true.
		cookieFlagged = false;
		ready = false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isReady() {
		return ready;
	}

	public abstract boolean parseItems(List<Node> nodes);

	public void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}

	public long getMaxAge() {
		return maxAge;
	}

	public void setCachePath(String path) {
		this.cachePath = path;
	}

	@Override
	public void onNodeStart(Node node, int start, int end) {
	}

	@Override
	public boolean wantsText(Node node) {
		return false;
	}

	@Override
	public void onNodeEnd(Node node, int start, int end) {
	}

	@Override
	public void onStateChanged(TreeCodec treeCodec, int status) {
		// If parseItems returns false, loaded, lastFetchTime and the cache file stay unchanged, so
		// fetchIfExpired will try again.
		if (status == 0) {
			List<Node> nodes = items.getRoots();
			if (nodes != null) {
				ready = parseItems(nodes);
				if (ready) {
					onCacheReady();
					if (listener != null) {
						listener.onSuccess();
					}
					// The file receives the whole buffered response, which holds only bytes
					// received after the cookie flag was set.
					saveToFile();
					lastFetchTime = System.currentTimeMillis();
					loaded = true;
				}
			}
		}
	}

	protected void saveToFile() {
		if (cachePath == null) {
			return;
		}

		try {
			fileOut = new FileOutputStream(cachePath);
			fileOut.write(buffer.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each stream is closed and nulled in turn; an exception on one skips the rest.
	 */
	protected void closeStreams() {
		try {
			if (fileOut != null) {
				fileOut.close();
				fileOut = null;
			}

			if (bufferOut != null) {
				bufferOut.close();
				bufferOut = null;
			}

			if (buffer != null) {
				buffer.close();
				buffer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleChunk(byte[] chunk, int length, byte subTreeId) {
		return false;
	}

	@Override
	public void onOutput(byte[] chunk) {
	}

	public void setListener(Listener l) {
		listener = l;
	}

	public abstract void onCacheReady();
}
