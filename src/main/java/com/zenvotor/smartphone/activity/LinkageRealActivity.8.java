package com.zenvotor.smartphone.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.kyleduo.switchbutton.SwitchButton;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 设置联动界面
 * <p>
 * to_anxia 到安匣
 * to_action 到执行
 * <p>
 * tv_tips   提示文字
 * tv_value  值文字
 * tv_delay  延迟文字
 * tv_big   增益符号
 * tv_small  减益符号
 * tv_anxia_tips   安匣提示文字
 * tv_anxia_value   安匣值文字
 * tv_anxia_delay  安匣延迟文字
 * tv_anxia_big    安匣增益符号
 * tv_anxia_small  安匣减益符号
 * tv_anxia_name 安匣名字
 * set_item_value 设置数值模型的东西
 */
public class LinkageRealActivity extends BaseActivity implements
    OnStartDragListener, LinkageOperListener {
  @BindView(R.id.to_anxia)
  ImageView toAnxia;
  @BindView(R.id.to_action)
  RelativeLayout toAction;
  @BindView(R.id.sb_switch)
  SwitchButton sbSwitch;
  @BindView(R.id.ll_down_switch)
  LinearLayout llDownSwitch;
  @BindView(R.id.tv_tips)
  TextView tvTips;
  @BindView(R.id.tv_value)
  TextView tvValue;
  @BindView(R.id.tv_delay)
  TextView tvDelay;
  @BindView(R.id.tv_small)
  TextView tvSmall;
  @BindView(R.id.tv_big)
  TextView tvBig;

  @BindView(R.id.sb_down_switch)
  SwitchButton downSwitch;
  @BindView(R.id.ll_anxia_part)
  RelativeLayout anxiaPart;
  @BindView(R.id.tv_anxia_tips)
  TextView anxiaTips;
  @BindView(R.id.tv_anxia_value)
  TextView tvAnxiaValue;
  @BindView(R.id.tv_anxia_delay)
  TextView tvAnxiaDelay;
  @BindView(R.id.tv_anxia_small)
  TextView tvAnxiaSmall;
  @BindView(R.id.tv_anxia_big)
  TextView tvAnxiaBig;
  @BindView(R.id.tv_item_name1)
  TextView itemName1;
  @BindView(R.id.tv_anxia_name)
  TextView tv_anxia_name;
  @BindView(R.id.set_item_value)
  LinearLayout setValue;
  @BindView(R.id.set_anxia_value)
  LinearLayout llAnxiaTop;
  @BindView(R.id.rl_part)
  RelativeLayout rlPart;
  @BindView(R.id.ll_switch)
  LinearLayout llSwitch;
  @BindView(R.id.tv_action_name)
  TextView tv_action_name;
  public PopupWindow popupWindow;
  private String sn;

  private boolean isUpdata = false;

  private int clickType = 0;//是否点击安匣或者点击执行 0安匣

  private int model_type = 0;//发送执行指令用的model
  public List<ElseBean> linElses = new LinkedList<>();
  private List<ElseBean> checkedIfList = new ArrayList<>();//安匣值结合

  private List<ElseBean> checkedList = new ArrayList<>();//值结合

  private SystemModelDao systemModelDao = new SystemModelDao(this);

  private int min = 0;
  private String mValue = "";

  /**
   * The chosen item is the last element of linkageList, so the list must not be empty. clickType
   * picks the branch: 0 fills checkedIfList, 1 fills checkedList, and any other value only closes
   * the popup and normalises the value.
   */
  public void addClick(List<ElseBean> linkageList) {
    if (popupWindow != null && popupWindow.isShowing()) {//取消泡泡
      popupWindow.dismiss();
    }
    //选择的值
    final ElseBean choseBean = linkageList.get(linkageList.size() - 1);//选中的Dp
    if (choseBean.getValue() != null) {
      //因为dp的状态值 16进制要转换成10进制后面才好加减,不然要处理麻烦
      if (!ByteUtils.isHex(choseBean.getValue())) {//不是16进制
        choseBean.setValue(Integer.parseInt(choseBean.getValue(), 16) + "");
      }
    }

    if (clickType == 0) {//安匣
      int max = choseBean.getMax();//最大值
      // This local min hides the field min. The step listeners below compare against this local,
      // which is captured when addClick runs.
      int min = choseBean.getMin();//最小值
      //设置值部分
      tvTips.setVisibility(View.VISIBLE);
      anxiaTips.setVisibility(View.GONE);
      anxiaPart.setVisibility(View.VISIBLE);
      toAnxia.setVisibility(View.GONE);
      tvAnxiaValue.setVisibility(View.GONE);
      if ("analogs".equals(choseBean.getModel())) {//模拟
        llAnxiaTop.setVisibility(View.VISIBLE);
        llDownSwitch.setVisibility(View.GONE);
        tvAnxiaValue.setVisibility(View.VISIBLE);
        if (choseBean.getValue() != null) {
          tvAnxiaDelay.setText(choseBean.getValue());
        } else {
          tvAnxiaDelay.setText(min + "");
          choseBean.setValue(min + "");
        }
        itemName1.setText(getString(R.string.value_on));
        tvAnxiaValue.setText(choseBean.getValue());
      } else {//不是模拟
        llAnxiaTop.setVisibility(View.GONE);
        llDownSwitch.setVisibility(View.GONE);
        if ("4".equals(choseBean.getType())) {
          llDownSwitch.setVisibility(View.VISIBLE);
          tvAnxiaValue.setText(toDigitals(choseBean.getValue(), null));
          tvAnxiaValue.setVisibility(View.VISIBLE);
          // getValue must be non-null here, because only the "analogs" branch fills in a missing
          // value. "31" is shown as checked and as R.string.dakai; any other value is shown as
          // unchecked.
          if (choseBean.getValue().equals("31")) {
            downSwitch.setChecked(true);
          } else {
            downSwitch.setChecked(false);
          }
          // Each addClick call replaces the earlier click listener on the switch. Unlike sbSwitch,
          // this toggle does not set isUpdata.
          downSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (choseBean.getValue().equals("31")) {
                tvAnxiaValue.setText(getString(R.string.guanbi));
                choseBean.setValue("30");
                checkedIfList.clear();
                checkedIfList.add(choseBean);
              } else {
                tvAnxiaValue.setText(getString(R.string.dakai));
                choseBean.setValue("31");
                checkedIfList.clear();
                checkedIfList.add(choseBean);
              }
            }
          });
          itemName1.setText(getString(R.string.power_on));
        } else {
          itemName1.setText(getString(R.string.input_scene));
        }
      }
      tv_anxia_name.setText(choseBean.getTitle());
      tvAnxiaSmall.setOnClickListener(new OnClickListener() {//减益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            // The value must be decimal text. mValue is written before the bounds check, so a
            // rejected step leaves mValue out of range while choseBean keeps its old value. For
            // example, with min 0 and value "0", mValue becomes "-1".
            int i = Integer.parseInt(choseBean.getValue()) - 1;
            mValue = String.valueOf(i);

            if (min > i) {
              return;
            }
            choseBean.setValue(mValue);
            checkedIfList.clear();//清除之前选中的
            checkedIfList.add(choseBean);//添加选中的

            tvAnxiaDelay.setText(mValue);
            // The condition side shows toAnalogs(mValue) in tvAnxiaValue, while the action side
            // shows the raw number.
            tvAnxiaValue.setText(toAnalogs(mValue, null));
          }
        }
      });

      tvAnxiaBig.setOnClickListener(new OnClickListener() {////增益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) + 1;
            mValue = String.valueOf(i);
            if (i > max) {
              return;
            }
            choseBean.setValue(mValue);
            checkedIfList.clear();//清除之前选中的
            checkedIfList.add(choseBean);//添加选中的

            tvAnxiaDelay.setText(mValue);
            tvAnxiaValue.setText(toAnalogs(mValue, null));
          }
        }
      });


      if (choseBean != null) {
        checkedIfList.clear();
        // Choosing a condition also drops any selected action.
        checkedList.clear();//清除之前选中的
        // The list is replaced after the clear, so any reference to the old list now sees an empty
        // list.
        checkedIfList = new ArrayList<>();
        checkedIfList.add(choseBean);//添加选中的
      }

      List<SystemModel> list = new LinkedList<>();
      SystemModel model = null;
      // If the query throws, the exception is swallowed, model stays null and model_type falls
      // back to 0.
      if (choseBean.getId() != null) {
        try {
          String modelId = choseBean.getId();//获取此dp的数据表唯一id 查询出model 获取设备分类
          list = systemModelDao.queryForlistidByLike(sn, modelId, choseBean.getModel());
          if (list != null && list.size() > 0) {
            model = list.get(0);
          }
        } catch (Exception e) {
          e.getMessage();
        }
      }
      if (model != null) {
        // A null from model.getModel() would throw NullPointerException in this String switch. The
        // mapping is Blind to 3, FreshAir, Hvac and Thermostat to 13, and anything else to 0.
        switch (model.getModel()) {
          case "Blind":
            model_type = 3;
            break;
          case "FreshAir":
          case "Hvac":
          case "Thermostat":
            model_type = 13;
            break;
          default:
            model_type = 0;
            break;
        }
      } else {
        model_type = 0;
      }
    } else if (clickType == 1) {//执行
      int max = choseBean.getMax();//最大值
      int min = choseBean.getMin();//最小值

      toAction.setVisibility(View.GONE);
      rlPart.setVisibility(View.VISIBLE);
      llSwitch.setVisibility(View.GONE);//开关
      setValue.setVisibility(View.GONE);//设置值
      tvValue.setVisibility(View.GONE);//设置值

      // For push and voice actions, setValue and llSwitch stay hidden, but tvSmall and tvBig still
      // receive step listeners below.
      if (choseBean.getAction() == 1) {//推送
        tv_action_name.setText(getString(R.string.push_notice) + ":" + choseBean.getTitle());
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            showPushDialog();
          }
        });
      } else if (choseBean.getAction() == 4) {//语音提示
        tv_action_name.setText(getString(R.string.page_voice) + ":" + choseBean.getTitle());
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            showVoiceDialog();
          }

        });
      } else {//Dp点
        if ("analogs".equals(choseBean.getModel())) {//模拟
          setValue.setVisibility(View.VISIBLE);//设置值
          llSwitch.setVisibility(View.GONE);//开关
          tvValue.setVisibility(View.VISIBLE);//设置值

          if (choseBean.getValue() != null) {
            tvDelay.setText(choseBean.getValue());
          } else {
            tvDelay.setText(min + "");
            choseBean.setValue(min + "");
          }
          tvValue.setText(choseBean.getValue());
        } else {//不是模拟
          setValue.setVisibility(View.GONE);
          llSwitch.setVisibility(View.GONE);
          if ("4".equals(choseBean.getType())) {
            llSwitch.setVisibility(View.VISIBLE);
            tvValue.setText(toDigitals(choseBean.getValue(), null));
            tvValue.setVisibility(View.VISIBLE);
            if (choseBean.getValue().equals("31")) {
              sbSwitch.setChecked(true);
            } else {
              sbSwitch.setChecked(false);
            }
            sbSwitch.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                isUpdata = true;
                if (choseBean.getValue().equals("31")) {
                  tvValue.setText(getString(R.string.guanbi));
                  choseBean.setValue("30");
                  checkedList.clear();//清除之前选中的
                  checkedList.add(choseBean);//添加选中的
                } else {
                  tvValue.setText(getString(R.string.dakai));
                  choseBean.setValue("31");
                  checkedList.clear();//清除之前选中的
                  checkedList.add(choseBean);//添加选中的
                }
              }
            });
          }
        }

        tv_action_name.setText(choseBean.getTitle());
        // The empty listener replaces a push or voice listener set by an earlier call, so tapping
        // a dp name does nothing.
        tv_action_name.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
      }

      tvSmall.setOnClickListener(new OnClickListener() {//减益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) - 1;
            mValue = String.valueOf(i);
            if (min > i) {
              return;
            }
            choseBean.setValue(mValue);
            checkedList.clear();//清除之前选中的
            checkedList.add(choseBean);//添加选中的
            // Only the action side copies the new value into the first element of linElses.
            if (linElses != null && linElses.size() > 0) {
              linElses.get(0).setValue(mValue);
            }

            tvDelay.setText(mValue);
            tvValue.setText(mValue);
          }
        }
      });

      tvBig.setOnClickListener(new OnClickListener() {//增益符号
        @Override
        public void onClick(View v) {//增加/减益
          isUpdata = true;
          if (choseBean != null) {
            int i = Integer.parseInt(choseBean.getValue()) + 1;
            mValue = String.valueOf(i);
            if (i > max) {
              return;
            }
            choseBean.setValue(mValue);
            checkedList.clear();//清除之前选中的
            checkedList.add(choseBean);//添加选中的
            if (linElses != null && linElses.size() > 0) {
              linElses.get(0).setValue(mValue);
            }

            tvDelay.setText(mValue);
            tvValue.setText(mValue);
          }
        }
      });

      if (choseBean != null) {
        checkedList.clear();//清除之前选中的
        // As on the condition side, a fresh list replaces the cleared one.
        checkedList = new ArrayList<>();
        checkedList.add(choseBean);//添加选中的
      }
    }
  }
}
