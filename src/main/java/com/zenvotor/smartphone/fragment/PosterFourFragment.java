/*
 * Fills a vertical list with the "digitals" models of the poster subpage saved in preferences, in
 * the order of a fixed table of two-digit codes, and sends a UDP command when an item is tapped.
 * getData reads the system, the controllers and the ip from the fragment arguments and empties the
 * shared systemModels list. getDigitals then refills that list and builds a new adapter over it.
 * The same list is emptied when the page is hidden, so the page stays blank until the next load.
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
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the "digitals" models of the current poster subpage as a vertical list. Loading is
 * triggered from setUserVisibleHint, or from onCreateView when the page was made visible before
 * its view existed.
 */
public class PosterFourFragment extends Fragment {
    // TAG标签
    private static final String TAG = "PosterFourFragment";
    // 用于视图绑定的Unbinder对象
    Unbinder unbinder;
    // 系统Bean对象
    private SystemBean systemBean;
    // 控制器列表
    private List<ControllersBean> controllersBeans;
    // 设备IP地址
    private String ip;
    // 主活动类
    private MainActivity mainActivity;
    // 当前子页面ID
    private String subpageid;
    // 数字键编号的数组
    private String[] digitalsNumber;
    // 数据源列表
    private List<SystemModel> systemModels = new ArrayList<>();
    // 系统模型DAO
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    // RecyclerView适配器
    private PosterFunAdapter posterAdapter;
    // RecyclerView对象
    @BindView(R.id.rv_poster)
    RecyclerView rvPoster;
    // 视图创建方法
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posterfour, container, false);
        // 绑定视图和注解处理器
        unbinder = ButterKnife.bind(this, view);
        // subpageid is set here only if setUserVisibleHint(true) ran earlier, while rvPoster was
        // still null and loading was skipped. getDigitals needs rvPoster, so the load runs after
        // the bind.
        if (getUserVisibleHint() && subpageid != null && !subpageid.equals("")) {
            getData();
        }
        return view;
    }
    // 获取数据方法
    private void getData() {
        Bundle bundle = getArguments();
        // Without arguments, the previous systemBean, controllersBeans and ip are kept.
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");
        }
        // 初始化数字键编号的数组
        digitalsNumber = new String[]{
                "11", "12", "13", "14",
                "17", "18",
                "21", "22", "23", "24",
                "31", "32", "33", "34",
                "41", "42", "43", "44",
                "55", "56", "57", "58",
                "65", "66", "67", "68",
                "75", "76", "77", "78",
                "85", "86", "87", "88"
        };
        // 清空数据源列表
        systemModels.clear();
        // Notifying the old adapter right after the clear empties the list on screen now, so old
        // items don't stay visible if the query below returns nothing.
        if (posterAdapter != null) {
            posterAdapter.notifyDataSetChanged();
        }
        // 调用获取数字键的方法
        getDigitals();
    }
    // 获取数字键的方法，按编号数组的顺序筛选模型
    private void getDigitals() {
        // Queries by system serial, service "PosterService", the current subpage and category
        // "digitals". A null or empty result leaves the list empty and keeps any adapter that is
        // already set.
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "PosterService", subpageid, "digitals");
        if (list != null && list.size() > 0) {
            // The outer loop runs over the code table, so the list follows the table's order, not
            // the query's. Models whose code is not in the table are left out, and models that
            // share a code are all added, in query order.
            for (int j = 0; j < digitalsNumber.length; j++) {
                for (SystemModel systemModel : list) {
                    String s = systemModel.getId();
                    // The decimal id is turned into hex and padded to six characters, and its last
                    // two hex digits are read back as a decimal code. For example, id 1193046 is
                    // hex 123456; its last two digits, 56, give 86, which matches the table entry
                    // "86".
                    s = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(s)));
                    String ss = String.valueOf(Integer.parseInt(s.substring(s.length() - 2), 16));
                    if (ss.equals(digitalsNumber[j])) {
                        systemModels.add(systemModel);
                    }
                }
            }
            // 创建适配器并设置给RecyclerView
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, systemModels, mainActivity);
            rvPoster.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            rvPoster.setAdapter(posterAdapter);
            // 设置RecyclerView的点击事件
            posterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickAnima(view);
                    // position indexes systemModels, the list the adapter shows, so the model that
                    // is sent is the tapped one.
                    SystemModel data = systemModels.get(position);
                    if (data.getId() != null) {
                        // Only models with an id send anything. sid is derived from the model and
                        // the controllers, and the command goes out with code "31".
                        int sid = ControlWithUdp.getSid(data, controllersBeans);
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, data, ip, "31", false, App.getInstance().back);
                    }
                }
            });
        }
    }
    // 设置Fragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity fills mainActivity when this runs while it is still null, for example before
        // onAttach.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        if (isVisibleToUser) {
            this.subpageid = (String) MySPUtils.getParam(this.mainActivity, "posterSub", "");
            Log.d(TAG, "subpageid=" + this.subpageid);
            // An empty "posterSub" preference means no subpage is chosen, so nothing is loaded.
            // Without a view yet, onCreateView loads instead.
            if (!subpageid.equals("") && rvPoster != null) {
                getData();
            }
        } else {
            // Hiding the page empties the list and refreshes the adapter, so coming back shows
            // what getData loads again, not the old subpage.
            systemModels.clear();
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
        }
    }
    // 关联到Activity时保存主活动引用
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }
    // Fragment从Activity中取消关联时的回调方法
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }
    // Fragment视图销毁时的回调方法
    @Override
    public void onDestroyView() {
        // After the unbind below, rvPoster is null, so setUserVisibleHint stops loading until a
        // new view is bound.
        super.onDestroyView();
        // 解绑视图和注解处理器
        unbinder.unbind();
    }
    // 自定义点击动画的方法
    public void clickAnima(View view) {
        try {
            // Both axes spring from 0.9 back to a final scale of 1.0, with stiffness 200 and
            // damping ratio 0.7. A ratio below 1 lets the item overshoot a little before it
            // settles, which gives a press-and-bounce effect.
            SpringAnimation scaleXAnim = new SpringAnimation(view, SpringAnimation.SCALE_X, 1.0f);
            SpringAnimation scaleYAnim = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1.0f);
            scaleXAnim.getSpring().setStiffness(200f);
            scaleXAnim.getSpring().setDampingRatio(0.70f);
            scaleXAnim.setStartValue(0.9f);
            scaleYAnim.getSpring().setStiffness(200f);
            scaleYAnim.getSpring().setDampingRatio(0.70f);
            scaleYAnim.setStartValue(0.9f);
            scaleXAnim.start();
            scaleYAnim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
