/*
 * Shows a list of two integration entries and, for the first, a panel where the user can turn
 * remote access on or off. In that panel the user can also view, refresh or release an invite code
 * for the controller passed in as the systemBean extra. Every server action goes through
 * getInviteCode. A click handler first stores an operation name (query, get, delete, update or
 * unbound) in the shared operation field, then getInviteCode signs and posts the request, and
 * parseDataRes reads the nested reply and updates the views on the UI thread for that operation.
 * The pages field records whether the list or the panel is showing, so the back control can return
 * to the list before closing; the second entry opens IntegrayinshiActivity instead.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.InviteBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ez.stream.JsonUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound view fields are null until ButterKnife.bind runs in onCreate, so nothing may touch them
 * earlier.
 */
public class IntegrationActivity extends BaseActivity {


    @BindView(R.id.rv_speakers)
    RecyclerView rvSpeakers;
    @BindView(R.id.ll_binding_view)
    LinearLayout llBindingView;
    @BindView(R.id.ll_ezviz_view)
    RelativeLayout llEzvizView;
    @BindView(R.id.wv_ezviz_authorize)
    WebView wvEzvizAuthorize;
    @BindView(R.id.ll_invite_code)
    LinearLayout llInviteCode;
    @BindView(R.id.ll_bind_finish)
    LinearLayout llBindFinish;
    @BindView(R.id.sw_access)
    SwitchButton swAccess;
    @BindView(R.id.rl_invite_code)
    RelativeLayout rlInviteCode;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;
    @BindView(R.id.pb_ezviz)
    ProgressBar pbEzviz;

    private ItemListAdapter itemListAdapter;
    private HttpUrl httpUrl;
    private SystemBean systemBean;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Created with this activity as its context while the object is constructed, before onCreate;
     * it is queried only in getData.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * 0 while the item list is showing, 1 after an item has been tapped; setBack uses it to choose
     * between returning to the list and finishing.
     */
    private int pages = 0;
    /**
     * Last invite record parsed from a query or get reply; the unbound branch reads its invite
     * code, so it stays null until one of those has succeeded.
     */
    private InviteBean inviteBean;

    @OnClick(R.id.back)
    public void setBack() {
        // On the panel: restore the list and hide both detail views without leaving the activity.
        if (pages == 1) {
            pages = 0;
            rvSpeakers.setVisibility(View.VISIBLE);
            llBindingView.setVisibility(View.GONE);
            llEzvizView.setVisibility(View.GONE);
        } else {
            // Already on the list, so close through AppManager.
            AppManager.finishActivity(this);
        }
    }

