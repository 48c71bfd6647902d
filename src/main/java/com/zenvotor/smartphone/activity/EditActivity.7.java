package com.zenvotor.smartphone.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    public ElseListAdapter elseListAdapter;
    public AutoAdapter autoAdapter;
    public View popupView;
    public PopupWindow popupWindow;
    public AddListAdapter addListAdapter;
    public List<ElseBean> checkedList = new ArrayList<>();
    @BindView(R.id.et_edit)
    public EditText etEdit;
    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;
    /**
     * -1 means no top-level row has been chosen in the current popup.
     */
    public int point_aotu = -1;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_any)
    TextView tvAny;

    private ImageView iv_up;
    private String logical;
    private RecyclerView recyclerView;

    private PictureChooseAdapter pictureChooseAdapter;

    /**
     * "2" makes showPictureChoose preselect the picture whose name matches pic.
     */
    private String saveOrNew = "2";
    private String pic;
    private int scenePage;

    private List<PictureBean> picList = new ArrayList<>();

    private List<SystemModel> model0 = new ArrayList<>();
    private List<SystemModel> model1 = new ArrayList<>();
    private List<SystemModel> model2 = new ArrayList<>();
    private List<SystemModel> model3 = new ArrayList<>();
    private List<SystemModel> model4 = new ArrayList<>();
    private List<SystemModel> elseList = new ArrayList<>();
    private List<SystemModel> zoneList = new ArrayList<>();
    private List<SystemModel> allModels = new ArrayList<>();
    private List<SystemModel> addList = new ArrayList<>();
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private ElseBean elseBean = new ElseBean();

    /**
     * The comparison operator added to the next condition. It is empty when the condition has
     * none.
     */
    private String addNote = "";
    private void showPictureChoose() {
        AssetManager assetManager = getResources().getAssets();//获得该应用的AssetManager
        String[] path = null;
        try {
            path = assetManager.list("source/models/scene");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> pathLists = Arrays.asList(path);
        picList.clear();
        if (pathLists != null && pathLists.size() > 0) {
            for (String s : pathLists) {
                // Only files starting with "0" and ending with "@2x.png" are offered as scene
                // pictures.
                if (s.startsWith("0") && s.endsWith("@2x.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(s);
                    pictureBean.setCheck(false);
                    picList.add(pictureBean);
                }
            }
            Log.d("EditActivity","path="+picList.size());
        }
        //默认值
        if (saveOrNew.equals("2")) {
            for (PictureBean p : picList) {
                String pathS = p.getPath();
                pathS = pathS.substring(0, pathS.length() - 7);
                pathS = pathS + ".png";
                // Preselection matches by suffix, so a pic stored with any directory prefix still
                // matches. pic must be non-null whenever saveOrNew is "2".
                if (pic.endsWith(pathS)) {
                    p.setCheck(true);
                } else {
                    p.setCheck(false);
                }
            }
        }
        pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 2);
        //图片列表区域
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPic.setLayoutManager(layoutManager);
        rvPic.setAdapter(pictureChooseAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) rvPic.getItemAnimator();
        // With change animations off, notifyDataSetChanged redraws items without the cross-fade
        // between check states.
        animator.setSupportsChangeAnimations(false);
        pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击图片事件
                for (PictureBean p : picList) {
                    p.setCheck(false);
                }
                picList.get(position).setCheck(true);
                String s = picList.get(position).getPath();
                // Same 7-character strip as in the default-selection loop. pic keeps the plain
                // ".png" name, while the preview below loads the listed "@2x" asset.
                s = s.substring(0, s.length() - 7);
                s = s + ".png";
                // "diy.png" is stored under /devices/scene/; every other picture is stored under
                // /models/scene/.
                if (s.equals("diy.png")) {
                    pic = "/devices/scene/" + s;
                } else {
                    pic = "/models/scene/" + s;
                }
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(EditActivity.this, "/models/scene/" + picList.get(position).getPath());
                Glide.with(EditActivity.this).asBitmap().load(bitmap).into(ivEditPic);
                setImgBack();
                //刷新数据
                pictureChooseAdapter.notifyDataSetChanged();
            }
        });
        // Pictures are loaded from getPicture only when scenePage is 1.
        if (scenePage == 1) {
            getPicture();
        }

    }

    /**
     * 1 is the top-level list, 2 is the zone or condition-option list, and 3 is the devices inside
     * a zone.
     */
    private int page_aotu = 1;
    private int ifNumber=0;
    private boolean isSwitchPage = false;
    private void showSmartChooseList(final int action) {
        // A popup is built only when none is showing. Per-popup state is reset so a reopened
        // picker starts on page 1 with no operator, type or weather value carried over.
        if (popupWindow == null || !popupWindow.isShowing()) {//弹出条目
            page_aotu=1;
            point_aotu=-1;
            addNote="";
            tempType="";
            weatherValue="";
            ifType="";
            popupView = LayoutInflater.from(this).inflate(R.layout.item_smartlist, null);
            RecyclerView recyclerView = popupView.findViewById(R.id.rv_list);

            iv_up = popupView.findViewById(R.id.iv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu = 1;
                        point_aotu=-1;
                        popupWindow.dismiss();
                    }
                }
            });

            allModels.clear();
            if(action==5||action==6){
                // Actions 5 and 6 show only the first 8 entries. elseList must hold at least 8
                // items here, or subList throws.
                allModels.addAll(elseList.subList(0, 8));
            }else{
                allModels.addAll(elseList);
            }

            autoAdapter = new AutoAdapter(this, allModels,action);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(autoAdapter);
            DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);

            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Page 2 goes back to the top-level list. Any other page, such as the page-3
                    // device list, goes back to the zone list on page 2.
                    if (page_aotu==2) {
                        page_aotu = 1;
                        isSwitchPage = false;
                        allModels.clear();
                        if(action==5||action==6){
                            allModels.addAll(elseList.subList(0, 8));    
                        }else{
                            allModels.addAll(elseList);
                        }
                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    } else{
                        page_aotu = 2;
                        isSwitchPage = false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }

                }
            });
            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,int id) {
                    switch (id) {
                        case 0:
                            // A page above 1 means the tapped row is a zone. First-level rows 0 to
                            // 3 each pick their own model list, and rows 4 to 7 all share model4
                            // and differ only in the comparison operator.
                            if (page_aotu > 1) {
                                page_aotu=3;
                                allModels.clear();
                                isSwitchPage = true;
                                if (point_aotu < 8) { //区域
                                    if (point_aotu == 0) {
                                        setZonePage(allModels, zonesBeans.get(position), model0);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 1) {
                                        setZonePage(allModels, zonesBeans.get(position), model1);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 2) {
                                        setZonePage(allModels, zonesBeans.get(position), model2);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 3) {
                                        setZonePage(allModels, zonesBeans.get(position), model3);
                                        autoAdapter.notifyDataSetChanged();
                                    } else {
                                        setZonePage(allModels, zonesBeans.get(position), model4);
                                        autoAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                page_aotu=2;
                                // point_aotu remembers the first-level row for every later tap
                                // until the popup is rebuilt. Rows 0 to 3 leave addNote empty;
                                // rows 4 to 7 set the operators >, ==, < and != for zone
                                // conditions.
                                point_aotu = position;
                                iv_up.setVisibility(View.VISIBLE);
                                allModels.clear();
                                switch (position) {//操作类型
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7://区域
                                        ifType="";
                                        if(point_aotu==4){
                                            addNote=">";
                                        }else if(point_aotu==5){
                                            addNote="==";
                                        }else if(point_aotu==6){
                                            addNote="<";
                                        }else if(point_aotu==7){
                                            addNote="!=";
                                        }

                                        allModels.addAll(zoneList);
                                        autoAdapter.notifyDataSetChanged();
                                        break;
                                    case 8://定时
                                    case 9://位置
                                    case 10://天气
                                    case 11://温度区间
                                    case 12://湿度
                                    case 13://风力
                                    case 14://污染
                                        isSwitchPage = true;
                                        // Rows 10 to 14 are tagged "cloudservice". Row 8 gets no
                                        // tag here, and row 9 is tagged "gps" only when a
                                        // condition is added.
                                        if(point_aotu>9){
                                            ifType="cloudservice";
                                        }
                                        setAotuPage(position, allModels);
                                        autoAdapter.notifyDataSetChanged();
                                        break;
                                }
                            }

                            break;
                        case R.id.iv_add://添加
                            // Rows whose countTime is 4 or more get an operator and a value
                            // appended to their title. With title "T", operator ">", current 25
                            // and unit "C", the title becomes "T > 25C". A "%" unit is left off.
                            if (allModels.get(position).getCountTime() >= 4) {//区域 自定义 天气
                                String dw="";
                                if((allModels.get(position).getUnit()!=null)&&!allModels.get(position).getUnit().equals("%")){
                                    dw=allModels.get(position).getUnit();
                                }
                                if (point_aotu == 9) {//位置
                                    // For location, row 0 gives "<" and every other row gives ">".
                                    if(position==0){
                                        addNote="<";
                                    }else{
                                        addNote=">";
                                    }
                                    ifType="gps";

                                }
                                if (point_aotu == 10) {//天气
                                    addNote = "==";
                                    weatherValue = weatherValue(position);
                                    tempType = "weather";
                                } else if (point_aotu == 11) {//温度
                                    // Temperature rows 0 to 3 map to ">" temp, "<" temp, ">"
                                    // temphigh and "<" templow.
                                    if (position == 0) {//大于
                                        addNote = ">";
                                        tempType = "temp";
                                    } else if (position == 1) {
                                        addNote = "<";
                                        tempType = "temp";
                                    }else if(position == 2){
                                        addNote = ">";
                                        tempType = "temphigh";
                                    }else if(position == 3){
                                        addNote = "<";
                                        tempType = "templow";
                                    }
                                } else if (point_aotu > 11) {
                                    if(point_aotu==12){
                                        tempType = "humidity";
                                    }else if(point_aotu==13){
                                        tempType = "windspeed";
                                    }else if(point_aotu==14){
                                        tempType = "aqi";
                                    }
                                    // Only rows 0 and 1 set an operator here. Any other row keeps
                                    // whatever addNote already held.
                                    if (position == 0) {//大于
                                        addNote = ">";
                                    } else if (position == 1) {
                                        addNote = "<";
                                    }
                                }

                                // The category is overwritten only for gps and cloudservice rows.
                                // Other rows keep their own category, and that category decides
                                // the type set below.
                                if(ifType.equals("gps")||ifType.equals("cloudservice")){
                                    allModels.get(position).setCategory(ifType);
                                }
                                allModels.get(position).setSceneType(tempType);
                                allModels.get(position).setList(weatherValue);
                                allModels.get(position).setNote(addNote);
                                allModels.get(position).setTitle(allModels.get(position).getTitle()+" "+addNote+" "+allModels.get(position).getCurrent()+dw);
                            }
                            // Actions 5 and 6 turn the row into an ElseBean in checkedList. Every
                            // other action appends the row itself to addList and updates the
                            // header text and counters.
                            if(action==5||action==6){
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(allModels.get(position).getId());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setValue(allModels.get(position).getValue()+"");
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setName(allModels.get(position).getName());
                                elseBean.setTitle(allModels.get(position).getTitle());
                                elseBean.setAction(action);
                                elseBean.setMin(allModels.get(position).getMin());
                                elseBean.setMax(allModels.get(position).getMax());
                                if(allModels.get(position).getNameen()!=null){
                                    elseBean.setNameen(allModels.get(position).getNameen());    
                                }
                                elseBean.setCompare(addNote);
                                elseBean.setGrade(1);
                                // Category "digitals" always maps to type "4". A null category
                                // falls back to type "0" and takes the model from getModel.
                                if(allModels.get(position).getCategory()!=null){
                                    if(allModels.get(position).getCategory().equals("digitals")){
                                        elseBean.setType("4");
                                    }else{
                                        elseBean.setType(allModels.get(position).getType());
                                    }
                                    elseBean.setModel(allModels.get(position).getCategory());
                                }else{
                                    elseBean.setType("0");
                                    elseBean.setModel(allModels.get(position).getModel());
                                }
                                checkedList.add(elseBean);
                                elseListAdapter.notifyDataSetChanged();
                                popupWindow.dismiss();
                                
                            }else{
                                addList.add(allModels.get(position));
                                addListAdapter.notifyDataSetChanged();
                                String sName="";
                                // The edit text always names the first condition, using its name,
                                // then its title, and finally nothing after the prefix.
                                if (addList.get(0).getName() != null) {
                                    sName=addList.get(0).getName();
                                }else if(addList.get(0).getTitle() != null){
                                    sName=addList.get(0).getTitle();
                                }
                                etEdit.setText(getString(R.string.dang)+sName);
                                ifNumber=addList.size();
                                // The count is shown on whichever tab matches logical. logical
                                // must be non-null here.
                                if(logical.equals("or")){
                                    tvAny.setText(getString(R.string.edit_any)+"("+ifNumber+")");
                                    tvAll.setText(getString(R.string.edit_all));
                                }else{
                                    tvAny.setText(getString(R.string.edit_any));
                                    tvAll.setText(getString(R.string.edit_all)+"("+ifNumber+")");
                                }
                            }
                            popupWindow.dismiss();
                            break;


                    }

                }
            });
            SmartRefreshLayout mSmartRefreshLayout = popupView.findViewById(R.id.sl_page1);

            int orientation = getResources().getConfiguration().orientation;
            // 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the popup width is 700dp.
            if (orientation == 2) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The refresh header is used as a pull-down-to-close gesture. A trigger rate of 1
            // means the list must be pulled the full header height before the popup closes.
            mSmartRefreshLayout.setHeaderHeight(150);
            mSmartRefreshLayout.setHeaderTriggerRate(1f);
            mSmartRefreshLayout.setReboundDuration(10);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            // Translucent black, with alpha 0xA8 (168 of 255, about 66%), dims the screen behind
            // the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            // The popup needs the input method, and the window pans rather than resizes when the
            // keyboard opens.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed, so it never reaches the
            // activity underneath.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //在底部显示
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }
    
    private String weatherValue="";
    private String tempType="";
    private String ifType="";
    /**
     * Maps the localized comparison labels to operator symbols. Any other string is returned
     * unchanged, and s must not be null.
     */
    private String switchText(String s){
        if(s.equals(getString(R.string.dayu))){
            s=">";
        }else if(s.equals(getString(R.string.dengyu))){
            s="==";
        }else if(s.equals(getString(R.string.xiaoyu))){
            s="<";
        }else if(s.equals(getString(R.string.budengyu))){
            s="!=";
        }
        return s;
    }


}
