// Stand-in for WeSwipe's adapter base (cn.we.swipe.helper.WeSwipeProxyAdapter): its proxy
// notifications close an open row before the list changes.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private WeSwipe weSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        this.weSwipe = weSwipe;
    }

    public void proxyNotifyDataSetChanged() {
        closeOpened();
        notifyDataSetChanged();
    }

    public void proxyNotifyItemRemoved(int position) {
        closeOpened();
        notifyItemRemoved(position);
    }

    private void closeOpened() {
        if (weSwipe != null) {
            weSwipe.close();
        }
    }
}
