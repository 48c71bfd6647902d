/*
 * Collects a description and up to nine gallery photos and posts them as one acceptance report for
 * the system given by the caller's "sn" and "token". The photo paths live in imgs, which backs the
 * grid adapter; tapping the counter adds one picture through the picker and onActivityResult,
 * tapping a picture removes it. setTvUpload validates, Base64-encodes every file and posts
 * asynchronously, and parseResult closes the progress dialog and finishes the screen only when the
 * server answers "pass".
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acceptance upload for the installer service: a text and up to 9 photos, sent as
 * cmd=uploadcheckaccept with the caller's "token" and "sn" (photos as a JSON array of Base64).
 */
public class UploadActivity extends BaseActivity {

    private static final String TAG = "UploadActivity";
    private static final int MAX_IMGS = 9;
    /**
     * Request code for the picture picker, matched again in onActivityResult.
     */
    private static final int PHOTO_CODE = 188;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.et_details)
    EditText etDetails;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;

    private String sn;
    private String token;
    /**
     * File paths of the chosen photos; this list backs imgAdapter, so each change is followed by
     * notifyDataSetChanged and showNum.
     */
    private List<String> imgs = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.et_details)
    public void setEtDetails() {
        etDetails.requestFocus();
    }

    @OnClick(R.id.tv_upload)
    public void setTvUpload() {
        String details = etDetails.getText().toString();
        // Checks run before any dialog is shown: empty text first, then network, each with its own
        // toast.
        if (TextUtils.isEmpty(details)) {
            Toast.makeText(this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray images = new JSONArray();
        try {
            // Each file is read whole and encoded without line breaks; with no photos the field is
            // "[]". One unreadable file stops the upload before the dialog appears, so nothing
            // needs closing.
            for (String path : imgs) {
                images.put(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.updating));
        // ConcurrentSkipListMap keeps keys sorted and rejects null values, so a missing sn or
        // token extra makes put throw NullPointerException.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "uploadcheckaccept");
        params.put("sn", sn);
        params.put("token", token);
        params.put("details", details);
        params.put("images", images.toString());
        params.put("lang", (String) MySPUtils.getParam(this, "home_language_mode", "cn"));
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // parseResult does its own UI-thread switching, so the body is read here and
                // passed on as text.
                parseResult(response.body().string());
            }

            @Override
            public void failed(Call call, IOException e) {
                // A network failure only closes the dialog; the screen stays open with the input
                // intact.
                runOnUiThread(DialogUtils::closeDialog);
            }
        });
    }

    private void parseResult(String string) {
        try {
            // The reply is unwrapped in three steps, the value under "response", then its "args",
            // then "result"; any missing key or bad JSON lands in the catch.
            JSONObject args = new JSONObject(new JSONObject(new JSONObject(string).getString("response")).getString("args"));
            String result = args.getString("result");
            Log.d(TAG, "result=" + result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    // Only "pass" closes the screen; any other result text is shown as a toast so
                    // the user can retry.
                    if (result.equals("pass")) {
                        AppManager.finishActivity(UploadActivity.this);
                    } else {
                        Toast.makeText(UploadActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(DialogUtils::closeDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        sn = getIntent().getStringExtra("sn");
        token = getIntent().getStringExtra("token");
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic, imgs) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(UploadActivity.this).load(new File(item)).into((ImageView) helper.getView(R.id.iv_scene));
            }
        };
        // A tap on an image removes it; a tap on the count adds one (up to 9)
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Removes by adapter position, which matches the index in imgs because the adapter
            // shows that list in order.
            imgs.remove(position);
            imgAdapter.notifyDataSetChanged();
            showNum();
        });
        rvImgs.setLayoutManager(new GridLayoutManager(this, 3));
        rvImgs.setAdapter(imgAdapter);
        tvNum.setOnClickListener(v -> {
            // At 9 photos the counter tap does nothing; since each pick adds at most one path, the
            // list can't go past 9.
            if (imgs.size() < MAX_IMGS) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .forResult(PHOTO_CODE);
            }
        });
        showNum();
    }

    private void showNum() {
        // E.g. three photos show "3/9".
        tvNum.setText(imgs.size() + "/" + MAX_IMGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the list unchanged.
        if (requestCode == PHOTO_CODE && resultCode == RESULT_OK && data != null) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                imgs.add(media.getPath());
            }
            imgAdapter.notifyDataSetChanged();
            showNum();
        }
    }
}
