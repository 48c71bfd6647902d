/*
 * Lets the user choose what the home screen shows, stored as the integer preference home_mode: 1
 * device status, 2 local weather, 3 both, 0 none, with 1 as the default. Tapping a row sets the
 * mode field and opens a confirm dialog. Only the dialog's confirm button writes the preference
 * and recolors the labels; cancel stores nothing.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class HomeModeActivity extends BaseActivity {
	private static final String TAG = "HomeModeActivity";
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.rl_show)
	RelativeLayout rlShow;
	@BindView(R.id.rl_weather)
	RelativeLayout rlWeather;
	@BindView(R.id.rl_none)
	RelativeLayout rlNone;
	@BindView(R.id.rl_all)
	RelativeLayout rlAll;
	@BindView(R.id.tv_show)
	TextView tvShow;
	@BindView(R.id.tv_weather)
	TextView tvWeather;
	@BindView(R.id.tv_none)
	TextView tvNone;
	@BindView(R.id.tv_all)
	TextView tvAll;
	/**
	 * Pending mode shared between the row handlers and the dialog's confirm listener. After cancel
	 * it can differ from the stored value until the next reload.
	 */
	private int mode = 0;
	/**
	 * Replaced on each showDialogcustom call; the confirm and cancel listeners dismiss whichever
	 * dialog is current.
	 */
	private AlertDialog alert = null;
	private AlertDialog.Builder mBuilder = null;
	private View view_custom;

	@OnClick(R.id.back)
	public void setBack() {
		AppManager.finishActivity(this);
	}

	@OnClick(R.id.rl_show)
	public void setRlShow() {
		mode = 1;
		showModeDialog(true);
	}

	@OnClick(R.id.rl_weather)
	public void setRlWeather() {
		mode = 2;
		showModeDialog(true);
	}

	@OnClick(R.id.rl_all)
	public void setRlAll() {
		mode = 3;
		showModeDialog(true);
	}

	/**
	 * Reloads mode from the stored setting, so the dialog names the content currently shown. Mode becomes 0 only
	 * on confirm. When mode is already 0, content stays null and no detail text appears.
	 */
	@OnClick(R.id.rl_none)
	public void setRlNone() {
		mode = (Integer) MySPUtils.getParam(this, "home_mode", 1);
		showModeDialog(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homemode);
		ButterKnife.bind(this);
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
		initData();
	}

	private void initData() {
		tvAll.setText(getString(R.string.local_weather) + " + " + getString(R.string.home_device_status));
		// The stored value is cast to Integer, so the preference must have been written as an int.
		mode = (Integer) MySPUtils.getParam(this, "home_mode", 1);
		showSetMode(mode);
	}

	/**
	 * Highlights the label for the given mode with the accent color and sets the rest to white;
	 * values outside 0 to 3 leave the colors untouched.
	 */
	private void showSetMode(int mode) {
		switch (mode) {
			case 0:
				tvShow.setTextColor(getResources().getColor(R.color.white));
				tvWeather.setTextColor(getResources().getColor(R.color.white));
				tvAll.setTextColor(getResources().getColor(R.color.white));
				tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
				break;
			case 1:
				tvShow.setTextColor(getResources().getColor(R.color.colorAccent));
				tvWeather.setTextColor(getResources().getColor(R.color.white));
				tvAll.setTextColor(getResources().getColor(R.color.white));
				tvNone.setTextColor(getResources().getColor(R.color.white));
				break;
			case 2:
				tvShow.setTextColor(getResources().getColor(R.color.white));
				tvWeather.setTextColor(getResources().getColor(R.color.colorAccent));
				tvAll.setTextColor(getResources().getColor(R.color.white));
				tvNone.setTextColor(getResources().getColor(R.color.white));
				break;
			case 3:
				tvShow.setTextColor(getResources().getColor(R.color.white));
				tvWeather.setTextColor(getResources().getColor(R.color.white));
				tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
				tvNone.setTextColor(getResources().getColor(R.color.white));
				break;
		}
	}

	/**
	 * status true asks to show the chosen content and false asks to hide it. Example: a weather
	 * row tap gives mode 2 with status true, and confirm then stores 2 and highlights the weather
	 * label.
	 */
	private void showModeDialog(final boolean status) {
		String content = null;
		if (status) {
			if (mode == 1) {
				content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.home_device_status);
			} else if (mode == 2) {
				content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather);
			} else if (mode == 3) {
				content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather) + " + " + getString(R.string.home_device_status);
			}
		} else {
			if (mode == 1) {
				content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.home_device_status);
			} else if (mode == 2) {
				content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.local_weather);
			} else if (mode == 3) {
				content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.local_weather) + " + " + getString(R.string.home_device_status);
			}
		}
		//显示确认对话框
		TextView mSure = showDialogcustom(getString(R.string.tips), content, getString(R.string.sure), getString(R.string.cancel_no));
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hide path confirms to mode 0, so the none label lights up.
				if (!status) {
					mode = 0;
				}
				setMode(mode);
				alert.dismiss();
			}
		});
	}

	private void setMode(int mode) {
		// The value is written before the labels refresh, so the screen reflects what was saved.
		MySPUtils.setParam(this, "home_mode", mode);
		showSetMode(mode);
	}

	/**
	 * Builds and shows a non-cancelable confirm dialog with the given texts, and returns its
	 * confirm button so the caller can attach the action. The cancel button only dismisses.
	 */
	private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
		mBuilder = new AlertDialog.Builder(HomeModeActivity.this);
		view_custom = getLayoutInflater()
				.inflate(R.layout.view_dialog, null, false);
		//设置我们自己定义的布局文件作为弹出框的Content
		mBuilder.setView(view_custom);
		mBuilder.setCancelable(false);
		alert = mBuilder.create();
		TextView title = view_custom.findViewById(R.id.titlelayout);
		title.setText(tips);
		TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
		tvDetail.setText(content);
		TextView mSure = view_custom.findViewById(R.id.btn_close);
		mSure.setText(sure);
		TextView mCancel = view_custom.findViewById(R.id.btn_blog);
		mCancel.setText(cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		//将背景设置为透明
		alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alert.show();
		WindowManager.LayoutParams lp = new
				WindowManager.LayoutParams();
		// Size is set after show by copying the current window attributes and changing only width
		// and height to wrap the content.
		lp.copyFrom(alert.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alert.getWindow().setAttributes(lp);
		//将属性设置给窗体
		return mSure;
		//按对话框以外的地方不起作用。按返回键也不起作用
	}
}
