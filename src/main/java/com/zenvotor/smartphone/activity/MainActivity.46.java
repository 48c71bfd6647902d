package com.zenvotor.smartphone.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.MusicAdapter;
import com.zenvotor.smartphone.adapter.SongAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.PlayBean;
import com.zenvotor.smartphone.bean.PlayListBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.VoiceBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{

    private MusicListBean musicListBean ;
    private SongListBean songListBean;

    @BindView(R.id.isb_volume)
    IndicatorSeekBar isbVolume;

    @BindView(R.id.iv_list)
    ImageView ivList;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_shuffle)
    ImageView ivShuffle;

    RecyclerView rvMusiclist;
    RecyclerView rvSonglist;

    /**
     * Adapters hold these list objects directly, so they are cleared and refilled, never replaced.
     */
    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
    private MusicAdapter musicAdapter;
    private SongAdapter songAdapter;

    private int mode = 0;

    private Gson gson = new Gson();

    /**
     * Ids of the devices whose notifications are drawn. Both are empty at first, and messages for
     * other ids are only saved.
     */
    private String musicId = "";
    private String musicId2 = "";
    /**
     * Gates drawing of playing info in the NotifyPlayingInfo branch.
     */
    private boolean isMusicOpen = false;



    /**
     * Refills the shared list in place and builds the adapter only when rvMusiclist exists. A
     * click selects one row and sends command 6 for its sid.
     */
    private void initMusicAdapter(List<MusicListBean.ListBean> musicListBeans) {
        musicListBeanList.clear();
        musicListBeanList.addAll(musicListBeans);
        if (rvMusiclist != null) {
            musicAdapter = new MusicAdapter(R.layout.item_musiclist,musicListBeanList,MainActivity.this);
            rvMusiclist.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            rvMusiclist.setAdapter(musicAdapter);
            musicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears every row first so only the clicked row ends up selected.
                    for (MusicListBean.ListBean listBean : musicListBeanList) {
                        listBean.setSelected(false);
                    }
                    // Songs shown belong to the previously picked category, so they are emptied
                    // before the new request.
                    if (songAdapter != null) {
                        songListBeanList.clear();
                        songAdapter.notifyDataSetChanged();
                    }
                    musicListBeanList.get(position).setSelected(true);
                    musicAdapter.notifyDataSetChanged();
                    // classId and pageId come from the most recently parsed musicListBean, not
                    // from the clicked row.
                    classId = musicListBean.getClassX();
                    Log.d("MainActivity","classId="+classId);
                    pageId = musicListBean.getPage();
                    Log.d("MainActivity","pageId="+pageId);
                    // The progress dialog goes up before the request is sent.
                    DialogUtils.showProgressDialog(MainActivity.this,getString(R.string.updating));
                    switchMusic(6,musicListBean.getGetCmd(),musicListBeanList.get(position).getSid(),musicModel);
                }
            });
        }
    }

    /**
     * Appends only when some incoming item is not already in the list, as judged by
     * ListBean.equals. An empty input always counts as contained, so nothing is added. If the
     * adapter does not exist yet, the items are dropped, not queued.
     */
    private void refreshMusic(List<MusicListBean.ListBean> musicListBeans) {
        if (!musicListBeanList.containsAll(musicListBeans)){
            if (musicAdapter != null) {
                musicListBeanList.addAll(musicListBeans);
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as the music list. A click selects one song and sends command 5 for its sid.
     */
    private void initSongAdapter(List<SongListBean.ListBean> songListBeans) {
        songListBeanList.clear();
        songListBeanList.addAll(songListBeans);
        if (rvSonglist != null) {
            songAdapter = new SongAdapter(R.layout.item_songlist,songListBeanList,MainActivity.this);
            rvSonglist.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            rvSonglist.setAdapter(songAdapter);
            songAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (SongListBean.ListBean listBean : songListBeanList) {
                        listBean.setSelected(false);
                    }
                    songListBeanList.get(position).setSelected(true);
                    songAdapter.notifyDataSetChanged();
                    switchMusic(5,songListBean.getGetCmd(),songListBeanList.get(position).getSid(),musicModel);
                }
            });
        }
    }

    /**
     * Same rule as refreshMusic. Empty input or a missing adapter adds nothing.
     */
    private void refreshSong(List<SongListBean.ListBean> songListBeans) {
        if (!songListBeanList.containsAll(songListBeans)) {
            if (songAdapter != null) {
                songListBeanList.addAll(songListBeans);
                songAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * pageId starts at 1 and classId at "-1" until a message carrying "class" arrives or a
     * category is clicked.
     */
    private int pageId = 1;
    private String classId = "-1";

    private boolean isPause = false;

    /**
     * Parses one device message. List items go into the caller's lists: songs into songListBeans
     * for "loadFavorite", categories into musicListBeans for any other cmd. Missing keys stay
     * null. All view work is posted with runOnUiThread. A notification is drawn only when dataId
     * matches musicId or musicId2, but its state is saved under subpageid whatever the device. On
     * a JSONException the lists keep whatever was added before the failure.
     */
    private void jsonToData(String json,List<MusicListBean.ListBean> musicListBeans,List<SongListBean.ListBean> songListBeans,String subpageid, String dataId) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = null;
            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
                Log.d("MainActivity", "type=" + type);
            }
            String cmd = null;
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d("MainActivity", "cmd=" + cmd);
            }
            String getCmd = null;
            if (jsonObject.has("getCmd")) {
                getCmd = jsonObject.getString("getCmd");
                Log.d("MainActivity", "getCmd=" + getCmd);
            }
            String page = null;
            if (jsonObject.has("page")) {
                page = jsonObject.getString("page");
                Log.d("MainActivity", "page=" + page);
            }
            String mClass = null;
            if (jsonObject.has("class")) {
                mClass = jsonObject.getString("class");
                Log.d("MainActivity", "mClass=" + mClass);
                // classId changes as soon as the key is read, even if later parsing fails.
                classId = mClass;
            }
            String lastSid = null;
            if (jsonObject.has("lastSid")) {
                lastSid = jsonObject.getString("lastSid");
                Log.d("MainActivity","lastSid="+lastSid);
            }
            String list = null;
            if (jsonObject.has("list")) {
                list = jsonObject.getString("list");
                Log.d("MainActivity", "list=" + list);
            }
            if (jsonObject.has("data")) {
                String data = jsonObject.getString("data");
                Log.d("MainActivity","data="+data);
                JSONObject dataJSONObject = null;
                if (data != null) {
                    dataJSONObject = new JSONObject(data);
                }
                String songName = null;
                if (dataJSONObject.has("songName")) {
                    songName = dataJSONObject.getString("songName");
                    Log.d("MainActivity","songName="+songName);
                }
                String picurl = null;
                if (dataJSONObject.has("picurl")) {
                    picurl = dataJSONObject.getString("picurl");
                    Log.d("MainActivity","picurl="+picurl);
                }
                String duration = null;
                if (dataJSONObject.has("duration")) {
                    duration = dataJSONObject.getString("duration");
                    Log.d("MainActivity","duration="+duration);
                }
                String singer = null;
                if (dataJSONObject.has("singer")) {
                    singer = dataJSONObject.getString("singer");
                    Log.d("MainActivity","singer="+singer);
                }
                String volume = null;
                if (dataJSONObject.has("volume")) {
                    volume = dataJSONObject.getString("volume");
                    Log.d("MainActivity","volume="+volume);
                }
                String playStat = null;
                if (dataJSONObject.has("playStat")) {
                    playStat = dataJSONObject.getString("playStat");
                    Log.d("MainActivity","playStat="+playStat);
                }
                String musicMode = null;
                if (dataJSONObject.has("playMode")) {
                    musicMode = dataJSONObject.getString("playMode");
                    Log.d("MainActivity","musicMode="+musicMode);
                }

                // Each message matches at most one of these cmd branches.
                if (cmd.equals("NotifyPlayStat")) {
                    PlayBean.DataBean dataBean = new PlayBean.DataBean();
                    dataBean.setPlayStat(playStat);

                    PlayBean playBean = new PlayBean();
                    playBean.setType(type);
                    playBean.setCmd(cmd);
                    playBean.setData(dataBean);
                    // The id is captured for the Runnable, which runs later on the main thread.
                    String finalDataId = dataId;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // the view is only refreshed for the music device currently shown
                            if (finalDataId.equals(musicId) || finalDataId.equals(musicId2))
                                refreshStatus(dataBean.getPlayStat(), subpageid);

                            // Any status other than "pause" or "playing" leaves isPause as it was,
                            // and that old value is still saved below.
                            if (dataBean.getPlayStat().equals("pause")){
                                isPause = true;
                            }else if (dataBean.getPlayStat().equals("playing")){
                                isPause = false;
                            }
                            // Keys are the subpage id plus a suffix, so subpageid "3" gives
                            // "3status". Each subpage keeps its own state.
                            MySPUtils.setParam(MainActivity.this, subpageid+"status", isPause);
                        }
                    });
                }
                if (cmd.equals("NotifyVolume")) {
                    VoiceBean.DataBean dataBean = new VoiceBean.DataBean();
                    dataBean.setVolume(volume);

                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setType(type);
                    voiceBean.setCmd(cmd);
                    voiceBean.setData(dataBean);
                    String finalDataId = dataId;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalDataId.equals(musicId) || finalDataId.equals(musicId2))
                                refreshVoice(dataBean,subpageid);
                        }
                    });
                }
                if (cmd.equals("NotifyPlayingInfo")) {
                    PlayListBean.DataBean dataBean = new PlayListBean.DataBean();
                    dataBean.setSongName(songName);
                    dataBean.setPicurl(picurl);
                    // A missing or empty duration leaves the bean's default. A non-numeric one
                    // throws NumberFormatException, which the JSONException handler does not
                    // catch.
                    if (duration != null && !duration.equals("")) {
                        dataBean.setDuration(Integer.parseInt(duration));
                    }
                    dataBean.setSinger(singer);

                    PlayListBean playListBean = new PlayListBean();
                    playListBean.setCmd(cmd);
                    playListBean.setType(type);
                    playListBean.setData(dataBean);
                    playListBean.setPlayMode(musicMode);
                    playListBean.setPlayStat(playStat);
                    String finalDataId = dataId;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalDataId.equals(musicId) || finalDataId.equals(musicId2)){
                                // Playing info is drawn only while the music view is open, but it
                                // is saved either way.
                                if(isMusicOpen){
                                    loadMusicPlayView(dataBean,subpageid);
                                    loadMusicModeStat(playListBean,subpageid);
                                }
                            }
                            // Saved only when all three fields are present, so the stored image,
                            // name and author always describe the same song.
                            if (dataBean.getPicurl() != null && dataBean.getSongName() != null && dataBean.getSinger() != null) {
                                MySPUtils.setParam(MainActivity.this, subpageid+"image",dataBean.getPicurl());
                                MySPUtils.setParam(MainActivity.this, subpageid+"name",dataBean.getSongName());
                                MySPUtils.setParam(MainActivity.this, subpageid+"author",dataBean.getSinger());
                            }
                        }
                    });

                }
                if (cmd.equals("NotifyPlayMode")) {
                    String mode = musicMode;
                    String finalDataId = dataId;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalDataId.equals(musicId) || finalDataId.equals(musicId2)) {
                                // An empty mode is not drawn, but it is still saved, as is a null
                                // one.
                                if (mode != null && !mode.equals("")) {
                                    refreshMode(mode);
                                }
                            }
                            MySPUtils.setParam(MainActivity.this, subpageid+"mode", mode);
                        }
                    });
                }
            }
            // Each element carries sid and picurl. Favorites add songName and singer, and
            // categories add text.
            if (list != null && !TextUtils.isEmpty(list)) {
                JSONArray jsonArray = new JSONArray(list);
                MusicListBean.ListBean listBean;
                SongListBean.ListBean listBean1;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objectJSONObject = jsonArray.getJSONObject(i);
                    String sid = null;
                    if (objectJSONObject.has("sid")) {
                        sid = objectJSONObject.getString("sid");
                        Log.d("MainActivity", "sid=" + sid);
                    }
                    String text = null;
                    String songName = null;
                    String singer = null;
                    if (!cmd.equals("loadFavorite")) {
                        if (objectJSONObject.has("text")) {
                            text = objectJSONObject.getString("text");
                            Log.d("MainActivity", "text=" + text);
                        }
                    }else {
                        if (objectJSONObject.has("songName")) {
                            songName = objectJSONObject.getString("songName");
                            Log.d("MainActivity", "songName=" + songName);
                        }
                        if (objectJSONObject.has("singer")) {
                            singer = objectJSONObject.getString("singer");
                            Log.d("MainActivity", "singer=" + singer);
                        }
                    }

                    String picurl = null;
                    if (objectJSONObject.has("picurl")) {
                        picurl = objectJSONObject.getString("picurl");
                        Log.d("MainActivity", "picurl=" + picurl);
                    }
                    if (!cmd.equals("loadFavorite")) {
                        listBean = new MusicListBean.ListBean();
                        listBean.setSid(sid);
                        listBean.setText(text);
                        listBean.setPicurl(picurl);
                        musicListBeans.add(listBean);
                    } else {
                        listBean1 = new SongListBean.ListBean();
                        listBean1.setSid(sid);
                        listBean1.setSongName(songName);
                        listBean1.setSinger(singer);
                        listBean1.setPicurl(picurl);
                        songListBeans.add(listBean1);
                    }
                }

                // The whole category list is serialized with Gson and stored under subpageid +
                // "musicdata".
                if (!cmd.equals("loadFavorite")) {
                    musicListBean = new MusicListBean();
                    musicListBean.setList(musicListBeans);
                    musicListBean.setCmd(cmd);
                    musicListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")) {
                        musicListBean.setPage(Integer.parseInt(page));
                    }
                    musicListBean.setClassX(mClass);
                    String musicData = gson.toJson(musicListBean);
                    MySPUtils.setParam(MainActivity.this, subpageid+"musicdata", musicData);

                    // Class "2" stores lastSid in sid and class "3" in sid2. Any other class
                    // changes neither.
                    if (mClass.equals("2")) {
                        sid = lastSid;
                    } else if (mClass.equals("3")) {
                        sid2 = lastSid;
                    }
                } else {
                    songListBean = new SongListBean();
                    songListBean.setList(songListBeans);
                    songListBean.setCmd(cmd);
                    songListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")) {
                        songListBean.setPage(Integer.parseInt(page));
                    }
                    // The song list takes class as an int, while the music list keeps it as the
                    // raw string.
                    if (mClass != null && !mClass.equals("")) {
                        songListBean.setClassX(Integer.parseInt(mClass));
                    }
                    String songData = gson.toJson(songListBean);
                    MySPUtils.setParam(MainActivity.this, subpageid+"songdata", songData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the four icons shows its active image. An unknown mode leaves all icons
     * unchanged.
     */
    private void refreshMode(String playMode){
        switch (playMode){
            case "normal":
                //顺序播放
                ivList.setImageResource(R.mipmap.musicpalylist_act);
                ivCircle.setImageResource(R.mipmap.circle);
                ivSingle.setImageResource(R.mipmap.single);
                ivShuffle.setImageResource(R.mipmap.shuffle);
                break;
            case "circle":
                ivList.setImageResource(R.mipmap.musicpalylist);
                ivCircle.setImageResource(R.mipmap.circle_act);
                ivSingle.setImageResource(R.mipmap.single);
                ivShuffle.setImageResource(R.mipmap.shuffle);
                break;
            case "single":
                ivList.setImageResource(R.mipmap.musicpalylist);
                ivCircle.setImageResource(R.mipmap.circle);
                ivSingle.setImageResource(R.mipmap.single_act);
                ivShuffle.setImageResource(R.mipmap.shuffle);
                break;
            case "shuffle":
                ivList.setImageResource(R.mipmap.musicpalylist);
                ivCircle.setImageResource(R.mipmap.circle);
                ivSingle.setImageResource(R.mipmap.single);
                ivShuffle.setImageResource(R.mipmap.shuffle_act);
                break;
        }
    }

    /**
     * The volume string is parsed as a float. A non-numeric value throws NumberFormatException.
     */
    private void refreshVoice(VoiceBean.DataBean dataBean,String subpageid){
        if(dataBean != null && dataBean.getVolume() != null){
            isbVolume.setProgress(Float.parseFloat(dataBean.getVolume()));
        }
    }

    private SystemModel musicModel;
    private String sid;
    private String sid2;
}
