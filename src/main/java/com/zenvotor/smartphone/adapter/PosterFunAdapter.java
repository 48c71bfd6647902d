/*
 * Binds poster rows, switching between a plain name view and an edit view driven by the key index
 * passed to setEditShow. In edit mode each row reads its pipe-separated enable flags at that
 * index. When the flag is set, it parses the row's JSON list and shows the first entry's name for
 * that key, or an undefined label. A per-row flag list, set by setEditColor and cleared by
 * cancelEditColor, then greys the poster text in either mode. setEditShow only stores state, so
 * the new mode shows on the next bind.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

public class PosterFunAdapter extends BaseQuickAdapter<SystemModel,BaseViewHolder> {
    private boolean editShow = false;
    private int maxkey = 0;
    private Context c;
    private Gson gson = new Gson();
    /**
     * Shared by every row: convert overwrites its list on each bind, so it only holds the data of
     * the row bound last.
     */
    public ReleveBean releveBean = new ReleveBean();
    /**
     * Holds one "0"/"1" flag per row, sized from the constructor data and grown as rows are drawn. "1" draws the poster text
     * grey. convert reads it by adapter position.
     */
    private List<String> isColors = new LinkedList<>();

    /**
     * Seeds one "0" flag per initial item so no row starts grey.
     */
    public PosterFunAdapter(int layoutResId, List<SystemModel> data, Context context) {
        super(layoutResId, data);
        c = context;
        isColors.clear ();
        for (int i = 0; i <data.size ();i++){
            isColors.add ("0");
        }
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        TextView tv_define = helper.getView (R.id.tv_define);
        int position = getItemPosition(item);
        if (editShow){
            tv_define.setVisibility (View.VISIBLE);
            // Example: set_enable "1|0|1" with maxkey 2 picks "1", so the row is enabled; maxkey
            // must be below the number of fields.
            String[] setEnable = item.getSet_enable ().split("\\|");
            if (setEnable[maxkey].equals ("1")){
                if (item.getList()!= null && !item.getList ().equals ("[]")){
                    // The JSON is parsed into ReleveBean.ItemList entries; only the first entry's
                    // go_name at maxkey is shown, and the value "0" means no name.
                    releveBean.setList (gson.fromJson (item.getList (), new TypeToken<List<ReleveBean.ItemList>> (){}.getType()));
                    if (releveBean.getList ().get (0)!=null && releveBean.getList ().get (0).getGo_name ().get (maxkey)!= null){
                        if (releveBean.getList ().get (0).getGo_name ().get (maxkey).equals ("0")){
                            helper.setText (R.id.tv_define,c.getString (R.string.undefined));
                        }else{
                            helper.setText (R.id.tv_define, releveBean.getList ().get (0).getGo_name ().get (maxkey));
                        }
                    }else{
                        helper.setText (R.id.tv_define,c.getString (R.string.undefined));
                    }
                }else {
                    helper.setText (R.id.tv_define,c.getString (R.string.undefined));
                }

                helper.setTextColor (R.id.tv_define, Color.parseColor ("#FFFFFF"));
                helper.setEnabled (R.id.item_view,true);
            }else {
                helper.setText (R.id.tv_define,c.getString (R.string.undefined));
                helper.setTextColor (R.id.tv_define, Color.parseColor ("#666666"));
                helper.setEnabled (R.id.item_view,false);
            }

        }else {
            tv_define.setVisibility (View.GONE);
            helper.setText (R.id.tv_poster, item.getName ());
            helper.setTextColor (R.id.tv_poster, Color.parseColor ("#FFFFFF"));
            helper.setEnabled (R.id.item_view,true);
        }

        // Rows added after construction get a "0" flag here, so the get below stays in range.
        while (isColors.size () <= position){
            isColors.add ("0");
        }
        if (isColors.get (position).equals ("1")){
            helper.setTextColor (R.id.tv_poster, Color.parseColor ("#666666"));
        }else {
            helper.setTextColor (R.id.tv_poster, Color.parseColor ("#FFFFFF"));
        }
    }

    public void setEditShow(boolean isedit, int presskey){
        editShow = isedit;
        maxkey = presskey;
    }

    /**
     * Marks one row grey without redrawing, so the change appears at that row's next bind; the
     * position must already be inside the flag list.
     */
    public void setEditColor(int position){
        isColors.set (position,"1");
    }

    public void cancelEditColor(){
        if (isColors.size ()>0){
            for (int i= 0;i<isColors.size ();i++){
                isColors.set (i,"0");
            }
        }
        notifyDataSetChanged ();
    }



}
