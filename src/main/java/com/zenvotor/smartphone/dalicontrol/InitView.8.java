package com.zenvotor.smartphone.dalicontrol;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that shows one slider per channel of a DALI device. Releasing a slider builds a command
 * string and passes it to setDaliWithUdp.
 */
public class InitView extends Fragment {
	private DaliActivity daliActivity;
	private LinearLayout seekbar_level_layout, seekbar_color_layout;
	private LinearLayout seekbar_r_layout, seekbar_g_layout, seekbar_b_layout;
	private LinearLayout seekbar_w_layout, seekbar_a_layout, seekbar_f_layout;
	private SeekBar seekbar_level, seekbar_color;
	private SeekBar seekbar_r, seekbar_g, seekbar_b, seekbar_w, seekbar_a, seekbar_f;
	private DaliModel daliModel;
	private int defaultColor = -99999999, defaultY = 580, color = 2000;
	private int n = 0, r = 0, g = 0, b = 0, w = 0, a = 0, f = 0;
	private SystemModel systemModel = new SystemModel();
	private int progress = 0;
	//初始化DaliDailog
	private void initDialogView(final boolean isUpdateAck) {
		try {
			// A non-numeric channel count throws here, and the catch at the end leaves every
			// slider hidden and unbound.
			int channelSize = Integer.parseInt(daliModel.getChannel());
			int valueRed = 0, valueGreen = 0, valueBlue = 0, valueColor = 20;
			for (int i = 0; i < channelSize; i++) {
				// A new model per iteration, so each listener captures and updates only its own
				// channel's model.
				final SystemModel childModel = new SystemModel();
				childModel.setName("rgb");
				childModel.setMin(0);
				childModel.setMax(100);
				childModel.setValue(50);

				//初始化通道1的值
				if (i == 0) {
					//一路
					if (daliModel.getChannel().equals("2")) {
						seekbar_color_layout.setVisibility(View.VISIBLE);
						valueColor = seekbar_color.getProgress();
						seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								// defaultY holds the colour-temperature preview value, which
								// message 1002 tells lightHandler to redraw.
								defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
								lightHandler.sendEmptyMessage(1002);
								color = seekBar.getProgress() * 100;
								String Value = CommonUtils.addZero(4, Integer.toHexString(color));
								// Colour temperature is progress × 100, sent low byte first, so
								// this assumes a four-character hex string. For example, progress
								// 27 gives 2700, hex 0a8c, sent as 8c0a.
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
								Log.e("Dali_color",systemModel.getCommand());
								setDaliWithUdp(systemModel);
							}
						});
					} else {
						seekbar_r_layout.setVisibility(View.VISIBLE);
						valueRed = seekbar_r.getProgress();
						seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								// The preview uses raw 0..100 progress of the r, g and b sliders,
								// not the 0..254 command values. Message 1001 redraws it.
								defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
								lightHandler.sendEmptyMessage(1001);
								// Progress 0..100 is scaled to 0..254, so the top value is fe and
								// never ff. For example, 50 gives round(127.0) = 127, hex 7f.
								r = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

								String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
								String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
								String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
								String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
								String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
								String nValue;
								// n is 00 only when every channel tested here is zero. Otherwise
								// it is taken by getMaxValue from the six two-digit hex strings.
								if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
									nValue = CommonUtils.addZero(2, Integer.toHexString(0));
								} else {
									List<String> value = new LinkedList<>();
									value.add(rValue);
									value.add(gValue);
									value.add(bValue);
									value.add(wValue);
									value.add(aValue);
									value.add(fValue);
									nValue = getMaxValue(value);
								}
								// Each release resends all six channels. Channels whose sliders
								// were never released still hold their field value, which starts
								// at 0 and goes out as 00.
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
								setDaliWithUdp(systemModel);
							}
						});
					}
				}
				//初始化通道2的值
				if (i == 1) {
					//一路
					if (daliModel.getChannel().equals("2")) {
						seekbar_level_layout.setVisibility(View.VISIBLE);
						seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
								// n follows the slider while it moves, but the command below
								// recomputes the level from the released progress.
								n = (int) Math.round(progress * 254.0 / 100.0);
							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								String Value = CommonUtils.addZero(2, Integer.toHexString((int) Math.round(seekBar.getProgress() * 254.0 / 100.0)));
								// Level command: deviceID, short address, C000, then one scaled
								// byte. For example, progress 100 gives fe.
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C000" + Value);
								setDaliWithUdp(systemModel);
							}
						});
					} else {
						seekbar_g_layout.setVisibility(View.VISIBLE);
						valueGreen = seekbar_g.getProgress();
						seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								// Same rule as the red slider, with this slider's progress in the
								// green position.
								defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
								lightHandler.sendEmptyMessage(1001);
								g = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

								String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
								String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
								String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
								String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
								String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
								String nValue;
								// Same zero test as the red slider: only r, g, b and w are
								// checked.
								if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
									nValue = CommonUtils.addZero(2, Integer.toHexString(0));
								} else {
									List<String> value = new LinkedList<>();
									value.add(rValue);
									value.add(gValue);
									value.add(bValue);
									value.add(wValue);
									value.add(aValue);
									value.add(fValue);
									nValue = getMaxValue(value);
								}
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
								setDaliWithUdp(systemModel);
							}
						});
					}
				}
				//初始化通道3的值
				if (i == 2) {
					seekbar_b_layout.setVisibility(View.VISIBLE);
					valueBlue = seekbar_b.getProgress();
					seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							// Same rule as the red slider, with this slider's progress in the blue
							// position.
							defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
							lightHandler.sendEmptyMessage(1001);
							b = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道4的值
				if (i == 3) {
					seekbar_w_layout.setVisibility(View.VISIBLE);
					seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							// The white channel has no RGB preview, so no message is sent to
							// lightHandler.
							w = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道5的值
				if (i == 4) {
					seekbar_a_layout.setVisibility(View.VISIBLE);
					seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							// The amber channel has no preview either.
							a = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							// Here a is added to the zero test, so n is 00 only when r, g, b, w
							// and a are all zero.
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道6的值
				if (i == 5) {
					seekbar_f_layout.setVisibility(View.VISIBLE);
					seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							// The last slot has no preview.
							f = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);
							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
							String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							// This test covers all six channels, so n is 00 only when every
							// channel is zero.
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0 && f <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
			}

			//一路
			if (daliModel.getChannel().equals("2")) {
				// valueColor was read from the slider during the loop, so the initial preview
				// matches the current slider position. The preview is posted with a 10 ms delay
				// rather than sent at once.
				defaultY = ColorUtil.progressHotToy(valueColor * 100);
				lightHandler.sendEmptyMessageDelayed(1002, 10);
			}
			// Refresh the preview colour when the slider values differ from the current ones or no ack update is pending
			else if (daliModel.getChannel().equals("3")) {
				// valueRed, valueGreen and valueBlue stay 0 for any slot that was not created. For
				// example, with three channels all three are read, and with five, w and a never
				// affect the preview.
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
				defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
				lightHandler.sendEmptyMessageDelayed(1001, 10);
				}
			} else if (daliModel.getChannel().equals("4")) {
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
				defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
				lightHandler.sendEmptyMessageDelayed(1001, 10);
			}
			} else if (daliModel.getChannel().equals("5")) {
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
					defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
					lightHandler.sendEmptyMessageDelayed(1001, 10);
				}
			}
		} catch (Exception e) {
			// Any exception during setup stops binding the remaining channels. Sliders already
			// bound keep their listeners.
			e.printStackTrace();
		}
	}
}
