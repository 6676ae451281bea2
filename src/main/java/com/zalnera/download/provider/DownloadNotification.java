/*
 * Posts and refreshes status-bar notifications for downloads. updateActiveNotification queries the
 * database for tasks whose control is 1 and whose mimetype is null or one of four types, then
 * rebuilds the shared notifications list from the rows. It then posts one notification per task,
 * keyed by the task id. updateNotification(DownloadInfo) posts the same kind of notification for a
 * single task. Each notification sends a broadcast to DownloadReceiver with the task id and
 * mimetype, and its text shows bytes done, total bytes and the percentage.
 */
package com.zalnera.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Formatter;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadNotification {
	static final int baseId = 100;
	static final String activeSelection = "(control == '1')";
	/**
	 * Used as the notification icon only when greater than zero; it is static, so it applies to
	 * every instance.
	 */
	public static int defaulticon;
	/**
	 * Cleared and refilled on each updateActiveNotification call, so it holds only the rows from
	 * the last query.
	 */
	ArrayList<NotificationEntry> notifications;
	Context context;
	public NotificationManager mNotificationMgr;

	public DownloadNotification(Context context) {
		this.context = context;
		this.mNotificationMgr = ((NotificationManager) this.context
				.getSystemService("notification"));
		this.notifications = new ArrayList<>();
	}

	/**
	 * Returns an empty string for a zero or negative total, which also avoids dividing by zero.
	 * Example: 50 of 200 bytes gives 100*50/200 = 25, shown after the two formatted sizes as 25%.
	 * Multiplying first keeps the integer percent from dropping to 0.
	 */
	private String buildProgressText(long totalBytes, long currentBytes) {
		if (totalBytes <= 0L) {
			return "";
		}
		long downloadProgress = 100L * currentBytes / totalBytes;
		StringBuilder sb = new StringBuilder();
		sb.append(Formatter.formatFileSize(this.context, currentBytes));
		sb.append("/");
		sb.append(Formatter.formatFileSize(this.context, totalBytes));
		sb.append("  ");
		sb.append(downloadProgress);
		sb.append("%");
		return sb.toString();
	}

	/**
	 * Sends a broadcast with no extras; updateNotification() sends it after each refresh.
	 */
	public static void notifyNum(Context context) {
		context.sendBroadcast(new Intent(
				"android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
	}

	public void cancelNotification(int id) {
		if (this.mNotificationMgr != null)
			this.mNotificationMgr.cancel(id);
	}

	public void updateActiveNotification() {
		try {
			// The projection order fixes the column indexes read below: 0 id, 1 title, 2 current
			// bytes, 3 total bytes, 4 mimetype.
			Cursor cursor = DownloadDatabaseHelper.getInstance(
					this.context).query(
					new String[] { "_id", "title", "current_bytes",
							"total_bytes", "mimetype" },
					"(control == '1') AND ( mimetype is null OR mimetype in(?,?,?,?))",
					new String[] { "video/mp4", "video/virtual",
							"application/vnd.android.package-archive",
							"video/dmp" }, "_id");

			if (cursor == null)
				return;
			this.notifications.clear();
			// With no rows, moveToFirst leaves the cursor after the last row, so the loop closes
			// it at once and posts nothing.
			cursor.moveToFirst();
			while (true) {
				boolean afterLast = cursor.isAfterLast();
				if (afterLast) {
					cursor.close();

					Iterator<NotificationEntry> iterator = this.notifications.iterator();
					while (iterator.hasNext()) {
						NotificationEntry entry = iterator
								.next();
						Notification notification = new Notification();
						if (defaulticon > 0) {
							notification.icon = defaulticon;
						}
						// FLAG_ONGOING_EVENT keeps the notification from being
						// dismissed; FLAG_AUTO_CANCEL removes it when tapped.
						notification.flags |= Notification.FLAG_ONGOING_EVENT;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						Intent intent = new Intent(
								"android.intent.action.DOWNLOAD_LIST_PPTV");
						intent.setClassName(this.context,
								DownloadReceiver.class.getName());

						intent.putExtra("_id", entry.id);

						intent.putExtra("mimetype",
								entry.mimeType);

						String progressText = buildProgressText(
								entry.totalBytes,
								entry.currentBytes);

						// Using the task id as the request code gives each task its own
						// PendingIntent, so tapping a notification delivers that task's extras.
						PendingIntent pendingIntent = PendingIntent
								.getBroadcast(this.context,
										entry.id,
										intent, 0);
						notification.setLatestEventInfo(this.context,
								entry.title, progressText,
								pendingIntent);
						// Posting under the task id replaces any earlier notification for the same
						// task instead of adding another.
						this.mNotificationMgr.notify(entry.id,
								notification);
					}
					return;
				} else {
					long totalBytes = cursor.getLong(3);
					long currentBytes = cursor.getLong(2);
					String title = cursor.getString(1);
					String mimeType = cursor.getString(4);
					// A null or empty title is replaced with a fixed placeholder.
					if ((title == null) || (title.length() == 0)) {
						title = "未命名";
					}
					NotificationEntry notificationEntry = new NotificationEntry();
					notificationEntry.id = cursor.getInt(0);
					notificationEntry.title = title;
					notificationEntry.currentBytes = currentBytes;
					notificationEntry.totalBytes = totalBytes;
					notificationEntry.mimeType = mimeType;
					this.notifications.add(notificationEntry);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			// Any failure in the query or in posting is logged and swallowed.
			LogUtils.error(ex.toString(), ex);
		}

	}

	public void updateNotification() {
		updateActiveNotification();
		notifyNum(this.context);
	}

	/**
	 * Builds the notification from the given task's fields alone, with no database query, and does
	 * not send the notifyNum broadcast.
	 */
	public void updateNotification(DownloadInfo info) {
		if (info == null) {
			return;
		}
		try {
			Notification notification = new Notification();
			if (defaulticon > 0) {
				notification.icon = defaulticon;
			}
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent(
					"android.intent.action.DOWNLOAD_LIST_PPTV");
			intent.setClassName(this.context,
					DownloadReceiver.class.getName());

			intent.putExtra("_id", info.mId);

			intent.putExtra("mimetype", info.mMimeType);

			String progressText = buildProgressText(info.mTotalBytes,
					info.mCurrentBytes);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					this.context, info.mId, intent, 0);

			notification.setLatestEventInfo(this.context, info.mTitle, progressText,
					pendingIntent);

			this.mNotificationMgr.notify(info.mId, notification);
		} catch (Exception e) {
			LogUtils.error("notification error " + e);
		}
	}

	/**
	 * Holds one query row, copied out so the cursor can be closed before the notifications are
	 * posted.
	 */
	static final class NotificationEntry {
		int id;
		String title;
		String mimeType;
		long currentBytes = 0;
		long totalBytes = 0;
	}

}
