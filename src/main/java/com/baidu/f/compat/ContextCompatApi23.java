package com.baidu.f.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Call only from paths already checked for API 23 or above.
 */
@TargetApi(23)
class ContextCompatApi23 {

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

}
