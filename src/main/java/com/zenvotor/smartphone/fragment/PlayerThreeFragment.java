/*
 * Shows one page of stored "digitals" entries for the current player subpage as a vertical list,
 * and turns a tap into either an edit popup or a UDP command. Each time the fragment becomes
 * visible with its view bound, it reads the subpage id from preferences and reads the device bean,
 * controllers and ip from the arguments. It then queries the DAO, keeps only the entries whose id
 * ends in one of a fixed set of codes, and hands that list to a PosterFunAdapter. Hiding the
 * fragment empties the shared list and refreshes the adapter. The host must be MainActivity, whose
 * edit flag and posterModel the click handling reads and writes.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.InfraredAiPop;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PlayerThreeFragment extends Fragment {
    private static final String TAG = "PlayerThreeFragment";


    Unbinder unbinder;
    /**
     * This one list is given to the adapter, so clearing or refilling it changes what the
     * RecyclerView shows after the next notify.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private PosterFunAdapter posterAdapter;
    //    sn对应的数据
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private MainActivity mainActivity;
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    @BindView(R.id.rv_player)
    RecyclerView rvPlayer;
    //    副页标识
    private String subpageid;
    private String ip;
    /**
     * Two-digit decimal codes; their order fixes the order of the rows built in getDigitals().
     */
    private String[] digitalsNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playerthree, container, false);
        // The visibility hint can be set before the view exists, when rvPlayer is still null and
        // loading is skipped; re-sending it after binding makes the load happen once the list view
        // is available.
        unbinder = ButterKnife.bind(this, view);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");
        }
        // This list holds 35 codes, and each one becomes a row for every stored entry that matches
        // it.
        digitalsNumber = new String[]{"11", "12", "13", "14", "16",
                "17", "18", "21", "22", "23", "24", "31", "32", "33",
                "34", "41", "42", "43", "44", "55", "56", "57", "58",
                "65", "66", "67", "68", "75", "76", "77", "78", "85",
                "86", "87", "88"};
        //清空list数据
        systemModels.clear();
        //获取数据
        getDigitals();
    }

    //获取数据
    private void getDigitals() {
        // The query is keyed by the device serial, the "Player" page, the current subpage and the
        // "digitals" type; if it returns null or nothing, the list and adapter are left untouched.
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Player",
                subpageid, "digitals");
        if (models != null && models.size() > 0) {
            // The outer loop runs over the codes, so the rows come out in code order, and entries
            // whose code is not listed are dropped. Each id is read as decimal, turned into hex,
            // and its last two hex digits are read back to decimal. For example, id 4113 is hex
            // 1011, and its last two digits 0x11 give 17, so that entry matches code "17".
            for (String poster : digitalsNumber) {
                for (SystemModel sm : models) {
                    String id = sm.getId();
                    id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
                    String number = String.valueOf(Integer.parseInt(id.substring(id.length() - 2),
                            16));
                    if (number.equals(poster)) {
                        systemModels.add(sm);
                    }
                }

            }
            if (systemModels != null && systemModels.size() > 0) {
                // The first row becomes the activity's current poster model by default.
                mainActivity.posterModel = systemModels.get(0);
            }
//            设置适配器
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
//            设置布局
            rvPlayer.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
//            设置适配器
            rvPlayer.setAdapter(posterAdapter);
//            设置点击事件
            posterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The bounce animation runs before any other step, so every tap gets visual
                    // feedback; rows whose model has a null id do nothing beyond that.
                    clickAnima(view);
                    SystemModel model = systemModels.get(position);
                    if (model.getId() != null) {
                        int sid = ControlWithUdp.getSid(model, controllersBeans);
                        // In edit mode the tapped model becomes the current poster model and the
                        // infrared popup opens. Otherwise the UDP packet is sent with the computed
                        // sid and the "31" argument.
                        if (mainActivity.isPlayerEdit) {
                            mainActivity.posterModel = model;
                            InfraredAiPop.showInfraredAI(mainActivity, systemBean, controllersBeans,
                                    model, ip, false, new InfraredAiPop.OnPopCallbacks() {
                                        @Override
                                        public void onClick(String name,boolean ok) {
                                            posterAdapter.setEditColor(position);
                                            // The item refresh is posted with runOnUiThread, so
                                            // the adapter is notified on the main thread whichever
                                            // thread runs the popup callback.
                                            mainActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    posterAdapter.notifyItemChanged(position);
                                                }
                                            });
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                        } else {
                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid,
                                    model, ip, "31", false, App.getInstance().back);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loading happens only when the fragment is visible, attached to a MainActivity and has a
     * bound view, and a non-empty subpage id is stored under "playerSub". Every other call,
     * including a hide, clears the rows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        if (isVisibleToUser && mainActivity != null && rvPlayer != null) {
            subpageid = (String) MySPUtils.getParam(mainActivity, "playerSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            if (!subpageid.equals("")) {
                getData();
            }

        } else {
            // 相当于Fragment的onPause
            systemModels.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here throws ClassCastException unless the host activity is MainActivity.
        mainActivity = (MainActivity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so callbacks after detach fall back to getActivity() in setUserVisibleHint().
        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvPlayer to null, so later visibility changes skip loading until a new
        // view is created.
        unbinder.unbind();
    }

    public void clickAnima(View view){

        try{
            // Both springs settle at a scale of 1.0 from a start of 0.9, so a tapped view snaps to
            // 90% size and springs back to full size.
            SpringAnimation ssx =  new SpringAnimation(view,SpringAnimation.SCALE_X,1.0f);
            SpringAnimation ssy =  new SpringAnimation(view,SpringAnimation.SCALE_Y,1.0f);
            ssx.getSpring().setStiffness(200.0f);//设置刚度
            ssx.getSpring().setDampingRatio(0.7f);//设置阻尼
            ssx.setStartValue(0.9f);//设置动画的起始位置,起始值为该值乘以原值

            ssy.getSpring().setStiffness(200.0f);//刚度
            ssy.getSpring().setDampingRatio(0.7f);//阻尼
            ssy.setStartValue(0.9f);//起始位置,起始值为该值乘以原值

            ssx.start();
            ssy.start();
        }catch (Exception e){
            // Any failure in building or starting the animation is printed and swallowed, so the
            // click handler still goes on to edit or send.
            e.printStackTrace();
        }
    }
}
