/*
 * Works out whether the device's notification text is light or dark. It builds a sample
 * notification in a background task and inflates its content layout. It then reapplies the
 * notification's views and takes the color and size of the TextView whose text starts with the
 * sample title. A single shared instance caches the found textColor, so later detectTextStyle
 * calls report at once without probing. The result reaches the caller through StyleCallback.
 */
package com.baidu.browser.core.notification.style;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.browser.core.BackgroundTask;
import com.baidu.browser.core.ViewInflater;

public final class NotificationStyler {

    public interface StyleCallback {
        public void onResult(boolean isDark);
    }

    private static NotificationStyler instance;
    /**
     * Set only, to white, when inflation fails; findSearchText needs it nonzero to stop early.
     */
    private int backgroundColor = 0;
    private float minTextSize = 11;
    /**
     * 0 means not yet determined; any nonzero value is reused by detectTextStyle.
     */
    private int textColor = 0;
    /**
     * Stored in scaled pixels once findSearchText divides by scaledDensity.
     */
    private float textSize = 12;
    private Context context;

    /**
     * Its first 9 characters, "SearchFor", serve as the sample title and as the prefix
     * findSearchText matches.
     */
    private static final String searchForTitleKey = "SearchForTitle";
    private static final String searchForTextKey = "SearchForText";
    
    private int previousTextColor = 0;
    private StyleCallback callback;

    private NotificationStyler() {
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static NotificationStyler getInstance() {
        if (null == instance) {
            instance = new NotificationStyler();
        }
        return instance;
    }

    /**
     * Reports the notification text style, probing it first if it is not yet known.
     */
    public void detectTextStyle(final Context context, StyleCallback callback) {

        // Stored for the background task and the later view lookups, replacing any earlier context
        // and callback.
        this.context = context;
        this.callback = callback;
        if (0 != textColor) {
            reportStyle(callback);
        } else {
            probeTextStyle(callback);
        }
    }

    /**
     * Inflates the content layout of the given notification; returns null on failure.
     */
    private ViewGroup inflateNotificationView(Notification notification) {
        ViewGroup parent = null;
        try {
            // Any failure here, such as a missing contentView, sets both colors to white, so
            // textColor becomes nonzero and later detectTextStyle calls skip the probe.
            final int layoutId = notification.contentView.getLayoutId();
            parent = (ViewGroup) ViewInflater.inflate(context, layoutId, null);
        } catch (Exception ignored) {
            backgroundColor = context.getResources().getColor(android.R.color.white);
            textColor = context.getResources().getColor(android.R.color.white);
            return null;
        }
        return parent;
    }

    /**
     * report style
     */
    private void reportStyle(StyleCallback callback) {
        previousTextColor = textColor;
        // 0xff000000 has absolute value 16777216 and 0xffffffff (-1) has 1, so isDark is true when
        // the color's absolute value is nearer 1 than 16777216. White text (-1) gives 0 <
        // 16777215, which is true; black text gives 16777215 >= 0, which is false; an unset 0 also
        // gives true.
        final int black = Math.abs(0xff000000);
        int distance = black - Math.abs(previousTextColor);
        final int white = Math.abs(0xffffffff);
        boolean isDark = !(Math.abs(previousTextColor) - white >= distance);

        // For one device brand on API 22 and above, the result is forced to true.
        if ((Build.BRAND.equalsIgnoreCase("huawei")) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)) {
            isDark = true;
        }
        callback.onResult(isDark);
    }

    /**
     * Builds a sample notification in the background and reads its text style.
     */
    private void probeTextStyle(StyleCallback callback) {

        new BackgroundTask(context) {

            Notification notification = new Notification();
            ViewGroup searchView;

            @Override
            protected String doInBackground(String... params) {

                // Below API 11 the bare Notification is passed on as it is.
                if (Build.VERSION.SDK_INT >= 11) {
                    Notification.Builder builder = new Notification.Builder(NotificationStyler.this.context);
                    builder.setContentTitle(searchForTitleKey.substring(0, 9));
                    builder.setContentText("text");
                    // getNotification before API 16, build() from 16 on.
                    if (Build.VERSION.SDK_INT < 16) {
                        notification = builder.getNotification();
                    } else {
                        notification = builder.build();
                    }
                }

                // Inflation runs off the UI thread, while reapply and the view search run in
                // onPostExecute.
                searchView = inflateNotificationView(notification);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if ((null != notification) && (null != searchView)) {
                    notification.contentView.reapply(NotificationStyler.this.context, searchView);
                    findSearchText(searchView);
                }
                // Reported even when the probe found nothing, in which case textColor may still be
                // 0.
                NotificationStyler.this.reportStyle(callback);

            }
        }.execute();
    }

    /**
     * 搜索searchForTitleKey值
     * @param parent
     * @return true once both the text color and the background color are known
     */
    private boolean findSearchText(ViewGroup parent) {

        // Depth-first search. Because backgroundColor stays 0 unless inflation failed, a
        // successful probe usually scans the whole tree, and the last matching TextView sets
        // textColor and textSize.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TextView) {
                TextView textview = (TextView) parent.getChildAt(i);
                if (textview.getText().toString().startsWith(searchForTitleKey.substring(0, 9))) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    textColor = textview.getTextColors().getDefaultColor();
                    textSize = textview.getTextSize();
                    // Converts pixels to scaled pixels: 24 px at a scaledDensity of 2.0 gives 12.
                    textSize /= dm.scaledDensity;
                    if ((0 != textColor) && (0 != backgroundColor)) {
                        return true;
                    }
                }
            } else if (parent.getChildAt(i) instanceof ViewGroup) {
                ViewGroup textview = (ViewGroup) parent.getChildAt(i);
                if (findSearchText(textview)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first LinearLayout child of the given group, or a new empty one.
     */
    public ViewGroup findLinearLayout(ViewGroup parent) {
        int count = parent.getChildCount();
        LinearLayout linearLayout = new LinearLayout(context);

        for (int i = 0; i < count; i++) {
            if (parent.getChildAt(i) instanceof LinearLayout) {
                linearLayout = (LinearLayout) parent.getChildAt(i);
                break;
            }
        }

        return linearLayout;
    }

}
