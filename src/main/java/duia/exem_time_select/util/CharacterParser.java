package duia.exem_time_select.util;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin (lower case, no tones, no spaces): "北京" gives "beijing". Other
 * characters pass as they are.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public synchronized String toPinyin(String text) {
        return text == null ? "" : toLatin.transliterate(text).replace(" ", "");
    }
}
