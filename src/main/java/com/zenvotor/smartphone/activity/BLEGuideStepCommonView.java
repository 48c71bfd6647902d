/*
 * Builds a step-wizard screen entirely in code: a top bar with a back button and title, a row of
 * step dots joined by lines with step names under them, the current step's name, and an empty dark
 * panel that callers fill with their own buttons. initStepData stores the step list and listener,
 * then setCurrentStep clamps the step and rebuilds every child view from scratch. Because the
 * button panel is recreated on each rebuild, callers must fetch it with getButtonContainer after
 * every setCurrentStep call and add their buttons again. The back button reports to the listener
 * through onBackClick.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zenvotor.smartphone.bean.DeviceBean;

import java.util.List;

public class BLEGuideStepCommonView extends LinearLayout {
    private final Context mContext;
    /**
     * Steps shown left to right; each DeviceBean supplies its label through getStepName.
     */
    private List<DeviceBean> mStepList;
    /**
     * Always a valid index into mStepList once a non-empty list has been set.
     */
    private int mCurrentStep = 0;
    /**
     * May be null, in which case back clicks do nothing.
     */
    private BleGuideOnStepViewClickListener mListener;

    /**
     * Reached and current steps use COLOR_BLUE, later steps COLOR_GRAY; BG_DARK paints the button
     * panel and BTN_COLOR fills getRoundBtnDrawable.
     */
    private final int COLOR_BLUE = Color.parseColor("#3478F6");
    private final int COLOR_GRAY = Color.parseColor("#777777");
    private final int BG_DARK = Color.parseColor("#222222");
    private final int BTN_COLOR = Color.parseColor("#555555");

    /**
     * Replaced by a new LinearLayout on every rebuild, so any reference held by a caller goes
     * stale after setCurrentStep.
     */
    private LinearLayout mBtnContainer;

    public BLEGuideStepCommonView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        int padding = dp2px(20);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * The listener must be stored before setCurrentStep, because the rebuild wires the back button
     * to it.
     */
    public void initStepData(List<DeviceBean> stepList, int currentStep,
                             BleGuideOnStepViewClickListener listener) {
        this.mStepList = stepList;
        this.mListener = listener;
        setCurrentStep(currentStep);
    }

    /**
     * A null or empty list returns at once, leaving the old views and mCurrentStep untouched.
     */
    public void setCurrentStep(int step) {
        if (mStepList == null || mStepList.isEmpty()) return;

        if (step < 0) {
            step = 0;
        }
        // Out-of-range steps are clamped: with 3 steps, 5 becomes 2 and -1 becomes 0.
        mCurrentStep = step >= mStepList.size() ? mStepList.size() - 1 : step;
        // All children are removed first so the three sections are not added a second time on
        // repeated calls.
        removeAllViews();

        createTopBar();
        createStepIndicator();
        createBtnContainer();
    }

    public LinearLayout getButtonContainer() {
        return mBtnContainer;
    }

    /* 顶部栏（返回 + 标题） */
    private void createTopBar() {
        // Back icon and title sit in one horizontal row, with the title filling the width that
        // remains.
        LinearLayout topLayout = new LinearLayout(mContext);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topParams);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 返回按钮
        ImageView backIv = new ImageView(mContext);
        LayoutParams backParams = new LayoutParams(dp2px(30), dp2px(30));
        backIv.setLayoutParams(backParams);
        // The icon is looked up by name at run time; getIdentifier returns 0 when no such mipmap
        // exists, and the image is then left empty.
        int backIconRes = getResources().getIdentifier("icon_back", "mipmap", getContext().getPackageName());
        if (backIconRes != 0) backIv.setImageResource(backIconRes);
        backIv.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick();
        });

        // 标题
        TextView titleTv = new TextView(mContext);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleTv.setLayoutParams(titleParams);
        titleTv.setText("页面向导");
        titleTv.setTextSize(16);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setGravity(Gravity.CENTER);

        topLayout.addView(backIv);
        topLayout.addView(titleTv);
        addView(topLayout);
    }

    /* 步骤条 */
    private void createStepIndicator() {
        // Builds two rows with one equal-weight cell per step, so each dot lines up over its
        // label, and then adds the current step's name below them.
        int dotSize = dp2px(30);
        int dotMargin = dp2px(0);

        LinearLayout rootVertical = new LinearLayout(mContext);
        LayoutParams rvParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rvParams.topMargin = dp2px(40);
        rootVertical.setLayoutParams(rvParams);
        rootVertical.setOrientation(VERTICAL);

        LinearLayout dotLineRoot = new LinearLayout(mContext);
        LayoutParams dotLineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dotLineRoot.setLayoutParams(dotLineParams);
        dotLineRoot.setOrientation(HORIZONTAL);
        dotLineRoot.setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < mStepList.size(); i++) {
            DeviceBean step = mStepList.get(i);
            LinearLayout groupItem = new LinearLayout(mContext);
            // Width 0 with weight 1 splits the row evenly among all steps.
            LayoutParams groupParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            groupItem.setLayoutParams(groupParams);
            groupItem.setOrientation(HORIZONTAL);
            groupItem.setGravity(Gravity.CENTER_VERTICAL);

            View dotView = new View(mContext);
            LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
            dotView.setLayoutParams(dotParams);
            // Dots up to and including the current step are highlighted: with 4 steps and current
            // 2, dots 0, 1 and 2 are blue and dot 3 is gray.
            if (i <= mCurrentStep) {
                ViewCompat.setBackground(dotView, getOvalShape(COLOR_BLUE));
            } else {
                ViewCompat.setBackground(dotView, getOvalShape(COLOR_GRAY));
            }
            groupItem.addView(dotView);

            // Every cell but the last gets a connector line that fills the rest of the cell toward
            // the next dot.
            if (i != mStepList.size() - 1) {
                View line = new View(mContext);
                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2));
                lineParams.leftMargin = dotMargin;
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(i < mCurrentStep ? COLOR_BLUE : COLOR_GRAY);
                groupItem.addView(line);
            }
            dotLineRoot.addView(groupItem);
        }
        LinearLayout textRoot = new LinearLayout(mContext);
        LayoutParams textRootParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        textRootParams.topMargin = dp2px(8);
        textRoot.setLayoutParams(textRootParams);
        textRoot.setOrientation(HORIZONTAL);

        for (int i = 0; i < mStepList.size(); i++) {
            DeviceBean step = mStepList.get(i);
            LinearLayout textItem = new LinearLayout(mContext);
            LayoutParams textItemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            textItem.setLayoutParams(textItemParams);
            textItem.setGravity(Gravity.CENTER);

            TextView stepText = new TextView(mContext);
            stepText.setText(step.getStepName());
            stepText.setTextSize(14);
            // Unlike the dots, only the current step's label is highlighted.
            stepText.setTextColor(i == mCurrentStep ? COLOR_BLUE : COLOR_GRAY); // 文字也高亮
            LayoutParams stepTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The negative margin moves each centered label to the left inside its cell.
            stepTextParams.leftMargin = dp2px(-50);
            stepText.setLayoutParams(stepTextParams);
            textItem.addView(stepText);

            textRoot.addView(textItem);
        }
        rootVertical.addView(dotLineRoot);
        rootVertical.addView(textRoot);
        addView(rootVertical);
        TextView stepTitleTv = new TextView(mContext);
        LayoutParams stepTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        stepTitleParams.topMargin = dp2px(50);
        stepTitleTv.setLayoutParams(stepTitleParams);
        // mCurrentStep has already been clamped, so this get stays in range.
        stepTitleTv.setText(mStepList.get(mCurrentStep).getStepName());
        stepTitleTv.setTextSize(14);
        stepTitleTv.setTextColor(COLOR_BLUE); // 当前步骤名称蓝色
        addView(stepTitleTv);

    }

    /* 按钮区 */
    private void createBtnContainer() {
        // The panel is created empty; callers add their own buttons to it through
        // getButtonContainer.
        mBtnContainer = new LinearLayout(mContext);
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dp2px(40);
        mBtnContainer.setLayoutParams(btnParams);
        mBtnContainer.setOrientation(VERTICAL);
        mBtnContainer.setBackgroundColor(BG_DARK);
        int padding = dp2px(30);
        mBtnContainer.setPadding(padding, padding, padding, padding);
        addView(mBtnContainer);
    }

    /* ---------- 工具 ---------- */
    private GradientDrawable getOvalShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5 = 83.0, which casts to
     * 83.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * 生成圆角矩形背景
     *
     * @return GradientDrawable
     */
    public GradientDrawable getRoundBtnDrawable() {
        // Each call returns a new drawable, so buttons can share the style without sharing one
        // drawable instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 形状：矩形
        drawable.setColor(BTN_COLOR); // 背景色
        drawable.setCornerRadius(dp2px(15)); // 四个角圆角，数值越大越圆
        return drawable;
    }
    /**
     * Returns the clamped step, which may differ from the value the caller passed in.
     */
    public int getCurrentStep() {
        return mCurrentStep;
    }

}
