package com.zenvotor.smartphone.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.ParamAdapter;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * A dialog that moves between its pages by switching view visibility. pages and DriversPage record
 * which page is showing.
 */
public class DabugFragment extends DialogFragment {

    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private EditText et_driver_name;
    @BindView(R.id.im_add_host)
    ImageView imAddHost;
    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;
    @BindView(R.id.im_set_host)
    ImageView imSetHost;
    private LayoutInflater inflater;
    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;
    @BindView(R.id.rv_model_list)
    RecyclerView rvModelList;
    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;
    private RecyclerView rv_driver_list;
    private RecyclerView rv_parameter_list;
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
    private TextView tv_right_add;
    private TextView tv_right_search;
    private TextView tv_tips;
    private String type;
    private String operation = "";
    private String cmd = "";
    private int pages = 1;
    private String controller = "";


    private List<ProjectBean> modelBeans = new LinkedList<>(); //项目模版
    private ProjectAdapter modelAdapter;

    private List<ProjectBean> drvierBeans = new LinkedList<>(); //驱动模版
    private ProjectAdapter driverAdapter;

    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private ParamAdapter paramAdapter;
    private int DriversPage = 1;
    private  List<ProductBean> productBeans = new LinkedList<>();    //结构的驱动模板
    private String driverid = ""; //第三页进入属性的请求



