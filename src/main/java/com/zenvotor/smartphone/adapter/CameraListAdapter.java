/*
 * Binds EZCameraInfo cameras into rows with a name, a snapshot from the local cache and an
 * optional red top label. bought_ch holds a position threshold as a string, set through getbougch.
 * Rows at or past that threshold show the label, and "-1" turns the label off. Snapshots are
 * looked up by the device serial joined to the camera number.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.List;

public class CameraListAdapter extends BaseQuickAdapter<EZCameraInfo, BaseViewHolder> {

    private Context c;

    public CameraListAdapter(int layoutResId, List<EZCameraInfo> data, Context context) {
        super(layoutResId, data);
        c = context;
    }

    /**
     * This must be "-1" or an integer string; any other value makes parseInt throw during bind.
     */
    String bought_ch = "-1";

    @Override
    protected void convert(BaseViewHolder helper, EZCameraInfo item) {

            int position = getItemPosition(item);
            helper.getView(R.id.tv_cameraTop).setVisibility(View.GONE);
            // For example, with "2", rows 0 and 1 keep the label hidden and rows 2 and later show
            // it.
            if(!bought_ch.equals("-1")){
                if(position>=Integer.parseInt(bought_ch)){
                    TextView toptextview = helper.findView(R.id.tv_cameraTop);

                    toptextview.setVisibility(View.VISIBLE);
                    toptextview.setTextColor(Color.parseColor("#DA251D"));

                }
            }

        // For example, serial "AB12" with camera number 1 gives the file name "AB121.png".
        String path = item.getDeviceSerial()+item.getCameraNo()+".png";
        Bitmap bmp = LocalCacheUtils.getBitmapFromLocal(path);
        // When there is no cached bitmap, the image view is left as it is.
        if(bmp != null){
            helper.setImageBitmap(R.id.tv_movie,bmp);
        }

        helper.setText(R.id.tv_camera, item.getCameraName());
    }
    /**
     * The new threshold applies only to rows bound after this call.
     */
    public void getbougch(String bought){
        this.bought_ch = bought;
    }

}
