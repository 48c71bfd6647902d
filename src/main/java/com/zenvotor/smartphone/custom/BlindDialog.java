/*
 * Shows a full-screen blind control with a vertical bar for an analog value, an angle seek bar
 * that the +/- buttons keep within 0–180, and on, stop and off buttons. Each of these sends
 * through the hosting MainActivity's commonSendWay. Bars send only when the finger is released, so
 * dragging alone sends nothing. The +/- buttons send a stepped value without moving the bar, which
 * moves when the user drags it or when a message reaches handler. setOpenBlind redraws ten slat
 * views from the angle and shows the angle text, and myHandler hides that text after three seconds
 * with no change.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.utils.DensityUtils;

public class BlindDialog extends Dialog {
    /**
     * Its progress is sent as analogModel's value on release, and setAnalog moves it when an
     * update for the same id arrives.
     */
    public VerticalFallBar analogBar;
    public VerticalBar anglekBar;
    private Context c;
    private TextView rtName;
    private SystemModel anglemodel;
    public String blindId;
    /**
     * Read from analogBar once layout has run, in the runnable posted from onCreate.
     */
    private int Vheight;
    private ImageView riAngle_cut;
    private ImageView riAngle_add;
    private ImageView liOff;
    private ImageView liStop;
    private ImageView liOn;
    private ImageView riClose;
    private TextView rtOpen_value;
    private TextView rtAngle_data;

    /**
     * The ten slats are always resized together, all sharing params, so they show the same height.
     */
    private View view1,view2,view3,view4,view5,view6,view7,view8,view9,view10;
    /**
     * One LayoutParams object is reused for every slat, and each setOpenBlind call changes its
     * height.
     */
    private LinearLayout.LayoutParams params;
    private SystemModel analogModel;
    /**
     * Takes the angle from the message's "key" int, moves the angle bar to it without sending
     * anything, and redraws the slats.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int angle = msg.getData().getInt("key");
            anglekBar.customSetProgress(angle);
            setOpenBlind(angle);
            return false;
        }
    });

    /**
     * Fires three seconds after the last setOpenBlind call and makes both value texts transparent,
     * hiding them without removing them from the layout.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            rtOpen_value.setTextColor(c.getResources().getColor(R.color.transparent));
            rtAngle_data.setTextColor(c.getResources().getColor(R.color.transparent));
            return false;
        }
    });
    /**
     * Any of these three may be null, and the matching button then does nothing.
     */
    private SystemModel sendStop;
    private SystemModel sendOff;
    private SystemModel sendOn;

    /**
     * model_blind must be non-null because its id is read here, and context must be a MainActivity
     * because every send casts it.
     */
    public BlindDialog(Context context, SystemModel item, SystemModel model_blind, SystemModel model_on, SystemModel model_stop, SystemModel model_off) {
        super(context, R.style.Dialog_Msg);
        this.c = context;
        this.analogModel = item;
        this.anglemodel = model_blind;
        this.blindId = model_blind.getId();

        this.sendOn = model_on;
        this.sendStop = model_stop;
        this.sendOff = model_off;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blind);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        anglekBar = findViewById(R.id.rs_blind_bar);
        analogBar = findViewById(R.id.rv_blind_bar);
        riAngle_cut = findViewById(R.id.ri_angle_cut);
        riAngle_add = findViewById(R.id.ri_angle_add);
        liOff = findViewById(R.id.li_off);
        liStop = findViewById(R.id.li_stop);
        liOn = findViewById(R.id.li_on);
        rtOpen_value = findViewById(R.id.rt_open_value);
        rtAngle_data = findViewById(R.id.rt_angle_data);
        riClose = findViewById(R.id.ri_close);
        rtName = findViewById(R.id.rt_name);

        view1 = findViewById(R.id.rv_blind1);
        view2 = findViewById(R.id.rv_blind2);
        view3 = findViewById(R.id.rv_blind3);
        view4 = findViewById(R.id.rv_blind4);
        view5 = findViewById(R.id.rv_blind5);
        view6 = findViewById(R.id.rv_blind6);
        view7 = findViewById(R.id.rv_blind7);
        view8 = findViewById(R.id.rv_blind8);
        view9 = findViewById(R.id.rv_blind9);
        view10 = findViewById(R.id.rv_blind10);

        // Starts at 10 px, and setOpenBlind overwrites this height before the slats are drawn.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,10);
        rtName.setText(analogModel.getName());

        analogBar.post(new Runnable() {
            @Override
            public void run() {
                // The measured height is only known after layout, so it is read in a posted
                // runnable rather than directly in onCreate.
                Vheight = analogBar.getMeasuredHeight();
            }
        });

        Listener();

        // onProgressChanged redraws on every change, including programmatic ones, while the value
        // is sent only once per drag, on release.
        anglekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int angle = anglekBar.getProgress();
                setOpenBlind(angle);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(seekBar.getProgress()),false);
            }
        });

        // Only the released value is sent, and intermediate drag positions are neither sent nor
        // shown.
        analogBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MainActivity) c).commonSendWay(analogModel, String.valueOf(seekBar.getProgress()),false);

            }
        });
        // Sets up the first display from the models' stored values, and setOpenBlind is called
        // directly so the slats and the angle text match the stored angle.
        analogBar.setProgress(analogModel.getValue());
        anglekBar.customSetProgress(anglemodel.getValue());
        setOpenBlind(anglemodel.getValue());

        // setOpenBlind above has just turned the angle text white, so this makes it transparent
        // again and keeps both texts hidden until the next change.
        rtOpen_value.setTextColor(c.getResources().getColor(R.color.transparent));
        rtAngle_data.setTextColor(c.getResources().getColor(R.color.transparent));
    }

    private void Listener() {
        riAngle_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = anglekBar.getProgress();
                // At 0 the click is ignored, otherwise progress minus one is sent, and the bar
                // itself is left untouched.
                if(progress >0){
                    progress -= 1;
                    ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(progress),false);
                }
            }
        });

        riAngle_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = anglekBar.getProgress();
                // Caps the angle at 180, so a click at 180 sends nothing.
                if(progress <180){
                    progress += 1;
                    ((MainActivity) c).commonSendWay(anglemodel, String.valueOf(progress),false);
                }


            }
        });
        liOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off, stop and on all send the same literal "31" with the flag true and differ
                // only in the target model.
                if (sendOff != null)
                    ((MainActivity) c).commonSendWay(sendOff, "31",true);
            }
        });
        liStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendStop != null)
                    ((MainActivity) c).commonSendWay(sendStop, "31",true);
            }
        });
        liOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendOn != null)
                    ((MainActivity) c).commonSendWay(sendOn, "31",true);

            }
        });
        riClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Writes the angle text, sizes the slats, shows the text in white and restarts the
     * three-second hide timer.
     */
    public void setOpenBlind(int progress){
        rtAngle_data.setText(progress+"°");
        int progress2;
        // The height grows with the distance from 90 plus 30. For example, 0 gives 120, 90 gives
        // 30, 91 gives 31 and 180 gives 120, so the slats are thinnest near 90.
        if(progress < 91){
            progress2= 90- progress + 30 ;
        }else {
            progress2= progress - 90 + 30 ;
        }
        // The integer division by 6 happens before the dp conversion, so 120 becomes 20 dp, 30
        // becomes 5 dp and 75 (angle 45) becomes 12 dp.
        params .height = (DensityUtils.dip2px(c, progress2 / 6));
        params .gravity = Gravity.CENTER_VERTICAL;
        view1.setLayoutParams(params);
        view2.setLayoutParams(params);
        view3.setLayoutParams(params);
        view4.setLayoutParams(params);
        view5.setLayoutParams(params);
        view6.setLayoutParams(params);
        view7.setLayoutParams(params);
        view8.setLayoutParams(params);
        view9.setLayoutParams(params);
        view10.setLayoutParams(params);

        rtAngle_data.setTextColor(c.getResources().getColor(R.color.white));
        // Cancels any pending hide so the text stays visible until three seconds after the latest
        // change.
        myHandler.removeMessages(1);
        Message message = myHandler.obtainMessage();
        message.what = 1;
        myHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * After showing, it stretches the window to full width and height and removes the decor
     * padding so the layout fills the screen.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Updates the analog bar only for the model with this dialog's analog id and ignores every
     * other model. systemModel.getId() must be non-null because equals is called on it.
     */
    public void setAnalog(SystemModel systemModel) {
        if(systemModel.getId().equals(analogModel.getId())){
            analogBar.setProgress(systemModel.getValue());
        }
    }
}
