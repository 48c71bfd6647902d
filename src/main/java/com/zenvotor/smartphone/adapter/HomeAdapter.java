/*
 * Binds home-screen list items (scenes, security sensors and other devices) to their row views,
 * choosing the texts, icons, background pictures and a timed progress bar from each SystemModel's
 * fields. For every row, convert branches on the item's model and category, loads images through
 * Glide, and reads the item's JSON string to decide whether the check icon is highlighted. Scene
 * rows go through showProgress, which posts delayed Runnables on a shared Handler to hide the bar
 * later, then zeroes the item's countdown fields and saves the item through SystemModelDao. The
 * isShow and mAlpha values given at construction control zone labels and picture opacity, and
 * setmAlpha can change the opacity later.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.AnimatedProgressBar;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    /**
     * When true, rows other than scenes look up their zone by id and show its name.
     */
    private boolean isShow;
    /**
     * Base value for the picture opacity computed in convert.
     */
    private int mAlpha;
    private Context context;
    private SystemModelDao systemModelDao ;
    private ZonesBeanDao zonesBeanDao;
    private  MyHandler myHandler;
    /**
     * Static, so every adapter instance shares these three references; each new assignment
     * replaces the previous one, and removeCallbacks in showProgress only cancels the Runnables
     * referenced at that moment.
     */
    private static Runnable runnable1;
    private static Runnable runnable2;
    private static Runnable runnable3;

    public HomeAdapter(int layoutResId, List<SystemModel> data, Context _context, boolean isShow, int mAlpha) {
        super(layoutResId, data);
        this.context=_context;
        this.systemModelDao=new SystemModelDao(context);
        this.zonesBeanDao=new ZonesBeanDao(context);
        // Handler's no-argument constructor binds to the Looper of the thread that builds the
        // adapter, so the delayed Runnables run on that thread.
        myHandler = new MyHandler(this.context);
        this.isShow=isShow;
        this.mAlpha=mAlpha;

    }

    @Override
    protected void convert(final BaseViewHolder helper, SystemModel item) {
        // May be null for layouts without a zone label, so every use below checks it first.
        TextView zoneView = helper.getView(R.id.tv_zone);
        // getModel must not be null here, since equals is called on it directly.
        if(item.getModel().equals("Scene")){
            showProgress(helper,item);
            if (zoneView != null) {
                helper.setVisible(R.id.tv_zone, false);
            }

        }else{

            helper.setVisible(R.id.apb,false);
            // Analog security sensors show their reading both as bar progress and as text, e.g.
            // value 21 with unit "°C" gives "21°C".
            if(item.getModel().equals("Security")&&item.getCategory().equals("analogs")){
                final AnimatedProgressBar temperaturePb  = helper.getView(R.id.apb);
                temperaturePb.setVisibility(View.VISIBLE);
                temperaturePb.setProgress(item.getValue());
                helper.setVisible(R.id.tv_value, true);
                helper.setText(R.id.tv_value, item.getValue() + item.getUnit());

            }else{
                helper.setVisible(R.id.tv_value, false);
            }

            if (zoneView != null) {
                if (isShow) {
                    // If no zone matches the id, the label's visibility and text are left as they
                    // were.
                    ZonesBean zonesBean = zonesBeanDao.queryForid(item.getZoneid());
                    if (zonesBean != null) {
                        helper.setVisible(R.id.tv_zone, true);
                        helper.setText(R.id.tv_zone, zonesBean.getName());
                    }
                } else {
                    helper.setVisible(R.id.tv_zone, false);
                }

            }
        }
        if (item.getModel().equals("Security")) {
            helper.setVisible(R.id.iv_pic, false);
           if(item.getIcon()!=null&&!item.getIcon().equals("")){
               String imguri= item.getIcon().substring(0, item.getIcon().length()-4);
               if(item.getCategory()!=null&&item.getCategory().equals("digitals")){
                   if(item.getValue()==31){
                       imguri=imguri+"_act@2x.png";
                   }else{
                       imguri=imguri+"@2x.png";
                   }
               }else if(item.getCategory()!=null&&item.getCategory().equals("analogs")){
                   // For analog sensors a value of 0 selects the inactive icon, and any other
                   // value selects the "_act" one.
                   if(item.getValue()==0) {
                       imguri = imguri + "@2x.png";
                   }else{
                       imguri=imguri+"_act@2x.png";
                   }

               }
               // Bundled assets are tried first, then the local cache keyed by the item's pic; if
               // both give null, Glide is handed null.
               Bitmap bitmap = BitmapUtils.getAssetsBitmap(context,imguri);
               if(bitmap==null) {
                   bitmap = LocalCacheUtils.getBitmapFromLocal(item.getPic());
               }
               final ImageView view=helper.getView(R.id.iv_icon);
               RequestOptions requestOptions = new RequestOptions();
               requestOptions.skipMemoryCache(false);
               requestOptions.dontAnimate();
               // Using the current drawable as placeholder keeps the previous icon on screen while
               // the new one loads; together with dontAnimate this avoids a flash when rows
               // rebind.
               requestOptions.placeholder(view.getDrawable());
               Glide.with(context).load(bitmap).apply(requestOptions).into(view);
           }
        } else {

            helper.setVisible(R.id.iv_icon, false);
           final  ImageView view=helper.getView(R.id.iv_pic);
            // Corner radius is 16 dp converted to pixels, applied to all four corners.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DensityUtils.dip2px(context, 16));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(false);
            requestOptions.dontAnimate();
            requestOptions.transform(roundedCornersTransform);
            if(item.getPic() != null && item.getPic().length()> 0){
                String uri =item.getPic().substring(0, item.getPic().length()-4);
                uri=uri+"@2x.png";
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(context,uri);
                if(bitmap==null) {
                    bitmap = LocalCacheUtils.getBitmapFromLocal(item.getPic());
                }

                // Neither the assets nor the cache had the picture, so the scene id is read from
                // the path, e.g. ".../scenes/123.png" gives url "123" and sceneid 123.
                if(bitmap==null) {
                    String url =item.getPic();
                    int sceneid=0;
                    // Paths without "scenes/", or whose number fails to parse, keep sceneid at 0
                    // and fall through to the default background.
                    if(item.getPic().contains("scenes/")) {
                        try {
                            int p = url.indexOf("scenes/");
                            url = url.substring(p + "scenes/".length(), url.length() - 4);
                            sceneid = Integer.parseInt(url);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Base address comes from the "hosts.cdn" system property, with a fixed
                    // default when the property is unset.
                    final String imageUrl =System.getProperty("hosts.cdn", "http://cdn.example") + "/themes/gallery/scenes/" + url + ".png";
                    // Only ids above 100 are fetched remotely; Glide shows the picture now, while
                    // a background thread stores a copy through LocalCacheUtils so that later
                    // binds can find it in the local cache.
                    if (sceneid > 100) {
                        Glide.with(context).load(imageUrl).apply(requestOptions).into(view);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalCacheUtils.downLoadBitmap(imageUrl);
                            }
                        }).start();
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.common_scene_bg);
                        Glide.with(context).load(bitmap).apply(requestOptions).into(view);
                    }
                }else{
                    Glide.with(context).load(bitmap).apply(requestOptions).into(view);
                }
                // E.g. mAlpha 50 gives 175 and mAlpha 0 gives 100; this is passed to
                // ImageView.setAlpha(int), which takes 0 to 255.
                int alpha=(int)(mAlpha*1.5)+100;
                view.setAlpha(alpha);
            }else{
               Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.common_scene_bg);
               Glide.with(context).load(bitmap).apply(requestOptions).into(view);
            }
        }





        if (item.getDateTime() != null) {
            helper.setVisible(R.id.tv_time, true);
            helper.setText(R.id.tv_time, item.getDateTime());
        } else {
            helper.setVisible(R.id.tv_time, false);
        }

        helper.setText(R.id.tv_home, item.getName());
        String listDate=item.getList();
        String json=item.getJsonString();
        // A missing or malformed "working" key makes the JSON call throw, and workingStatus then
        // stays "0".
        if(json!=null){
            String workingStatus="0";
            try {
                JSONObject jsonObject = new JSONObject(json);
                workingStatus= jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(workingStatus!=null&&listDate!=null){
                // The check icon is shown, with white title text, only when the item is working
                // and its list is not the empty JSON array "[]".
                if(workingStatus.equals("1")&&!listDate.equals("[]")){
                    helper.setVisible(R.id.iv_check, true);
                    helper.setTextColor(R.id.tv_home, context.getResources().getColor(R.color.white));
                }else{
                    helper.setTextColor(R.id.tv_home, context.getResources().getColor(R.color.sb_line));
                    helper.setVisible(R.id.iv_check, false);
                }
            }
        }

        // Runs whatever the working state, so the check icon's image always follows the collected
        // flag even when that icon is hidden.
        if (item.isChecked()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.scene_collect_act);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.scene_collect);
        }
    }

    /**
     * Returns a copy of the same size in ARGB_8888, with corners rounded at a fixed 45 px radius.
     * A black rounded rectangle is drawn as a mask, then the source is drawn with SRC_IN so that
     * only its pixels inside the mask remain. Any exception, such as from a null or recycled
     * input, returns the input unchanged.
     */
    public Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = null;

            if (bitmap.getWidth() > bitmap.getHeight()) {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            final float roundPx = 45;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            canvas.drawBitmap(bitmap, src, rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Only the field is updated; rows already on screen keep their old opacity until they are
     * bound again.
     */
    public void setmAlpha(int mAlpha) {
        this.mAlpha = mAlpha;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * countProgress selects the mode. With 75, the bar animates toward 75 over countTime ms and is
     * hidden after a delay. With 80, the item is marked complete at once. With any other value,
     * the bar finishes to 100 and is hidden after one second. Every branch with a non-zero
     * countTime ends by zeroing countProgress and countTime and saving the item, so the next bind
     * takes the else path at the end.
     */
    private void showProgress(final BaseViewHolder helper,final SystemModel item){
        final AnimatedProgressBar  processbar = helper.getView(R.id.apb);
        processbar.setVisibility(View.GONE);
        if(item.getCountTime()!=0){
            if(item.getCountProgress()==75){
                item.setOverTime(false);
                processbar.setProgress(0);
                processbar.setVisibility(View.VISIBLE);
                processbar.setProgress(75);
                // Example: countTime 5000 posts runnable1 and runnable2 at 6000 ms. runnable1 runs
                // first because it was posted first with the same delay, and it posts runnable2
                // again, so runnable2 runs at 6000 ms and again at about 7000 ms.
                processbar.setDuration(item.getCountTime());
                runnable1=new Runnable() {
                    @Override
                    public void run() {
                        item.setOverTime(true);
                        myHandler.postDelayed(runnable2,1000);
                    }
                };
                runnable2=new Runnable() {
                    @Override
                    public void run() {
                        processbar.setVisibility(View.GONE);
                        // Re-setting the current progress stops the bar at its present value
                        // before the countdown fields are cleared and saved.
                        processbar.setProgress(processbar.getProgress());
                        item.setCountProgress(0);
                        item.setCountTime(0);
                        systemModelDao.update(item);

                    }
                };

                myHandler.postDelayed(runnable1,item.getCountTime()+1000);
                myHandler.postDelayed(runnable2,item.getCountTime()+1000);
            }else if(item.getCountProgress()==80) {
                // The bar stays GONE in this branch, since it was hidden at the top and this
                // branch never shows it.
                item.setOverTime(false);
                processbar.setProgress(80);
                processbar.setProgress(100);
               item.setCountProgress(0);
                item.setCountTime(0);
               systemModelDao.update(item);
            }else {
                // When the countdown has not already run out, pending hides from earlier binds are
                // cancelled first, so they cannot hide the bar that is about to animate.
                if(!item.isOverTime()){
                    myHandler.removeCallbacks(runnable1);
                    myHandler.removeCallbacks(runnable2);
                    myHandler.removeCallbacks(runnable3);
                    processbar.setVisibility(View.VISIBLE);
                     processbar.setProgress(75);
                    processbar.setProgress(100);
                    processbar.setDuration(item.getCountTime());
                    runnable3=new Runnable() {
                        @Override
                        public void run() {
                            processbar.setVisibility(View.GONE);
                            processbar.setProgress(processbar.getProgress());
                            processbar.setProgress(100);
                        }
                    };
                    myHandler.postDelayed(runnable3,1000);
                }
                // Posted whether or not the item is overtime, so the bar is hidden about one
                // second later in either case.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processbar.setVisibility(View.GONE);
                        processbar.setProgress(processbar.getProgress());
                        processbar.setProgress(100);
                    }
                },1000);
                // The reset is saved right away rather than after the delayed hide.
                item.setCountProgress(0);
                item.setCountTime(0);
                systemModelDao.update(item);
            }
        }else{
            processbar.setProgress(0);
            processbar.setVisibility(View.GONE);
        }
    }
    /**
     * Static nested class, so it holds no reference to the adapter; the Context is kept only
     * through a WeakReference.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;

        public MyHandler(Context context) {
            weakReference = new WeakReference<Context>(context);
        }
    }
}
