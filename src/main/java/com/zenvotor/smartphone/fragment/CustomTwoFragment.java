/*
 * Shows the items of the subpage last chosen in CustomOneFragment, loading them whenever this page
 * becomes visible to the user. setUserVisibleHint reads the subpage id and model saved under
 * customSub and customModel through MySPUtils. Once rvCustom is bound, it calls getData, which
 * takes the system, controllers and ip from the arguments and refills systemModels. A "DIY" model
 * lists digitals as tappable posters, ordered and filtered by a fixed number table; any other
 * model lists analogs through CustomFunAdapter. Hiding the page clears the list.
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
import com.zenvotor.smartphone.adapter.CustomFunAdapter;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.InfraredAiPop;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomTwoFragment extends Fragment {

    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;
    Unbinder unbinder;
    private MainActivity mainActivity;
    private String subpageid;
    private String model;
    private String[] digitalsNumber;
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private CustomFunAdapter customFunAdapter;
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    private PosterFunAdapter posterFunAdapter;

    private static final String TAG = "CustomTwoFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customtwo, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The hint may have been set while the view did not exist and rvCustom was null; calling
        // it again now loads the data once the view is bound.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return root;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");
        }
        // getDigitals keeps only models whose number appears in this table, in the table's order.
        digitalsNumber = new String[]{"51", "52", "53", "54", "55", "56", "57", "58", "61", "62", "63", "64", "65", "66",
                "67", "68", "71", "72", "73", "74", "75", "76", "77", "78", "81", "82", "83", "84", "85", "86", "87", "88"};
        systemModels.clear();
        // Only "DIY" takes the digitals path; "Light" and database-derived models all go to
        // getAnalogs. The check in setUserVisibleHint guarantees model is non-empty here.
        if (model.equals("DIY")) {
            getDigitals();

        } else {
            getAnalogs();
        }
    }

    private void getDigitals() {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), model, subpageid, "digitals");
        if (list != null && list.size() > 0) {
            // The outer loop runs over the table, so the displayed order follows the table, not
            // the query result.
            for (String string : digitalsNumber) {
                for (SystemModel model : list) {
                    String id = model.getId();
                    // The decimal id is written as hex through CommonUtils.addZero(6, ...), and
                    // its last two hex digits are read back as decimal, giving the id's low byte.
                    // For example, "4660" becomes "1234", then "34", then 52, which matches "52".
                    // A non-numeric id throws NumberFormatException.
                    id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
                    String number = String.valueOf(Integer.parseInt((id.substring(id.length() - 2)), 16));
                    if (number.equals(string)) {
                        systemModels.add(model);
                    }
                }
            }
            if (systemModels != null && systemModels.size() > 0) {
                // The first listed item becomes MainActivity's default poster model.
                mainActivity.posterModel = systemModels.get(0);
            }
            posterFunAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity,2));
            }else {
                rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            }
            rvCustom.setAdapter(posterFunAdapter);
            posterFunAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unlike CustomOneFragment, there is no zone-edit mode here: player edit opens
                    // the popup, and anything else sends command "31".
                    if (mainActivity.isPlayerEdit) {
                        mainActivity.posterModel = systemModels.get(position);
                        InfraredAiPop.showInfraredAI(mainActivity, systemBean, controllersBeans, systemModels.get(position), ip, false, new InfraredAiPop.OnPopCallbacks() {
                            @Override
                            public void onClick(String data, boolean onOut) {
                                posterFunAdapter.setEditColor(position);
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        posterFunAdapter.notifyItemChanged(position);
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
                        if (model.getId() != null) {
                            int sid = ControlWithUdp.getSid(model, controllersBeans);
                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, model, ip, "31", false, App.getInstance().back);

                        }
                    }
                }
            });
        }
    }

    private void getAnalogs() {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), model, subpageid, "analogs");
        if (list != null && list.size() > 0) {

            systemModels.addAll(list);
            customFunAdapter = new CustomFunAdapter(R.layout.item_custom_fun, systemModels, mainActivity, controllersBeans, systemBean, ip, App.getInstance().back);
            // Analogs always use a single column, whatever the orientation.
            rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            rvCustom.setAdapter(customFunAdapter);

        }
    }

    /**
     * This can run before onAttach or before the view exists, so mainActivity is fetched lazily
     * and loading waits until rvCustom is bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        if (isVisibleToUser) {
            subpageid = (String) MySPUtils.getParam(mainActivity, "customSub", "");
            Log.d(TAG, "subpageid=" + subpageid);
            model = (String) MySPUtils.getParam(mainActivity, "customModel", "");
            Log.d(TAG, "model=" + model);

            // The empty-string defaults mean CustomOneFragment has not saved a subpage yet, so
            // nothing is loaded.
            if (!subpageid.equals("") && !model.equals("") && rvCustom != null) {

                getData();
            }
        } else {
            // Hiding the page empties the shared list and refreshes the adapter, so the next visit
            // starts from an empty list.
            systemModels.clear();
            if (rvCustom != null && rvCustom.getAdapter() != null) {
                rvCustom.getAdapter().notifyDataSetChanged();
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
        // After detach, setUserVisibleHint falls back to getActivity() to restore the reference.
        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvCustom to null, so setUserVisibleHint skips loading until the view is
        // created again.
        unbinder.unbind();
    }

    /**
     * Gives press feedback by springing the view's scale from 0.9 back to 1 on both axes. The 0.7
     * damping ratio lets it overshoot slightly. Exceptions are printed and swallowed.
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
