/*
 * Colours every case-insensitive occurrence of a keyword in the given text, then shows the result
 * in the TextView. With isCut set, each character of the keyword is highlighted on its own instead
 * of the whole word. Regex metacharacters are escaped so keywords match literally. Any exception
 * is swallowed, and the text is still set with whatever spans were added.
 */
package com.data.yjh.tools

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import java.util.regex.Pattern

fun TextView.stringToHighLight(text: String, keyWord: String, isCut: Boolean = false, color: Int = Color.parseColor("#4599F7")) {
    val spannable = SpannableStringBuilder(text)
    try {
        var keyword: MutableList<String> = java.util.ArrayList()
        // Splits by UTF-16 unit, e.g. "ab" gives "a" and "b"; an empty keyword then yields nothing
        // to highlight.
        if (isCut) {
            //拆分keyword
            for (i in keyWord.indices) {
                val singerWord = keyWord.substring(i, i + 1)
                keyword.add(singerWord)
            }
        } else {
            keyword = arrayListOf(keyWord)
        }
        for (i in keyword.indices) {
            // Regex metacharacters in the keyword are escaped so they match literally.
            if (keyword[i].any { it in "\\^$.|?*+()[]{}" }) {
                var temp = ""
                for (word in keyword[i].toCharArray()) {
                    // Example: "a.b" becomes "a\.b", so the dot matches only a dot.
                    temp = if (word in "\\^$.|?*+()[]{}") {
                        "$temp\\$word"
                    } else {
                        temp + word.toString()
                    }
                }
                keyword[i] = temp
            }
            // The "(?i)" flag makes matching ignore case.
            val wordReg = "(?i)" + keyword[i]
            val p = Pattern.compile(wordReg)
            val pattern = p.matcher(text)
            // Matching runs on the original text, so match offsets line up with the spannable
            // built from it.
            while (pattern.find()) {
                // A new span per match is needed because setting one span object again moves it
                // instead of adding another.
                val span: CharacterStyle = ForegroundColorSpan(color)
                spannable.setSpan(span, pattern.start(), pattern.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    } catch (e: java.lang.Exception) {
    }
    this.text = spannable
}
