/*
 * Shows poster entries as a title and an icon, where the icon is either fetched from a URL or
 * decoded from a Base64 string, depending on the entry's picture type. Both paths go through Glide
 * and set the loaded drawable as the image view's background, using its current drawable as the
 * placeholder.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<PosterRightListBean, BaseViewHolder> {

    private Context c;

    public RightAdapter(int layoutResId, List<PosterRightListBean> data, Context context) {
        super(layoutResId, data);
        c = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    protected void convert(BaseViewHolder helper, final PosterRightListBean item) {
        loadPosterIcon(helper, item);
        helper.setText(R.id.tv_poster, item.getTitle());
    }

    private void loadPosterIcon(BaseViewHolder helper, final PosterRightListBean item) {
        // Rows with a null or empty icon are left untouched, so the view keeps whatever image it
        // already has.
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            final ImageView imageView = helper.getView(R.id.img_poster);
            final RequestOptions requestOptions = new RequestOptions();
            // The placeholder is the view's current drawable and animation is off, so the old
            // image stays until the new one is ready, with no fade.
            requestOptions.placeholder(imageView.getDrawable());
            requestOptions.dontAnimate();
            // Any picture type other than "url" is treated as Base64 data; getPictype must be
            // non-null when an icon is present.
            if (item.getPictype().equals("url")) {
                Glide.with(c)
                        .asDrawable()
                        .load(item.getIcon())
                        .apply(requestOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                imageView.setBackground(resource);
                            }
                        });
            } else {
                byte[] decodedString = Base64.decode(item.getIcon(), Base64.DEFAULT);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // inSampleSize 2 halves each side, so a 200x100 image decodes to 100x50, a quarter
                // of the pixels.
                options2.inSampleSize = 2;
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options2);
                // A null bitmap, as returned for data that is not a decodable image, skips
                // loading.
                if (decodedByte != null && !decodedByte.isRecycled()) {
                    Glide.with(c)
                            .asDrawable()
                            .load(decodedByte)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    imageView.setBackground(resource);
                                }
                            });
                }

            }

        }
    }
}
