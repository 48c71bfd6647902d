package com.zenvotor.smartphone.activity;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.DateUtils;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity that builds the festival list in date order and colors the three bound date TextViews.
 * Only the list building and the coloring are here.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {
    /**
     * Entries are appended in calendar order, each dated "MM-DD". Nothing clears this list, so
     * every call to setDataNong() appends a full second set.
     */
    private List<Timebean> list_nong =new LinkedList<>();
    private List<String> list_clock =new LinkedList<>();
    /**
     * Replaced as a whole in setDataNong(). Each element is read as four "MMDD" digits, and
     * indices 0 to 23 map to date_solar1 to date_solar24.
     */
    private List<String> leapdates=new LinkedList<>();

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    /**
     * Needs leapdates to hold at least 24 entries of at least four digits each. Fewer entries
     * throw IndexOutOfBoundsException, and non-digit text throws NumberFormatException when
     * parsed.
     */
    private void setDataNong(){
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        leapdates = DateUtils.getInstance().getSolarDate(nowYear,LinkageRealActivity.this);
        // Taken from month 12 of the previous year. It is joined to "12-" without zero padding, so
        // 30 gives "12-30".
        int lastDay=DateUtils.getInstance().monthDays(nowYear-1,12);

        Timebean in=new Timebean();
        in.setDate("01-01");
        in.setFestival(getString(R.string.new_year));
        list_nong.add(in);
        if (Integer.parseInt(leapdates.get(2))<Integer.parseInt(leapdates.get(3))){
            Timebean in2=new Timebean();
            in2.setDate(leapdates.get(2).substring(0,2)+"-"+leapdates.get(2).substring(2,4));
            in2.setFestival(getString(R.string.date_solar3));
            list_nong.add(in2);
        }
        // Each fixed-date festival is placed before or after its neighbouring entry so the list
        // stays sorted. For example, "0119" parses to 119, which is above 115, so "01-15" goes
        // first. A tie counts as not later, so the entry from leapdates goes first.
        if (Integer.parseInt(leapdates.get(3))>115){
            Timebean in3=new Timebean();
            in3.setDate("01-15");
            in3.setFestival(getString(R.string.date_lantern));
            list_nong.add(in3);
            Timebean in4=new Timebean();
            in4.setDate(leapdates.get(3).substring(0,2)+"-"+leapdates.get(3).substring(2,4));
            in4.setFestival(getString(R.string.date_solar4));
            list_nong.add(in4);
        }else {
            Timebean in4=new Timebean();
            in4.setDate(leapdates.get(3).substring(0,2)+"-"+leapdates.get(3).substring(2,4));
            in4.setFestival(getString(R.string.date_solar4));
            list_nong.add(in4);
            Timebean in3=new Timebean();
            in3.setDate("01-15");
            in3.setFestival(getString(R.string.date_lantern));
            list_nong.add(in3);
        }

        Timebean in5=new Timebean();
        in5.setDate(leapdates.get(4).substring(0,2)+"-"+leapdates.get(4).substring(2,4));
        in5.setFestival(getString(R.string.date_solar5));
        list_nong.add(in5);

        Timebean in6=new Timebean();
        in6.setDate(leapdates.get(5).substring(0,2)+"-"+leapdates.get(5).substring(2,4));
        in6.setFestival(getString(R.string.date_solar6));
        list_nong.add(in6);

        Timebean in7=new Timebean();
        in7.setDate(leapdates.get(6).substring(0,2)+"-"+leapdates.get(6).substring(2,4));
        in7.setFestival(getString(R.string.date_solar7));
        list_nong.add(in7);

        Timebean in8=new Timebean();
        in8.setDate(leapdates.get(7).substring(0,2)+"-"+leapdates.get(7).substring(2,4));
        in8.setFestival(getString(R.string.date_solar8));
        list_nong.add(in8);

        Timebean in9=new Timebean();
        in9.setDate(leapdates.get(8).substring(0,2)+"-"+leapdates.get(8).substring(2,4));
        in9.setFestival(getString(R.string.date_solar9));
        list_nong.add(in9);

        Timebean in10=new Timebean();
        in10.setDate(leapdates.get(9).substring(0,2)+"-"+leapdates.get(9).substring(2,4));
        in10.setFestival(getString(R.string.date_solar10));
        list_nong.add(in10);

        // Same ordering rule as above, against 505 for "05-05".
        if (Integer.parseInt(leapdates.get(10))>505){
            Timebean in11=new Timebean();
            in11.setDate("05-05");
            in11.setFestival(getString(R.string.date_duanwu));
            list_nong.add(in11);
            Timebean in12=new Timebean();
            in12.setDate(leapdates.get(10).substring(0,2)+"-"+leapdates.get(10).substring(2,4));
            in12.setFestival(getString(R.string.date_solar11));
            list_nong.add(in12);
        }else {
            Timebean in12=new Timebean();
            in12.setDate(leapdates.get(10).substring(0,2)+"-"+leapdates.get(10).substring(2,4));
            in12.setFestival(getString(R.string.date_solar11));
            list_nong.add(in12);
            Timebean in11=new Timebean();
            in11.setDate("05-05");
            in11.setFestival(getString(R.string.date_duanwu));
            list_nong.add(in11);
        }

        Timebean in13=new Timebean();
        in13.setDate(leapdates.get(11).substring(0,2)+"-"+leapdates.get(11).substring(2,4));
        in13.setFestival(getString(R.string.date_solar12));
        list_nong.add(in13);

        Timebean in14=new Timebean();
        in14.setDate(leapdates.get(12).substring(0,2)+"-"+leapdates.get(12).substring(2,4));
        in14.setFestival(getString(R.string.date_solar13));
        list_nong.add(in14);

        Timebean in15=new Timebean();
        in15.setDate(leapdates.get(13).substring(0,2)+"-"+leapdates.get(13).substring(2,4));
        in15.setFestival(getString(R.string.date_solar14));
        list_nong.add(in15);

        // Same ordering rule, against 707 for "07-07".
        if (Integer.parseInt(leapdates.get(14))>707){
            Timebean in16=new Timebean();
            in16.setDate("07-07");
            in16.setFestival(getString(R.string.date_qixi));
            list_nong.add(in16);
            Timebean in17=new Timebean();
            in17.setDate(leapdates.get(14).substring(0,2)+"-"+leapdates.get(14).substring(2,4));
            in17.setFestival(getString(R.string.date_solar15));
            list_nong.add(in17);
        }else {
            Timebean in17=new Timebean();
            in17.setDate(leapdates.get(14).substring(0,2)+"-"+leapdates.get(14).substring(2,4));
            in17.setFestival(getString(R.string.date_solar15));
            list_nong.add(in17);
            Timebean in16=new Timebean();
            in16.setDate("07-07");
            in16.setFestival(getString(R.string.date_qixi));
            list_nong.add(in16);
        }

        Timebean in18=new Timebean();
        in18.setDate(leapdates.get(15).substring(0,2)+"-"+leapdates.get(15).substring(2,4));
        in18.setFestival(getString(R.string.date_solar16));
        list_nong.add(in18);

        // Same ordering rule, against 815 for "08-15".
        if (Integer.parseInt(leapdates.get(16))>815){
            Timebean in19=new Timebean();
            in19.setDate("08-15");
            in19.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(in19);
            Timebean in20=new Timebean();
            in20.setDate(leapdates.get(16).substring(0,2)+"-"+leapdates.get(16).substring(2,4));
            in20.setFestival(getString(R.string.date_solar17));
            list_nong.add(in20);
        }else {
            Timebean in20=new Timebean();
            in20.setDate(leapdates.get(16).substring(0,2)+"-"+leapdates.get(16).substring(2,4));
            in20.setFestival(getString(R.string.date_solar17));
            list_nong.add(in20);
            Timebean in19=new Timebean();
            in19.setDate("08-15");
            in19.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(in19);
        }

        Timebean in21=new Timebean();
        in21.setDate(leapdates.get(17).substring(0,2)+"-"+leapdates.get(17).substring(2,4));
        in21.setFestival(getString(R.string.date_solar18));
        list_nong.add(in21);

        // Same ordering rule, against 909 for "09-09".
        if (Integer.parseInt(leapdates.get(18))>909){
            Timebean in22=new Timebean();
            in22.setDate("09-09");
            in22.setFestival(getString(R.string.date_chongyang));
            list_nong.add(in22);
            Timebean in23=new Timebean();
            in23.setDate(leapdates.get(18).substring(0,2)+"-"+leapdates.get(18).substring(2,4));
            in23.setFestival(getString(R.string.date_solar19));
            list_nong.add(in23);
        }else {
            Timebean in23=new Timebean();
            in23.setDate(leapdates.get(18).substring(0,2)+"-"+leapdates.get(18).substring(2,4));
            in23.setFestival(getString(R.string.date_solar19));
            list_nong.add(in23);
            Timebean in22=new Timebean();
            in22.setDate("09-09");
            in22.setFestival(getString(R.string.date_chongyang));
            list_nong.add(in22);
        }

        Timebean in24=new Timebean();
        in24.setDate(leapdates.get(19).substring(0,2)+"-"+leapdates.get(19).substring(2,4));
        in24.setFestival(getString(R.string.date_solar20));
        list_nong.add(in24);


        Timebean in25=new Timebean();
        in25.setDate(leapdates.get(20).substring(0,2)+"-"+leapdates.get(20).substring(2,4));
        in25.setFestival(getString(R.string.date_solar21));
        list_nong.add(in25);

        Timebean in26=new Timebean();
        in26.setDate(leapdates.get(21).substring(0,2)+"-"+leapdates.get(21).substring(2,4));
        in26.setFestival(getString(R.string.date_solar22));
        list_nong.add(in26);

        Timebean in27=new Timebean();
        in27.setDate(leapdates.get(22).substring(0,2)+"-"+leapdates.get(22).substring(2,4));
        in27.setFestival(getString(R.string.date_solar23));
        list_nong.add(in27);

        Timebean in28=new Timebean();
        in28.setDate(leapdates.get(23).substring(0,2)+"-"+leapdates.get(23).substring(2,4));
        in28.setFestival(getString(R.string.date_solar24));
        list_nong.add(in28);

        // Index 0 is placed after index 23, here in the December part of the list, and is ordered
        // against "12-08". An index 0 dated in January would still land here, after every other
        // entry.
        if (Integer.parseInt(leapdates.get(0))>1208){
            Timebean in29=new Timebean();
            in29.setDate("12-08");
            in29.setFestival(getString(R.string.date_laba));
            list_nong.add(in29);
            Timebean in30=new Timebean();
            in30.setDate(leapdates.get(0).substring(0,2)+"-"+leapdates.get(0).substring(2,4));
            in30.setFestival(getString(R.string.date_solar1));
            list_nong.add(in30);
        }else {
            Timebean in30=new Timebean();
            in30.setDate(leapdates.get(0).substring(0,2)+"-"+leapdates.get(0).substring(2,4));
            in30.setFestival(getString(R.string.date_solar1));
            list_nong.add(in30);
            Timebean in29=new Timebean();
            in29.setDate("12-08");
            in29.setFestival(getString(R.string.date_laba));
            list_nong.add(in29);
        }

        // Index 1 comes after index 0 and before the final "12-" entry, whatever its own date is.
        Timebean in31=new Timebean();
        in31.setDate(leapdates.get(1).substring(0,2)+"-"+leapdates.get(1).substring(2,4));
        in31.setFestival(getString(R.string.date_solar2));
        list_nong.add(in31);

        if (Integer.parseInt(leapdates.get(2))>Integer.parseInt(leapdates.get(3))){
            Timebean in33=new Timebean();
            in33.setDate(leapdates.get(2).substring(0,2)+"-"+leapdates.get(2).substring(2,4));
            in33.setFestival(getString(R.string.new_year));
            list_nong.add(in33);
        }

        // Always the last entry in the list.
        Timebean in32=new Timebean();
        in32.setDate("12-"+lastDay);
        in32.setFestival(getString(R.string.date_chuxi));
        list_nong.add(in32);

        // Twelve labels in resource order, from date_clock1 to date_clock12. They are not cleared
        // either, so repeated calls append them again.
        list_clock.add(getString(R.string.date_clock1));
        list_clock.add(getString(R.string.date_clock2));
        list_clock.add(getString(R.string.date_clock3));
        list_clock.add(getString(R.string.date_clock4));
        list_clock.add(getString(R.string.date_clock5));
        list_clock.add(getString(R.string.date_clock6));
        list_clock.add(getString(R.string.date_clock7));
        list_clock.add(getString(R.string.date_clock8));
        list_clock.add(getString(R.string.date_clock9));
        list_clock.add(getString(R.string.date_clock10));
        list_clock.add(getString(R.string.date_clock11));
        list_clock.add(getString(R.string.date_clock12));
    }


    /**
     * Only the exact string "0" takes the first branch. Any other value, including an empty
     * string, takes the second. A null s throws NullPointerException. tvDate is always set to the
     * accent color, and exactly one of tvGong and tvNong is set to white.
     */
    private void isLunar(String s) {
        if (s.equals("0")){
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(Color.WHITE);
        }else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(Color.WHITE);
        }
        // The colors are set before showDate() runs.
        showDate();
    }

}
