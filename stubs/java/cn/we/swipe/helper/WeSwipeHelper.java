// Stand-in for WeSwipe's helper types (cn.we.swipe.helper.WeSwipeHelper).
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {

    /** A row that can be swiped: the layout that slides, how far it slides, and its resting content. */
    public interface SwipeLayoutTypeCallBack {

        View needSwipeLayout();

        float getSwipeWidth();

        View onScreenView();
    }
}
