package com.zenvotor.smartphone.activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.DateUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for choosing how an entry repeats: single, selected weekdays, or a date marked with
 * tvGong or tvNong. The current choice is shown by coloring views with colorAccent versus white.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;

    /**
     * Timebean entries with a "MM-DD" date and a festival name. setDataNong adds them in calendar
     * order.
     */
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();
    private List<String> leapdates = new LinkedList<>();

    private String repeatType;
    private boolean isUpData = false;

    private boolean isDateChoose = false;
    private boolean isOneChoose = false;
    private boolean isTwoChoose = false;
    private boolean isThreeChoose = false;
    private boolean isFourChoose = false;
    private boolean isFiveChoose = false;
    private boolean isSixChoose = false;
    private boolean isSevenChoose = false;

    /**
     * Chosen weekday numbers "1" to "7", kept in tap order. Membership matches the is*Choose flags
     * below.
     */
    private List<String> chooseList = new ArrayList<>();

    /**
     * Fills list_nong with festival and solar-term dates for the current year, in ascending MM-DD
     * order, and fills list_clock with twelve strings. It only appends to both lists and never
     * clears them. leapdates must hold at least 24 numeric "MMDD" strings: indices 0 to 23 are
     * read, and parseInt throws on anything non-numeric.
     */
    private void setDataNong() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        leapdates = DateUtils.getInstance().getSolarDate(currentYear, this);
        // This is the day count for month 12 of the previous year, not the current one. The last
        // entry's date is built from it, e.g. 30 gives "12-30".
        int lastMonthDays = DateUtils.getInstance().monthDays(currentYear - 1, 12);

        Timebean timebean = new Timebean();
        timebean.setDate("01-01");
        timebean.setFestival(getString(R.string.new_year));
        list_nong.add(timebean);


        //处理农历数据
        if (Integer.parseInt(leapdates.get(2)) < Integer.parseInt(leapdates.get(3))) {
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar3));
            list_nong.add(timebean3);
        }

        // Entries of leapdates are "MMDD" strings, so parsing them as ints turns "0204" into 204,
        // and the comparison against 115 means "later than 01-15". Whichever date is earlier is
        // added first. This keeps list_nong in calendar order, so add calls must not be reordered.
        if (Integer.parseInt(leapdates.get(3)) > 115) {
            Timebean timebean4 = new Timebean();
            timebean4.setDate("01-15");
            timebean4.setFestival(getString(R.string.date_lantern));
            list_nong.add(timebean4);
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar4));
            list_nong.add(timebean3);
        } else {
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar4));
            list_nong.add(timebean3);
            Timebean timebean4 = new Timebean();
            timebean4.setDate("01-15");
            timebean4.setFestival(getString(R.string.date_lantern));
            list_nong.add(timebean4);
        }

        Timebean timebean5 = new Timebean();
        timebean5.setDate(leapdates.get(4).substring(0, 2) + "-" + leapdates.get(4).substring(2, 4));
        timebean5.setFestival(getString(R.string.date_solar5));
        list_nong.add(timebean5);
        Timebean timebean6 = new Timebean();
        timebean6.setDate(leapdates.get(5).substring(0, 2) + "-" + leapdates.get(5).substring(2, 4));
        timebean6.setFestival(getString(R.string.date_solar6));
        list_nong.add(timebean6);
        Timebean timebean7 = new Timebean();
        timebean7.setDate(leapdates.get(6).substring(0, 2) + "-" + leapdates.get(6).substring(2, 4));
        timebean7.setFestival(getString(R.string.date_solar7));
        list_nong.add(timebean7);
        Timebean timebean8 = new Timebean();
        timebean8.setDate(leapdates.get(7).substring(0, 2) + "-" + leapdates.get(7).substring(2, 4));
        timebean8.setFestival(getString(R.string.date_solar8));
        list_nong.add(timebean8);
        Timebean timebean9 = new Timebean();
        timebean9.setDate(leapdates.get(8).substring(0, 2) + "-" + leapdates.get(8).substring(2, 4));
        timebean9.setFestival(getString(R.string.date_solar9));
        list_nong.add(timebean9);
        Timebean timebean10 = new Timebean();
        timebean10.setDate(leapdates.get(9).substring(0, 2) + "-" + leapdates.get(9).substring(2, 4));
        timebean10.setFestival(getString(R.string.date_solar10));
        list_nong.add(timebean10);

        // Same rule as the 01-15 check: "0506" parses to 506, which is greater than 505, so the
        // fixed 05-05 entry is added before it.
        if (Integer.parseInt(leapdates.get(10)) > 505) {
            Timebean timebean14 = new Timebean();
            timebean14.setDate("05-05");
            timebean14.setFestival(getString(R.string.date_duanwu));
            list_nong.add(timebean14);
            Timebean timebean11 = new Timebean();
            timebean11.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            timebean11.setFestival(getString(R.string.date_solar11));
            list_nong.add(timebean11);
        } else {
            Timebean timebean11 = new Timebean();
            timebean11.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            timebean11.setFestival(getString(R.string.date_solar11));
            list_nong.add(timebean11);
            Timebean timebean14 = new Timebean();
            timebean14.setDate("05-05");
            timebean14.setFestival(getString(R.string.date_duanwu));
            list_nong.add(timebean14);
        }

        Timebean timebean12 = new Timebean();
        timebean12.setDate(leapdates.get(11).substring(0, 2) + "-" + leapdates.get(11).substring(2, 4));
        timebean12.setFestival(getString(R.string.date_solar12));
        list_nong.add(timebean12);
        Timebean timebean13 = new Timebean();
        timebean13.setDate(leapdates.get(12).substring(0, 2) + "-" + leapdates.get(12).substring(2, 4));
        timebean13.setFestival(getString(R.string.date_solar13));
        list_nong.add(timebean13);
        Timebean timebean14 = new Timebean();
        timebean14.setDate(leapdates.get(13).substring(0, 2) + "-" + leapdates.get(13).substring(2, 4));
        timebean14.setFestival(getString(R.string.date_solar14));
        list_nong.add(timebean14);

        if (Integer.parseInt(leapdates.get(14)) > 707) {
            Timebean timebean24 = new Timebean();
            timebean24.setDate("07-07");
            timebean24.setFestival(getString(R.string.date_qixi));
            list_nong.add(timebean24);
            Timebean timebean15 = new Timebean();
            timebean15.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            timebean15.setFestival(getString(R.string.date_solar15));
            list_nong.add(timebean15);
        } else {
            Timebean timebean15 = new Timebean();
            timebean15.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            timebean15.setFestival(getString(R.string.date_solar15));
            list_nong.add(timebean15);
            Timebean timebean24 = new Timebean();
            timebean24.setDate("07-07");
            timebean24.setFestival(getString(R.string.date_qixi));
            list_nong.add(timebean24);
        }

        Timebean timebean16 = new Timebean();
        timebean16.setDate(leapdates.get(15).substring(0, 2) + "-" + leapdates.get(15).substring(2, 4));
        timebean16.setFestival(getString(R.string.date_solar16));
        list_nong.add(timebean16);

        if (Integer.parseInt(leapdates.get(16)) > 815) {
            Timebean timebean34 = new Timebean();
            timebean34.setDate("08-15");
            timebean34.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(timebean34);
            Timebean timebean17 = new Timebean();
            timebean17.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            timebean17.setFestival(getString(R.string.date_solar17));
            list_nong.add(timebean17);
        } else {
            Timebean timebean17 = new Timebean();
            timebean17.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            timebean17.setFestival(getString(R.string.date_solar17));
            list_nong.add(timebean17);
            Timebean timebean34 = new Timebean();
            timebean34.setDate("08-15");
            timebean34.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(timebean34);
        }

        Timebean timebean18 = new Timebean();
        timebean18.setDate(leapdates.get(17).substring(0, 2) + "-" + leapdates.get(17).substring(2, 4));
        timebean18.setFestival(getString(R.string.date_solar18));
        list_nong.add(timebean18);

        if (Integer.parseInt(leapdates.get(18)) > 909) {
            Timebean timebean44 = new Timebean();
            timebean44.setDate("09-09");
            timebean44.setFestival(getString(R.string.date_chongyang));
            list_nong.add(timebean44);
            Timebean timebean19 = new Timebean();
            timebean19.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            timebean19.setFestival(getString(R.string.date_solar19));
            list_nong.add(timebean19);
        } else {
            Timebean timebean19 = new Timebean();
            timebean19.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            timebean19.setFestival(getString(R.string.date_solar19));
            list_nong.add(timebean19);
            Timebean timebean44 = new Timebean();
            timebean44.setDate("09-09");
            timebean44.setFestival(getString(R.string.date_chongyang));
            list_nong.add(timebean44);
        }

        Timebean timebean20 = new Timebean();
        timebean20.setDate(leapdates.get(19).substring(0, 2) + "-" + leapdates.get(19).substring(2, 4));
        timebean20.setFestival(getString(R.string.date_solar20));
        list_nong.add(timebean20);
        Timebean timebean21 = new Timebean();
        timebean21.setDate(leapdates.get(20).substring(0, 2) + "-" + leapdates.get(20).substring(2, 4));
        timebean21.setFestival(getString(R.string.date_solar21));
        list_nong.add(timebean21);
        Timebean timebean22 = new Timebean();
        timebean22.setDate(leapdates.get(21).substring(0, 2) + "-" + leapdates.get(21).substring(2, 4));
        timebean22.setFestival(getString(R.string.date_solar22));
        list_nong.add(timebean22);
        Timebean timebean23 = new Timebean();
        timebean23.setDate(leapdates.get(22).substring(0, 2) + "-" + leapdates.get(22).substring(2, 4));
        timebean23.setFestival(getString(R.string.date_solar23));
        list_nong.add(timebean23);
        Timebean timebean24 = new Timebean();
        timebean24.setDate(leapdates.get(23).substring(0, 2) + "-" + leapdates.get(23).substring(2, 4));
        timebean24.setFestival(getString(R.string.date_solar24));
        list_nong.add(timebean24);

        // Entries 0 and 1 are added after entry 23, at the year end, and are checked against the
        // fixed 12-08 entry in the same way.
        if (Integer.parseInt(leapdates.get(0)) > 1208) {
            Timebean timebean26 = new Timebean();
            timebean26.setDate("12-08");
            timebean26.setFestival(getString(R.string.date_laba));
            list_nong.add(timebean26);
            Timebean timebean25 = new Timebean();
            timebean25.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            timebean25.setFestival(getString(R.string.date_solar1));
            list_nong.add(timebean25);
        } else {
            Timebean timebean25 = new Timebean();
            timebean25.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            timebean25.setFestival(getString(R.string.date_solar1));
            list_nong.add(timebean25);
            Timebean timebean26 = new Timebean();
            timebean26.setDate("12-08");
            timebean26.setFestival(getString(R.string.date_laba));
            list_nong.add(timebean26);
        }

        Timebean timebean27 = new Timebean();
        timebean27.setDate(leapdates.get(1).substring(0, 2) + "-" + leapdates.get(1).substring(2, 4));
        timebean27.setFestival(getString(R.string.date_solar2));
        list_nong.add(timebean27);

        if (Integer.parseInt(leapdates.get(2)) > Integer.parseInt(leapdates.get(3))) {
            Timebean timebean28 = new Timebean();
            timebean28.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            timebean28.setFestival(getString(R.string.date_solar3));
            list_nong.add(timebean28);
        }

        Timebean timebean29 = new Timebean();
        // lastMonthDays is appended without padding, so the date is "12-" plus its decimal digits.
        timebean29.setDate("12-" + lastMonthDays);
        timebean29.setFestival(getString(R.string.date_chuxi));
        list_nong.add(timebean29);


        //处理钟点数据
        list_clock.add(getString(R.string.date_clock1));
        // list_clock position i holds date_clock(i+1), so positions 0 to 11 follow resource order.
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


    private void showDate() {
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white. It is used throughout as the
        // unselected text color.
        tvSingle.setTextColor(-1);
        tvWeek.setTextColor(-1);
        tvOne.setTextColor(-1);
        tvTwo.setTextColor(-1);
        tvThree.setTextColor(-1);
        tvFour.setTextColor(-1);
        tvFive.setTextColor(-1);
        tvSix.setTextColor(-1);
        tvSeven.setTextColor(-1);
    }

    /**
     * Any type other than "0" highlights tvNong, and "0" highlights tvGong. tvDate is highlighted
     * in both branches, and the week and single views are reset. A null type throws on equals.
     */
    private void isLunar(String type) {
        if (type.equals("0")) {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(-1);
            showDate();
        } else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(-1);
            showDate();
        }
    }

    /**
     * Toggles one weekday, numbered 1 to 7, on or off. The is*Choose flag guards each add, so
     * chooseList never holds the same day twice, and each flag stays true exactly while its day is
     * in chooseList. Numbers outside 1 to 7 do nothing.
     */
    private void showWeekData(int number) {
        switch (number) {
            case 1:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isOneChoose) {
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(-1);
                    isOneChoose = false;
                    // Because chooseList is a List<String>, remove("2") removes the element equal
                    // to "2" by value. It does not remove by index.
                    chooseList.remove("1");
                }
                // Deselecting the last chosen day falls back to the single highlight. This also
                // resets tvWeek, which was highlighted at the start of this case.
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 2:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isTwoChoose) {
                    tvTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                    isTwoChoose = true;
                    chooseList.add("2");
                    showWeek();
                } else {
                    tvTwo.setTextColor(-1);
                    isTwoChoose = false;
                    chooseList.remove("2");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 3:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isThreeChoose) {
                    tvThree.setTextColor(getResources().getColor(R.color.colorAccent));
                    isThreeChoose = true;
                    chooseList.add("3");
                    showWeek();
                } else {
                    tvThree.setTextColor(-1);
                    isThreeChoose = false;
                    chooseList.remove("3");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 4:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFourChoose) {
                    tvFour.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFourChoose = true;
                    chooseList.add("4");
                    showWeek();
                } else {
                    tvFour.setTextColor(-1);
                    isFourChoose = false;
                    chooseList.remove("4");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 5:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFiveChoose) {
                    tvFive.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFiveChoose = true;
                    chooseList.add("5");
                    showWeek();
                } else {
                    tvFive.setTextColor(-1);
                    isFiveChoose = false;
                    chooseList.remove("5");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 6:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSixChoose) {
                    tvSix.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSixChoose = true;
                    chooseList.add("6");
                    showWeek();
                } else {
                    tvSix.setTextColor(-1);
                    isSixChoose = false;
                    chooseList.remove("6");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 7:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSevenChoose) {
                    tvSeven.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSevenChoose = true;
                    chooseList.add("7");
                    showWeek();
                } else {
                    tvSeven.setTextColor(-1);
                    isSevenChoose = false;
                    chooseList.remove("7");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when a day is newly selected. It clears the date choice and the single, date, Gong
     * and Nong highlights, so only the week selection stays highlighted.
     */
    private void showWeek() {
        isDateChoose = false;
        tvSingle.setTextColor(-1);
        tvDate.setTextColor(-1);
        tvGong.setTextColor(-1);
        tvNong.setTextColor(-1);
    }

    /**
     * Highlights only tvSingle and resets every other view to white. In showWeekData it runs only
     * once chooseList is empty, so all per-day flags are already false.
     */
    private void showSingle() {
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(-1);
        tvOne.setTextColor(-1);
        tvTwo.setTextColor(-1);
        tvThree.setTextColor(-1);
        tvFour.setTextColor(-1);
        tvFive.setTextColor(-1);
        tvSix.setTextColor(-1);
        tvSeven.setTextColor(-1);
        tvDate.setTextColor(-1);
        tvGong.setTextColor(-1);
        tvNong.setTextColor(-1);
    }


    private void showWeekChoose() {
        // Each weekday tap sets repeatType to "week" and marks isUpData. This happens on
        // deselecting too, so any tap counts as a change.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(1);
                isUpData = true;
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(2);
                isUpData = true;
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(3);
                isUpData = true;
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(4);
                isUpData = true;
            }
        });
        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(5);
                isUpData = true;
            }
        });
        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(6);
                isUpData = true;
            }
        });
        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(7);
                isUpData = true;
            }
        });
    }

}
