package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ZonesBean zonesBean;

    public SystemBean systemBean;

    // 所有区域设备
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<SystemModel> systemModels = new LinkedList<>();

    // 联动方式弹窗
    public View linkageView;
    public PopupWindow linkagePop;
    private WayAdapter wayAdapter;

    /**
     * Selects which choices the popups offer. It is compared with "3", "13" and "24".
     */
    public String set_id = "";
    public List<String> enableList = new LinkedList<>();
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    /**
     * Picks the modelList entry that setElseBean reads, while both popups always write entry 0.
     */
    public int listP = 0;
    public List<ElseBean> elseBeans = new LinkedList<>();

    /**
     * Builds and shows the linkage-way chooser. A call made while a linkage popup is showing does
     * nothing. The view, list and adapter are rebuilt on every opening, so checked rows do not
     * carry over.
     */
    public void showLinkageWay(SystemModel systemModel) {
        if (linkagePop == null || !linkagePop.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            linkageView = inflater.inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = linkageView.findViewById(R.id.seek_no);
            TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);

            TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);

            List<ElseBean> zoneList = new ArrayList<>();
            // 联动方式
            tv_seek_text.setText(getString(R.string.link_way));
            // set_id "3" offers none, sync and reverse sync. The reverse label's hint maps * to
            // 100-*, so 30% becomes 70%.
            if (set_id.equals("3")) {
                // 无
                ElseBean deviceBean1 = new ElseBean();
                deviceBean1.setId("0");
                deviceBean1.setName(getString(R.string.wu));
                zoneList.add(deviceBean1);
                // 同步
                ElseBean deviceBean2 = new ElseBean();
                deviceBean2.setId("1");
                deviceBean2.setName(getString(R.string.over_sync)+"(*%->*%)");
                zoneList.add(deviceBean2);

                // 反向同步
                ElseBean deviceBean3 = new ElseBean();
                deviceBean3.setId("2");
                deviceBean3.setName(getString(R.string.over_sync)+getString(R.string.reverse_sync)+"(*%->(100-*)%)");
                zoneList.add(deviceBean3);
            }
            // 其他设备
            else {
                // 无
                ElseBean deviceBean1 = new ElseBean();
                deviceBean1.setId("0");
                deviceBean1.setName(getString(R.string.wu));
                zoneList.add(deviceBean1);
                // 同步
                ElseBean deviceBean2 = new ElseBean();
                deviceBean2.setId("1");
                deviceBean2.setName(getString(R.string.over_sync));
                zoneList.add(deviceBean2);
                ElseBean deviceBean3 = new ElseBean();
                deviceBean3.setId("2");
                deviceBean3.setName(getString(R.string.over_out_off));
                zoneList.add(deviceBean3);
            }

            // 默认为 无
            modelWay = 0;
            wayAdapter = new WayAdapter(MainActivity.this, zoneList, false);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            rv_linkage_data.setAdapter(wayAdapter);

            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Single selection: only the clicked row stays checked.
                    modelWay = position;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    wayAdapter.notifyDataSetChanged();
                }
            });
            wayAdapter.setChildClickListener(new WayAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int position) {
                    modelWay = position;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    // A child click confirms at once through seek_yes, which dismisses the popup,
                    // so no adapter refresh is needed.
                    seek_yes.performClick();
                }
            });
            seek_yes.setOnClickListener(v->{
                linkagePop.dismiss();

                // Choosing "none" hides the target row and its delete icon, and shows "--".
                if (modelWay == 0) {
                    ll_linkage_target.setVisibility(View.GONE);
                    im_way_delete.setVisibility(View.GONE);
                    im_target_delete.setVisibility(View.GONE);
                    tv_linkage_target.setText("--");

                    modelList.get(0).setMode("0");
                    // Only the last slot, index enableList.size()-1, of each go_* list in
                    // modelList.get(0) is reset. enableList must not be empty, and every go_* list
                    // must hold at least enableList.size() entries.
                    modelList.get(0).getGo_type().set(enableList.size()-1, "0");
                    modelList.get(0).getGo_id().set(enableList.size()-1, "0");
                    modelList.get(0).getGo_value().set(enableList.size()-1, "0");
                    modelList.get(0).getGo_name().set(enableList.size()-1, "0");
                    modelList.get(0).getGo_nameen().set(enableList.size()-1, "0");
                } else {
                    // && binds tighter than ||, so choice 2 turns seekBar on for every set_id,
                    // while choice 1 does so only when set_id is "3". showLinkageTarget reads
                    // seekBar when it builds its adapter, so this confirm has to run before that
                    // popup opens.
                    if (set_id.equals("3") && modelWay == 1 || modelWay == 2) {
                        seekBar = true;
                    } else {
                        seekBar = false;
                    }

                    im_way_delete.setVisibility(View.VISIBLE);
                    ll_linkage_target.setVisibility(View.VISIBLE);
                }

                // modelWay is always 0 to 2 here, because the way list always has three rows.
                tv_linkage_way.setText(zoneList.get(modelWay).getName());
                // mode stores the chosen position as text, "0" to "2".
                modelList.get(0).setMode(modelWay + "");
            });
            seek_no.setOnClickListener(v->{
                linkagePop.dismiss();
            });
            //刷新
            SmartRefreshLayout smartRefreshLayout = linkageView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150f);
            // A pull of the full header height (trigger rate 1.0) only dismisses the popup.
            // Nothing is reloaded.
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    linkagePop.dismiss();
                }
            });

            // Landscape uses a fixed 700 dp width, and portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linkagePop = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                linkagePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            linkagePop.setContentView(linkageView);
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Touches outside the popup dismiss it and are consumed.
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // linkageView is passed only to supply a window token for the bottom placement.
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }

    public ImageView im_way_delete;
    public TextView tv_linkage_way;
    public ImageView im_target_delete;
    public LinearLayout ll_linkage_target;
    public TextView tv_linkage_target;

    /**
     * Shared selection index for both popups. It is also read by their confirm handlers.
     */
    public int modelWay = 0;
    public boolean seekBar = false;

    /**
     * Builds the target chooser. Entries exist only for set_id "3", "13" and "24", and any other
     * value leaves the list empty. Those three ids need systemBean set.
     */
    public void showLinkageTarget(SystemModel systemModel) {
        if (linkagePop == null || !linkagePop.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            linkageView = inflater.inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = linkageView.findViewById(R.id.seek_no);
            TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);

            TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);

            List<ElseBean> zoneList = new ArrayList<>();
            // 联动目标
            tv_seek_text.setText(getString(R.string.link_target));

            if (set_id.equals("3")) {
                // This local list hides the zonesBeans field of the same name.
                List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zonesBeans != null && zonesBeans.size() > 0) {
                    for (ZonesBean zonesBean:zonesBeans) {
                        queryBlind(zoneList, zonesBean, systemModel);
                    }
                }
            }
            else if (set_id.equals("13")) {
                List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zonesBeans != null && zonesBeans.size() > 0) {
                    for (ZonesBean zonesBean:zonesBeans) {
                        showSubModel(zoneList, zonesBean.getName(), zonesBean.getZoneid(), systemModel);
                    }
                }
            }
            else if (set_id.equals("24")) {
                List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zonesBeans != null && zonesBeans.size() > 0) {
                    for (ZonesBean zonesBean:zonesBeans) {
                        showSubModel(zoneList, zonesBean.getName(), zonesBean.getZoneid(), systemModel);
                    }
                }
            }

            // 默认为 无
            modelWay = 0;
            // seekBar comes from the last confirmed way choice.
            wayAdapter = new WayAdapter(MainActivity.this, zoneList, seekBar);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(MainActivity.this));
            rv_linkage_data.setAdapter(wayAdapter);

            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    modelWay = position;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    wayAdapter.notifyDataSetChanged();
                }
            });
            wayAdapter.setChildClickListener(new WayAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int position) {
                    modelWay = position;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    seek_yes.performClick();
                }
            });
            seek_yes.setOnClickListener(v->{
                linkagePop.dismiss();

                // The target row shows the entry's title, not its name.
                tv_linkage_target.setText(zoneList.get(modelWay).getTitle());
                im_target_delete.setVisibility(View.VISIBLE);

                // Writes the chosen target into the same last slot that the "none" choice resets
                // in showLinkageWay. go_name and go_nameen both receive the title.
                modelList.get(0).getGo_type().set(enableList.size()-1, zoneList.get(modelWay).getType());
                modelList.get(0).getGo_id().set(enableList.size()-1, zoneList.get(modelWay).getId());
                modelList.get(0).getGo_value().set(enableList.size()-1, zoneList.get(modelWay).getValue());
                modelList.get(0).getGo_name().set(enableList.size()-1, zoneList.get(modelWay).getTitle());
                modelList.get(0).getGo_nameen().set(enableList.size()-1, zoneList.get(modelWay).getTitle());
            });
            seek_no.setOnClickListener(v->{
                linkagePop.dismiss();
            });
            //刷新
            SmartRefreshLayout smartRefreshLayout = linkageView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    linkagePop.dismiss();
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linkagePop = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                linkagePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            linkagePop.setContentView(linkageView);
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Rebuilds elseBeans from logics group p of modelList.get(listP). Earlier contents are cleared
     * first, so the list reflects only this call.
     */
    private void setElseBean(int p) {

        elseBeans.clear();
        // With no logics, elseBeans stays empty and only the go_* fallback below can be added.
        if (modelList.get(listP).getLogics() != null && modelList.get(listP).getLogics().size() > 0) {

            // p selects one logics group and also the same index in each go_* list.
            List<SmartSetBean.LogicsBean> logicsBeans = modelList.get(listP).getLogics().get(p);
            for (int i = 0; i < logicsBeans.size(); i++) {
                ElseBean elseBean = new ElseBean();

                elseBean.setName(logicsBeans.get(i).getNameX());
                elseBean.setTitle(logicsBeans.get(i).getNameX());

                if (logicsBeans.get(i).getAction() == 0 || logicsBeans.get(i).getAction() == 2 || logicsBeans.get(i).getAction() == 3
                        || logicsBeans.get(i).getAction() == 5 || logicsBeans.get(i).getAction() == 6) {
                    if (logicsBeans.get(i).getObject() != null) {
                        // The first six hex characters of object become a decimal id, so "00001A"
                        // gives "26". The object must have at least 6 characters.
                        elseBean.setId(Integer.parseInt(logicsBeans.get(i).getObject().substring(0, 6), 16) + "");
                        elseBean.setObject(logicsBeans.get(i).getObject());
                    } else {
                        elseBean.setId("1");
                        elseBean.setObject("0");
                    }

                    elseBean.setCommand(logicsBeans.get(i).getCommand());
                    // 模拟量联动
                    if (logicsBeans.get(i).getTypeX() == 2) {
                        elseBean.setValue(logicsBeans.get(i).getSliderValue() + "");
                    } else {
                        elseBean.setValue(logicsBeans.get(i).getValue());
                    }

                    // 定时联动
                    if (logicsBeans.get(i).getAction() == 3) {
                        // Action 3 needs an object of at least 16 characters. Characters 8 to 16
                        // hold four hex bytes: for example "0A141E05" gives 10, 20, 30 and 5,
                        // shown as "10 : 20 - 30 ± 5".
                        String dealString = logicsBeans.get(i).getObject().substring(8, 16);
                        int number1 = Integer.parseInt(dealString.substring(0, 2), 16);
                        int number2 = Integer.parseInt(dealString.substring(2, 4), 16);
                        int number3 = Integer.parseInt(dealString.substring(4, 6), 16);
                        int number4 = Integer.parseInt(dealString.substring(6, 8), 16);
                        elseBean.setDeal(number1 + " : " + number2 + " - " + number3 + " ± " + number4);

                        elseBean.setDealTime(number1+"");
                        elseBean.setDealStart(number2+"");
                        elseBean.setDealEnd(number3+"");
                        elseBean.setDealStep(number4+"");
                    }
                } else if (logicsBeans.get(i).getAction() == 1 || logicsBeans.get(i).getAction() == 4) {
                    // 推送消息内容
                    String contents = logicsBeans.get(i).getPush().getContents();
                    elseBean.setId("1");
                    elseBean.setName(contents);
                    elseBean.setTitle(contents);
                }

                elseBean.setAction(logicsBeans.get(i).getAction());
                // Integer division drops the remainder, so a sleep of 250 gives a delay of 2.
                elseBean.setDelay(logicsBeans.get(i).getSleep()/100);
                elseBean.setMin(logicsBeans.get(i).getMin());
                elseBean.setMax(logicsBeans.get(i).getMax());
                if (logicsBeans.get(i).getNameen() != null) {
                    elseBean.setNameen(logicsBeans.get(i).getNameen());
                }
                if (logicsBeans.get(i).getCompare() != null) {
                    elseBean.setCompare(logicsBeans.get(i).getCompare());
                }

                // typeX 1 outside push actions counts as digital with command "01", and its type
                // is copied from the stored device matching the id. typeX 2 counts as analog
                // ("02", type "2"). Push actions 1 and 4 get type "1". Anything else is plain
                // digital with type "1".
                if (logicsBeans.get(i).getTypeX() == 1 && logicsBeans.get(i).getAction() != 1 && logicsBeans.get(i).getAction() != 4) {
                    elseBean.setModel("digitals");
                    elseBean.setCommand("01");

                    SystemModel systemModel1 = null;

                    List<SystemModel> systemModelList = new LinkedList<>();
                    if (logicsBeans.get(i).getObject() != null) {
                        try {
                            String id = Integer.parseInt(logicsBeans.get(i).getObject().substring(0, 6), 16) + "";
                            systemModelList = systemModelDao.queryForlistidByLike(systemBean.getSn(), id, elseBean.getModel());
                            if (systemModelList != null && systemModelList.size() > 0) {
                                systemModel1 = systemModelList.get(0);
                            }
                        } catch (Exception e) {
                            // A lookup or parse failure leaves systemModel1 null, so the type
                            // falls back to "0".
                            e.getMessage();
                        }
                    }

                    if (systemModel1 != null && systemModel1.getType() != null) {
                        elseBean.setType(systemModel1.getType());
                    } else {
                        elseBean.setType("0");
                    }
                } else {
                    // 模拟量联动
                    if (logicsBeans.get(i).getTypeX() == 2) {
                        elseBean.setModel("analogs");
                        elseBean.setType("2");
                        elseBean.setCommand("02");
                    } else {
                        // 推送消息
                        if (logicsBeans.get(i).getAction() == 1 || logicsBeans.get(i).getAction() == 4) {
                            elseBean.setModel("push");
                            elseBean.setType("1");
                        }
                        // 数字量联动
                        else {
                            elseBean.setModel("digitals");
                            elseBean.setType("1");
                            elseBean.setCommand("01");
                        }
                    }
                }
                // 查询设备 did
                if (elseBean.getId() != null) {
                    // Push entries carry id "1", so this lookup passes id "1" with model "push".
                    List<SystemModel> systemModelList = systemModelDao.queryForlistidByLike(systemBean.getSn(), elseBean.getId(), elseBean.getModel());
                    if (systemModelList != null && systemModelList.size() > 0) {
                        SystemModel systemModel1 = systemModelList.get(0);
                        if (systemModel1.getDid() != null) {
                            // did must be numeric, because this parse is not inside a try.
                            elseBean.setDid(Integer.parseInt(systemModel1.getDid()));
                        }
                    }
                }

                elseBeans.add(elseBean);
            }
        }

        ElseBean elseBean1 = new ElseBean();
        elseBean1.setAction(0);
        elseBean1.setType(modelList.get(listP).getGo_type().get(p));
        elseBean1.setId(modelList.get(listP).getGo_id().get(p));
        elseBean1.setValue(modelList.get(listP).getGo_value().get(p));
        elseBean1.setName(modelList.get(listP).getGo_name().get(p));
        elseBean1.setNameen(modelList.get(listP).getGo_nameen().get(p));

        elseBean1.setTitle(modelList.get(listP).getGo_name().get(p));

        // The fallback entry always gets a delay of 2, whatever the logics held.
        elseBean1.setDelay(2);
        // Type "1" takes its type, min and max from the stored device. If the lookup fails, the
        // type becomes "0".
        if (modelList.get(listP).getGo_type().get(p).equals("1")) {
            elseBean1.setModel("digitals");

            String gotaget = modelList.get(listP).getGo_id().get(p);

            SystemModel systemModel1 = null;
            try {
                systemModel1 = systemModelDao.queryFormodelid(systemBean.getSn(), gotaget);
            } catch (Exception e) {
                e.getMessage();
            }

            if (systemModel1 != null) {
                elseBean1.setType(systemModel1.getType());
                elseBean1.setMin(systemModel1.getMin());
                elseBean1.setMax(systemModel1.getMax());
            } else {
                elseBean1.setType("0");
            }
        } else if (modelList.get(listP).getGo_type().get(p).equals("2")) {
            elseBean1.setModel("analogs");
            elseBean1.setType("2");
        } else {
            elseBean1.setModel("digitals");
            elseBean1.setType("1");
        }

        // The go_* entry at index p is added only as a fallback. That happens when no logics
        // produced an entry and its id is not "0". Every go_* list must have an index p.
        if (elseBeans.size() == 0 && !elseBean1.getId().equals("0")) {
            elseBeans.add(elseBean1);
        }
    }

    private String zoneList;
    private int number1 = 0, number2 = 0, number3 = 0, number4 = 0;

}
