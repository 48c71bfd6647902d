/*
 * Opens a camera barcode view, decodes a single code and hands its text back to the calling screen
 * before finishing itself. A button toggles the torch, and the camera preview follows the
 * activity's resume and pause.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * Scans one QR code and returns it to the caller with result code 100 and extra "result".
 */
public class ScanActivity extends BaseActivity {

    /**
     * The caller must check for 100 rather than RESULT_OK; leaving through the back button
     * finishes without setting any result.
     */
    private static final int RESULT_CODE = 100;

    @BindView(R.id.btn_switch)
    Button swichLight;
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;

    /**
     * Local record of the torch, flipped after each toggle; the view's own torch state is never
     * read.
     */
    private boolean isLightOn = false;

    @OnClick(R.id.btn_switch)
    public void setBtnSwitch() {
        if (isLightOn) {
            mDBV.setTorchOff();
        } else {
            mDBV.setTorchOn();
        }
        isLightOn = !isLightOn;
    }

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // Clears the view's status prompt text.
        mDBV.setStatusText("");
        // decodeSingle delivers only the first decoded code, so the result is set and the screen
        // closed once.
        mDBV.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                Intent intent = new Intent();
                intent.putExtra("result", result.getText());
                setResult(RESULT_CODE, intent);
                AppManager.finishActivity(ScanActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview runs only between resume and pause, so the camera is not held while
        // the screen is hidden.
        mDBV.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDBV.pause();
    }
}
