package androidx.mediarouter.media;

import android.os.LocaleList;

import java.util.Locale;

public abstract class a_2 {

    /**
     * The first, preferred locale of the list.
     */
    public static Locale i(LocaleList localeList) {
        return localeList.get(0);
    }
}
