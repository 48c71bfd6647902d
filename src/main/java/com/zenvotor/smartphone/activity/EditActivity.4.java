package com.zenvotor.smartphone.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.TrolleyEditAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking a background picture from a grid filtered by class and zone chips, plus
 * popups for managing solar or lunar date entries.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;
    @BindView(R.id.ph_net)
    RecyclerView phNet;
    @BindView(R.id.po_class)
    RecyclerView poClass;
    @BindView(R.id.po_zone)
    RecyclerView poZone;
    private PhotoAdapter classAdapter;
    private PhotoAdapter zoneAdapter;
    private String name;
    private String pic;

    /**
     * "0" selects the solar lists (gongDates, SolarTime); any other value, including null, selects
     * the lunar lists (nongDates, list_nong).
     */
    private String lunar;
    private String zoneid;
    private String classid;

    private List<Timebean> list_nong = new LinkedList<>();

    /**
     * Backs the photo grid. The filters and setListenClass refill it from photosList, and each
     * refill is followed by a notify on photoadapter.
     */
    private List<PictureBean> pictureshow = new ArrayList<>();
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();

    /**
     * These hold positions in zonesList and classList, not ids. Position 0 is the sentinel chip
     * that setPicture puts first, meaning no zone or class filter.
     */
    private int zoneId = 0;
    private int classId = 0;

    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();


    private PictureChooseAdapter photoadapter;
    private String repeat;
    private RelativeLayout imBack;

    private SlideRecyclerView dateRecycler;
    private RecyclerView holidayRecycler;

    public View popupView;

    private EditTextFilter editTextFilter = new EditTextFilter();

    private TrolleyEditAdapter dateAdapter;
    private DateAdapter dateAdapter1;
    private ImageView addDate;
    private TextView datePick;
    private ScrollView svSoard;
    private TextView dateChose;
    private EditText etContent;
    private Button mYes;
    private Button mNo;

    public PopupWindow popupWindow;
    public PopupWindow popupWindow2;

    /**
     * Rebuilds the class, zone and photo lists from a JSON string shaped like {"photo":
     * {"classlist": [...], "zoneslist": [...], "photoslist": [...]}}. Adapters are built
     * afterwards on the UI thread, so this method can run on a background thread.
     */
    private void setPicture(String json) {
        // All four lists are cleared first, so calling this again replaces the previous data
        // instead of appending to it.
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();

        // A sentinel with id "0" always goes in at index 0 of each chip list, before any parsed
        // entry. The filters treat position 0 as "no filter", so this entry must stay first. The
        // locals shadow the fields of the same name, so the fields are reached through this.
        PictureBean zonesList = new PictureBean();
        zonesList.setId("0");
        zonesList.setName(getString(R.string.re_photo));
        this.zonesList.add(zonesList);

        PictureBean classList = new PictureBean();
        classList.setId("0");
        classList.setName(getString(R.string.all_photo));
        this.classList.add(classList);

        // With null JSON only the two sentinels exist and the grid is empty, but the adapters are
        // still built below.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                // A missing key or malformed JSON throws JSONException, which ends parsing.
                // Entries added before the failure stay in the lists.
                String data = jsonObject.getString("photo");
                Log.d("EditActivity", "data=" + data);

                JSONObject jsonObject1 = new JSONObject(data);

                String args1 = jsonObject1.getString("classlist");
                Log.d("EditActivity", "args=" + args1);
                JSONArray jsonArray1 = new JSONArray(args1);
                // The id and name keys are optional per entry. A missing key leaves that field
                // null on the bean.
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject object = jsonArray1.getJSONObject(i);
                    String mId = null;
                    if (object.has("id")) {
                        mId = object.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object.has("name")) {
                        name = object.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);
                    this.classList.add(pictureBean);
                }

                String args2 = jsonObject1.getString("zoneslist");
                Log.d("EditActivity", "args=" + args2);
                JSONArray jsonArray2 = new JSONArray(args2);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject object = jsonArray2.getJSONObject(i);
                    String mId = null;
                    if (object.has("id")) {
                        mId = object.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object.has("name")) {
                        name = object.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);
                    this.zonesList.add(pictureBean);
                }

                String args3 = jsonObject1.getString("photoslist");
                Log.d("EditActivity", "args=" + args3);
                JSONArray jsonArray3 = new JSONArray(args3);
                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject object1 = jsonArray3.getJSONObject(i);
                    String mId = null;
                    if (object1.has("id")) {
                        mId = object1.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object1.has("name")) {
                        name = object1.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    String classID = null;
                    if (object1.has("classid")) {
                        classID = object1.getString("classid");
                        Log.d("EditActivity", "classid=" + classID);
                    }

                    String zoneid = null;
                    if (object1.has("zoneid")) {
                        zoneid = object1.getString("zoneid");
                        Log.d("EditActivity", "zoneid=" + zoneid);
                    }

                    String url = null;
                    if (object1.has("url")) {
                        url = object1.getString("url");
                        Log.d("EditActivity", "url=" + url);
                    }

                    // The preview URL is cut to a relative path starting at "phone" or "scenes",
                    // and that path is the local cache key. For example, ".../res/phone/a1.png"
                    // becomes "phone/a1.png". If neither segment is present, the key stays "", no
                    // cache lookup or download happens, and the bean's url is "".
                    String preview1 = "";
                    if (object1.has("preview")) {
                        String preview = object1.getString("preview");
                        Log.d("EditActivity", "preview=" + preview);

                        if (preview.contains("/phone/")) {
                            preview1 = preview.substring(preview.indexOf("phone"));
                        } else if (preview.contains("/scenes/")) {
                            preview1 = preview.substring(preview.indexOf("scenes"));
                        }

                        // A cache miss starts a download of the full preview URL. Parsing does not
                        // wait for it, so the bitmap may still be absent when the photo is tapped.
                        if (!TextUtils.isEmpty(preview1)) {
                            Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(preview1);
                            if (bitmapFromLocal == null) {
                                //重新下载
                                LocalCacheUtils.downLoadBitmap(preview);
                            }
                        }
                    }

                    // Missing top defaults to 0. Only photos with top == 1 appear when no zone is
                    // chosen.
                    int top = 0;
                    if (object1.has("top")) {
                        top = object1.getInt("top");
                        Log.d("EditActivity", "top=" + top);
                    }
                    // The full "url" value goes into path. The trimmed cache key goes into url,
                    // and that key is what the click handler reads back as pic.
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setClassid(classID);
                    pictureBean.setZoneid(zoneid);
                    pictureBean.setPath(url);
                    pictureBean.setUrl(preview1);
                    pictureBean.setTop(top);
                    this.photosList.add(pictureBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Adapters and listeners are attached on the UI thread. setListenClass must run after both
        // chip adapters exist, because it registers listeners on them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                classAdapter = new PhotoAdapter(R.layout.item_photo, EditActivity.this.classList, EditActivity.this);
                CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(EditActivity.this);
                customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                poClass.setLayoutManager(customLinearLayoutManager);
                poClass.setAdapter(classAdapter);

                zoneAdapter = new PhotoAdapter(R.layout.item_photo, EditActivity.this.zonesList, EditActivity.this);
                CustomLinearLayoutManager customLinearLayoutManager2 = new CustomLinearLayoutManager(EditActivity.this);
                customLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                poZone.setLayoutManager(customLinearLayoutManager2);
                poZone.setAdapter(zoneAdapter);

                setListenClass();
            }
        });
    }

    /**
     * Fills the grid and wires the three click handlers. At start the grid holds every parsed
     * photo; the top == 1 restriction applies only after a chip is tapped.
     */
    private void setListenClass() {
        pictureshow.clear();
        pictureshow.addAll(photosList);

        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        // The grid has three columns.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        phNet.setLayoutManager(layoutManager1);
        phNet.setAdapter(photoadapter);

        photoadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one picture is checked at a time: every flag is cleared before the tapped
                // one is set.
                for (PictureBean pictureBean : pictureshow) {
                    pictureBean.setCheck(false);
                }
                pictureshow.get(position).setCheck(true);
                // pic receives the trimmed cache key, not the remote URL, and the preview is
                // loaded from the local cache under that key.
                String path = pictureshow.get(position).getUrl();
                pic = path;
                Log.d("EditActivity", "pic=" + pic);

                Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(pic);
                Glide.with(EditActivity.this).asBitmap().load(bitmapFromLocal).into(ivEditPic);
                setImgBack();
                adapter.notifyDataSetChanged();
            }
        });

        // Class and zone filters combine. A selected zone matches on zone, and also on class when
        // a class is selected, ignoring top. With no zone selected, only top == 1 photos pass,
        // narrowed by class when one is selected. For example, classId=2 and zoneId=0 keeps photos
        // with top == 1 whose classid equals classList.get(2).getId().
        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                classAdapter.changeItemStatus(position);
                // Stored before filtering, so the zone handler later combines with this class
                // position.
                classId = position;

                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId()) && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1 && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                }

                photoadapter.notifyDataSetChanged();
            }
        });

        // This handler uses the same rule as the class handler, with the roles of the two
        // positions swapped.
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                zoneAdapter.changeItemStatus(position);
                zoneId = position;

                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId()) && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getTop() == 1 && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                }

                photoadapter.notifyDataSetChanged();
            }
        });
        // Marks the sentinel chips as selected so the highlight matches the initial zoneId and
        // classId of 0.
        zoneAdapter.changeItemStatus(0);
        classAdapter.changeItemStatus(0);
    }

    /**
     * Builds and shows the full-screen date popup. The upper list shows the user's entries and the
     * lower list shows the fixed dates, both for the mode chosen by lunar.
     */
    private void showDatePick() {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);

        // The lists given to the adapters here must match the branches in the click handlers
        // below, because a click position indexes the list chosen by the same lunar test.
        if ("0".equals(lunar)) {
            datePick.setText(getString(R.string.gong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, gongDates, EditActivity.this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
        } else {
            datePick.setText(getString(R.string.nong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, nongDates, EditActivity.this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(EditActivity.this, 1);
        dateRecycler.setLayoutManager(layoutManager);
        dateRecycler.setAdapter(dateAdapter);

        GridLayoutManager layoutManager1 = new GridLayoutManager(EditActivity.this, 1);
        holidayRecycler.setLayoutManager(layoutManager1);
        holidayRecycler.setAdapter(dateAdapter1);

        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null opens the add form, not the edit form.
                showAddDate(null);
            }
        });

        // Each tap toggles the select flag of one entry. Entries never exclude each other.
        dateAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (SolarTime.get(position).isSelect()) {
                        SolarTime.get(position).setSelect(false);
                    } else {
                        SolarTime.get(position).setSelect(true);
                    }
                } else {
                    if (list_nong.get(position).isSelect()) {
                        list_nong.get(position).setSelect(false);
                    } else {
                        list_nong.get(position).setSelect(true);
                    }
                }
                dateAdapter1.notifyDataSetChanged();
            }
        });

        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (gongDates.get(position).isSelect()) {
                        gongDates.get(position).setSelect(false);
                    } else {
                        gongDates.get(position).setSelect(true);
                    }
                } else {
                    if (nongDates.get(position).isSelect()) {
                        nongDates.get(position).setSelect(false);
                    } else {
                        nongDates.get(position).setSelect(true);
                    }
                }
                dateAdapter.notifyDataSetChanged();
            }
        });

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The listeners read the popupWindow field when clicked, so they dismiss whichever popup
        // this method created last.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A touch outside the popup window dismisses it and consumes the event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * With timebean null this adds a new entry. Otherwise it edits the given entry in place.
     */
    public void showAddDate(Timebean timebean) {
        View viewAgree = LayoutInflater.from(this).inflate(R.layout.layout_add_date, null);
        dateChose = viewAgree.findViewById(R.id.tv_date_chose);
        etContent = viewAgree.findViewById(R.id.et_content);
        mYes = viewAgree.findViewById(R.id.yes);
        mNo = viewAgree.findViewById(R.id.no);

        editTextFilter.setChineseLimit(etContent, 20, this);

        // The edit form is prefilled from the entry. The add form keeps the layout's placeholder
        // text, which the validation below compares against.
        if (timebean != null) {
            dateChose.setText(timebean.getDate());
            etContent.setText(timebean.getFestival());
        }

        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits are saved without validation, and the entry's date comes from the shown
                // text.
                if (timebean != null) {
                    timebean.setFestival(etContent.getText().toString());
                    timebean.setDate(dateChose.getText().toString());
                    dateAdapter.notifyDataSetChanged();
                    popupWindow2.dismiss();
                } else {
                    // Adding needs a date other than the chose_date placeholder and a non-blank
                    // name. Only plain spaces are removed for the blank check, so a name made of
                    // tabs or newlines passes.
                    if (getString(R.string.chose_date).equals(dateChose.getText())) {
                        Toast.makeText(EditActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etContent.getText().toString()) || etContent.getText().toString().replaceAll(" ", "").length() == 0) {
                        Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                    } else {
                        // A new entry takes its date from repeat, not from the shown text. It
                        // starts selected and is appended to the list for the current mode.
                        if ("0".equals(lunar)) {
                            Timebean newTimebean = new Timebean();
                            newTimebean.setFestival(etContent.getText().toString());
                            newTimebean.setDate(repeat);
                            newTimebean.setSelect(true);
                            gongDates.add(newTimebean);
                            dateAdapter.notifyDataSetChanged();
                        } else {
                            Timebean newTimebean = new Timebean();
                            newTimebean.setFestival(etContent.getText().toString());
                            newTimebean.setDate(repeat);
                            newTimebean.setSelect(true);
                            nongDates.add(newTimebean);
                            dateAdapter.notifyDataSetChanged();
                        }
                        popupWindow2.dismiss();
                    }
                }
            }
        });

        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        dateChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        // The form's handlers read popupWindow2 when clicked, so they act on the popup created by
        // the latest call.
        popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setContentView(viewAgree);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.anim_seek_select);
        popupWindow2.setClippingEnabled(true);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow2.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow2.showAtLocation(viewAgree, Gravity.CENTER, 0, 0);
    }

}
