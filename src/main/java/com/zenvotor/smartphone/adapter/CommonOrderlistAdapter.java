/*
 * Renders one order row per DeviceBean, filling nine text views with prefixed order fields and a
 * coloured status label. The optional fields (payment note, payment order number and payment time)
 * fall back to a "--" placeholder, and the status text and colour come from the paid code, with
 * trade type deciding only when paid is "2". The Context supplied at construction resolves those
 * colours during each bind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommonOrderlistAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    /**
     * Used only to look up colour resources for the status label during convert.
     */
    private Context c;

    /**
     * These are reassigned on every convert call, so between binds they point at the views of
     * whichever row was bound most recently.
     */
    private TextView contents, totalprice, paid, paynote, transactionnumber, outtradeno,
            createtime, transactionstime, paymenttime;

    //初始化传入的数据
    public CommonOrderlistAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        this.c = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        contents = (TextView) helper.findView(R.id.contents);
        totalprice = (TextView) helper.findView(R.id.totalprice);
        paid = (TextView) helper.findView(R.id.paidtype);
        paynote = (TextView) helper.findView(R.id.paynote);
        transactionnumber = (TextView) helper.findView(R.id.transactionnumber);
        outtradeno = (TextView) helper.findView(R.id.outtradeno);
        createtime = (TextView) helper.findView(R.id.createtime);
        transactionstime = (TextView) helper.findView(R.id.transactionstime);
        paymenttime = (TextView) helper.findView(R.id.paymenttime);

        contents.setText(item.getContents());
        totalprice.setText("总金额：￥" + item.getTotalprice());
        // Treats both an empty value and the literal text "null" as absent; for example a paynote
        // of "null" shows the label followed by "--" rather than the word null.
        if (!TextUtils.isEmpty(item.getPaynote()) && !item.getPaynote().equals("null")) {
            paynote.setText("支付备注：" + item.getPaynote());
        } else {
            paynote.setText("支付备注：--");
        }
        if (!TextUtils.isEmpty(item.getTransactionnumber()) && !item.getTransactionnumber().equals("null")) {
            transactionnumber.setText("支付订单：" + item.getTransactionnumber());
        } else {
            transactionnumber.setText("支付订单：--");
        }

        outtradeno.setText("商户订单：" + item.getOuttradeno());
        createtime.setText("创建时间：" + item.getCreatetime());
        transactionstime.setText("下单时间：" + item.getTransactionstime());

        if (!TextUtils.isEmpty(item.getPaymenttime()) && !item.getPaymenttime().equals("null")) {
            paymenttime.setText("支付时间：" + item.getPaymenttime());
        } else {
            paymenttime.setText("支付时间：--");
        }

        // The default colour is set first because only some status branches set their own; without
        // this reset, a recycled row could keep the blue colour from an earlier row.
        paid.setTextColor(c.getResources().getColor(R.color.white50));
        String paidname="";
        // Status codes "0" to "5" each map to one label; any other value leaves paidname empty, so
        // the label is cleared.
        if (item.getPaid().equals("0")) {
            paidname = "结算";
            paid.setTextColor(c.getResources().getColor(R.color.blue));
        } else if (item.getPaid().equals("1")) {
            paidname = "已支付";
        } else if (item.getPaid().equals("2")) {

            // For unpaid orders (paid "2"), trade type "2" gives a blue label, "1" a dimmer
            // white30 label, and anything else keeps the default white50.
            if (item.getTradetype().equals("2")) {
                paidname = "继续付款";
                paid.setTextColor(c.getResources().getColor(R.color.blue));
            } else if (item.getTradetype().equals("1")) {
                paidname = "云端付款";
                paid.setTextColor(c.getResources().getColor(R.color.white30));
            } else {
                paidname = "已下单未付款";
            }
        } else if (item.getPaid().equals("3")) {
            paidname = "已关闭";
        } else if (item.getPaid().equals("4")) {
            paidname = "部分退款";
        } else if (item.getPaid().equals("5")) {
            paidname = "全额退款";
        }

        paid.setText(paidname);
    }
}
