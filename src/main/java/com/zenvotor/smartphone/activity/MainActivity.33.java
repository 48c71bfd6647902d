package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public SystemBean systemBean;

    private List<SystemModel> cancel = new ArrayList<>();

    public String set_id = "";
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int listP = 0, enableP = 0;

    public List<ElseBean> elseBeans = new LinkedList<>();
    public List<TextView> textView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();

    /**
     * Builds an action for row listP, slot enableP, and opens the picker for that slot's mode. The
     * callbacks read listP and enableP when they fire, not when the popup opens, so changing
     * either field while a popup is open redirects the result to another slot.
     */
    private void setCall15(String zoneid) {
        ActionBean actionBean = new ActionBean();
        actionBean.setListP(listP);
        // listP must index modelList and enableP must index that row's linkage_type list. The same
        // enableP indexes every parallel list written below.
        actionBean.setMode(modelList.get(listP).getLinkage_type().get(enableP));
        actionBean.setZoneid(zoneid);
        actionBean.setmSid(set_id);
        actionBean.setMore(true);
        // Mode "0" only shows a prompt and mode "1" does nothing; neither opens a picker.
        switch (actionBean.getMode()) {
            case "0":
                Toast.makeText(this, getString(R.string.p_select_mode), Toast.LENGTH_SHORT).show();
                break;
            case "1":
                break;
            case "5":
                actionBean.setPush(true);
                setElseBean(enableP);
                PopView.showElseList(this, elseBeans, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        if (checkList.size() > 0) {
                            // set() replaces an entry and never appends, so logics, go_type,
                            // go_id, go_value, go_name and go_nameen must each already hold at
                            // least enableP + 1 entries.
                            modelList.get(listP).getLogics().set(enableP, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));
                            modelList.get(listP).getGo_type().set(enableP, elseBeans.get(0).getType());
                            modelList.get(listP).getGo_id().set(enableP, elseBeans.get(0).getId());
                            // go_value is written only when the entry carries a value. Otherwise
                            // it keeps its previous content and go_type stays as the entry's own
                            // type.
                            if (elseBeans.get(0).getValue() != null) {
                                if (elseBeans.get(0).getModel().equals("analogs") || elseBeans.get(0).getModel().startsWith("analogs-")) {
                                    // Analog values are stored as hex, e.g. "255" becomes "ff" and
                                    // "16" becomes "10", and go_type is forced to "2". A value
                                    // that is not a decimal integer throws NumberFormatException.
                                    modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())));
                                    modelList.get(listP).getGo_type().set(enableP, "2");
                                } else {
                                    modelList.get(listP).getGo_value().set(enableP, elseBeans.get(0).getValue());
                                    modelList.get(listP).getGo_type().set(enableP, "1");
                                }
                            }
                            modelList.get(listP).getGo_name().set(enableP, elseBeans.get(0).getTitle());
                            modelList.get(listP).getGo_nameen().set(enableP, elseBeans.get(0).getTitle());
                            String s = "";
                            if (elseBeans != null && elseBeans.size() > 1) {
                                int i1 = elseBeans.size();
                                // With more than one entry the label gets a count, e.g. three
                                // entries show "Title(3)".
                                s = "(" + i1 + ")";
                            }
                            // The label and delete icon lists are indexed by row (listP), not by
                            // slot.
                            textView240.get(listP).setText(elseBeans.get(0).getTitle() + s);
                            dalete240.get(listP).setVisibility(View.VISIBLE);
                        } else {
                            // An empty selection resets the slot to "0" in every field, shows "--"
                            // and hides the delete icon.
                            modelList.get(listP).getLogics().set(enableP, new LinkedList<ElseBean>());
                            modelList.get(listP).getGo_type().set(enableP, "0");
                            modelList.get(listP).getGo_id().set(enableP, "0");
                            modelList.get(listP).getGo_value().set(enableP, "0");
                            modelList.get(listP).getGo_type().set(enableP, "0");
                            modelList.get(listP).getGo_name().set(enableP, "0");
                            modelList.get(listP).getGo_nameen().set(enableP, "0");
                            textView240.get(listP).setText("--");
                            dalete240.get(listP).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case "2":
            case "3":
            case "4":
                actionBean.setPush(false);
                PopView.showElseDataList(this, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        // Only the last picked entry is kept, so checkList needs at least one
                        // entry. An empty list throws IndexOutOfBoundsException.
                        ElseBean elseBean = checkList.get(checkList.size() - 1);
                        modelList.get(listP).getGo_type().set(enableP, elseBean.getType());
                        modelList.get(listP).getGo_id().set(enableP, elseBean.getId());
                        if (elseBean.getValue() != null) {
                            if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                modelList.get(listP).getGo_type().set(enableP, "2");
                            } else {
                                modelList.get(listP).getGo_value().set(enableP, elseBean.getValue());
                                modelList.get(listP).getGo_type().set(enableP, "1");
                            }
                        }
                        modelList.get(listP).getGo_name().set(enableP, elseBean.getTitle());
                        modelList.get(listP).getGo_nameen().set(enableP, elseBean.getTitle());
                        // This is a one-entry local list, so the field elseBeans is left
                        // untouched.
                        List<ElseBean> elseBeans = new LinkedList<>();
                        elseBeans.add(elseBean);
                        modelList.get(listP).getLogics().set(enableP, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
                        textView240.get(listP).setText(elseBean.getTitle());
                        dalete240.get(listP).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            // Mode "6" writes back exactly as modes "2" to "4" do.
            case "6":
                actionBean.setPush(false);
                PopView.showElseDataList(this, actionBean, new PopView.OnPopCallbacks() {
                    @Override
                    public void onClick(List<ElseBean> checkList, boolean onOut) {
                        ElseBean elseBean = checkList.get(checkList.size() - 1);
                        modelList.get(listP).getGo_type().set(enableP, elseBean.getType());
                        modelList.get(listP).getGo_id().set(enableP, elseBean.getId());
                        if (elseBean.getValue() != null) {
                            if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
                                modelList.get(listP).getGo_value().set(enableP, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
                                modelList.get(listP).getGo_type().set(enableP, "2");
                            } else {
                                modelList.get(listP).getGo_value().set(enableP, elseBean.getValue());
                                modelList.get(listP).getGo_type().set(enableP, "1");
                            }
                        }
                        modelList.get(listP).getGo_name().set(enableP, elseBean.getTitle());
                        modelList.get(listP).getGo_nameen().set(enableP, elseBean.getTitle());
                        List<ElseBean> elseBeans = new LinkedList<>();
                        elseBeans.add(elseBean);
                        modelList.get(listP).getLogics().set(enableP, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
                        textView240.get(listP).setText(elseBean.getTitle());
                        dalete240.get(listP).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

}
