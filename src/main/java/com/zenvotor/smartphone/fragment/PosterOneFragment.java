/*
 * Browses and controls titles on a networked media device: a left menu list and a right poster
 * grid, both cached in local database tables and refreshed by JSON commands sent over UDP through
 * ControlWithUdp. Replies come back into jsonToData, which rebuilds the menu, appends a page of
 * posters, or passes title details to the DetailsBack callback that showPopupView installs. When
 * the details say a title is playing, a 5-second Timer polls the device for play state and
 * position, and an Rx interval advances a local clock and seek bar every second. The play, pause,
 * rewind, fast-forward and seek controls send plain command strings. Loading starts from both
 * onCreateView and setUserVisibleHint, keyed on the "posterSub" subpage id kept in shared
 * preferences.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.LeftAdapter;
import com.zenvotor.smartphone.adapter.RightAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.PosterDataBean;
import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.zenvotor.smartphone.bean.PosterListBean;
import com.zenvotor.smartphone.bean.PosterMenuBean;
import com.zenvotor.smartphone.bean.PosterMenuDataBean;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.PosterLeftListBeanDao;
import com.zenvotor.smartphone.database.PosterRightListBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.DetailsBack;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a MainActivity host and the arguments "systemBean", "controllersBeans" and "ip"; initData
 * reads them before any request is sent.
 */
public class PosterOneFragment extends Fragment {
    private static final String TAG = "PosterOneFragment";

    /**
     * Set in onAttach, cleared in onDetach, and filled from getActivity() in setUserVisibleHint if
     * still null; nearly every view and network call goes through it.
     */
    private MainActivity mainActivity;

