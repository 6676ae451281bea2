/*
 * A TextView subclass that paints recognition text itself, line by line and horizontally centred,
 * without calling TextView's own drawing. setContentText joins the certain and uncertain text and
 * splits it by measured width into TextLine entries. When more than maxLine lines result, it
 * re-splits the reversed text so the tail is kept, and puts an ellipsis in front of the first kept
 * line. onDraw computes the line height once and paints each line. It switches colour at the
 * boundary that findCursor locates, so the trailing uncertain characters use the uncertain colour.
 * The width comes from the screen at construction and from the measure spec afterwards.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.R;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.voice.utils.NetUtils;

import java.util.AbstractList;
import java.util.Vector;

public class RecognitionResultDisplayView extends TextView {
    private static final String TAG = "RecognitionResultDisplayView";

    /**
     * Means no boundary line or offset. In certainLength it means there is no uncertain suffix.
     */
    private static final int NO_POSITION = -1;

    private static final int MAX_LINES = 2;


    private static final String ELLIPSIS = "...";

    /**
     * 默认每行字数
     */
    private static final int DEFAULT_CHAR_COUNT = 13;

    /**
     * Full view width, used for splitting and centring. It starts as the screen width and is
     * replaced in onMeasure.
     */
    private int viewWidth;

    private TextPaint textPaint;

    /**
     * Glyph height plus lineSpace. It is computed on the first draw and then kept, so later size
     * or spacing changes do not update it.
     */
    private int fontHeight;

    /**
     * Holds the character count of the uncertain text at the end of contentText, or NO_POSITION
     * when there is none.
     */
    private int certainLength;

    private String contentText = "";

    private int lineSpace = 0;

    private int paddingTop = 0;

    private int paddingLeft = 0;
    private int paddingRight = 0;

    /**
     * Line count after splitting and truncation; drawLines paints at most min(lineCount, maxLine)
     * lines.
     */
    private int lineCount = 0;

    /**
     * 定义最多显示的行数,默认为2行
     */
    private int maxLine = MAX_LINES;

    /**
     * Current lines; null after empty text or a non-positive line width.
     */
    private Vector<TextLine> lines = new Vector<TextLine>();

    /**
     * Zero means the resource default colour is used instead.
     */
    private int unCertainTextColor = 0;

    private int certainTextColor = 0;
    String viewPath = "SmallUpScreenSkin/SmallUpScreenRootView/SmallUpScreenView/RecognitionResultDisplayView/";

    /**
     * Every constructor chains down to the three-argument one, which already calls init, so init
     * can run up to three times. Each run only reapplies the same settings.
     */
    public RecognitionResultDisplayView(Context context) {
        this(context, null);
        init(context);
    }

    public RecognitionResultDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public RecognitionResultDisplayView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads size, colour, spacing and padding from resources. Top, left and right padding are kept
     * in fields because the custom drawing positions text from them itself; bottom padding only
     * goes to setPadding.
     */
    private void init(Context context) {
        // 设置字体大小
        float textSize = getResources().getDimension(R.dimen.mms_voice_half_screen_title_text_size);
        // set color
        int textColor = getResources().getColor(R.color.mms_voice_text_color_default_cutofftextview);

        //设置行间距
        float lineSpace = getResources().getDimension(R.dimen.mms_voice_line_space_default_cutofftextview);

        int top = (int) getResources().getDimension(R.dimen.mms_voice_padding_top_voice_ui_voice_result);
        int left = (int) getResources().getDimension(R.dimen.mms_voice_padding_left_voice_ui_voice_result);
        int right = (int) getResources().getDimension(R.dimen.mms_voice_padding_right_voice_ui_voice_result);
        int bottom = (int) getResources().getDimension(R.dimen.mms_voice_padding_bottom_cutoffview);

        this.lineSpace = (int) lineSpace;
        this.paddingTop = top;
        this.paddingLeft = left;
        this.paddingRight = right;

        // Screen width serves until onMeasure supplies the real width.
        viewWidth = ScreenUtils.getScreenWidth(context);

        // get mTextPaint
        textPaint = getPaint();

        // set linespace
        setLineSpacing(this.lineSpace, 1);

        // set style
        applyTextStyle(textColor, textSize, Typeface.NORMAL, textPaint);

        // set padding
        setPadding(left, top, right, bottom);

        // Sets both custom colours to 0, so the resource defaults apply.
        resetTextColors();
    }

    /**
     * 设置文字大小，颜色，字体
     *
     * @param textColor 文字颜色
     * @param textSize  文字大小
     * @param textStyle 字体风格 0 DEFAULT 1 SANS 2 SERIF 3 MONOSPACE,
     */
    private void applyTextStyle(int textColor, float textSize,
                                int textStyle, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The typeface is applied to the textPaint field, not to the paint parameter; init passes
        // that same object.
        setTypefaceStyle(textStyle, textPaint);

    }

    /**
     * Any index outside 0 to 3 falls back to Typeface.DEFAULT.
     */
    private void setTypefaceStyle(int index, Paint paint) {
        switch (index) {
            case 0:
                paint.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                paint.setTypeface(Typeface.SANS_SERIF);
                break;
            case 2:
                paint.setTypeface(Typeface.SERIF);
                break;
            case 3:
                paint.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                paint.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the width used for later splitting; text set before the first measure was split
        // with the screen width.
        viewWidth = measureWidth(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // fontHeight is ceil(descent - ascent) + lineSpace. For example, ascent -28.5, descent 7.2
        // and lineSpace 6 give 36 + 6 = 42.
        if (fontHeight == 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            fontHeight = (int) Math.ceil((fm.descent - fm.ascent))
                    + lineSpace;
        }

        AppLogger.info(TAG, "mLineCount:" + lineCount + "mFontHeight:"
                + fontHeight);

        drawLines(lines, canvas);
    }

    private int measureWidth(int widthSpec) {
        // An UNSPECIFIED spec yields 500; AT_MOST and EXACTLY use the spec size.
        int result = 500;
        int mode = MeasureSpec.getMode(widthSpec);
        int size = MeasureSpec.getSize(widthSpec);
        if (mode == MeasureSpec.AT_MOST
                || mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    private Vector<TextLine> splitLines(String inputText) {
        // Returns null for empty text or a non-positive line width. Each non-final line starts
        // from the estimated characters per line and grows or shrinks until it fits maxWidth; the
        // final iteration emits the remainder.
        int lineWidth = getSingleLineWidth();
        int lineCounts = 0;
        if (TextUtils.isEmpty(inputText) || lineWidth <= 0) {
            return null;
        }
        Vector<TextLine> lines = new Vector<TextLine>();
        String string = inputText;

        int offset = string.length();
        int start = 0;
        int end = 1;

        float maxWidth = lineWidth;
        float textWidth;

        //估算行字数
        int estimateLine = estimateCharsPerLine(string, maxWidth);

        String lineText;


        // Planned line count is the total width over maxWidth, truncated, plus one. For example,
        // 1000 / 400 gives 2 + 1 = 3.
        lineCounts = (int) (measureTextWidth(string) / maxWidth) + 1;

        outer:
        for (int i = 0; i < lineCounts; i++) {
            if (i == lineCounts - 1) {
                //末行
                textWidth = measureTextWidth(string.substring(start, offset));
                //末行超出一行，继续切割
                if (textWidth > maxWidth) {
                    // Scans end positions downward from the text end. The first, longest prefix
                    // narrower than maxWidth is added and start moves to j, which also ends the
                    // loop because j is no longer above start.
                    for (int j = offset; j > start; j--) {
                        String tmpStr = string.substring(start, j);
                        float tmpWidth = measureTextWidth(tmpStr);
                        if (tmpWidth < maxWidth) {
                            TextLine textLine = new TextLine(tmpStr,
                                    (int) tmpWidth);
                            lines.addElement(textLine);

                            start = j;
                        }
                    }

                }
                //末行可以展示
                if (start != offset) {
                    // Emits whatever remains as the last line and leaves the outer loop.
                    String tmpStr = string.substring(start, offset);
                    textWidth = measureTextWidth(tmpStr);

                    TextLine textLine = new TextLine(tmpStr, (int) textWidth);
                    lines.addElement(textLine);
                    break;
                }
            } else {

                // Begins from the estimated length, clipped to the end of the text.
                end = (start + estimateLine);
                if (end > offset) {
                    end = offset;
                }

                lineText = string.substring(start, end);
                textWidth = measureTextWidth(lineText);

                // The piece is too short, so end grows one character at a time until the piece
                // exceeds maxWidth, then backs off one and is emitted. Passing the text end
                // instead moves to the next outer iteration without emitting and without moving
                // start.
                if (textWidth < maxWidth) {


                    while (true) {

                        if (end > offset) {
                            continue outer;
                        }
                        lineText = string.substring(start, end);
                        textWidth = measureTextWidth(lineText);
                        if (textWidth > maxWidth) {
                            lineText = string.substring(start, --end);
                            textWidth = measureTextWidth(lineText);
                            TextLine textLine = new TextLine(lineText,
                                    (int) textWidth);
                            lines.addElement(textLine);
                            break;
                        }

                        end++;
                    }

                    start = end;
                    continue;
                }

                // The piece is too wide, so end shrinks until the piece is narrower than maxWidth
                // and is then emitted. If end reaches 0, this iteration is abandoned.
                if (textWidth > maxWidth) {
                    while (true) {
                        if (end <= 0) {
                            continue outer;
                        }
                        lineText = string.substring(start, end);
                        textWidth = measureTextWidth(lineText);
                        if (textWidth < maxWidth) {
                            TextLine textLine = new TextLine(lineText,
                                    (int) textWidth);
                            lines.addElement(textLine);
                            break;
                        }
                        end--;
                    }

                } else {
                    // Reached only when the estimated piece is exactly maxWidth wide; it is
                    // emitted as is.
                    lineText = string.substring(start, end);
                    textWidth = measureTextWidth(lineText);
                    TextLine textLine = new TextLine(lineText, (int) textWidth);
                    lines.addElement(textLine);

                }

                // The next line starts where this one ended.
                start = end;

            }
        }

        return lines;

    }

    /**
     * 获取行字数
     *
     * @param str      待检测的字符串
     * @param maxWidth 最大限制
     */
    private int estimateCharsPerLine(String str, float maxWidth) {
        // Divides the width by the measured width of one sample character. For example, 520 / 40
        // gives 13. Empty text or a non-positive result falls back to 13.
        if (TextUtils.isEmpty(str)) {
            return DEFAULT_CHAR_COUNT;
        }
        String sampleText = "国";
        float sampleCharWidth = measureTextWidth(sampleText);

        if (sampleCharWidth <= 0) {
            return DEFAULT_CHAR_COUNT;
        }

        int maxChars = (int) (maxWidth / sampleCharWidth);
        if (maxChars <= 0) {
            return DEFAULT_CHAR_COUNT;
        }
        return maxChars;
    }

    private void drawLines(AbstractList<TextLine> lines, Canvas canvas) {
        // Finds the colour boundary, then draws each line centred at (viewWidth - width) / 2. For
        // example, viewWidth 1080 and width 400 give x = 340.
        int[] lineInfo = findCursor(lines);
        if (lineInfo.length < 2) {
            return;
        }
        int line = lineInfo[0];
        int offset = lineInfo[1];
        int count = Math.min(lineCount, maxLine);
        int drawLineCount = 0;
        for (int i = 0; i < count; i++) {
            if (i < lines.size()) {
                drawLine(i, drawLineCount, line, canvas, offset,
                        lines.get(i).text, (viewWidth - lines.get(i).width) / 2);
            }
            drawLineCount++;
        }
    }

    private int[] findCursor(AbstractList<TextLine> lines) {
        if (lines == null || lines.size() == 0) {
            return new int[]{NO_POSITION, NO_POSITION};
        }

        int line = NO_POSITION;
        int offset = NO_POSITION;
        if (certainLength != NO_POSITION) {
            int postion = NO_POSITION;
            for (int i = lines.size() - 1; i >= 0; i--) {
                int length = lines.get(i).text.length();
                postion += length;
                if (postion >= certainLength) {
                    line = i;
                    offset = length - (certainLength - (postion - length))
                            + 1;
                    break;
                }
            }
        }

        if (line != NO_POSITION) {
            return new int[]{line, offset};
        }

        return new int[]{NO_POSITION, NO_POSITION};
    }

    private void drawLine(int i, int count, int line, Canvas canvas,
                          int offset, String text, int x) {
        // Baseline of the first line is the top padding plus glyph height; each later line adds
        // fontHeight times its index.
        int y = paddingTop + fontHeight - lineSpace;

        if (TextUtils.isEmpty(text) || canvas == null) {
            return;
        }
        // With no boundary, or before the boundary line, text uses the certain colour. The
        // boundary line is split at offset, and later lines use the uncertain colour.
        if (!(i >= line && line != NO_POSITION)) {
            textPaint.setColor(getCertainTextColor());
            canvas.drawText(text, x, y + fontHeight * count,
                    textPaint);
        } else if (i == line) {

            textPaint.setColor(getCertainTextColor());
            canvas.drawText(text, 0, offset, x,
                    y + fontHeight * count,
                    textPaint);

            // The uncertain part starts right after the measured width of the certain prefix.
            float startX = x
                    + textPaint.measureText(text, 0, offset);

            textPaint.setColor(getUnCertainTextColor());
            canvas.drawText(text, offset, text.length(), startX,
                    y + fontHeight * count,
                    textPaint);
        } else {
            textPaint.setColor(getUnCertainTextColor());
            canvas.drawText(text, x, y + fontHeight * count,
                    textPaint);
        }
    }

    private int getCertainTextColor() {
        // Zero falls back to the resource colour, so a colour value of 0 cannot be set through
        // this field.
        if (certainTextColor != 0) {
            return certainTextColor;
        }
        return getResources().getColor(R.color.mms_voice_text_color_default_cutofftextview);
    }

    private int getUnCertainTextColor() {
        if (unCertainTextColor != 0) {
            return unCertainTextColor;
        }
        return getResources().getColor(R.color.mms_voice_text_color_default_tips_title);
    }

    public void setUnCertainTextColor(int unCertainTextColor) {
        this.unCertainTextColor = unCertainTextColor;
    }

    public void setCertainTextColor(int certainTextColor) {
        this.certainTextColor = certainTextColor;
    }

    public void setContentText(String certainText, String unCertainText) {
        // The two parts are concatenated as plain strings, so a null part contributes the text
        // null.
        String input = certainText + unCertainText;
        if (TextUtils.isEmpty(input)) {
            contentText = "";
            setText("");
            return;
        }
        input = NetUtils.toHalfWidth(input);

        AppLogger.info(TAG, "setContentText:" + input);

        int certainIndex = TextUtils.isEmpty(unCertainText) ? NO_POSITION
                : unCertainText.length();
        // Ignores a repeat of the same text that now has an uncertain part when the previous call
        // had none, so already-certain text keeps its certain colour.
        if (input.equals(contentText) && certainLength == NO_POSITION
                && certainIndex != NO_POSITION) {
            AppLogger.info(TAG, "filter repeat certain&notCertain strings");
            return;
        }

        certainLength = certainIndex;

        contentText = input;

        lines = splitLines(contentText);
        if (lines == null) {
            lineCount = 0;
        } else {
            lineCount = lines.size();
        }

        // Overflow: splits the reversed text so lines fill from the end, keeps and re-reverses the
        // first maxLine of them, then ellipsizes what becomes the first line. The result shows the
        // last maxLine lines of the text.
        if (lineCount > maxLine) {
            String lastString = reverseText(contentText);

            if (lines != null) {
                lines.clear();
            }
            lines = splitLines(lastString);
            lines = reverseLines(lines);

            // Index 0 is the earliest retained text, which gets the ellipsis prefix.
            ellipsizeLine(lines.get(0));
            lineCount = lines.size();
        }

        AppLogger.info(TAG, "lines = " + lineCount);

        // setLines makes TextView reserve height for the lines drawn.
        setLines(lineCount);
    }

    /**
     * needWidth is three times the width read into width[0]. When the line plus needWidth exceeds
     * the line width, leading characters are dropped one at a time until it fits or the builder
     * empties. ELLIPSIS is then prefixed and the width remeasured.
     */
    private void ellipsizeLine(TextLine line) {
        int maxwidth = getSingleLineWidth();
        String text = line.text;
        float[] width = new float[1];
        textPaint.getTextWidths("", width);
        int needWidth = (int) Math.ceil(width[0]) * 3;
        String lastString;

        if ((line.width + needWidth) > maxwidth) {
            StringBuilder sb = new StringBuilder(text);

            while (true) {
                if (sb.length() <= 0) {
                    break;
                }
                sb.deleteCharAt(0);

                int textWidth = (int) measureTextWidth(sb.toString());
                if (textWidth + needWidth <= maxwidth) {
                    break;
                }
            }

            lastString = ELLIPSIS + sb.toString();

        } else {
            lastString = ELLIPSIS + line.text;
        }
        int lastWidth = (int) measureTextWidth(lastString);

        line.text = lastString;
        line.width = lastWidth;
    }

    private Vector<TextLine> reverseLines(Vector<TextLine> lines) {
        // Takes the first maxLine split lines in reverse order and reverses each text back, so the
        // result runs in reading order. Widths are carried over unchanged.
        Vector<TextLine> result = new Vector<TextLine>(maxLine);
        for (int i = maxLine - 1; i >= 0; i--) {
            String reverseString = lines.get(i).text;
            int width = lines.get(i).width;
            TextLine line = new TextLine(reverseText(reverseString), width);
            result.add(line);

        }
        return result;
    }

    /**
     * Reverses UTF-16 units one at a time; empty or null text gives an empty string.
     */
    private String reverseText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char[] array = text.toCharArray();

        String reverseString = "";
        for (int i = array.length - 1; i >= 0; i--) {
            reverseString += array[i];
        }

        return reverseString;

    }

    /**
     * Width available for text after the left and right padding.
     */
    private int getSingleLineWidth() {
        return (viewWidth - paddingLeft - paddingRight);
    }

    public String getContentText() {
        return contentText;
    }

    /**
     * Mutable so that ellipsizeLine can rewrite a line's text and width in place.
     */
    class TextLine {
        public String text;
        public int width;

        public TextLine(String text, int width) {
            this.text = text;
            this.width = width;
        }
    }

    /**
     * Returns 0 for empty text or when no paint is available.
     */
    private float measureTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (textPaint == null) {
            textPaint = getPaint();
        }
        if (textPaint == null) {
            return 0;
        }

        return textPaint.measureText(text);
    }

    public void setLineSpace(int lineSpace) {
        // Changes only the field. drawLine's baseline uses it at once, while fontHeight picks it
        // up only if it has not been computed yet.
        this.lineSpace = lineSpace;

    }

    public void setMaxLine(int maxLine) {
        // Applies from the next setContentText and draw.
        this.maxLine = maxLine;
    }

    public void resetTextColors() {
        setCertainTextColor(0);
        setUnCertainTextColor(0);
    }


}