    /**
     * Fills the project template list. Picking a template asks for a project name and then sends
     * an "addtempleteproject" request under the "project" command.
     */
    private void setModelList() {
        modelAdapter=new ProjectAdapter(R.layout.test_project_item,modelBeans,getContext(),handler);
        rvModelList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() { //跳转到添加项目
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // The ID is kept in a field because the dialog callback runs later. It also stays
                // set if the name is refused.
                projectId=modelBeans.get(position).getId(); //存储项目ID
                TipsDialog.showCustom(getContext(), inflater,getString(R.string.add_temps), "", "", "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(final String tag,boolean onOut) {
                        if (onOut) {
                            // A name is accepted only when it is 2 to 19 characters long. For
                            // example, "ab" passes, while "a" and a 20-character name are refused.
                            // On refusal only a toast is shown and the dialog stays open for
                            // another try.
                            if (TipsDialog.tvDetail.getText()!=null && TipsDialog.tvDetail.getText().length()>1 && TipsDialog.tvDetail.getText().length()<20){
                                projectName=TipsDialog.tvDetail.getText().toString();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                // cmd and operation are set immediately before requestManage(),
                                // replacing whatever an earlier request left in them.
                                cmd="project";
                                operation="addtempleteproject";
                                requestManage();
                                // The dialog closes only after the request is started. On a
                                // refused name it is left open.
                                TipsDialog.alert.dismiss();
                            }else{
                                Toast.makeText(getContext(),getString(R.string.info_notnull),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * Fills the driver template list and moves from the first driver page to the second. Picking a
     * driver opens the third page with its properties.
     */
    private void setDriverList() {
        driverAdapter=new ProjectAdapter(R.layout.test_project_item,drvierBeans,getContext(),handler);
        rv_driver_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_driver_list.setAdapter(driverAdapter);

        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);

        driverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //进入属性页面
                DriversPage=3;
                tv_tips.setText(getString(R.string.level_settings));
                driver_page2.setVisibility(View.GONE);
                tv_right_add.setVisibility(View.VISIBLE);
                driver_page3.setVisibility(View.VISIBLE);
                // The position comes from drvierBeans, which backs this adapter, but is used to
                // index productBeans. Both lists must stay the same length and in the same order,
                // or this reads the wrong driver or throws IndexOutOfBoundsException.
                et_driver_name.setText(productBeans.get(position).getDrivername());
                cmd="driver";
                operation="getproperty";
                // The ID of the picked driver is kept for the property request of the third page.
                driverid=productBeans.get(position).getId();
                type = "1";
                requestManage();

            }
        });
    }

    /**
     * The adapter is given propertyBeans itself, so changes to that list appear after the adapter
     * is notified.
     */
    private void setParameterList() {
        paramAdapter=new ParamAdapter(R.layout.item_driver_param,propertyBeans);
        rv_parameter_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_parameter_list.setAdapter(paramAdapter);
    }

    private String projectId="";
    private String projectName="";

    private DebugBean debugBean=new DebugBean();
    private List<DebugBean.FacesBean> facesList=new LinkedList<>();
    /**
     * This index is shared by logBeans and debugBean.getDriver().
     */
    private int controllerP=0; //控制器选择的位置

    private DriveAdapter driveAdapter4;  //多控制器
    /**
     * Builds the controller list from debugBean.getDriver(), with the set, add and delete actions.
     */
    private void setProjectItem() {
        imSetHost.setVisibility(View.VISIBLE);
        imAddHost.setVisibility(View.VISIBLE);
        imDeleteHost.setVisibility(View.VISIBLE);
        // Set and delete start disabled, with inactive icons, until a controller row is selected
        // below.
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);
        imSetHost.setBackgroundResource(R.mipmap.set_debug);
        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);

        final List<LogBean> logBeans=new LinkedList<>();
        // One row per driver entry, in the same order. A row's position is therefore also its
        // index into debugBean.getDriver(), which controllerP relies on. If there are no drivers,
        // the list is empty.
        for (DebugBean.DataBean bean:debugBean.getDriver()){
            LogBean logBean=new LogBean();
            logBean.setWords(bean.getControllersid());
            logBean.setShow(false);
            logBeans.add(logBean);
        }
        driveAdapter4=new DriveAdapter(R.layout.test_drives_item,logBeans,false);
        rvProjectItem.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getContext().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20,R.dimen.dp_20).build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position, int type) {
                // The position and controller ID are recorded for both click types, before the
                // branch.
                controllerP=position;
                controller=logBeans.get(position).getWords();
                // Type 1 opens the interface list of this controller. Any other type toggles this
                // row's selection.
                if (type==1){  //打开控制器的接口列表
                    // Page 4 is the interface list of one controller. The controller list and its
                    // actions are hidden while it shows.
                    pages=4;
                    tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                    rvProjectItem.setVisibility(View.GONE);
                    imAddHost.setVisibility(View.GONE);
                    imDeleteHost.setVisibility(View.GONE);
                    imSetHost.setVisibility(View.GONE);
                    rvDriveClass.setVisibility(View.VISIBLE);
                    // Cleared first, so interfaces from a previously opened controller do not
                    // remain in the list.
                    facesList.clear();
                    //收集已启用的接口
                    if (debugBean.getDriver().get(position).getInterfaces().getSystem()!=null  && !debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")){
                        // setMore is true only for Combus, KNX, TCP/IP, voice and sensor, and
                        // false for the rest. The flag is written onto the bean held in debugBean,
                        // so it persists after this page is left.
                        debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getCombus()!=null && !debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getZigbee()!=null && !debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getKnx()!=null && !debugBean.getDriver().get(position).getInterfaces().getKnx().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getKnx().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getKnx());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getDali()!=null && !debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getRs_232()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getIr()!=null && !debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getVideosensor()!=null && !debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                    }


                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_3()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_3().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_3().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_3());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_4()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_4().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_4().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_4());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getDin()!=null && !debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getAin()!=null && !debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRelay()!=null && !debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getTcpip()!=null && !debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getVoice()!=null && !debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getSensor()!=null && !debugBean.getDriver().get(position).getInterfaces().getSensor().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getSensor().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getSensor());
                    }
                    // The rows match facesList one to one by index, showing each interface's name.
                    List<LogBean> logBeans1=new LinkedList<>();
                    for (DebugBean.FacesBean bean:facesList){
                        LogBean logBean=new LogBean();
                        logBean.setWords(bean.getName());
                        logBean.setShow(false);
                        logBeans1.add(logBean);
                    }
                    setDriveClass(logBeans1);

                }else{
                    // At most one row is selected at a time. Clicking the selected row clears the
                    // selection and disables set and delete again. Clicking another row selects
                    // only that one.
                    if (logBeans.get(position).isShow()){
                        logBeans.get(position).setShow(false);
                        imSetHost.setEnabled(false);
                        imDeleteHost.setEnabled(false);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
                    }else{
                        for (int i=0;i<logBeans.size();i++){
                            logBeans.get(i).setShow(false);
                        }
                        logBeans.get(position).setShow(true);
                        imSetHost.setEnabled(true);
                        imDeleteHost.setEnabled(true);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete_act);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug_act);
                    }
                    // A full refresh is used because a selection change can update two rows, the
                    // old one and the new one.
                    driveAdapter4.notifyDataSetChanged();
                }

            }
        });
    }

}
