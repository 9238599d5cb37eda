// Stand-in for the Lebian hot-update service (not served by any registry): there is never an
// update to load.
package com.galtenor.assetsonly;

import android.content.Context;
import android.util.Log;

public class LebianSdk {
    public interface QueryUpdateListener {
        void onQueryUpdate(boolean hasUpdate);
    }

    public static void queryUpdate(Context context, QueryUpdateListener listener, String channel) {
        Log.i("LebianSdk", "queryUpdate: no update");
        if (listener != null) {
            listener.onQueryUpdate(false);
        }
    }

    public static void twiceLoad(Context context) {
    }
}
