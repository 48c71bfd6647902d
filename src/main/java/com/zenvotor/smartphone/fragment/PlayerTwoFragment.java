/*
 * Shows sixteen stored "digitals" entries for the current player subpage in a four-column grid,
 * plus five direction and OK buttons. The direction and OK buttons forward to the player-one
 * fragment's controlPlayer(). Becoming visible with a bound view and a non-empty "playerSub"
 * preference loads the arguments and queries the DAO. sortList() then lines entries up with a
 * fixed code list, fills gaps with blank placeholders, and hands the result to a PosterAdapter.
 * Hiding clears the list and refreshes the adapter.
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

public class PlayerTwoFragment extends Fragment {
    private static final String TAG = "PlayerTwoFragment";


    Unbinder unbinder;
    private List<SystemModel> systemModels = new ArrayList<>();
    private PosterAdapter posterAdapter;
    //    sn对应的数据
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private MainActivity mainActivity;
    @BindView(R.id.rv_player)
    RecyclerView rvPlayer;
    //    副页标识
    private String subpageid;
    private SystemBean systemBean;
    private List<ControllersBean> controllersBeans;
    private String ip;
    /**
     * Rebuilt on every getData() call, because sortList() overwrites its entries in place.
     */
    private String[] digitalsNumber;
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
     * Each button sends its own code through mainActivity.playerOneFragment: OK 5, top 1, bottom
     * 2, left 3, right 4. These taps need both the activity and that fragment to be non-null.
     */
    @OnClick(R.id.ib_ok)
    public void setIbOk() {
        mainActivity.playerOneFragment.controlPlayer("5");
    }

    @OnClick(R.id.ib_top)
    public void setIbTop() {
        mainActivity.playerOneFragment.controlPlayer("1");
    }

    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        mainActivity.playerOneFragment.controlPlayer("2");

    }

    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        mainActivity.playerOneFragment.controlPlayer("3");
    }

    @OnClick(R.id.ib_right)
    public void setIbRight() {
        mainActivity.playerOneFragment.controlPlayer("4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playertwo, container, false);
        // As in the other player pages, re-sending a true hint after binding makes data load once
        // rvPlayer exists.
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
        // 16 codes in a 4-column grid give 4 rows of 4, in the order listed here.
        digitalsNumber = new String[]{"51", "52", "53", "54", "61",
                "62", "63", "64", "71", "72", "73", "74", "81",
                "82", "83", "84"};
        //清空list数据
        systemModels.clear();
        //获取数据
        getDigitals();
    }

    //	制作数字排序
    private List<SystemModel> sortList(String[] orginNum, List<SystemModel> data) {
        //	数据与复制的数组比较
        for (int i = 0; i < orginNum.length; i++) {
            // For each code, every entry's id is read as hex and its last two digits are read back
            // to decimal. For example, id 4113 is hex 1011, whose last two digits give 17. When
            // that value equals the code, the code slot is replaced by that entry's id; if several
            // entries match, the last one wins.
            for (int j = 0; j < data.size(); j++) {
                //	取得的id是整数
                String id = data.get(j).getId();
                //	整数的16进制
                id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
                //	将16进制id取后两位 再转换为整数 作数组排序
                String number = String.valueOf(Integer.parseInt(id.substring(id.length() - 2),
                        16));
                //对应下值相同将存放的id值赋值给数组
                if (number.equals(orginNum[i])) {
                    orginNum[i] = data.get(j).getId();
                }
            }
        }
        //	遍历数组复制的数组
        for (String poss : orginNum) {
            //	比较判断是否有数据
            SystemModel model = systemModelDao.queryForid(systemBean.getSn(), poss, "digitals");
            // Each slot is looked up by serial and value. A slot that found no match keeps its
            // code, and any lookup that returns null still adds a blank-named placeholder, so the
            // grid keeps one cell per code.
            if (model != null) {
                systemModels.add(model);
            } else {
                model = new SystemModel();
                model.setName("");
                systemModels.add(model);
            }
        }
        // The rows are appended to the fragment's own list, and that same list is returned.
        return systemModels;
    }

    //获取数据
    private void getDigitals() {
        // When the query returns null or nothing, no adapter or layout manager is set, and any
        // previous adapter stays on the view.
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Player",
                subpageid, "digitals");
        if (models != null && models.size() > 0) {
            // The assignment hands back the list sortList() already filled; getData() cleared it
            // first, so the rows are not doubled.
            systemModels = sortList(digitalsNumber, models);
            //设置适配器
            posterAdapter = new PosterAdapter(R.layout.item_poster, systemModels, mainActivity,
                    1, controllersBeans, systemBean, ip, App.getInstance().back);
            //设置布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 4);
            rvPlayer.setLayoutManager(gridLayoutManager);
            //设置适配器
            rvPlayer.setAdapter(posterAdapter);
        }
    }

    /**
     * Loading needs visibility, an attached MainActivity, a bound rvPlayer and a non-empty stored
     * subpage id. Any other call clears the rows.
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
        // The host must be MainActivity, or this cast throws.
        mainActivity = (MainActivity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        mainActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvPlayer and the buttons to null, so loads are skipped until a new view
        // is bound.
        unbinder.unbind();
    }
}
