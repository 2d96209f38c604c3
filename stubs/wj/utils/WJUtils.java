// Plain stand-in for the game engine's side of the bridge: it plays a Unity game and logs each
// callback under the tag "WJUtils" as call_cpp_back(a,"b",c).
package wj.utils;

import android.util.Log;

public class WJUtils {

    private static final WJUtils INSTANCE = new WJUtils();

    public static WJUtils getInstance() {
        return INSTANCE;
    }

    public WJUtils getInterface() {
        return this;
    }

    public boolean isUnity() {
        return true;
    }

    public static void call_cpp_back(int type, String kind, int code) {
        Log.i("WJUtils", "call_cpp_back(" + type + ",\"" + kind + "\"," + code + ")");
    }
}
