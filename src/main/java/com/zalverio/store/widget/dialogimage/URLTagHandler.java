/*
 * Turns strike-through, underline and list tags met during Html.fromHtml into spans and plain
 * text. Strike-through and underline use a two-step span: the opening tag drops a zero-length
 * mark, and the closing tag replaces it with a real span over the text in between. List items
 * become lines that start with a bullet, and closing a list makes sure the following text starts
 * on a new line.
 */
package com.zalverio.store.widget.dialogimage;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for the tags Html.fromHtml leaves out in rule texts: strike-through
 * (&lt;del&gt;, &lt;s&gt;, &lt;strike&gt;), underline (&lt;ins&gt;) and list items (&lt;li&gt;, shown as
 * "• " lines).
 */
public class URLTagHandler implements Html.TagHandler {

    private final Context mContext;

    public URLTagHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Comparing the lower-cased tag lets <DEL> and <del> take the same branch.
        String lowerTag = tag.toLowerCase();
        if ("del".equals(lowerTag) || "s".equals(lowerTag) || "strike".equals(lowerTag)) {
            handleSpan(opening, output, new StrikethroughSpan());
        } else if ("ins".equals(lowerTag)) {
            handleSpan(opening, output, new UnderlineSpan());
        } else if ("li".equals(lowerTag)) {
            if (opening) {
                // A new line is added only if the text does not already end with one. Since each
                // closing li appends a newline, back-to-back items get no blank line between them.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                output.append("• ");
            } else {
                output.append("\n");
            }
        } else if ("ul".equals(lowerTag) || "ol".equals(lowerTag)) {
            // Opening ul/ol adds nothing. Closing one only ends an unfinished line, so a list
            // whose last item already closed adds no extra blank line.
            if (!opening && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
        }
    }

    /**
     * The opening tag leaves a zero-length marker of the span's type; the closing tag stretches
     * the span from that marker to the current end.
     */
    private void handleSpan(boolean opening, Editable output, Object span) {
        int len = output.length();
        if (opening) {
            output.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
        } else {
            // Walks from the last returned span backwards and takes the first one still flagged
            // SPAN_MARK_MARK; finished spans carry SPAN_EXCLUSIVE_EXCLUSIVE and are skipped.
            Object[] spans = output.getSpans(0, len, span.getClass());
            Object mark = null;
            for (int i = spans.length - 1; i >= 0; i--) {
                if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                    mark = spans[i];
                    break;
                }
            }
            if (mark != null) {
                int where = output.getSpanStart(mark);
                output.removeSpan(mark);
                // When the tag enclosed no text, the mark is removed and no span is added.
                if (where != len) {
                    // The span object created for the closing tag becomes the real span; the mark
                    // object is discarded.
                    output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