    /**
     * The first SystemModel stored for this device serial, "PosterService", the current subpage
     * and "serials"; its id decides which UDP replies sendPosterRequest parses as JSON.
     */
    private SystemModel systemModel;
    /**
     * Read from the fragment arguments in initData; its serial is stamped on every cached menu and
     * poster row and used to query them back.
     */
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    /**
     * Computed once in initData and used by sendPosterRequest; the timer and control buttons
     * compute their own sid before each send.
     */
    private int sid;
    private String ip;

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.img_poster)
    ImageView img_poster;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    private SlidingTabLayout tabLayout;

    @BindView(R.id.rl_list)
    RelativeLayout rlList;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.alL_list)
    public LinearLayout alL_list;

    @BindView(R.id.rl_poster)
    RelativeLayout rlPoster;

    @BindView(R.id.rv_poster)
    RecyclerView rvPoster;

    @BindView(R.id.ll_posterinfo)
    public LinearLayout ll_posterinfo;

    @BindView(R.id.tv_poster_title)
    TextView tv_title;

    @BindView(R.id.tv_poster_credits)
    TextView tv_credits;

    @BindView(R.id.tv_poster_actor)
    TextView tv_actor;

    @BindView(R.id.tv_poster_plot)
    TextView tv_details;

    @BindView(R.id.srl_poster)
    SmartRefreshLayout srlPoster;

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Empty means no subpage is chosen and nothing loads; every saved bean carries it, so a change
     * of subpage triggers a reload when the first poster row no longer matches.
     */
    private String subpageid;
    /**
     * Picks the poster grid width in getPosterData: 3 columns when false, 2 when true.
     */
    private boolean isListShow = false;

    /**
     * mTimer and mTimerTask are built lazily by startTimer and both set back to null by stopTimer,
     * so the next start builds fresh ones.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Static, so shared by all instances; stopTimer resets it to 0.
     */
    private static int count = 0;

    @BindView(R.id.play_Slider)
    LinearLayout Slider;

    @BindView(R.id.play_view)
    LinearLayout play_view;

    @BindView(R.id.play_start)
    Button play_start;

    @BindView(R.id.play_stop)
    Button play_stop;

    @BindView(R.id.play_down)
    Button play_down;

    @BindView(R.id.play_up)
    Button play_up;

    /**
     * Playback progress as a percentage of the runtime, sizel * 100 / size.
     */
    public int seekbar_data;

    @BindView(R.id.seekbar_layout)
    SeekBar seekbar_layout;

    @BindView(R.id.play_times)
    TextView play_times;

    @BindView(R.id.play_all_times)
    TextView all_times;

    @BindView(R.id.tv_poster_play)
    TextView tv_play;

    /**
     * Total runtime in seconds, set from the details' runtime in minutes times 60; for example a
     * runtime of "95" gives 5700.
     */
    public int size;
    /**
     * Holds the raw runtime string first, then its hh:mm:ss form shown in all_times.
     */
    private String allTime = "0";
    private boolean isPlay = false;
    /**
     * Set to the adapter position on a tap, then replaced by the pid from the details reply; after
     * that it is used both as an index into rights and as the id sent with "playPoster".
     */
    private int clickPosition;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    /**
     * While true, the next poster list reply deletes the current rows from the database and
     * replaces rights instead of appending; the reply handler then sets it to false.
     */
    private boolean isRefresh = true;
    /**
     * Backing list of leftAdapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same list.
     */
    private List<PosterLeftListBean> lefts = new ArrayList<>();
    private PosterLeftListBeanDao leftListBeanDao = new PosterLeftListBeanDao(getActivity());

    /**
     * Backing list of rightAdapter; its last row's page number drives load-more and its first
     * row's subpage decides whether a reload is needed.
     */
    private List<PosterRightListBean> rights = new ArrayList<>();
    private PosterRightListBeanDao rightListBeanDao = new PosterRightListBeanDao(getActivity());

    private PosterTwoFragment posterTwoFragment = new PosterTwoFragment();
    /**
     * Created in initView and used to hide the tvInfo message 3 seconds after it appears.
     */
    private Handler handler;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Binds views first, because initView and getPosterData set adapters and visibility on bound
     * views; then starts the one-second playback tick and the refresh button listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posterone, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        //播放
        playStart();
        initListener();

        return view;
    }

    /**
     * Reloads only when a subpage is set and rights is empty or was loaded for another subpage;
     * for example rights from subpage "2" with the preference now "3" triggers initData,
     * getPosterData and setRefreshListener.
     */
    private void initView() {
        subpageid = (String) MySPUtils.getParam(mainActivity, "posterSub", "");
        Log.d(TAG, "subpageid=" + subpageid);
        if (!subpageid.equals("")) {
            if (rights.size() == 0 || !rights.get(0).getSubpageid().equals(subpageid)) {
                initData();
                getPosterData();
                setRefreshListener();
            }
        }
        handler = new Handler();
    }

    /**
     * Pull-to-refresh is off, so the footer is only for loading more pages; a full reload is
     * started from the activity's ivRefresh button instead.
     */
    private void initListener() {
        srlPoster.setEnableRefresh(false);
        srlPoster.setRefreshFooter(new ClassicsFooter(mainActivity));

        mainActivity.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing rights here and setting isRefresh makes the coming "getMenu" reply
                // chain rebuild the grid from scratch rather than append to it.
                rights.clear();
                isRefresh = true;
                DialogUtils.showProgressDialog(mainActivity, mainActivity.getString(R.string.getlist_load));

                // "getMenu" is the start of a chain: its reply triggers "getMenuData", whose reply
                // fills the poster grid.
                sendPosterRequest(1, 0, 0, "getMenu");
            }
        });
    }

    //过渡动画
    private void showListAnimation(int type, View v) {
        // Slides v horizontally by a third of the screen width over one second and keeps it at the
        // end position: type 1 comes in from the left, type 2 comes in from the right, type 3
        // moves out to the left.
        Animation animation = null;
        DisplayMetrics metric = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For a display 1080 pixels wide this gives 360, so type 1 starts the view 360 pixels to
        // the left of its place.
        int screen_x = metric.widthPixels / 3;


        if (type == 1) {
            animation = new TranslateAnimation(-screen_x, 0, 0, 0);
            animation.setDuration(1000);
            animation.setFillEnabled(true);
            // setFillAfter keeps the end offset once the animation is over; for type 3 the view
            // stays shifted left.
            animation.setFillAfter(true);

        } else if (type == 2) {
            animation = new TranslateAnimation(screen_x, 0, 0, 0);
            animation.setDuration(1000);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);

        } else if (type == 3) {
            animation = new TranslateAnimation(0, -screen_x, 0, 0);
            animation.setDuration(1000);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
        }
        v.startAnimation(animation);

    }

    /**
     * Reads the target device and controller list from the arguments, then looks up the stored
     * SystemModel for this subpage and derives sid from it.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }
// 数据库

        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "PosterService", subpageid, "serials");

        // Only a null list is checked; get(0) needs the query to return at least one row.
        if (systemModels != null) {
            systemModel = systemModels.get(0);
            sid = ControlWithUdp.getSid(systemModel, controllersBeans);
        }
    }

    //界面初始化数据
    private void getPosterData() {
//数据库
        List<PosterLeftListBean> leftList = leftListBeanDao.queryForsn(systemBean.getSn(), subpageid);

        // Fills the left menu from database rows for this serial and subpage, then the poster grid
        // from rows queried with the fixed argument "1", and wires tap and load-more handlers; no
        // request is sent here.
        lefts.clear();
        if (leftList != null) {
            lefts.addAll(leftList);
        }

        // A new adapter is built on each reload, but it wraps the same lefts list that jsonToData
        // later refills before calling notifyDataSetChanged.
        leftAdapter = new LeftAdapter(R.layout.item_left, lefts);
        rvList.setLayoutManager(new CustomLinearLayoutManager(mainActivity));

        rvList.setAdapter(leftAdapter);

        //数据库
        List<PosterRightListBean> rightList = rightListBeanDao.queryForsn(systemBean.getSn(), "1", subpageid);

        rights.clear();
        if (rightList != null) {
            rights.addAll(rightList);
        }

        rightAdapter = new RightAdapter(R.layout.item_right, rights, mainActivity);
        // Grid columns depend on isListShow: 3 when false, 2 when true.
        if (!isListShow) {
            rvPoster.setLayoutManager(new GridLayoutManager(mainActivity, 3));
        } else {
            rvPoster.setLayoutManager(new GridLayoutManager(mainActivity, 2));
        }
        rvPoster.setAdapter(rightAdapter);


        // A tap records the position, asks the device for that poster's details by its pid, and
        // opens the detail panel straight away; the text fills in when the reply reaches back.
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                //通知获取详情界面
                sendPosterRequest(4, 0, Integer.parseInt(rights.get(position).getPid()), "getPosterInfo");
                // showPopupView installs back, and jsonToData delivers details only when back is
                // non-null.
                showPopupView();
            }
        });

        srlPoster.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // delayed blocks a second page request until the reply callback in
                // sendPosterRequest or the 2-second timer below sets it true again.
                if (rights.size() > 0 && delayed) {
                    delayed = false;

                    // Asks for the page after the last one held; if the last row has page "2",
                    // page 3 is requested.
                    int pageNum = Integer.parseInt(rights.get(rights.size() - 1).getPageNumber()) + 1;

                    sendPosterRequest(3, pageNum, 0, "getPosterList");
                }
                // Pages hold 12 posters, so a total that is not a multiple of 12 means the last
                // page was short and nothing more exists; with 30 rows, 30 % 12 = 6 and the toast
                // shows, with 24 rows it does not.
                if (rights.size() % 12 != 0) {
                    srlPoster.finishLoadMore();
                    Toast.makeText(getActivity(), getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                }

                // Whether or not a reply came, the footer is closed and the gate reopened after 2
                // seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlPoster.finishLoadMore();
                        delayed = true;
                    }
                }, 2000);

            }
        });

        // The tips text doubles as a retry button (see setRefreshListener) when the grid is empty.
        if (rights.size() == 0) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the ivRefresh button but without clearing rights first; the isRefresh flag still
     * makes the reply replace the grid.
     */
    private void setRefreshListener() {
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = true;
                DialogUtils.showProgressDialog(mainActivity, mainActivity.getString(R.string.getlist_load));

                sendPosterRequest(1, 0, 0, "getMenu");
            }
        });
    }


    /**
     * time_deta is the elapsed time as hh:mm:ss; sizel is the elapsed seconds, moved by the
     * one-second tick, by position replies from the timer, and by seeking.
     */
    public String time_deta;
    public int sizel = 0;

    //发送请求
    private void sendPosterRequest(int num, final int pageNum, int position, String cmdposter) {
        // Builds a JSON command by num: 1 sends cmdposter with empty args, 2 and 4 send an id of
        // position, 3 sends pageNumber; any other num leaves msgString null. pageNum is only used
        // by 3 and position only by 2 and 4.
        String msgString = null;
        Gson gson = new Gson();

        //片源列表
        if (num == 1) {
            PosterMenuBean.ArgsBean argsBean = new PosterMenuBean.ArgsBean();
            PosterMenuBean posterMenuBean = new PosterMenuBean();
            posterMenuBean.setCmd(cmdposter);
            posterMenuBean.setArgs(argsBean);
            msgString = gson.toJson(posterMenuBean);
        }
        //片源数据子菜单
        else if (num == 2) {
            PosterMenuDataBean.ArgsBean argsBean = new PosterMenuDataBean.ArgsBean();
            argsBean.setId(String.valueOf(position));
            PosterMenuDataBean posterMenuDataBean = new PosterMenuDataBean();
            posterMenuDataBean.setCmd(cmdposter);
            posterMenuDataBean.setArgs(argsBean);
            msgString = gson.toJson(posterMenuDataBean);
        }
        //片源列表
        else if (num == 3) {
            PosterListBean.ArgsBean argsBean = new PosterListBean.ArgsBean();
            argsBean.setPageNumber(String.valueOf(pageNum));
            PosterListBean posterListBean = new PosterListBean();
            posterListBean.setCmd(cmdposter);
            posterListBean.setArgs(argsBean);
            msgString = gson.toJson(posterListBean);
        }
        //片源详细数据
        else if (num == 4) {
            PosterMenuDataBean.ArgsBean argsBean = new PosterMenuDataBean.ArgsBean();
            argsBean.setId(String.valueOf(position));
            PosterMenuDataBean posterMenuDataBean = new PosterMenuDataBean();
            posterMenuDataBean.setCmd(cmdposter);
            posterMenuDataBean.setArgs(argsBean);
            msgString = gson.toJson(posterMenuDataBean);
        }
        // Every reply reopens the load-more gate. A reply that starts with the first four
        // characters of systemModel's id in upper-case hex, as padded by CommonUtils.addZero to
        // width 6, carries JSON from index 8 on.
        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, msgString, false, new ControlCallBack() {
            @Override
            public void onResult(String res) {
                delayed = true;
                // systemModel.getId() must be a decimal integer string, or parseInt throws inside
                // the callback.
                if (res.startsWith(CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId()))).substring(0, 4).toUpperCase())) {
                    String s = res.substring(8, res.length());
                    List<PosterLeftListBean> leftListBeans = new ArrayList<>();
                    List<PosterRightListBean> rightListBeans = new ArrayList<>();

                    jsonToData(s, leftListBeans, rightListBeans, subpageid);
                } else if (res.startsWith("000051") && res.substring(6, 8).equals("83")) {
                    // Replies starting with "000051" and having "83" at characters 6–8 carry a
                    // text message from index 20, which is shown in tvInfo for 3 seconds.
                    String info = res;
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.tvInfo.setVisibility(View.VISIBLE);
                            mainActivity.tvInfo.setText(info.substring(20, info.length()));
                            // Uses the handler from initView to hide the message again after 3000
                            // ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.tvInfo.setVisibility(View.INVISIBLE);
                                }
                            }, 3000);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gate for load-more: false while a page request is outstanding.
     */
    private boolean delayed = true;

    //Json转为实体
    private void jsonToData(String s, final List<PosterLeftListBean> posterLeftListBeans, final List<PosterRightListBean> posterRightListBeans, final String subpageid) {
        // Parses a reply of the form cmd, args, response, where response is itself a JSON string
        // parsed a second time. A missing or "null" response empties the grid; "getMenu" rebuilds
        // the left menu; "getPosterInfo" builds a PosterDataBean for back; any other cmd is read
        // as a page of posters. The two lists passed in collect the parsed rows, and a
        // JSONException is printed and the reply dropped.
        try {
            JSONObject jsonObject = new JSONObject(s);
            String cmd = null;
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d(TAG, "cmd=" + cmd);
            }
            String response = null;
            if (jsonObject.has("response")) {
                response = jsonObject.getString("response");
                Log.d(TAG, "response=" + response);
            }
            // A missing response and the text "null" are treated alike: every cached row in rights
            // is deleted from the database, the grid is emptied, the tips are shown and any
            // progress dialog is closed.
            if (response == null || response.equals("null")) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rights.size() > 0) {
                            for (PosterRightListBean posterRightListBean : rights
                            ) {
                                rightListBeanDao.delete(posterRightListBean);
                            }
                        }
                        rights.clear();

                        rightAdapter.notifyDataSetChanged();
                        if (rights.size() == 0) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        DialogUtils.closeDialog();
                    }
                });

                return;
            }
            JSONObject object = new JSONObject(response);
            if (cmd.equals("getMenu")) {
                if (object.has("menulist")) {
                    String menulist = object.getString("menulist");

                    Log.d(TAG, "menulist=" + menulist);
                    if (menulist != null && !menulist.equals("null")) {
                        JSONArray jsonArray = new JSONArray(menulist);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            String mId = null;
                            if (object1.has("id")) {
                                mId = object1.getString("id");
                                Log.d(TAG, "mId=" + mId);
                            }
                            String icon = null;
                            if (object1.has("icon")) {
                                icon = object1.getString("icon");
                                Log.d(TAG, "icon=" + icon);
                            }
                            String title = null;
                            if (object1.has("title")) {
                                title = object1.getString("title");
                                Log.d(TAG, "title=" + title);
                            }
                            String showListCmd = null;
                            if (object1.has("showListCmd")) {
                                showListCmd = object1.getString("showListCmd");
                                Log.d(TAG, "showListCmd=" + showListCmd);
                            }
                            String subtitle = null;
                            if (object1.has("subtitle")) {
                                subtitle = object1.getString("subtitle");
                                Log.d(TAG, "subtitle=" + subtitle);
                            }
                            PosterLeftListBean posterLeftListBean = new PosterLeftListBean();
                            posterLeftListBean.setId(mId);
                            posterLeftListBean.setIcon(icon);
                            posterLeftListBean.setTitle(title);
                            posterLeftListBean.setShowListCmd(showListCmd);
                            posterLeftListBean.setSubtitle(subtitle);
                            posterLeftListBean.setSn(systemBean.getSn());
                            posterLeftListBean.setSubpageid(subpageid);

                            // Only entries whose id is "1" are kept; the rest are parsed and
                            // dropped.
                            if (mId.equals("1")) {
                                posterLeftListBeans.add(posterLeftListBean);
                            }

                        }

                        // Replaces the left menu on the UI thread only when at least one entry was
                        // kept, then asks for menu data with id 1 and stores the new rows,
                        // deleting each bean through the DAO before adding the list.
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (posterLeftListBeans != null && posterLeftListBeans.size() > 0) {
                                    lefts.clear();
                                    lefts.addAll(posterLeftListBeans);
                                    leftAdapter.notifyDataSetChanged();

                                    // Next link of the refresh chain: its reply arrives here again
                                    // and lands in the poster-list branch.
                                    sendPosterRequest(2, 0, 1, "getMenuData");
                                    //数据库
                                    for (PosterLeftListBean posterLeftListBean : lefts
                                    ) {
                                        leftListBeanDao.delete(posterLeftListBean);
                                    }
                                    leftListBeanDao.addList(lefts);
                                }
                            }
                        });
                    }
                }
            } else {
                // The device echoes the request args; id (for "getMenuData" and "getPosterInfo")
                // and pageNumber (for "getPosterList") are read from them to stamp the rows.
                String mId = null;
                String pageNumber = null;
                if (jsonObject.has("args")) {
                    String args = jsonObject.getString("args");
                    Log.d(TAG, "args=" + args);
                    JSONObject jsonObject1 = new JSONObject(args);
                    if (cmd.equals("getMenuData") || cmd.equals("getPosterInfo")) {
                        if (jsonObject1.has("id")) {
                            mId = jsonObject1.getString("id");
                            Log.d(TAG, "mId=" + mId);

                        }
                    } else if (cmd.equals("getPosterList")) {
                        if (jsonObject1.has("pageNumber")) {
                            pageNumber = jsonObject1.getString("pageNumber");
                            Log.d(TAG, "pageNumber=" + pageNumber);

                        }
                    }
                }
                // Copies every detail field that is present; fields that are absent stay null and
                // playing stays false.
                if (cmd.equals("getPosterInfo")) {
                    String title = null;
                    if (object.has("title")) {
                        title = object.getString("title");
                        Log.d(TAG, "title=" + title);

                    }
                    String credits = null;
                    if (object.has("credits")) {
                        credits = object.getString("credits");
                        Log.d(TAG, "credits=" + credits);

                    }
                    String actor = null;
                    if (object.has("actor")) {
                        actor = object.getString("actor");
                        Log.d(TAG, "actor=" + actor);

                    }
                    String plot = null;
                    if (object.has("plot")) {
                        plot = object.getString("plot");
                        Log.d(TAG, "plot=" + plot);

                    }
                    String url = null;
                    if (object.has("url")) {
                        url = object.getString("url");
                        Log.d(TAG, "url=" + url);

                    }
                    // The picture string sits one level down, inside the data object.
                    String posterPicString = null;
                    if (object.has("data")) {
                        String data = object.getString("data");
                        Log.d(TAG, "data=" + data);
                        JSONObject object1 = new JSONObject(data);
                        if (object1.has("posterPicString")) {
                            posterPicString = object1.getString("posterPicString");
                            Log.d(TAG, "posterPicString=" + posterPicString);
                        }
                    }
                    String addr = null;
                    if (object.has("addr")) {
                        addr = object.getString("addr");
                        Log.d(TAG, "addr=" + addr);

                    }
                    String runtime = null;
                    if (object.has("runtime")) {
                        runtime = object.getString("runtime");
                        Log.d(TAG, "runtime=" + runtime);

                    }
                    String pid = null;
                    if (object.has("pid")) {
                        pid = object.getString("pid");
                        Log.d(TAG, "pid=" + pid);

                    }

                    boolean playing = false;
                    if (object.has("playing")) {
                        playing = object.getBoolean("playing");
                        Log.d(TAG, "playing=" + playing);
                    }

                    final PosterDataBean.DataBean dataBean = new PosterDataBean.DataBean();
                    dataBean.setPosterPicString(posterPicString);
                    final PosterDataBean posterDataBean = new PosterDataBean();

                    posterDataBean.setTitle(title);
                    posterDataBean.setCredits(credits);
                    posterDataBean.setActor(actor);
                    posterDataBean.setPlot(plot);
                    posterDataBean.setUrl(url);
                    posterDataBean.setData(dataBean);
                    posterDataBean.setAddr(addr);
                    posterDataBean.setPid(pid);
                    posterDataBean.setPlaying(playing);
                    posterDataBean.setRuntime(runtime);

                    // Details are dropped if no panel has been opened yet; otherwise they are
                    // handed over on the UI thread because the callback changes views.
                    if (back != null) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                back.onResult(posterDataBean);
                            }
                        });
                    }
                } else {
                    // Without a posterlist, or with the text "null", the reply is ignored and the
                    // grid is left as is.
                    if (!object.has("posterlist")) {
                        return;
                    }
                    String posterlist = object.getString("posterlist");
                    Log.d(TAG, "posterlist=" + posterlist);
                    if (posterlist == null || posterlist.equals("null")) {
                        return;
                    }
                    JSONArray jsonArray1 = new JSONArray(posterlist);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object1 = jsonArray1.getJSONObject(i);
                        String pid = null;
                        if (object1.has("pid")) {
                            pid = object1.getString("pid");
                            Log.d(TAG, "pid=" + pid);
                        }
                        String title = null;
                        if (object1.has("title")) {
                            title = object1.getString("title");
                            Log.d(TAG, "title=" + title);
                        }
                        String url = null;
                        if (object1.has("url")) {
                            url = object1.getString("url");
                            Log.d(TAG, "url=" + url);
                        }
                        String pictype = null;
                        if (object1.has("pictype")) {
                            pictype = object1.getString("pictype");
                            Log.d(TAG, "pictype=" + pictype);
                        }
                        // The whole data JSON string, not just the inner posterPicString, is
                        // stored as the row's posterPicString; loadPosterImage later posts that
                        // string as a request body.
                        String data = null;
                        if (object1.has("data")) {
                            data = object1.getString("data");
                            Log.d(TAG, "data=" + data);
                            JSONObject object2 = new JSONObject(data);
                            if (object2.has("posterPicString")) {
                                String posterPicString = object2.getString("posterPicString");
                                Log.d(TAG, "posterPicString=" + posterPicString);
                            }
                        }
                        PosterRightListBean posterRightListBean = new PosterRightListBean();
                        posterRightListBean.setPid(pid);
                        posterRightListBean.setTitle(title);
                        posterRightListBean.setUrl(url);
                        posterRightListBean.setPictype(pictype);
                        posterRightListBean.setPosterPicString(data);
                        // Rows default to id "1" and page "1" when args lacks them; a
                        // "getMenuData" reply gives its id and page "1", and a "getPosterList"
                        // reply for page 3 gives id "1" and page "3".
                        if (mId == null) {
                            posterRightListBean.setId("1");
                        } else {
                            posterRightListBean.setId(mId);
                        }
                        if (pageNumber == null) {
                            posterRightListBean.setPageNumber("1");
                        } else {
                            posterRightListBean.setPageNumber(pageNumber);
                        }
                        posterRightListBean.setSn(systemBean.getSn());
                        posterRightListBean.setSubpageid(subpageid);
                        posterRightListBeans.add(posterRightListBean);

                    }
                    // Views, adapters and the database are touched on the UI thread, and only for
                    // a non-empty page.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (posterRightListBeans != null && posterRightListBeans.size() > 0) {
                                // The first page after a refresh replaces everything: old rows
                                // leave the database and rights is emptied once, then isRefresh is
                                // turned off so later pages append.
                                if (isRefresh) {
                                    for (PosterRightListBean posterRightListBean : rights
                                    ) {
                                        rightListBeanDao.delete(posterRightListBean);
                                    }
                                    rights.clear();
                                    isRefresh = false;
                                }
                                // A page whose rows are all already in rights, by
                                // PosterRightListBean equality, is skipped entirely, so a repeated
                                // reply adds nothing.
                                if (!rights.containsAll(posterRightListBeans)) {
                                    // The first row's pictype decides for the whole page: "url"
                                    // uses each row's url as its icon directly; any other value
                                    // fetches icons over HTTP in loadPosterImage and pauses 500 ms
                                    // on this thread before the adapter is told, and icons that
                                    // arrive later show only when those rows are next bound.
                                    if (posterRightListBeans.get(0).getPictype().equals("url")) {
                                        for (PosterRightListBean posterRightListBean : posterRightListBeans
                                        ) {
                                            posterRightListBean.setIcon(posterRightListBean.getUrl());
                                        }
                                    } else {
                                        loadPosterImage(posterRightListBeans);
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    rights.addAll(posterRightListBeans);
                                    // If the grid now holds only this page it is redrawn in full;
                                    // otherwise each grid position whose pid matches a new row is
                                    // notified, for example 12 old plus 12 new rows notify
                                    // positions 12 to 23.
                                    if (posterRightListBeans.size() == rights.size()) {
                                        rightAdapter.notifyDataSetChanged();
                                    } else {
                                        for (int i = 0; i < posterRightListBeans.size(); i++) {

                                            for (int j = 0; j < rights.size(); j++) {
                                                if (rights.get(j).getPid().equals(posterRightListBeans.get(i).getPid())) {
                                                    rightAdapter.notifyItemChanged(j);
                                                }
                                            }
                                        }
                                    }
                                    // Closes the load-more footer, stores the page, closes the
                                    // progress dialog if open and hides the empty tips.
                                    srlPoster.finishLoadMore();
                                    rightListBeanDao.addList(posterRightListBeans);
                                    if (DialogUtils.isDialogShow()) {
                                        DialogUtils.closeDialog();
                                    }
                                    tvTips.setVisibility(View.GONE);
                                }
                            }
                        }

                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 开启定时器返回播放时间
    private void startTimer() {
        // Polls the device every 5 seconds while a title plays: each run sends "f1ffff" and sorts
        // the reply into play state, position or poster details. A TimerTask cannot be scheduled
        // twice, so a second startTimer needs a stopTimer in between. Any exception in a run is
        // swallowed.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    try {
                        // sid is recomputed for each poll, and a SerializableUtils.copy of
                        // systemModel is sent instead of the shared instance.
                        final int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                        SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, "f1ffff", false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                //播放状态
                                if (result.contains("0101F181")) {
                                    // The tail from index 18 must be exactly "31" or "30"; "31"
                                    // turns the local clock on and "30" turns it off, and any
                                    // other tail changes nothing.
                                    if (result.substring(18, result.length()).equals("31")) {
                                        disposable = true;
                                    } else if (result.substring(18, result.length()).equals("30")) {
                                        disposable = false;
                                    }
                                }
                                //播放时间
                                else if (result.contains("0101F182")) {
                                    // The last four characters are read as a decimal number of
                                    // seconds, so a reply ending in "0125" sets sizel to 125.
                                    sizel = Integer.valueOf(result.substring(result.length() - 4, result.length()));

                                } else if (result.contains("getPosterInfo")) {
                                    // Poster details in a poll reply start at index 8 and go to
                                    // jsonToInfo, which never empties the grid.
                                    String s = result.substring(8, result.length());
                                    List<PosterLeftListBean> leftListBeans = new ArrayList<>();
                                    List<PosterRightListBean> rightListBeans = new ArrayList<>();

                                    jsonToInfo(s, leftListBeans, rightListBeans, subpageid);
                                }

                            }
                        });

                    } catch (Exception e) {
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // Runs the first poll at once, then every 5000 ms at a fixed rate.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 5000);
        }

    }

    // 停止定时器
    private void stopTimer() {
        // Cancels and forgets both the timer and its task so startTimer builds new ones; it is
        // safe to call when nothing runs.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 0;
    }

    /**
     * Handles only "getPosterInfo" replies from the poll and builds the same PosterDataBean as
     * jsonToData; the two lists passed in are left unfilled.
     */
    private void jsonToInfo(String s, final List<PosterLeftListBean> posterLeftListBeans, final List<PosterRightListBean> posterRightListBeans, final String subpageid) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String cmd = null;
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d(TAG, "cmd=" + cmd);
            }
            String response = null;
            if (jsonObject.has("response")) {
                response = jsonObject.getString("response");
                Log.d(TAG, "response=" + response);
            }
            String mId = null;
            if (jsonObject.has("args")) {
                String args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject1 = new JSONObject(args);
                if (cmd.equals("getPosterInfo")) {
                    if (jsonObject1.has("id")) {
                        mId = jsonObject1.getString("id");
                        Log.d(TAG, "mId=" + mId);

                    }
                }

            }
            // Unlike jsonToData, a missing or "null" response is ignored and the grid is not
            // cleared.
            if (response == null || response.equals("null")) {
                return;
            }
            JSONObject object = new JSONObject(response);
            if (cmd.equals("getPosterInfo")) {
                String title = null;
                if (object.has("title")) {
                    title = object.getString("title");
                    Log.d(TAG, "title=" + title);

                }
                String credits = null;
                if (object.has("credits")) {
                    credits = object.getString("credits");
                    Log.d(TAG, "credits=" + credits);

                }
                String actor = null;
                if (object.has("actor")) {
                    actor = object.getString("actor");
                    Log.d(TAG, "actor=" + actor);

                }
                String plot = null;
                if (object.has("plot")) {
                    plot = object.getString("plot");
                    Log.d(TAG, "plot=" + plot);

                }
                String url = null;
                if (object.has("url")) {
                    url = object.getString("url");
                    Log.d(TAG, "url=" + url);

                }
                String posterPicString = null;
                if (object.has("data")) {
                    String data = object.getString("data");
                    Log.d(TAG, "data=" + data);
                    JSONObject object1 = new JSONObject(data);
                    if (object1.has("posterPicString")) {
                        posterPicString = object1.getString("posterPicString");
                        Log.d(TAG, "posterPicString=" + posterPicString);
                    }
                }
                String addr = null;
                if (object.has("addr")) {
                    addr = object.getString("addr");
                    Log.d(TAG, "addr=" + addr);

                }
                String runtime = null;
                if (object.has("runtime")) {
                    runtime = object.getString("runtime");
                    Log.d(TAG, "runtime=" + runtime);

                }
                String pid = null;
                if (object.has("pid")) {
                    pid = object.getString("pid");
                    Log.d(TAG, "pid=" + pid);

                }

                boolean playing = false;
                if (object.has("playing")) {
                    playing = object.getBoolean("playing");
                    Log.d(TAG, "playing=" + playing);
                }

                final PosterDataBean.DataBean dataBean = new PosterDataBean.DataBean();
                dataBean.setPosterPicString(posterPicString);
                final PosterDataBean posterDataBean = new PosterDataBean();

                posterDataBean.setTitle(title);
                posterDataBean.setCredits(credits);
                posterDataBean.setActor(actor);
                posterDataBean.setPlot(plot);
                posterDataBean.setUrl(url);
                posterDataBean.setData(dataBean);
                posterDataBean.setAddr(addr);
                posterDataBean.setPid(pid);
                posterDataBean.setPlaying(playing);
                posterDataBean.setRuntime(runtime);

                // Delivered to the open detail panel on the UI thread, and only if back has been
                // set.
                if (back != null) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            back.onResult(posterDataBean);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every second, on the main thread, advances the local clock while disposable is true and
     * moves the seek bar to sizel * 100 / size. size must be non-zero at that point, otherwise an
     * ArithmeticException reaches the error consumer and Rx ends the interval.
     */
    public void playStart() {
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (disposable) {
                            play_view.setVisibility(View.VISIBLE);
                            sizel = sizel + 1;
                            // sizel of 3725 formats as "01:02:05".
                            time_deta = String.format("%02d:%02d:%02d", sizel / 3600, sizel % 3600 / 60, sizel % 60);
                            play_times.setText(time_deta);
                            seekbar_data = sizel;
                            // Integer percentage: sizel 1800 of size 5700 gives 31.
                            seekbar_data = seekbar_data * 100 / size;
                            seekbar_layout.setProgress(seekbar_data);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });


    }

    /**
     * Not an Rx Disposable but a flag meaning the local clock is running; it is set by play-state
     * replies, the play and pause buttons, tv_play and the details callback.
     */
    private boolean disposable = false;

    /**
     * Null until showPopupView runs; both JSON parsers skip the details until then.
     */
    private DetailsBack back;

    /**
     * Swaps the list for the detail panel, installs the details callback and the handlers for all
     * playback controls; it runs on every poster tap, so the handlers are set again each time.
     */
    private void showPopupView() {
        ll_posterinfo.setVisibility(View.VISIBLE);
        alL_list.setVisibility(View.GONE);
        back = new DetailsBack() {
            @Override
            public void onResult(final PosterDataBean posterDataBean) {
                tv_title.setText(posterDataBean.getTitle());
                tv_credits.setText(posterDataBean.getCredits());
                tv_actor.setText(posterDataBean.getActor());
                tv_details.setText(posterDataBean.getPlot());
                allTime = posterDataBean.getRuntime();
                if (allTime != null) {
                    Slider.setVisibility(View.VISIBLE);
                    // Runtime is in minutes: "95" gives 5700 seconds, shown as "01:35:00". It must
                    // be a decimal integer.
                    size = Integer.valueOf(allTime) * 60;
                    allTime = String.format("%02d:%02d:%02d", size / 3600, size % 3600 / 60, size % 60);
                    all_times.setText(allTime);
                } else {
                    Slider.setVisibility(View.GONE);
                }
                // From here clickPosition holds the pid, which the image lookup below uses as an
                // index into rights and tv_play sends as the id.
                clickPosition = Integer.valueOf(posterDataBean.getPid());

                if (posterDataBean.isPlaying()) {
                    isPlay = posterDataBean.isPlaying();
                } else {
                    isPlay = false;

                }
                // A playing title shows the controls, starts the clock and polls the device;
                // otherwise the controls are hidden and polling stops.
                if (isPlay) {
                    play_view.setVisibility(View.VISIBLE);
                    disposable = true;
                    startTimer();
                } else {
                    play_view.setVisibility(View.GONE);
                    disposable = false;
                    stopTimer();
                }

                RequestOptions requestOptions = new RequestOptions();
                // Using the current image as the placeholder keeps the old poster visible until
                // the new one loads.
                requestOptions.placeholder(img_poster.getDrawable());
                requestOptions.dontAnimate();

                try {

                    //加载图片
                    if (rights.get(clickPosition).getIcon() != null) {
                        // A "url" poster is loaded by Glide from that address; any other pictype
                        // is treated as Base64 image data and decoded at half width and half
                        // height (inSampleSize 2). Either way the result becomes the background of
                        // img_poster, and any exception, such as an index past the end of rights,
                        // is ignored.
                        if (rights.get(clickPosition).getPictype().equals("url")) {
                            Glide.with(mainActivity)
                                    .asDrawable()
                                    .load(rights.get(clickPosition).getIcon())
                                    .apply(requestOptions)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            img_poster.setBackground(resource);
                                        }
                                    });
                        } else {
                            byte[] decodedString = Base64.decode(rights.get(clickPosition).getIcon(), Base64.DEFAULT);
                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                            options2.inSampleSize = 2;
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options2);
                            if (decodedByte != null && !decodedByte.isRecycled()) {
                                Glide.with(mainActivity)
                                        .asDrawable()
                                        .load(decodedByte)
                                        .apply(requestOptions)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                img_poster.setBackground(resource);
                                            }
                                        });
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        //关闭详情界面
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the list, hides the controls and stops polling; the
                // one-second tick keeps its current disposable flag.
                ll_posterinfo.setVisibility(View.GONE);
                alL_list.setVisibility(View.VISIBLE);
                play_view.setVisibility(View.GONE);
                isPlay = false;
                stopTimer();
            }
        });
        //暂停
        play_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the local clock before sending "pause"; the reply goes to the app-wide App
                // callback, not to this fragment's parser.
                disposable = false;
                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                String msg = "pause";

                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, msg, false, App.getInstance().back);
            }
        });
        //播放
        play_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the local clock and sends "play".
                disposable = true;
                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                String msg = "play";

                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, msg, false, App.getInstance().back);
            }
        });
        //快退
        play_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewind and fast forward leave sizel alone; the next position reply from the
                // timer corrects it.
                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                String msg = "rew";

                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, msg, false, App.getInstance().back);
            }
        });
        //快进
        play_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                String msg = "ffw";

                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, msg, false, App.getInstance().back);
            }
        });
        //进度条滑动
        seekbar_layout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns the bar percentage into seconds and sends "f1" plus the hex value padded
                // by addZero to width 4; progress 50 with size 5700 gives 2850 seconds, hex "b22".
                sizel = seekbar_layout.getProgress() * size / 100;
                String long_time = Integer.toHexString(sizel);
                long_time = CommonUtils.addZero(4, long_time);

                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel copy = (SystemModel) SerializableUtils.copy(systemModel);
                String msg = "f1" + long_time;

                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, copy, ip, msg, false, App.getInstance().back);
            }
        });
        //播放
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "playPoster" through the num 4 path, so the id is clickPosition, which
                // holds the pid once details have arrived; if the title already shows as playing,
                // the clock restarts from 0.
                sendPosterRequest(4, 0, clickPosition, "playPoster");

                if (isPlay) {
                    play_view.setVisibility(View.VISIBLE);
                    disposable = true;
                    sizel = 0;
                }
            }
        });

    }

    /**
     * For each row, POSTs its stored data string as a JSON body to the row's url and, when the
     * call succeeds, sets the response text as the row's icon. Calls run asynchronously on OkHttp
     * threads with a new client per row; a failure is only logged and leaves the icon null, so
     * showPopupView then shows no image.
     */
    private void loadPosterImage(final List<PosterRightListBean> posterRightListBeans) {
        if (posterRightListBeans.size() > 0) {
            for (final PosterRightListBean posterRightListBean : posterRightListBeans
            ) {

                OkHttpClient client = new OkHttpClient();
                MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, posterRightListBean.getPosterPicString());
                Request requestPost = new Request.Builder()
                        .url(posterRightListBean.getUrl())
                        .post(requestBody)
                        .build();

                Call call = client.newCall(requestPost);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "上传失败" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();

                        Log.d(TAG, "上传成功" + result);

                        posterRightListBean.setIcon(result);
                    }
                });
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when a pager shows or hides this page, possibly before onAttach has set
        // mainActivity, so the host is fetched here as well; on becoming visible it applies the
        // same reload check as initView.
        super.setUserVisibleHint(isVisibleToUser);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        if (isVisibleToUser) {
            subpageid = (String) MySPUtils.getParam(mainActivity, "posterSub", "");
            Log.d(TAG, "subpageid=" + subpageid);

            if (!subpageid.equals("")) {
                if (rights.size() == 0 || !rights.get(0).getSubpageid().equals(subpageid)) {
                    initData();
                    getPosterData();
                    setRefreshListener();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, any code that still reaches mainActivity sees null.
        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the ButterKnife-bound view fields must not be used until onCreateView
        // binds them again.
        unbinder.unbind();
    }

}
