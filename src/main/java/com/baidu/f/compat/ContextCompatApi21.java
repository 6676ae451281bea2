/*
 * Calls Context.getDrawable, which exists only from API 21, kept in a class marked for that level.
 */
package com.baidu.f.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;

@TargetApi(21)
class ContextCompatApi21 {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

}
