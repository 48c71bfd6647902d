/*
 * Drives a five-step guide on a BLEGuideStepCommonView, which holds the current step. Each step
 * change draws one action button. Its click either advances the step, opens a screen for a result,
 * or starts the next screen. Results from login and from system selection move the guide forward,
 * and the chosen SystemBean is kept for the last two steps.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide for a new BLE system: prepare, log in (LoginActivity stepIndex 1), choose the system
 * (MySystemActivity sign=isguide, result 6), create and download a cloud project
 * (CloudAddProjectActivity mark=isfromble, which comes back here with mark=iscloudDownload), then
 * set up the BLE devices (BLESystemHomeActivity). Extra stepIndex picks the first step.
 */
public class BLEGuideWizardActivity extends BaseActivity implements BleGuideOnStepViewClickListener {

    /**
     * Request codes for the login and system screens; SYSTEM_RESULT is the result code the system
     * screen must return along with its choice.
     */
    private static final int LOGIN_CODE = 1;
    private static final int SYSTEM_CODE = 2;
    private static final int SYSTEM_RESULT = 6;
    /**
     * Both arrays are indexed by step, so they must stay the same length as the step list built
     * from STEPS.
     */
    private static final String[] STEPS = {"准备", "登录", "选择系统", "云端项目", "蓝牙设备"};
    private static final String[] ACTIONS = {"开始", "登录账号", "选择系统", "创建云端项目", "配置蓝牙设备"};

    private BLEGuideStepCommonView stepView;
    private SystemBean systemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int step = intent.getIntExtra("stepIndex", 0);
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        // Coming back from the cloud download jumps to step 4, whatever stepIndex said.
        if ("iscloudDownload".equals(intent.getStringExtra("mark"))) {
            step = 4;
        }
        List<DeviceBean> steps = new ArrayList<>();
        for (String name : STEPS) {
            DeviceBean bean = new DeviceBean();
            bean.setStepName(name);
            steps.add(bean);
        }
        stepView = new BLEGuideStepCommonView(this);
        setContentView(stepView);
        stepView.initStepData(steps, step, this);
        showButton();
    }

    private void setStep(int step) {
        stepView.setCurrentStep(step);
        showButton();
    }

    /**
     * setCurrentStep rebuilds the container, so the button is added after every step change.
     */
    private void showButton() {
        // The step is read now and captured by the click lambda, so each button acts for the step
        // it was drawn for.
        int step = stepView.getCurrentStep();
        TextView button = new TextView(this);
        button.setText(ACTIONS[step]);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setBackground(stepView.getRoundBtnDrawable());
        button.setOnClickListener(v -> onStepClick(step));
        stepView.getButtonContainer().addView(button);
    }

    private void onStepClick(int step) {
        Intent intent;
        switch (step) {
            case 0:
                // The first step opens no screen; it only advances.
                setStep(1);
                break;
            case 1:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("stepIndex", 1);
                startActivityForResult(intent, LOGIN_CODE);
                break;
            case 2:
                intent = new Intent(this, MySystemActivity.class);
                intent.putExtra("sign", "isguide");
                startActivityForResult(intent, SYSTEM_CODE);
                break;
            case 3:
                // With no system chosen, steps 3 and 4 send the guide back to system selection
                // instead of opening a screen.
                if (systemBean == null) {
                    setStep(2);
                    return;
                }
                intent = new Intent(this, CloudAddProjectActivity.class);
                intent.putExtra("mark", "isfromble");
                intent.putExtra("systemBean", systemBean);
                // This screen is started without a request code, so progress comes back through
                // the intent read in onCreate, not through onActivityResult.
                startActivity(intent);
                break;
            default:
                if (systemBean == null) {
                    setStep(2);
                    return;
                }
                intent = new Intent(this, BLESystemHomeActivity.class);
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
                // The guide closes once device setup opens.
                AppManager.finishActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled login, leaves the step unchanged.
        if (requestCode == LOGIN_CODE && resultCode == RESULT_OK) {
            setStep(2);
        } else if (requestCode == SYSTEM_CODE && resultCode == SYSTEM_RESULT && data != null) {
            systemBean = (SystemBean) data.getSerializableExtra("selectsystemBeans");
            setStep(3);
        }
    }

    @Override
    public void onBackClick() {
        AppManager.finishActivity(this);
    }
}
