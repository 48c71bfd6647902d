package com.zenvotor.smartphone.activity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen that builds selectable ElseBean entries from stored SystemModel rows of the current
 * device sn and offers the if/else condition popup.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    @BindView(R.id.tv_if_else)
    Button tvIfElse;
    private List<ElseBean> modelList = new ArrayList<>();

    private String sn;

    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private SystemModel systemModel = new SystemModel();

    /**
     * Appends the blind channels that belong to the same device as bean. Rows with a null or "0"
     * type are skipped.
     */
    private void queryBlind(List<ElseBean> modelList, String zoneid, String occupied, String name, ElseBean bean) {

        List<SystemModel> systemModelList = systemModelDao.queryForzoneid(sn, zoneid, bean.getSubpageid());
        // bean's id must be a decimal integer of at least 0x100 (256), so that its hex form has
        // three or more digits. Otherwise the substrings below throw.
        int number = Integer.parseInt(bean.getId());
        String Id_hex = Integer.toHexString(number);
        // Example: id 70131 is hex "111f3", giving prefix "111" and last digit "3".
        String Id_hex_8 = Id_hex.substring(0, 3);
        String Id_hex_f = Id_hex.substring(Id_hex.length() - 1, Id_hex.length());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel childOne : systemModelList) {
                if (childOne.getType() == null || childOne.getType().equals("0")) {
                    continue;
                }
                // Each child id must also reach three hex digits, or the prefix substring throws.
                int number2 = Integer.parseInt(childOne.getId());

                String Id_hex2 = Integer.toHexString(number2);

                String Id_hex_82 = Id_hex2.substring(0, 3);
                String Id_hex_f2 = Id_hex2.substring(Id_hex2.length() - 1, Id_hex2.length());

                String Id_hex_2 = Id_hex2.substring(Id_hex2.length() - 2, Id_hex2.length() - 1);

                // A child matches only on the same three-digit hex prefix. If its second-to-last
                // hex digit is "f" it is taken whatever its last digit; otherwise its last digit
                // must equal bean's.
                if (Id_hex_82.equals(Id_hex_8)) {
                    if (Id_hex_2.equals("f")) {
                        ElseBean sonBean = new ElseBean();
                        sonBean.setId(childOne.getId());
                        String str = childOne.getName();
                        sonBean.setName(str);
                        // Titles are "occupied.name.childName". Every entry starts with delay 2
                        // and action 0.
                        String str2 = occupied + "." + name;
                        sonBean.setTitle(str2 + "." + childOne.getName());
                        sonBean.setDelay(2);
                        sonBean.setAction(0);
                        sonBean.setValue(childOne.getCurrent() + "");
                        sonBean.setType(childOne.getType());
                        sonBean.setModel(childOne.getCategory());
                        sonBean.setMin(childOne.getMin());
                        sonBean.setMax(childOne.getMax());
                        if (childOne.getDid() != null) {
                            String did = childOne.getDid();
                            // A non-null did must be a decimal integer, or parseInt throws
                            // NumberFormatException.
                            sonBean.setDid(Integer.parseInt(did));
                        }
                        modelList.add(sonBean);
                    } else if (Id_hex_f2.equals(Id_hex_f)) {
                        ElseBean sonBean = new ElseBean();
                        sonBean.setId(childOne.getId());
                        String str = childOne.getName();
                        sonBean.setName(str);
                        String str2 = occupied + "." + name;
                        sonBean.setTitle(str2 + "." + childOne.getName());
                        sonBean.setDelay(2);
                        sonBean.setAction(0);
                        sonBean.setValue(childOne.getCurrent() + "");
                        sonBean.setType(childOne.getType());
                        sonBean.setModel(childOne.getCategory());
                        sonBean.setMin(childOne.getMin());
                        sonBean.setMax(childOne.getMax());
                        if (childOne.getDid() != null) {
                            String did = childOne.getDid();
                            sonBean.setDid(Integer.parseInt(did));
                        }
                        modelList.add(sonBean);
                    }
                }
            }
        }

    }

    /**
     * Appends the light channels matching value in the zone. Digital and analog channels become
     * leaf entries, and colour channels become entries that open a further level.
     */
    private void queryLightDevice(List<ElseBean> modelList, String zoneid, String occupied, String name, String value, ElseBean bean) {
        List<SystemModel> systemModelList = systemModelDao.queryFordata(sn, value, zoneid, bean.getSubpageid());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel childOne : systemModelList) {
                // Leaf entries need a type other than null or "0" and a category of exactly
                // "digitals" or "analogs".
                if (childOne.getType() != null && !childOne.getType().equals("0")
                        && ("digitals".equals(childOne.getCategory()) || "analogs".equals(childOne.getCategory()))) {
                    if (childOne.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean sonBean = new ElseBean();
                    sonBean.setId(childOne.getId());
                    String str = childOne.getName();
                    sonBean.setName(str);
                    String str2 = occupied + "." + name;
                    sonBean.setTitle(str2 + "." + childOne.getName());
                    sonBean.setDelay(2);
                    sonBean.setAction(0);
                    sonBean.setValue(childOne.getCurrent() + "");
                    sonBean.setType(childOne.getType());
                    sonBean.setModel(childOne.getCategory());
                    sonBean.setMin(childOne.getMin());
                    sonBean.setMax(childOne.getMax());
                    sonBean.setHasNext(false);
                    if (childOne.getDid() != null) {
                        String did = childOne.getDid();
                        sonBean.setDid(Integer.parseInt(did));
                    }
                    modelList.add(sonBean);
                } else if ("color".equals(childOne.getCategory()) || "rgb".equals(childOne.getCategory())
                        || "rgbw".equals(childOne.getCategory()) || "rgbwa".equals(childOne.getCategory())
                        || "rgbwaf".equals(childOne.getCategory())) {
                    // Colour channels are listed without any type check. They carry no value or
                    // type, set hasNext so the next level can be opened through subpageid, and
                    // take their model from getModel rather than getCategory.
                    ElseBean sonBean = new ElseBean();
                    sonBean.setId(childOne.getId());
                    String str = childOne.getName();
                    sonBean.setName(str);
                    String str2 = occupied + "." + name;
                    sonBean.setTitle(str2 + "." + childOne.getName());
                    sonBean.setDelay(2);
                    sonBean.setAction(0);
                    sonBean.setModel(childOne.getModel());
                    sonBean.setHasNext(true);
                    sonBean.setSubpageid(childOne.getSubpageid());
                    if (childOne.getDid() != null) {
                        String did = childOne.getDid();
                        sonBean.setDid(Integer.parseInt(did));
                    }
                    modelList.add(sonBean);
                }
            }
        }
    }

    /**
     * Appends the room's digital and analog channels, then the thermostat on/off entries when the
     * room has an HVAC channel.
     */
    private void showSubModel(List<ElseBean> modelList, String zoneid, String occupied, String roomName, ItemsBean itemBean, ElseBean bean) {
        List<SystemModel> systemModelList = systemModelDao.queryForroomid(sn, zoneid, itemBean.getRoomid(), bean.getSubpageid());
        String itemName = "";
        if (itemBean != null) {
            itemName = itemBean.getName();
        }
        if (systemModelList != null && systemModelList.size() > 0) {
            // Thermostat entries are held here so they always come after every channel of the
            // room.
            List<ElseBean> thermBeans = new LinkedList<>();
            boolean isHvac = false;
            for (SystemModel childOne : systemModelList) {
                if (childOne.getType() == null || childOne.getType().equals("0")) {
                    continue;
                }
                ElseBean sonBean = new ElseBean();
                sonBean.setId(childOne.getId());
                String str = childOne.getName();
                sonBean.setName(str);
                String str2 = occupied + "." + roomName + "." + itemName;
                sonBean.setTitle(str2 + "." + childOne.getName());
                sonBean.setDelay(2);
                sonBean.setAction(0);
                // Every channel entry here gets the fixed type "1" and value "31", whatever the
                // stored type and current value are.
                sonBean.setType("1");
                sonBean.setValue("31");
                sonBean.setModel(childOne.getCategory());
                sonBean.setMin(childOne.getMin());
                sonBean.setMax(childOne.getMax());
                if (childOne.getDid() != null) {
                    String did = childOne.getDid();
                    sonBean.setDid(Integer.parseInt(did));
                }
                // Only "digitals" and "analogs" are added as channel entries. Other categories can
                // still set isHvac below.
                if (sonBean.getModel() != null) {
                    if (sonBean.getModel().equals("digitals") || sonBean.getModel().equals("analogs")) {
                        modelList.add(sonBean);
                    }
                    if (sonBean.getModel().equals("digitals")) {
                        int number = Integer.parseInt(childOne.getId());
                        String Id_hex = Integer.toHexString(number);
                        // The last two hex digits, read as a number mod 10, pick the role.
                        // Example: id 267 is hex "10b", "0b" is 11, and 11 % 10 = 1 gives the "on"
                        // entry. Ids below 16 have a single hex digit and throw here.
                        int number2 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        if (number2 == 1) {
                            ElseBean _thermBean = new ElseBean();
                            _thermBean.setId(childOne.getId());
                            String _thermStr = getString(R.string.scene23) + getString(R.string.open_on);
                            _thermBean.setName(_thermStr);
                            String _thermStr2 = occupied + "." + roomName + "." + itemName;
                            _thermBean.setTitle(_thermStr2 + "." + _thermBean.getName());
                            _thermBean.setDelay(2);
                            _thermBean.setAction(0);
                            _thermBean.setType(childOne.getType());
                            _thermBean.setModel(childOne.getCategory());
                            _thermBean.setMin(childOne.getMin());
                            _thermBean.setMax(childOne.getMax());
                            // Thermostat entries use the fixed value "10" and carry no did.
                            _thermBean.setValue("10");
                            thermBeans.add(_thermBean);
                        } else if (number2 == 0) {
                            ElseBean _thermBean = new ElseBean();
                            _thermBean.setId(childOne.getId());
                            String _thermStr = getString(R.string.scene23) + getString(R.string.open_off);
                            _thermBean.setName(_thermStr);
                            String _thermStr2 = occupied + "." + roomName + "." + itemName;
                            _thermBean.setTitle(_thermStr2 + "." + _thermBean.getName());
                            _thermBean.setDelay(2);
                            _thermBean.setAction(0);
                            _thermBean.setType(childOne.getType());
                            _thermBean.setModel(childOne.getCategory());
                            _thermBean.setMin(childOne.getMin());
                            _thermBean.setMax(childOne.getMax());
                            _thermBean.setValue("10");
                            thermBeans.add(_thermBean);
                        }
                    }
                    if (sonBean.getModel().equals("analogs") && childOne.getModel().equals("Thermostat")) {
                        int number = Integer.parseInt(childOne.getId());
                        String Id_hex = Integer.toHexString(number);
                        int number2 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        // A thermostat analog whose last two hex digits give 2 mod 10 marks the
                        // room as HVAC.
                        if (number2 == 2) {
                            isHvac = true;
                        }
                    }
                }
            }
            // thermostat on/off entries are only offered when the room has an HVAC mode channel
            if (isHvac) {
                modelList.addAll(thermBeans);
            }
        }
    }

    private ElseBean elseBean = new ElseBean();

    public List<ElseBean> checkedList = new ArrayList<>();

    public EasyPopup easyPopup;

    /**
     * Shows the condition-type popup under tvIfElse.
     */
    private void showSecurityZone() {
        // A new popup is built on every call and replaces the field, so only the latest one can be
        // dismissed through easyPopup.
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(EditActivity.this, 250))
                .setContentView(EditActivity.this, R.layout.layout_if_else)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                //设置是否获取焦点，默认获取
                .setFocusAndOutsideEnable(true)
                //创建popup
                .apply();

        TextView tv_all = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tv_any = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tv_auto_ai = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);
        // Each choice dismisses the popup before opening the next picker, so two popups are never
        // shown at once.
        tv_all.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(5);
        });
        tv_any.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });
        tv_auto_ai.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSextPicker();
        });
        // The auto option is shown only when three or more entries are checked.
        if (checkedList != null && checkedList.size() > 2) {
            tv_auto_ai.setVisibility(View.VISIBLE);
        } else {
            tv_auto_ai.setVisibility(View.GONE);
        }
        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }
}
