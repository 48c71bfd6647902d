/*
 * Binds DeviceBean entries into device rows that show pick markers, the device class name, the
 * zone name, an icon and channel text. The pick markers appear only for items marked as add
 * devices, and selection picks which of the two is shown. The did string is parsed to an int, and
 * that number selects both the icon loaded from assets through the stored context and the prefix
 * used for the channel text.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BLEDeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public BLEDeviceAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        c = context;
    }
    private Context c;
    private TextView roomnameTextview;
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        ImageView ig_bledevice_pick = helper.findView(R.id.ig_bledevice_pick);
        ImageView ig_bledevice_pickact = helper.findView(R.id.ig_bledevice_pickact);
        ImageView ble_img_shortcut = helper.findView(R.id.ble_img_shortcut);
        // Items that are not add devices hide both markers. Otherwise exactly one marker is shown:
        // the active one when the item is selected and the plain one when it is not.
        if(!item.isAddDevice()){
            ig_bledevice_pick.setVisibility(View.GONE);
            ig_bledevice_pickact.setVisibility(View.GONE);
        }else{
            if(item.isSelect()){
                ig_bledevice_pick.setVisibility(View.GONE);
                ig_bledevice_pickact.setVisibility(View.VISIBLE);
            }else{
                ig_bledevice_pick.setVisibility(View.VISIBLE);
                ig_bledevice_pickact.setVisibility(View.GONE);
            }
        }
        //设备名字
        roomnameTextview = helper.findView(R.id.ble_device_name);
        String deviceClasscn = item.getClasscn();
        roomnameTextview.setText(deviceClasscn);

        ////被标记到的房间名字
        TextView deviceroomTextview = helper.findView(R.id.ble_device_room);
        // A zone id of 0 leaves the room text blank, and so does a null zone name.
        if(item.getZoneid() == 0){
            deviceroomTextview.setText("");
        }else{
            if (item.getZonename() != null) {
                deviceroomTextview.setText(item.getZonename());
            }else{
                deviceroomTextview.setText("");
            }

        }

        String dalitype = "";
        String dalilane = "";//路数
        // getDid must hold an integer string. Any other value makes parseInt throw a
        // NumberFormatException and the bind fails.
        int did = Integer.parseInt(item.getDid());
        // Four ids map to a type and lane pair; for example, 144 makes typeAndLane "8(2)", and any
        // other id makes it "()".
        if(did == 141){
            dalitype = "7";
            dalilane = "1";
        }else if(did == 142){
            dalitype = "6";
            dalilane = "1";
        }else if(did == 144){
            dalitype = "8";
            dalilane = "2";
        }else if(did == 145){
            dalitype = "9";
            dalilane = "3";
        }

        String channelStr = "";//保存设备的具体表示

        String typeAndLane = dalitype+"("+dalilane+")";


        //默认图标为灯，按设备类型替换
        Bitmap lightBitmap = BitmapUtils.getAssetsBitmap(c,"/images/ai/ai_light@3x.png");
        ble_img_shortcut.setImageBitmap(lightBitmap);
        // For 143, 147 and 148 channelStr gets a type prefix before the channel.
        if(did == 143){
            channelStr = "Blind "+ item.getChannel();
            Bitmap blindBitmap = BitmapUtils.getAssetsBitmap(c,"/images/ai/ai_blind@3x.png");
            ble_img_shortcut.setImageBitmap(blindBitmap);
        }else if(did == 147){
            channelStr = "Din "+ item.getChannel();
            Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c,"/images/ai/ai_device@3x.png");
            ble_img_shortcut.setImageBitmap(deviceBitmap);
        }else if(did == 148){
            channelStr = "key-in "+ item.getChannel();
            Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c,"/images/ai/ai_device@3x.png");
            ble_img_shortcut.setImageBitmap(deviceBitmap);
        }else if(did == 149){
            // 149 adds a prefix but does not change the icon, so it keeps the light icon set
            // above.
            channelStr = "组 "+ item.getChannel();
        }else{
            // Other ids show the raw channel. For example, channel "3" stays "3", while did 143
            // would show "Blind 3".
            channelStr = item.getChannel();
        }

        //通道
        TextView addressTextview = helper.findView(R.id.ble_device_address);
        addressTextview.setText(channelStr);




    }
}
