/*
 * Android input filter that drops a whole insertion when the inserted range contains an emoji, as
 * judged by CollectionUtils.containsEmoji, and otherwise keeps it.
 */
package com.evdanix.solsatia.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.evdanix.tool_core.utils.CollectionUtils;

public class InputTextFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty insertion at the very start changes nothing, so it returns null, which keeps
        // the source unchanged.
        if(dstart==0&&dend ==0&& TextUtils.isEmpty(source)){
            return null;
        }
        boolean containsEmoji = CollectionUtils.containsEmoji(source.subSequence(start,end).toString());
        if(containsEmoji){
            // An empty result rejects the whole inserted range, not just the emoji characters.
            return "";
        }
        return source;
    }
}
