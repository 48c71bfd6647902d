package com.zenvotor.smartphone.activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ParamAdapter;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen with three pages switched by visibility; DriversPage is set to 3 when the third page
 * opens.
 */
public class CloudManageActivity extends BaseActivity {
    private EditText et_driver_name;
    private RecyclerView rv_driver_list;
    private RecyclerView rv_parameter_list;
    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private TextView tv_right_search;
    private TextView tv_tips;
    private TextView tv_right_add;
    private ParamAdapter paramAdapter;
    private ProjectAdapter driverAdapter;
    private String operation = "";
    private String cmd = "";
    private String type;
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private List<ProjectBean> drvierBeans = new LinkedList<>();
    private int DriversPage = 1;
    private String driverid = "";
    private List<ProductBean> productBeans = new LinkedList<>();


    /**
     * Builds the driver list, hides the first page and the search action, and shows the second
     * page.
     */
    private void setDriverList() {
        driverAdapter = new ProjectAdapter(R.layout.test_project_item, drvierBeans, this, handler);
        rv_driver_list.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_driver_list.setAdapter(driverAdapter);
        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);
        driverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                ProjectBean aprojectBean = drvierBeans.get(position);
                // A tap only opens the parameter page when paid is "0" or "1". Any other value
                // makes the tap do nothing.
                if (aprojectBean.getPaid().equals("0")) {
                    // A free driver opens straight away. A priced one needs confirmation in a
                    // dialog first.
                    if (aprojectBean.getPricetype().equals("免费")) {
                        DriversPage = 3;
                        tv_tips.setText(getString(R.string.level_settings));
                        driver_page2.setVisibility(View.GONE);
                        tv_right_add.setVisibility(View.VISIBLE);
                        driver_page3.setVisibility(View.VISIBLE);
                        // The name and id are read from productBeans at the tapped row of
                        // drvierBeans, so both lists must hold matching entries in the same order.
                        et_driver_name.setText(productBeans.get(position).getDrivername());
                        cmd = "driver";
                        // cmd, operation, driverid and type are all set before requestManage is
                        // called. The same steps repeat in each branch below.
                        operation = "getproperty";
                        driverid = productBeans.get(position).getId();
                        type = "1";
                        requestManage();
                    } else {
                        // The dialog gets six entries in a fixed order, and the last two are
                        // empty. The message shows both the original and the discounted price from
                        // the bean.
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add("该驱动为付费驱动，原价为" + aprojectBean.getPrice() + "元，折后价格为" + aprojectBean.getDiscprice() + "元，该工程变编译下载时系统会统一生成订单支付，支付成功后即可下载和使用，同一主机同一驱动仅收费一次");
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, CloudManageActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean onOut) {
                                // Only a confirmed dialog opens the parameter page. Cancel leaves
                                // the second page shown.
                                if (onOut) {
                                    DriversPage = 3;
                                    tv_tips.setText(getString(R.string.level_settings));
                                    driver_page2.setVisibility(View.GONE);
                                    tv_right_add.setVisibility(View.VISIBLE);
                                    driver_page3.setVisibility(View.VISIBLE);
                                    et_driver_name.setText(productBeans.get(position).getDrivername());
                                    cmd = "driver";
                                    operation = "getproperty";
                                    driverid = productBeans.get(position).getId();
                                    type = "1";
                                    requestManage();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } else if (aprojectBean.getPaid().equals("1")) {
                    // The driver is already paid for, so the user is told and the parameter page
                    // opens with no dialog.
                    Toast.makeText(CloudManageActivity.this, "该驱动您已经支付过费用，本次使用不再收费，可以直接使用", Toast.LENGTH_SHORT).show();
                    DriversPage = 3;
                    tv_tips.setText(getString(R.string.level_settings));
                    driver_page2.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.VISIBLE);
                    driver_page3.setVisibility(View.VISIBLE);
                    et_driver_name.setText(productBeans.get(position).getDrivername());
                    cmd = "driver";
                    operation = "getproperty";
                    driverid = productBeans.get(position).getId();
                    type = "1";
                    requestManage();
                }
            }
        });
    }

    /**
     * Shows propertyBeans in the parameter list on the third page.
     */
    private void setParameterList() {
        paramAdapter = new ParamAdapter(R.layout.item_driver_param, propertyBeans);
        rv_parameter_list.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_parameter_list.setAdapter(paramAdapter);
    }

}
