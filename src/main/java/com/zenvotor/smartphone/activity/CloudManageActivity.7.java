package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * 云调试页面
 */
public class CloudManageActivity extends BaseActivity {
    @BindView(R.id.im_add_host)
    ImageView imAddHost;
    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;
    @BindView(R.id.im_set_host)
    ImageView imSetHost;

    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;
    @BindView(R.id.top_button)
    LinearLayout topButton;

    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;
    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;
    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;

    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;

    private int isTcp;//当前选择的接口的position

    /**
     * Page values: 1 is the controller list (default), 4 the interface list, 5 the drive list and
     * 6 the drive view. Each click handler sets the value for the page it opens.
     */
    private int pages =1;//页面的标识 1(默认) 4接口列表 5驱动列表 6驱动界面

    private int addPosition =0;//当前选择的驱动的position 默认是0

    private String interfaceid ;
    private String subinterfaceid;

    private int controllerP = 0;

    /**
     * This starts empty, so the controller list has no rows until debugBean is filled.
     */
    private DebugBean debugBean=new DebugBean();
    private List<DebugBean.FacesBean> facesList=new LinkedList<>();

    private List<DebugBean.DriveBean> driveBeans=new LinkedList<>();
    private List<DebugBean.List2Bean> list2Beans=new LinkedList<>();
    private DriveAdapter driveAdapter1,driveAdapter2,driveAdapter4;
    private String controller="";
    /**
     * Shows the controller list with its add, set and delete buttons. A click either opens a
     * controller's interfaces (page 4) or selects the row.
     */
    private void setProjectItem() {
        imSetHost.setVisibility(View.VISIBLE);
        imAddHost.setVisibility(View.VISIBLE);
        imDeleteHost.setVisibility(View.VISIBLE);
        // Set and delete stay disabled with their inactive icons until a controller row is
        // selected. Add stays enabled.
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);
        imSetHost.setBackgroundResource(R.mipmap.set_debug);
        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
        List<LogBean> logBeans=new LinkedList<>();
        // There is one row per entry of debugBean.getDriver(), labelled with its controllersid. An
        // empty driver list gives an empty list.
        for (DebugBean.DataBean dataBean: debugBean.getDriver()){
            LogBean logBean=new LogBean();
            logBean.setWords(dataBean.getControllersid());
            logBean.setShow(false);
            logBeans.add(logBean);
        }
        driveAdapter4 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvProjectItem.setLayoutManager(new CustomLinearLayoutManager(this));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // controllerP and controller record the clicked controller for both kinds of
                // click, including a plain selection.
                controllerP=position;
                controller= logBeans.get(position).getWords();
                 // viewId 1 opens the interface list of the controller. Any other value only
                 // toggles the row's selection.
                 if (viewId == 1){
                    //点击进入接口列表
                     pages =4;
                     tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                     rvProjectItem.setVisibility(View.GONE);
                     imAddHost.setVisibility(View.GONE);
                     imDeleteHost.setVisibility(View.GONE);
                     imSetHost.setVisibility(View.GONE);
                     rvDriveClass.setVisibility(View.VISIBLE);
                     // facesList is cleared before it is refilled so interfaces from a previously
                     // opened controller do not remain. The interface list click handler reads it
                     // by the clicked row position.
                     facesList.clear();

                     // Interfaces are added in this fixed order: system, combus, zigbee, knx,
                     // dali, rs_232, ir, videosensor, rs_485_1 to 4, din, ain, relay, tcpip,
                     // voice, sensor. An entry that is null or whose enable is "0" is left out, so
                     // a row position in the interface list indexes facesList, not this order. For
                     // example, if only combus and tcpip are present and enabled, row 0 is combus
                     // and row 1 is tcpip.
                     if (debugBean.getDriver().get(position).getInterfaces().getSystem()!=null&&!debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")){
                         // Of all the interfaces, only combus, tcpip, voice and sensor get
                         // setMore(true). The flag is written again each time a controller is
                         // opened, so a value left from an earlier visit is overwritten.
                         debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getCombus()!=null&&!debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getZigbee()!=null&&!debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getKnx()!=null&&!debugBean.getDriver().get(position).getInterfaces().getKnx().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getKnx().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getKnx());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getDali()!=null&&!debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_232()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getIr()!=null&&!debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getVideosensor()!=null&&!debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_3()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_3().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_3().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_3());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_4()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_4().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_4().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_4());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getDin()!=null&&!debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getAin()!=null&&!debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRelay()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getTcpip()!=null&&!debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getVoice()!=null&&!debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getSensor()!=null&&!debugBean.getDriver().get(position).getInterfaces().getSensor().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getSensor().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getSensor());
                     }
                     List<LogBean> logBeans1=new LinkedList<>();

                     for (DebugBean.FacesBean facesBean:facesList){
                         LogBean logBean=new LogBean();
                         logBean.setWords(facesBean.getName());
                         logBean.setShow(false);
                         logBeans1.add(logBean);
                     }
                     setDriveClass(logBeans1);
                }else{
                    if (logBeans.get(position).isShow()){
                        logBeans.get(position).setShow(false);
                        imSetHost.setEnabled(false);
                        imDeleteHost.setEnabled(false);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
                    }else {
                        // At most one controller row is selected at a time, so every flag is
                        // cleared before the clicked row is marked. Clicking the selected row
                        // again clears it and disables the set and delete buttons.
                        for (int i=0; i<logBeans.size(); i++) {
                            logBeans.get(i).setShow(false);
                        }
                        logBeans.get(position).setShow(true);
                        imSetHost.setEnabled(true);
                        imDeleteHost.setEnabled(true);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete_act);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug_act);
                    }
                    // The show flags are changed in place on the adapter's own items, so the
                    // adapter must be told to redraw them.
                    driveAdapter4.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows the enabled interfaces of the chosen controller. logBeans is built from facesList in
     * the same order, so a row position here is a facesList index.
     */
    private void setDriveClass(List<LogBean> logBeans) {
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveClass.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // isTcp holds the clicked interface's position in facesList. It is not a true or
                // false flag.
                isTcp =position;
                pages=5;
                tvNameDrivers.setText(facesList.get(isTcp).getName());
                // When an interface has no list1, setClassList is skipped. interfaceid is still
                // recorded and the drive list is still shown.
                if (facesList.get(position).getList1()!=null){
                    setClassList(facesList.get(position).getList1());
                }

                interfaceid=facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });

    }


    /**
     * Lists the drives for page 5. A drive whose enable is missing counts as enabled, and only an
     * explicit "0" hides it.
     */
    private void setDriveList() {
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        List<LogBean> logBeans=new LinkedList<>();
        for (DebugBean.DriveBean driveBean:driveBeans){
            if (driveBean.getEnable()==null||!driveBean.getEnable().equals("0")){
                LogBean logBean=new LogBean();
                logBean.setWords(driveBean.getName());
                logBean.setShow(false);
                logBeans.add(logBean);
            }
        }
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // Page 6 shows the clicked drive. subinterfaceid takes the drive's listid, and
                // list2Beans is replaced by its list2 before setDriveLower uses it.
                pages=6;
                addPosition =position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                subinterfaceid=driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                list2Beans=driveBeans.get(position).getList2();
                setDriveLower(addPosition);

            }
        });

    }

}
