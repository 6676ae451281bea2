package com.baidu.ks.widget.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

/**
 * A text with a prefix, a suffix and an optional icon before them. When the text runs past the
 * maximum lines, the middle text is cut and ends in "…", so the prefix and suffix stay shown.
 * Set the parts with setPrefix(..).setSuffix(..).setText(..).
 */
public class EllipsisTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    // No field initializers: TextView's constructor calls setText before they would run.
    private String prefix;
    private String suffix;
    private CharSequence content;
    private Bitmap prefixIcon;
    private int iconPadding;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EllipsisTextView setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public EllipsisTextView setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /** An icon drawn before the text, followed by padding pixels of space. */
    public void setPrefixIcon(Bitmap icon, int padding) {
        this.prefixIcon = icon;
        this.iconPadding = padding;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        content = text;
        super.setText(compose(text), type);
    }

    private CharSequence compose(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (prefixIcon != null) {
            builder.append(' ');
            builder.setSpan(new ImageSpan(getContext(), prefixIcon, ImageSpan.ALIGN_BASELINE), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            float spaceWidth = getPaint().measureText(" ");
            int spaces = spaceWidth > 0 ? Math.round(iconPadding / spaceWidth) : 1;
            for (int i = 0; i < Math.max(1, spaces); i++) {
                builder.append(' ');
            }
        }
        if (prefix != null) {
            builder.append(prefix);
        }
        if (text != null) {
            builder.append(text);
        }
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxLines = getMaxLines();
        Layout layout = getLayout();
        if (content == null || layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || layout.getLineCount() <= maxLines) {
            return;
        }
        // The longest head of the text that, with "…", prefix and suffix, fits in maxLines.
        int low = 0;
        int high = content.length();
        while (low < high) {
            int middle = (low + high + 1) / 2;
            if (lineCount(cut(middle), layout.getWidth()) <= maxLines) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        super.setText(cut(low), BufferType.SPANNABLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence cut(int length) {
        return compose(new SpannableStringBuilder(content, 0, length).append(ELLIPSIS));
    }

    private int lineCount(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }
}
