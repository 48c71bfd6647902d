package com.zenvotor.smartphone.activity;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.MusicSettingAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.CmdBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.PlayModeBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SongCmdBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SubBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TopBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private SystemModel musicModel;//主机
    private String musicRoomId;
    private String musicSubId;
    private int musicSid;
    private String model;
    private String sid;//父文件ID
    private String sid2;
    public SystemBean systemBean;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> systemModels = new LinkedList<>();

    private View popupView;
    private PopupWindow popupWindow;
    private BGABanner bannerMusic;
    RecyclerView rvMusiclist;
    RecyclerView rvSonglist;
    ImageView ivMusicBack;
    ImageView ivMusiclistBack;
    RecyclerView rvMusicset;
    SmartRefreshLayout srlMusiclist;
    SmartRefreshLayout srlSonglist;

    /**
     * -1 means no directory level has been chosen yet. showMusicFolder resets it to this.
     */
    private String classId = "-1";//目录级数
    private int pageId = 1;//目录页码

    private boolean isPause = false;
    /**
     * Starts true so the first request after launch is sent at once.
     */
    private boolean isSend = true;
    private Gson gson = new Gson();
    private MusicListBean musicListBean;
    private SongListBean songListBean;
    private List<ServersBean> serversBeans;
    private MusicSettingAdapter musicSettingAdapter;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    MarqueeView tvName;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.isb_volume)
    IndicatorSeekBar isbVolume;
    @BindView(R.id.iv_list)
    ImageView ivList;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.iv_shuffle)
    ImageView ivShuffle;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    private MyHandler myHandler = new MyHandler(this);

    private boolean isPop = true;

    private String musicId = "";
    private String musicId2 = "";

    public boolean seekBar = false;

    private void showMusicFolder() {
        String folder = "";
        // folder is always empty here, so every opening asks for the top menu. The isSend window
        // may still hold that request back.
        if (folder.equals("[]") || folder.equals("")) {
            switchMusic(1, "getTopMenu", "", musicModel);
        }
        bgAlpha(0.5f);
        startMusicPop();
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_folder, null);
        popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复成透明
                stopMusicPop();
                bgAlpha(1f);
            }
        });
        //点击外部消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //在这里可以过滤掉Outside事件
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Dismissing triggers the dismiss listener, which restores full opacity and
                    // stops the popup state.
                    popupWindow.dismiss();
                    return true;
                }
                // Any touch that is not outside the popup clears isPop. Returning false lets the
                // popup handle the touch normally.
                isPop = false;
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        bannerMusic = popupView.findViewById(R.id.banner_music);
        List<View> views = new ArrayList<>();
        View music_folder = View.inflate(this, R.layout.layout_music_folder, null);
        View music_song = View.inflate(this, R.layout.layout_music_song, null);
        views.add(music_folder);
        views.add(music_song);
        // Banner page 0 is the folder list and page 1 is the song list. The song page's back
        // button returns to page 0.
        bannerMusic.setData(views);

        rvMusiclist = music_folder.findViewById(R.id.rv_music);
        rvSonglist = music_song.findViewById(R.id.rv_song);
        ivMusicBack = music_folder.findViewById(R.id.iv_music_back);
        ivMusiclistBack = music_song.findViewById(R.id.iv_musiclist_back);
        srlMusiclist = music_folder.findViewById(R.id.srl_musiclist);
        srlSonglist = music_song.findViewById(R.id.srl_songlist);

        // Needs rvMusiclist and rvSonglist, so it has to run after the findViewById calls above.
        initListAdapter();

        ivMusicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackView();
            }
        });

        ivMusiclistBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerMusic.setCurrentItem(0);
            }
        });

        setMusicListener();
        // Reset after the top-menu request has been built, so that request carries the previous
        // classId.
        classId = "-1";

    }


    /**
     * 打开音乐设置
     */
    private void showMusicSet() {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_set, null);
        popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_pop_right);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        //点击外部消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        rvMusicset = popupView.findViewById(R.id.rv_musicset);
        // Needs systemBean to be set before the settings popup opens.
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "digitals");
        if (list != null) {
            List<SystemModel> systemModels = CommonUtils.removeDuplicteSet(list);
            musicSettingAdapter = new MusicSettingAdapter(R.layout.item_musicsetting, systemModels, this);
            rvMusicset.setLayoutManager(new CustomLinearLayoutManager(this));
            rvMusicset.setAdapter(musicSettingAdapter);

            musicSettingAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every entry is cleared before the tapped one is marked. Then
                    // the fixed payload "31" is sent to the chosen model.
                    for (SystemModel systemModel : systemModels) {
                        systemModel.setChoose(false);
                    }
                    systemModels.get(position).setChoose(true);
                    musicSettingAdapter.notifyDataSetChanged();
                    switchMusic(3, "", "31", systemModels.get(position));
                }
            });
        }
        rvMusicset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps the list scrolling while autoHideList is triggered on each
                // touch.
                autoHideList();
                return false;
            }
        });
    }

    private void setMusicListener() {
        /**
         * 音乐列表
         */
        srlMusiclist.setRefreshHeader(new ClassicsHeader(this));
        srlMusiclist.setRefreshFooter(new ClassicsFooter(this));
        srlMusiclist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMusicList(2);
            }
        });
        srlMusiclist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestMusicList(1);
            }
        });
        srlSonglist.setRefreshHeader(new ClassicsHeader(this));
        srlSonglist.setRefreshFooter(new ClassicsFooter(this));
        srlSonglist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSongList(2);
            }
        });
        srlSonglist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestSongList(1);
            }
        });
    }

    /**
     * 请求列表操作
     *
     * @param type 1:上拉加载 2:下拉刷新
     */
    private void requestMusicList(int type) {
        // Nothing is requested until a folder listing has been loaded. The indicator still stops
        // after 2 seconds either way.
        if (musicListBean != null) {
            switchMusic(7, musicListBean.getCmd(), musicListBean.getClassX(), musicModel);
        }
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is closed by time, not by a reply. A type other than 1 or 2 leaves
                // it running.
                if (type == 1) {
                    srlMusiclist.finishLoadMore();
                } else if (type == 2) {
                    srlMusiclist.finishRefresh();
                }
            }
        }, 2000);
    }

    /**
     * 播放列表操作
     *
     * @param type 1:上拉加载 2:下拉刷新
     */
    private void requestSongList(int type) {
        // Pull-down and pull-up both reload the whole favorites list.
        switchMusic(8, "loadFavorite", "", musicModel);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    srlSonglist.finishLoadMore();
                } else if (type == 2) {
                    srlSonglist.finishRefresh();
                }
            }
        }, 2000);
    }

    private void showBackView() {
        if (musicListBean != null) {
            // Goes up one level from the stored classX. parseInt throws if classX is not numeric.
            // Examples: classX "4" becomes "3", then "2", and asks for sid2's submenu. classX "3"
            // becomes "2", then "1", and uses sid. classX "2" or "1" returns to the top menu. Any
            // other value sends nothing.
            classId = String.valueOf(Integer.parseInt(musicListBean.getClassX()) - 1);
            Log.d("MainActivity", "classId=" + classId);
            if (classId.equals("3")) {
                classId = "2";
                switchMusic(6, "getSubMenu", sid2, musicModel);
            } else if (classId.equals("2")) {
                classId = "1";
                switchMusic(6, "getSubMenu", sid, musicModel);
            } else if (classId.equals("1")) {
                switchMusic(1, "getTopMenu", "", musicModel);
            } else if (classId.equals("0")) {
                classId = "1";
                switchMusic(1, "getTopMenu", "", musicModel);
            }
            String name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
            // The stored level is rewritten only when a song name has been saved for this sub-id.
            // Otherwise classX keeps its old value.
            if (!name.equals("")) {
                musicListBean.setClassX(classId);
            }
        }

    }

    private void showMusicMode() {
        String param = (String) MySPUtils.getParam(this, musicSubId + "mode", "");
        if (param != null && !param.equals("")) {
            refreshMode(param);
        }
    }


    private void setMusicVolume() {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "analogs");
        List<SystemModel> VolumeModels = new LinkedList<>();
        if (list != null) {
            // Keeps analogs that belong to musicRoomId, plus those that have no room at all.
            for (SystemModel systemModel : list) {
                if (systemModel.getRoomid() != null) {
                    if (systemModel.getRoomid().equals(musicRoomId)) {
                        VolumeModels.add(systemModel);
                    }
                } else {
                    VolumeModels.add(systemModel);
                }
            }
            // At least two entries must pass the room filter, or get(1) throws. The first entry
            // drives the bar; the second only supplies musicId2.
            SystemModel systemModel = VolumeModels.get(0);
            musicId = systemModel.getId();
            musicId2 = VolumeModels.get(1).getId();
            // Min and max are set before the animation, so the animated values land inside the
            // entry's range.
            isbVolume.setMin(systemModel.getMin());
            isbVolume.setMax(systemModel.getMax());
            setBarAnimation(isbVolume, systemModel.getValue());
            isbVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Volume goes out only when the finger lifts, sent as the raw progress number.
                    // Changes made while dragging or during the start-up animation send nothing.
                    switchMusic(3, "", String.valueOf(seekBar.getProgress()), systemModel);
                }
            });
        }

    }

    /**
     * 进度条动画
     */
    private void setBarAnimation(IndicatorSeekBar isbVolume, int value) {
        // Always counts up from 0 to value over one second, not from the bar's current position.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                isbVolume.setProgress(animatedValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * 进度动画
     */
    private void setTvAnimation(TextView tvText, int value) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvText.setText(animation.getAnimatedValue() + "");
            }
        });
        valueAnimator.start();
    }

    private void showMusicStatus() {
        isPause = (boolean) MySPUtils.getParam(this, musicSubId + "status", false);
        // A stored pause state shows the play icon; playing shows the pause icon. The default is
        // playing.
        if (isPause) {
            ivStatus.setImageResource(R.mipmap.play);
        } else {
            ivStatus.setImageResource(R.mipmap.playpause);
        }
    }

    private Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            isSend = true;
        }
    };

    private void openMusicTime() {
        // List and top-menu requests are blocked for 3 seconds after any send.
        isSend = false;
        myHandler.postDelayed(musicRunnable, 3000);
    }

    private void closeMusicTime() {
        // Re-enables sending at once and drops the pending timer.
        isSend = true;
        myHandler.removeCallbacks(musicRunnable);
    }


    private void switchMusic(int type, String cmd, String args, SystemModel systemModel) {
        Gson gson = new Gson();
        // The command name gets a "Z" and the room id in front. For example, room "3" with
        // "getTopMenu" gives "Z3getTopMenu". Types 1, 2, 4, 5 and 6 wrap this string in JSON.
        String cmds = "Z" + musicRoomId + cmd;
        Log.d("MainActivity", "musicRoomId=" + musicRoomId);
        String jsonString = null;
        if (type == 1) {
            TopBean.ArgBean argBean = new TopBean.ArgBean();
            TopBean topBean = new TopBean();
            topBean.setCmd(cmds);
            topBean.setArg(argBean);
            jsonString = gson.toJson(topBean);
        } else if (type == 2) {
            CmdBean.ArgBean argBean = new CmdBean.ArgBean();
            argBean.setPlayCmd(args);
            CmdBean cmdBean = new CmdBean();
            cmdBean.setCmd(cmds);
            cmdBean.setArg(argBean);
            jsonString = gson.toJson(cmdBean);
        } else if (type == 3) {
            // Type 3 sends args unchanged as the whole payload. The target is identified only by
            // the systemModel passed to sendUdpBag.
            jsonString = args;
        } else if (type == 4) {
            PlayModeBean.ArgBean argBean = new PlayModeBean.ArgBean();
            argBean.setPlayMode(args);
            PlayModeBean playModeBean = new PlayModeBean();
            playModeBean.setCmd(cmds);
            playModeBean.setArg(argBean);
            jsonString = gson.toJson(playModeBean);
        } else if (type == 5) {
            SongCmdBean.ArgBean argBean = new SongCmdBean.ArgBean();
            argBean.setSid(args);
            SongCmdBean songCmdBean = new SongCmdBean();
            songCmdBean.setCmd(cmds);
            songCmdBean.setArg(argBean);
            jsonString = gson.toJson(songCmdBean);
        } else if (type == 6) {
            SubBean.ArgBean argBean = new SubBean.ArgBean();
            argBean.setSid(args);
            SubBean subBean = new SubBean();
            subBean.setCmd(cmds);
            subBean.setArg(argBean);
            // The current classId and pageId go into the submenu request, so callers must set
            // classId before calling with type 6.
            subBean.setClassX(classId);
            subBean.setPage(pageId);
            jsonString = gson.toJson(subBean);
        } else if (type == 7) {
            // Type 7 joins room, command and args with no separator. For example, room "3", cmd
            // "getList" and args "2" give "Z3getList2".
            jsonString = "Z" + musicRoomId + cmd + args;
        } else if (type == 8) {
            jsonString = "Z" + musicRoomId + cmd;
        }

        // top menu and list requests are throttled by isSend, other commands always go out
        if (cmd.equals("getTopMenu") || (type > 4 && type < 9)) {
            if (isSend) {
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, musicSid, systemModel, serversBeans.get(0).getIp(), jsonString, false, App.getInstance().back);
                openMusicTime();
            }
        } else {
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, musicSid, systemModel, serversBeans.get(0).getIp(), jsonString, false, App.getInstance().back);
            openMusicTime();
        }

    }

    /**
     * 从本地读取数据
     */
    private void getLocalData() {
        // All cached data is keyed by musicSubId. An empty entry leaves the bean from an earlier
        // load in place.
        String folder = (String) MySPUtils.getParam(this, musicSubId + "musicdata", "");
        String favorite = (String) MySPUtils.getParam(this, musicSubId + "songdata", "");
        if (folder != null && !folder.equals("")) {
            Type type = new TypeToken<MusicListBean>() {
            }.getType();
            musicListBean = gson.fromJson(folder, type);
        }
        if (favorite != null && !favorite.equals("")) {
            Type type = new TypeToken<SongListBean>() {
            }.getType();
            songListBean = gson.fromJson(favorite, type);
        }
    }

    private void initListAdapter() {
        String musiclist = (String) MySPUtils.getParam(this, musicSubId + "musiclist", "");
        String songlist = (String) MySPUtils.getParam(this, musicSubId + "songlist", "");
        List<MusicListBean.ListBean> musicList = new ArrayList<>();
        // Without a cached list, the adapters start with empty lists rather than null.
        if (musiclist != null && !musiclist.equals("")) {
            Type type = new TypeToken<List<MusicListBean.ListBean>>() {
            }.getType();
            musicList = gson.fromJson(musiclist, type);
        }
        initMusicAdapter(musicList);
        List<SongListBean.ListBean> songList = new ArrayList<>();
        if (songlist != null && !songlist.equals("")) {
            Type type = new TypeToken<List<SongListBean.ListBean>>() {
            }.getType();
            songList = gson.fromJson(songlist, type);
        }
        initSongAdapter(songList);

    }

    private void initMusicPlayView() {
        // Defaults are shown first, so a sub-id with no saved track never shows the previous one.
        ivImage.setImageResource(R.mipmap.none);
        tvName.setText("Title");
        tvName1.setText("Title");
        tvAuthor.setText("Artist");
        ivList.setImageResource(R.mipmap.musicpalylist);
        ivCircle.setImageResource(R.mipmap.circle);
        ivShuffle.setImageResource(R.mipmap.shuffle);
        ivSingle.setImageResource(R.mipmap.single);

        String image = (String) MySPUtils.getParam(this, musicSubId + "image", "");
        String name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
        String author = (String) MySPUtils.getParam(this, musicSubId + "author", "");

        // Saved track details are used only when image, name and author are all present. Otherwise
        // the default home picture is loaded.
        if (image != null && !image.equals("") && name != null && !name.equals("") && author != null && !author.equals("")) {
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder is the "none" image set just above, so nothing flashes before the
            // cover arrives.
            requestOptions.placeholder(ivImage.getDrawable());
            requestOptions.dontAnimate();
            Glide.with(this).load(image).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ivImage.setImageDrawable(resource);
                }
            });
            tvName.setText(name);
            tvName1.setText(name);
            tvAuthor.setText(author);
            loadHomePic(true, image);
        } else {
            loadHomePic(true, "");
        }

    }

}
