// Stand-in for the multidex support library on this host: there are no secondary dex files to
// load, so install does nothing.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