    @OnClick(R.id.rl_invite_code)
    public void setRlInviteCode() {
        String content = tvInviteCode.getText().toString();
        // Nothing is copied while the invite code text is empty, for instance before any query has
        // filled it.
        if (!TextUtils.isEmpty(content)) {
            EditTextUtils.CopyText(this, content);
            Toast.makeText(this, getString(R.string.copy_to_board), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_update)
    public void setTvUpdate() {
        // The operation must be stored before getInviteCode is called, because getInviteCode reads
        // the field when it builds the request.
        operation = "update";
        getInviteCode();
    }

    @OnClick(R.id.tv_unbind)
    public void setTvUnbind() {
        // TipsDialog takes its texts by position, so these six entries must stay in this order,
        // including the two empty ones.
        List<String> strings = new LinkedList<>();
        strings.add(getString(R.string.unbind));
        strings.add(getString(R.string.unbind_warn));
        strings.add(getString(R.string.sure));
        strings.add(getString(R.string.cancel));
        strings.add("");
        strings.add("");
        TipsDialog.showDialogcustom(strings, IntegrationActivity.this,
                getLayoutInflater(), getColor(R.color.dali_red),
                new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String content, boolean isChose) {
                        // Only a confirmed choice sends the unbound request; cancelling does
                        // nothing.
                        if (isChose) {
                            operation = "unbound";
                            getInviteCode();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * Static, so the flag is shared by every instance of this activity and outlives any single
     * one; getData clears it on each create.
     */
    private static boolean isReboot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration);
        // Binding must come before getData and setView, which use the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.back_login));
        getData();
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, resuming starts the app's launch intent with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of that
        // activity.
        if (isReboot) {
            Intent intent = IntegrationActivity.this.getPackageManager().getLaunchIntentForPackage(IntegrationActivity.this.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void getData() {
        isReboot = false;
        Intent intent = getIntent();
        // The starting intent must carry extras with a systemBean; if getExtras() returns null,
        // this line throws.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from every stored server record.
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Company id sent with each request; it is set from the first list item's classesid, so it is
     * "1" once that item has been opened and null before then.
     */
    private String companyid;

    private void setView() {
        swAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch already shows its new state when this runs: checked means the user
                // turned access on, so a code is requested.
                if (swAccess.isChecked()) {
                    operation = "get";
                    getInviteCode();
                } else {
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.delete_ic));
                    strings.add(getString(R.string.undevice_warn));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");
                    TipsDialog.showDialogcustom(strings, IntegrationActivity.this,
                            getLayoutInflater(), getColor(R.color.dali_red),
                            new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String content, boolean isChose) {
                                    if (isChose) {
                                        // Confirmed: keep the switch off, hide both invite panels,
                                        // then ask the server to delete.
                                        swAccess.setChecked(false);
                                        llInviteCode.setVisibility(View.GONE);
                                        llBindFinish.setVisibility(View.GONE);
                                        operation = "delete";
                                        getInviteCode();
                                    } else {
                                        // Declined: undo the tap by turning the switch back on.
                                        swAccess.setChecked(true);
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
            }
        });
        // Two fixed entries; their order matters because the click handler dispatches on position,
        // not on classesid.
        List<ItemsBean> itemsBeans = new ArrayList<>();
        ItemsBean itemsBean1 = new ItemsBean();
        itemsBean1.setName("DuerOS");
        itemsBean1.setClassesid("1");
        itemsBeans.add(itemsBean1);
        ItemsBean itemsBean2 = new ItemsBean();
        itemsBean2.setName(getString(R.string.ezviz));
        itemsBean2.setClassesid("2");
        itemsBeans.add(itemsBean2);
        itemListAdapter = new ItemListAdapter(R.layout.item_model_view, itemsBeans, this);
        //判断系统横竖屏状态
        int ori = getResources().getConfiguration().orientation;
        // Landscape shows a two-column grid; portrait shows a single-column list.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            rvSpeakers.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            rvSpeakers.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvSpeakers.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set for either entry, so after returning from the second entry's screen the
                // first back press only resets the list views, and a second press closes.
                pages = 1;
                if (position == 0) {
                    rvSpeakers.setVisibility(View.GONE);
                    llBindingView.setVisibility(View.VISIBLE);
                    operation = "query";
                    // companyid is stored before the query is sent, because getInviteCode reads it
                    // from the field.
                    companyid = itemsBeans.get(position).getClassesid();
                    getInviteCode();
                } else if (position == 1) {
                    Intent intent = new Intent(IntegrationActivity.this, IntegrayinshiActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Name of the pending server action; each caller sets it right before getInviteCode, which
     * copies it into op for the callbacks.
     */
    private String operation;

    /**
     * 获取邀请码
     */
    public void getInviteCode() {
        // Without a systemBean nothing is sent and no callback runs.
        if (systemBean != null) {
            // The token is the MD5 of the pipe-joined command, operation, serial and idcode; for
            // operation query, sn A1 and idcode B2 the hashed text is
            // cmd=getinvitecode|operation=query|sn=A1|idcode=B2. idcode is only hashed and never
            // sent, while companyid and clientsid are sent but not hashed.
            String token = MD5Utils.md5("cmd=getinvitecode|operation=" + operation
                    + "|sn=" + systemBean.getSn()
                    + "|idcode=" + systemBean.getIdcode());

            // ConcurrentSkipListMap keeps the parameters sorted by key and rejects null values, so
            // companyid and the systemBean fields used here must be non-null.
            Map<String, String> data = new ConcurrentSkipListMap<>();
            data.put("cmd", "getinvitecode");
            data.put("operation", operation);
            data.put("companyid", companyid);
            data.put("sn", systemBean.getSn());
            data.put("clientsid", systemBean.getClientsid());
            data.put("token", token);

            // Snapshot of the operation, so a later click that changes the field cannot alter how
            // this reply is handled.
            final String op = operation;
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, data, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read in the callback and handed to parseDataRes, which moves its
                    // view changes onto the UI thread.
                    String dataRes = response.body().string();
                    Log.d("dataRes", "dataRes=" + dataRes);
                    parseDataRes(dataRes, op);
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the switch goes back to its state before the tap: a
                            // failed get turns it off, and a failed delete turns it on.
                            if (op.equals("get") || op.equals("delete")) {
                                swAccess.setChecked(op.equals("delete"));
                            }
                            // String concatenation turns a null exception message into the text
                            // null instead of passing null to the toast.
                            Toast.makeText(IntegrationActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * The reply is nested: a top-level object holds a response string and a data string, response
     * is itself JSON with an args string, and args holds result. Only a result equal to pass
     * applies the op-specific change; any other result is shown as a toast. A JSONException at any
     * level is printed and leaves the views unchanged.
     */
    private void parseDataRes(String dataRes, String op) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataRes);
            String response = jsonObject.getString("response");
            Log.d("response", "response=" + response);
            String data = jsonObject.getString("data");
            Log.d("data", "data=" + data);
            JSONObject jsonObjectRes = new JSONObject(response);
            String args = jsonObjectRes.getString("args");
            Log.d("args", "args=" + args);
            JSONObject jsonObjectArgs = new JSONObject(args);
            String result = jsonObjectArgs.getString("result");
            Log.d("result", "result=" + result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.equals("pass")) {
                        switch (op) {
                            case "query":
                            case "get":
                                inviteBean = JsonUtils.fromJson(data, InviteBean.class);
                                // A record counts only if data is non-empty, is not the literal {}
                                // and carries a controllersid; otherwise access is shown as off
                                // and the code panel is hidden.
                                if (!TextUtils.isEmpty(data) && !data.equals("{}") && inviteBean.getControllersid() != null) {
                                    swAccess.setChecked(true);
                                    // The panels change only when the record belongs to this
                                    // controller; a record for another controller just turns the
                                    // switch on.
                                    if (inviteBean.getControllersid().equals(systemBean.getControllersid())) {
                                        // A binding of 1 shows the finished view in place of the
                                        // code; any other value shows the invite code.
                                        if (inviteBean.getBinding().equals("1")) {
                                            llInviteCode.setVisibility(View.GONE);
                                            llBindFinish.setVisibility(View.VISIBLE);
                                        } else {
                                            llInviteCode.setVisibility(View.VISIBLE);
                                            llBindFinish.setVisibility(View.GONE);
                                            tvInviteCode.setText(inviteBean.getInvitecode());
                                        }
                                    }
                                } else {
                                    swAccess.setChecked(false);
                                    llInviteCode.setVisibility(View.GONE);
                                }
                                break;
                            case "delete":
                                Toast.makeText(IntegrationActivity.this, getString(R.string.delete_yun), Toast.LENGTH_SHORT).show();
                                break;
                            case "update":
                                Toast.makeText(IntegrationActivity.this, getString(R.string.update_done), Toast.LENGTH_SHORT).show();
                                break;
                            case "unbound":
                                // Resetting pages makes the next back press close the activity;
                                // the invite panel is shown again with the last known code from
                                // inviteBean.
                                pages = 0;
                                llInviteCode.setVisibility(View.VISIBLE);
                                llBindFinish.setVisibility(View.GONE);
                                if (inviteBean.getInvitecode() != null)
                                    tvInviteCode.setText(inviteBean.getInvitecode());
                                break;
                        }
                    } else {
                        Toast.makeText(IntegrationActivity.this, result + "", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
