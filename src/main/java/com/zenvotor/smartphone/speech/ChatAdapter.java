/*
 * Shows a chat conversation in a RecyclerView, binding each MessageBean as a service row with a
 * nested list of tappable entries (actor type 0) or as a user row with text and an optional avatar
 * (actor type 1). The constructor reads a saved photo path from preferences once, and user rows
 * load that file through Glide only if it existed at that moment. Messages arrive only through
 * addMessage. Taps on entries of the last service row mark one entry as shown and pass the row and
 * entry index to the registered listener.
 */
package com.zenvotor.smartphone.speech;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SpeechAdapter;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
    private List<MessageBean> messages = new ArrayList<>();
    private Context context;

    public ChatAdapter(Context context) {
        this.context = context;

        try {
            // A stored value that is not a String makes the cast below throw ClassCastException,
            // which the catch absorbs, leaving isPaiImg false.
            Object myphoto = MySPUtils.getParam(context, "myphoto", "");
            if (myphoto == null) {
                return;
            }

            String photoPath = (String) myphoto;
            // An empty path returns early, so paiImgFile stays null and isPaiImg stays false.
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }

            paiImgFile = new File(photoPath);
            // The file is checked only here, so a photo saved after this adapter is built is not
            // picked up.
            if (paiImgFile.exists()) {
                isPaiImg = true;
            } else {
                isPaiImg = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwritten on every service-row bind, so it refers only to the most recently bound nested
     * adapter.
     */
    private SpeechAdapter speechAdapter;

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout user_men, service_men;
        public RecyclerView rv_service_list;
        public TextView tv_user_word;
        public ImageView imgUserMen;

        public MessageViewHolder(View view) {
            super(view);
            service_men = view.findViewById(R.id.service_men);
            user_men = view.findViewById(R.id.user_men);
            tv_user_word = view.findViewById(R.id.tv_user_word);
            rv_service_list = view.findViewById(R.id.rv_service_list);
            imgUserMen = view.findViewById(R.id.img_user_men);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public ChatAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialogue_list_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatAdapter.MessageViewHolder holder, final int position) {
        // Both halves are hidden first because a recycled holder may still show the other actor's
        // layout; a type other than 0 or 1 leaves the row blank.
        holder.service_men.setVisibility(View.GONE);
        holder.user_men.setVisibility(View.GONE);
        if (messages.get(position).getActorType() == 0) {
            holder.service_men.setVisibility(View.VISIBLE);
            // Fresh LogBean copies are built on every bind, so show flags set by a click are lost
            // when the row is bound again.
            List<LogBean> logBeans = new LinkedList<>();

            if (messages.get(position).getTexts() != null) {
                for (MessageBean.ListBean str : messages.get(position).getTexts()) {
                    LogBean logBean = new LogBean();
                    logBean.setId(str.getId());
                    logBean.setName(str.getName());
                    logBeans.add(logBean);
                }
            }

            speechAdapter = new SpeechAdapter(R.layout.layout_speech_item, logBeans);
            holder.rv_service_list.setAdapter(speechAdapter);
            holder.rv_service_list.setLayoutManager(new LinearLayoutManager(context));
            speechAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {

                    /*点击最后一条生成 可以修改的*/
                    if (position == messages.size() - 1 && !logBeans.get(i).getId().equals("0")) {
                        // Clearing every flag before setting one keeps at most one entry shown at
                        // a time.
                        for (LogBean bean : logBeans) {
                            bean.setShow(false);
                        }
                        logBeans.get(i).setShow(true);
                        adapter.notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, i);
                        }
                    }
                }
            });
        } else if (messages.get(position).getActorType() == 1) {
            holder.user_men.setVisibility(View.VISIBLE);
            holder.tv_user_word.setText(messages.get(position).getText());

            // Without a usable photo no load is made, so the avatar keeps whatever the layout or
            // recycled holder already shows.
            if (isPaiImg) {
                // A 75 dp radius is converted to pixels for the screen density and applied to all
                // four corners.
                RoundedCornersTransform transformation = new RoundedCornersTransform(context, DensityUtils.dip2px(context, 75));
                transformation.setNeedCorner(true, true, true, true);

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.skipMemoryCache(false);
                requestOptions.dontAnimate();
                requestOptions.transform(transformation);

                // R.mipmap.my is shown instead if the file fails to load.
                Glide.with(context).load(paiImgFile).apply(requestOptions).error(R.mipmap.my).into(holder.imgUserMen);
            }

        }
    }

    /**
     * Set only by the constructor.
     */
    private boolean isPaiImg = false;//是否使用手机拍照

    private File paiImgFile;

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter row; i is the index inside that row's nested list.
         */
        void onItemClick(int position, int i);
    }

    public void addMessage(MessageBean message) {
        messages.add(message);
        // The new item's index is size minus one, so with 3 items after adding, row 2 is inserted
        // without rebinding the others.
        notifyItemInserted(messages.size() - 1);
    }

    public MessageBean getItemBean(int id) {
        // id is a list index, not a message id; an index out of range throws
        // IndexOutOfBoundsException.
        return messages.get(id);
    }
}
