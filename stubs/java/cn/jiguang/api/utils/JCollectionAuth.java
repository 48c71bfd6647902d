// Stand-in for JCore's data-collection consent switch (cn.jiguang.api.utils.JCollectionAuth):
// nothing is collected here, so the consent needs no further effect.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
