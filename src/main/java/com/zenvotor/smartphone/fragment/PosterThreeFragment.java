/*
 * Shows the "digitals" models of the current poster subpage as a four-column grid of 16 cells, and
 * turns five image buttons into direction and OK commands. Each button calls controlPoster on the
 * activity's posterTwoFragment with a fixed code, so this page needs that fragment to be present.
 * When the page becomes visible with its view bound, it reads the subpage id from preferences and
 * getData reloads the grid. sortList places the query result in the fixed order of the code table
 * and fills gaps with blank models.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterThreeFragment extends Fragment {
    // TAG
    private static final String TAG = "PosterThreeFragment";
    // 用于视图绑定的Unbinder实例
    Unbinder unbinder;
    /**
     * These are read again from the fragment arguments on each getData call and passed to
     * PosterAdapter; systemBean's serial also keys every DAO query.
     */
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    // 主活动的引用
    private MainActivity mainActivity;
    // 数据源列表
    private List<SystemModel> systemModels = new ArrayList<>();
    // 系统模型的数据库操作对象
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private PosterAdapter posterAdapter;
    // 数字键的编号数组
    private String[] digitalsNumber;
    // 当前海报界面的子页面ID
    private String subpageid;
    @BindView(R.id.rv_poster)
    RecyclerView rvPoster;
    // 上下左右中选项的按钮
    @BindView(R.id.ib_ok)
    ImageButton ibOk;
    @BindView(R.id.ib_top)
    ImageButton ibTop;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    /**
     * The five buttons send "5" for OK, "1" for top, "2" for bottom, "3" for left and "4" for
     * right. mainActivity must be attached, since these calls use it without a check.
     */
    @OnClick(R.id.ib_ok)
    public void setIbOk() {
        mainActivity.posterTwoFragment.controlPoster("5");
    }
    @OnClick(R.id.ib_top)
    public void setIbTop() {
        mainActivity.posterTwoFragment.controlPoster("1");
    }
    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        mainActivity.posterTwoFragment.controlPoster("2");
    }
    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        mainActivity.posterTwoFragment.controlPoster("3");
    }
    @OnClick(R.id.ib_right)
    public void setIbRight() {
        mainActivity.posterTwoFragment.controlPoster("4");
    }
    // 视图的创建
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posterthree, container, false);
        // 绑定视图和注解
        unbinder = ButterKnife.bind(this, view);
        // This reruns the visible path now that rvPoster is bound; an earlier
        // setUserVisibleHint(true) skipped loading because the view did not exist yet.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }
    // 初始化数据
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = (String) bundle.get("ip");
        }
        // 初始化数字键的编号数组
        digitalsNumber = new String[]{
                "51", "52", "53", "54",
                "61", "62", "63", "64",
                "71", "72", "73", "74",
                "81", "82", "83", "84"
        };
        // 清空系统模型列表并获取数字键数据
        systemModels.clear();
        // systemModels is cleared just above because sortList appends to it instead of building a
        // new list.
        getDigitals();
    }
    // 对系统模型列表进行排序
    private List<SystemModel> sortList(String[] keys, List<SystemModel> list) {
        // Each key in keys is overwritten with the id of its matching model; if several match, the
        // last one in list wins. A key with no match stays as the key string itself. getData
        // rebuilds digitalsNumber before every call, so this rewrite does not carry over.
        for (int j = 0; j < keys.length; j++) {
            // Keys and ids are compared by the id's last two hex digits, read as decimal. For
            // example, id 1193012 is hex 123434; its last two digits, 34, give 52, so key "52"
            // becomes "1193012".
            for (int i = 0; i < list.size(); i++) {
                String t = list.get(i).getId();
                t = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(t)));
                String tt = String.valueOf(Integer.parseInt(t.substring(t.length() - 2), 16));
                if (tt.equals(keys[j])) {
                    keys[j] = list.get(i).getId();
                }
            }
        }
        // 取出指定id的模型
        // 根据排序后的id数组，从数据库中获取相应id的系统模型，构建新的列表
        for (String s : keys) {
            // Each slot is looked up by id, so a key that matched nothing is queried with the bare
            // code, for example "53"; if no model has that id, the slot gets the blank model
            // below.
            SystemModel fbean = systemModelDao.queryForid(systemBean.getSn(), s, "digitals");
            if (fbean != null) {
                systemModels.add(fbean);
            } else {
                // A blank model with an empty name holds the slot, so the list has one entry per
                // key, 16 here, and each code keeps its place in the grid.
                fbean = new SystemModel();
                fbean.setName("");
                systemModels.add(fbean);
            }

        }
        // The list returned is the systemModels field itself, so the caller's assignment does not
        // change which list is used.
        return systemModels;
    }
    // 获取数字键数据
    private void getDigitals() {
        // 获取数字键数据列表
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "PosterService", subpageid, "digitals");
        if (list != null && list.size() > 0) {
            systemModels = sortList(digitalsNumber, list);
            posterAdapter = new PosterAdapter(R.layout.item_poster, systemModels, mainActivity, 1, controllersBeans, systemBean, ip, App.getInstance().back);
            // Four columns match the table, which is written four codes per row, so each row of
            // the table becomes one row of the grid.
            GridLayoutManager manager=new GridLayoutManager(mainActivity,4);
            rvPoster.setLayoutManager(manager);
            rvPoster.setAdapter(posterAdapter);
        }
    }
    // 设置Fragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        // Both the activity and the bound view are needed. If either is missing, even while the
        // page is visible, the else branch runs and empties the list, and onCreateView calls back
        // here once the view exists.
        if (isVisibleToUser && mainActivity != null && rvPoster != null) {
            this.subpageid = (String) MySPUtils.getParam(this.mainActivity, "posterSub", "");
            Log.d(TAG, "subpageid=" + this.subpageid);
            if (!subpageid.equals("")) {
                getData();
            }
        } else {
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
    // 从Activity中取消关联时的回调方法
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }
    // Fragment视图销毁时的回调方法
    @Override
    public void onDestroyView() {
        // After the unbind below, rvPoster is null, so the visible path in setUserVisibleHint is
        // skipped until the view is created again.
        super.onDestroyView();
        // 解绑视图和注解处理器
        unbinder.unbind();
    }
}
