/*
 * Turns a plain string into a SpannableString in which each listed word carries ClickableSpans.
 * Each span reports the word's list index to one shared listener and paints the word in the theme
 * colour.
 */
package com.synolor.vocabulary.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

/**
 * Builds texts with tappable words.
 */
public class SpanUtil {

    /**
     * Called with the index of the tapped word in the list (0 for the first).
     */
    public interface OnLinkClickListener {
        void onClick(int index);
    }

    /**
     * Makes every occurrence of each word a link in the theme colour, without underline. The text
     * view must use LinkMovementMethod for the taps to arrive.
     */
    public static SpannableString linkStr(String text, List<String> words, OnLinkClickListener listener) {
        SpannableString span = new SpannableString(text);
        // Words are applied in list order, and when two words overlap in the text, both spans stay
        // on the shared characters.
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            // Null and empty words are skipped. An empty word would match at the same start
            // forever, because the step of zero length never advances the search.
            if (word == null || word.isEmpty()) {
                continue;
            }
            // The index is copied to a final local, so each span captures its own word's position
            // in the list.
            final int index = i;
            int start = text.indexOf(word);
            while (start >= 0) {
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onClick(index);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(com.basis.R.color.theme_light));
                        ds.setUnderlineText(false);
                    }
                }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so in "aaa" the word "aa" is
                // linked once, at 0, not at both 0 and 1.
                start = text.indexOf(word, start + word.length());
            }
        }
        return span;
    }
}
