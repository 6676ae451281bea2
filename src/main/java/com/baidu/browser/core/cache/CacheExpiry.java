/*
 * Holds default, minimum and maximum cache ages in milliseconds and converts an HTTP-style date
 * string into an absolute expiry time.
 */
package com.baidu.browser.core.cache;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheExpiry {
    private long minAge;
    private long maxAge;
    private long defaultAge;

    public CacheExpiry(long defaultAge, long minAge, long maxAge) {
        setMinAge(minAge);
        setMaxAge(maxAge);
        setDefaultAge(defaultAge);
    }

    /**
     * Keeps the parsed time only inside [now + minAge, now + maxAge]; otherwise, or on a parse
     * failure, returns now + defaultAge. With minAge 60000 and maxAge 3600000, a date 10 minutes
     * ahead is kept, one 2 hours ahead gives now + defaultAge.
     */
    public static long parseExpires(String dateString, long defaultAge, long minAge, long maxAge) {
        long now = System.currentTimeMillis();
        long expiry = now + defaultAge;
        // Locale.US keeps English day and month names parseable on any device locale.
        DateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);
        try {
            Date d = format.parse(dateString);
            long t = d.getTime();
            if (t >= now + minAge && t <= now + maxAge) {
                expiry = t;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expiry;
    }

    public long getMinAge() {
        return minAge;
    }

    public void setMinAge(long minAge) {
        this.minAge = minAge;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public long getDefaultAge() {
        return defaultAge;
    }

    public void setDefaultAge(long defaultAge) {
        this.defaultAge = defaultAge;
    }
}
