/*
 * Shows a list of controllable items for the subpage id that arrives through RefreshReceiver, and
 * sends a UDP command when one is tapped. onStart reads the system, controllers and ip from the
 * fragment arguments and registers customCallBack. Each broadcast result picks a model from the
 * id's range or from the database, then reloads systemModels through getDigitals. It also saves
 * the id and model in MySPUtils under customSub and customModel, where CustomTwoFragment reads
 * them. getDigitals rebuilds the RecyclerView adapter and recomputes which MainActivity nameLists
 * entries are enabled, so posterModel, enableBeans, nameLists and the edit flags are state shared
 * with MainActivity.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.InfraredAiPop;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.receiver.ReceiverCallBack;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomOneFragment extends Fragment {

    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;
    Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDestroy; the broadcast callback and every click path
     * dereference it.
     */
    private MainActivity mainActivity;
    /**
     * Last subpage id delivered by the broadcast, kept as a string; both onResult and getDigitals
     * parse it as a decimal int.
     */
    private String subpageid;
    /**
     * "DIY", "Light", or the model read from the database for other ids; passed to the queries and
     * saved for CustomTwoFragment.
     */
    private String model;
    private String[] digitalsNumber;
    public PosterFunAdapter posterAdapter;
    /**
     * The same list instance is handed to each new PosterFunAdapter, so clearing and refilling it
     * changes what the adapter shows, and click positions index into it.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private String sn;

    private static final String TAG = "CustomOneFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customone, container, false);
        unbinder = ButterKnife.bind(this, root);


        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the arguments are re-read and the receiver is registered again
        // each time the fragment starts.
        getData();
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }
        // Nothing is loaded here; data appears only when a result is delivered to customCallBack
        // under the "custom" key.
        RefreshReceiver.initReceiver(mainActivity, "custom", customCallBack);

    }

    /**
     * The result must be a decimal integer string, otherwise Integer.parseInt throws
     * NumberFormatException out of onResult.
     */
    public ReceiverCallBack customCallBack = new ReceiverCallBack() {
        @Override
        public void onResult(String result, Context context) {
            digitalsNumber = new String[]{"1", "2", "11", "12", "13", "14", "15", "16", "17", "18", "21", "22", "23", "24", "25", "26",
                    "27", "28", "30", "31", "32", "33", "34", "35", "36", "37", "38", "41", "42", "43", "44", "45", "46", "47", "48", "50"};
            subpageid = result;

            Log.d(TAG, "subpageid=" + subpageid);
            // A result can arrive before the arguments are read; onStart runs getData so
            // systemBean is set before systemBean.getSn() is used below.
            if (systemBean == null) {
                onStart();
            }

            Log.d(TAG, "result 000 666 = " + result);

            int subpageidInt = Integer.parseInt(subpageid);
            // The two ranges together cover 1 to 199; for example "42" gives "DIY" and "150" gives
            // "Light", while 0, negatives and 200 or more fall to the database lookup.
            if ((subpageidInt > 0 && subpageidInt < 100) || (subpageidInt >= 100 && subpageidInt < 200)) {
                if (subpageidInt >= 100) {
                    model = "Light";
                } else {
                    model = "DIY";
                }
                // getDigitals appends to systemModels, so it is emptied first to avoid mixing the
                // previous subpage's items.
                systemModels.clear();
                getDigitals(context);
                // Saved only after the list is built; CustomTwoFragment reads these keys when it
                // becomes visible.
                MySPUtils.setParam(mainActivity, "customSub", subpageid);
                MySPUtils.setParam(mainActivity, "customModel", model);
            } else {
                // The model comes from the first row returned; if there are no rows, model keeps
                // whatever value it had before.
                List<SystemModel> listone = systemModelDao.queryFortypemodel(systemBean.getSn(), subpageid);
                if (listone != null && listone.size() > 0) {
                    model = listone.get(0).getModel();
                    Log.d(TAG, "model=" + model);
                }
                systemModels.clear();
                getDigitals(context);
                MySPUtils.setParam(mainActivity, "customSub", subpageid);
                MySPUtils.setParam(mainActivity, "customModel", model);
            }

        }
    };


    /**
     * Needs systemBean set and systemModels already cleared by the caller. It builds the item list
     * for the current subpageid and model, appends it to systemModels, installs a fresh adapter
     * and recomputes the enabled names.
     */
    private void getDigitals(Context context) {
        List<SystemModel> list = new ArrayList<>();
        int subpageidInt = Integer.parseInt(subpageid);
        if (subpageidInt > 0 && subpageidInt < 100) { // digtal 1-99

            // Keeps only "digitals" rows whose zoneid string equals the subpage id; for example,
            // subpage "7" keeps rows with zoneid "7".
            List<SystemModel> templist = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), model);
            List<SystemModel> tempSeclist = new ArrayList<>();
            for (int i = 0; i < templist.size(); i++) {
                SystemModel aSysmodel = templist.get(i);
                if (aSysmodel.getCategory().equals("digitals")) {
                    if (subpageid.equals(aSysmodel.getZoneid())) {
                        tempSeclist.add(aSysmodel);
                    }
                }
            }
            list.clear();
            if (tempSeclist.size() > 0)
                list.addAll(tempSeclist);
        } else if (subpageidInt >= 100 && subpageidInt < 200) {  // 灯光 100-199

            ItemsBeanDao itemsBeanDao = new ItemsBeanDao(getContext());
            ClassesBeanDao classesBeanDao = new ClassesBeanDao(getContext());

            List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");    // 灯光
            classesBeanDao.queryForsn(systemBean.getSn());
            List<SystemModel> tempSeclist = new ArrayList<>();
            // Lighting ids map to zone numbers by subtracting 99: "100" gives "1", "150" gives
            // "51" and "199" gives "100".
            String zoneidtypestr = Integer.toString(subpageidInt - 99);
            for (int j = 0; j < classesBeans.size(); ++j) {
                ClassesBean classesBean = classesBeans.get(j);
                // Walks the lighting classes (classes id "5"), then their items. For items whose
                // models is "Light", it loads the type models of the item's subpage and keeps the
                // Light models whose zoneid matches.
                List<ItemsBean> itemsBeanList = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                    for (int k = 0; k < itemsBeanList.size(); ++k) {
                        ItemsBean aItemsBean = itemsBeanList.get(k);
                        if (aItemsBean.getModels().equals("Light")) { // Light

                            List<SystemModel> itemModels = systemModelDao.queryFortypemodel(systemBean.getSn(), aItemsBean.getSubpageid());    ///  灯光 type

                            if (itemModels != null && itemModels.size() > 0) {
                                for (int i1 = 0; i1 < itemModels.size(); ++i1) {

                                    SystemModel aSysmodel = itemModels.get(i1);
                                    if (aSysmodel != null) {
                                        if (aSysmodel.getModel().equals("Light")) {
                                            if (zoneidtypestr.equals(aSysmodel.getZoneid())) {
                                                tempSeclist.add(aSysmodel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            list.clear();
            if (tempSeclist.size() > 0)
                list.addAll(tempSeclist);
        } else {
            // For ids outside 1 to 199, rows are filtered by sn, model, subpage id and the
            // "digitals" category in one query.
            list = systemModelDao.queryForcat(systemBean.getSn(), model, subpageid, "digitals");
        }

        if (list != null && list.size() > 0) {

            this.systemModels.addAll(list);

            if (systemModels != null && systemModels.size() > 0) {
                // The first item becomes MainActivity's default poster model; the empty branch
                // below sets it to null instead.
                mainActivity.posterModel = systemModels.get(0);
            }
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            // Two columns in landscape, one otherwise; the empty branch makes the same choice.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity,2));
            }else {
                rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            }
            rvCustom.setAdapter(posterAdapter);
            posterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Zone edit takes priority over player edit; with neither flag set, a tap
                    // sends a command.
                    if (mainActivity.isZoneEdit) {
                        mainActivity.showSetNameDialog(systemModels.get(position));
                    } else if (mainActivity.isPlayerEdit) {
                        mainActivity.posterModel = systemModels.get(position);
                        InfraredAiPop.showInfraredAI(mainActivity, systemBean, controllersBeans, systemModels.get(position), ip, false, new InfraredAiPop.OnPopCallbacks() {
                            @Override
                            public void onClick(String data, boolean onOut) {
                                posterAdapter.setEditColor(position);
                                // The notify is posted to the UI thread, so the row refresh runs
                                // there whichever thread the popup calls back on.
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
                        clickAnima(view);
                        SystemModel model = systemModels.get(position);
                        // Rows without an id send nothing; otherwise the sid is looked up among
                        // the controllers and command "31" is sent to ip.
                        if (model.getId() != null) {
                            int sid = ControlWithUdp.getSid(model, controllersBeans);
                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, model, ip, "31", false, App.getInstance().back);

                        }
                    }
                }
            });

            // Enable state is rebuilt from scratch on every load, so flags from the previous
            // subpage do not carry over.
            mainActivity.enableBeans.clear();
            mainActivity.setEnableName();
            for (int j = 0; j < systemModels.size(); ++j) {
                if (systemModels.get(j).getSet_enable() != null) {
                    // set_enable holds "|"-separated flags, and a "1" at index i selects nameLists
                    // entry i, only for models with set_id "5". For example, "0|1|1" selects
                    // entries 1 and 2. nameLists must have at least as many entries as flags, or
                    // get(i) throws.
                    String[] enables = systemModels.get(j).getSet_enable().split("\\|");
                    for (int i = 0; i < enables.length; ++i) {
                        if (enables[i].equals("1")) {
                            if (systemModels.get(j).getSet_id().equals("5")) {// 灯光
                                mainActivity.nameLists.get(i).setSelect(true);
                            }
                        }
                    }
                }
            }
            // enableBeans ends up holding every nameLists entry whose select flag is set after the
            // loop above.
            for (int i = 0; i < mainActivity.nameLists.size(); i++) {
                if (mainActivity.nameLists.get(i).isSelect()) {
                    mainActivity.enableBeans.add(mainActivity.nameLists.get(i));
                }
            }

        } else {
            // systemModels is still empty here because the caller cleared it, so the adapter shows
            // nothing and has no click listener. The enable loop then runs over no models, so only
            // entries already selected in nameLists are collected.
            if (systemModels != null) {
                mainActivity.posterModel = null;
            }
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, this.systemModels, mainActivity);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity,2));
            }else {
                rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            }
            rvCustom.setAdapter(posterAdapter);

            mainActivity.enableBeans.clear();
            mainActivity.setEnableName();
            for (int j = 0; j < systemModels.size(); ++j) {
                if (systemModels.get(j).getSet_enable() != null) {
                    String[] enables = systemModels.get(j).getSet_enable().split("\\|");
                    for (int i = 0; i < enables.length; ++i) {
                        if (enables[i].equals("1")) {
                            if (systemModels.get(j).getSet_id().equals("5")) {// 灯光
                                mainActivity.nameLists.get(i).setSelect(true);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < mainActivity.nameLists.size(); i++) {
                if (mainActivity.nameLists.get(i).isSelect()) {
                    mainActivity.enableBeans.add(mainActivity.nameLists.get(i));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Releases the callback and activity references and closes the broadcast that getData
        // registered.
        customCallBack = null;
        mainActivity = null;
        RefreshReceiver.closeBroadcast();
        super.onDestroy();
    }


    /**
     * Gives press feedback by springing the view's scale from 0.9 back to 1 on both axes. A
     * damping ratio of 0.7, below 1, lets it overshoot slightly before settling. Failures are
     * printed, not thrown.
     */
    public void clickAnima(View view) {
        try {
            SpringAnimation springAnimationX = new SpringAnimation(view,
                    DynamicAnimation.SCALE_X, 1f);
            SpringAnimation springAnimationY = new SpringAnimation(view,
                    DynamicAnimation.SCALE_Y, 1f);

            springAnimationX.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
            springAnimationX.getSpring().setDampingRatio(0.7f);
            springAnimationX.setStartValue(0.9f);

            springAnimationY.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
            springAnimationY.getSpring().setDampingRatio(0.7f);
            springAnimationY.setStartValue(0.9f);

            springAnimationX.start();
            springAnimationY.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
