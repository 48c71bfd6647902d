package com.zenvotor.smartphone.activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.VisualAdapter;
import com.zenvotor.smartphone.adapter.VpAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends  BaseActivity {
	public SystemBean systemBean;
	public VisualAdapter deviceAdapter;
	private LayoutInflater inflater;
	private String model;
	private PopupWindow popupWindow;
	public PopupWindow shortPop;
	public  EditText et_name64;
	public TextView tv_device_save;
	private Gson gson=new Gson();
	public TabLayout tab_title;
	public VpViewPager view_pager;
	private List<SystemModel> cancel =new ArrayList<>();
	public List<DeviceBean> nameLists=new LinkedList<>();
	public String set_id="";
	public ReleveBean releveBean=new ReleveBean();
	public List<ReleveBean.ItemList> list64 =new ArrayList<>();
	public List<ReleveBean.ItemList> modelList =new ArrayList<>();
	public int listP = 0;//選択されたインデックスを記録します
	public int enableP = 0;
	public int index = 0;//選択されたコネクトアダプタートクラスインデックス
	public String linkList="";//設定済みのコネクタ情報
	private List<DeviceBean> deviceLists=new LinkedList<>();
	private int modelNo=0;
	public List<DeviceAdapter> adapterList = new LinkedList<>();
	public List<ElseBean> elseBeans =new LinkedList<>();
	public String toSubpageid="";


	/**
	 * Builds the 64-channel editor: eight pages of eight channels, merged with any saved entries
	 * in releveBean, plus the save button that sends only configured channels.
	 */
	public void setView64(SystemModel systemModel){
		// The popup is dismissed before the list is serialized and the request is sent.
		tv_device_save.setOnClickListener((v)->{
			shortPop.dismiss();

			List<ReleveBean.ItemList> releveList=new ArrayList<>();
			// A channel counts as configured when any go_name entry is not "0". The break adds
			// each channel at most once, even if several names are set.
			for (int i=0;i<list64.size();i++){
				for (int j=0;j<list64.get(i).getGo_name().size();j++){
					if (!list64.get(i).getGo_name().get(j).equals("0")){
						releveList.add(list64.get(i));
						break;
					}
				}
			}
			// With nothing configured, the literal "[]" is sent rather than an empty Gson result.
			if (releveList.size()>0){
				linkList=gson.toJson(releveList,new TypeToken< List<ReleveBean.ItemList>>(){}.getType());
			}else{
				linkList="[]";
			}



			setNameSetRequest(et_name64.getText().toString(),toSubpageid,systemModel);
		});
		//初期化64データ
		modelList.clear();
		list64.clear();
		// Every channel starts as a default slot: ch is "1".."64", and each parallel list holds
		// one "0" entry, where "0" means unset.
		for (int i=0;i<64;i++){
			ReleveBean.ItemList model=new ReleveBean.ItemList();
			model.setCh(i+1+"");
			model.setMode("0");
			List<String> golist=new LinkedList<>();
			golist.add("0");
			List<String> go_id=new LinkedList<>();
			go_id.add("0");
			List<String> go_name=new LinkedList<>();
			go_name.add("0");
			List<String> go_type=new LinkedList<>();
			go_type.add("0");
			List<String> go_value=new LinkedList<>();
			go_value.add("0");
			List<String> lin_type=new LinkedList<>();
			lin_type.add("0");
			List<List<SmartSetBean.LogicsBean>>  logics= new LinkedList<>();
			logics.add(new LinkedList<>());
			model.setGo_name(golist);
			model.setGo_id(go_id);
			model.setGo_nameen(go_name);
			model.setGo_type(go_type);
			model.setGo_value(go_value);
			model.setLinkage_type(lin_type);
			model.setLogics(new LinkedList<>());
			model.getLogics().add(new LinkedList<>());
			// A saved entry whose ch matches replaces the default object itself, so later edits
			// change releveBean's entries. If several entries share a ch, the last one wins.
			if(releveBean.getList()!=null&&releveBean.getList().size()>0){
				for (int j=0;j<releveBean.getList().size();j++){
					if (releveBean.getList().get(j).getCh().equals(i+1+"")){
						model=releveBean.getList().get(j);
						// Older saved entries may lack linkage_type or logics. Filling them keeps
						// the get(0) and set(0, …) calls below from failing on empty lists.
						if (model.getLinkage_type()==null||model.getLinkage_type().size()<1){
							model.setLinkage_type(lin_type);
						}
						if (model.getLogics()==null||model.getLogics().size()<1){
							model.setLogics(logics);

						}

					}
				}
			}


			list64.add(model);
		}
		//初期化タブタイトル
		List<String> stringTitles=new LinkedList<>();
		for (int i=0;i<8;i++){
			// Gives the ranges "1-8", "9-16", …, "57-64"; for i = 7 that is 57 to 64.
			stringTitles.add((i * 8) +1 + "-" + (i + 1) * 8);
		}
		//初期化タブコンテンツ
		List<RecyclerView> viewList = new LinkedList<>();
		adapterList.clear();
		// nameLists must hold at least one element. Only its first element is offered as an
		// enabled option.
		nameLists.get(0).setSelect(true);
		List<DeviceBean> nameEnables =new LinkedList<>();
		nameEnables.add(nameLists.get(0));
		for (int i=0;i<8;i++){

			RecyclerView recyclerView=new RecyclerView(this);
			// subList is a view backed by list64, so slot edits made through a page's adapter
			// change list64 directly. Page i covers indexes i*8 up to, but not including, (i+1)*8.
			DeviceAdapter deviceAdapter =new DeviceAdapter(R.layout.item_short_cut,list64.subList(i * 8, (i + 1) * 8),nameEnables,deviceLists,this);
			// Four rows laid out horizontally, so eight channels fill two columns.
			recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.HORIZONTAL));
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(deviceAdapter);
			// Copied so the listeners can capture the page number; they use it to address list64.
			int finIndex=i;
			deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
					listP=position;
					enableP=0;
					modelList.clear();
					// index is the page last reported by onPageSelected, so this assumes the
					// tapped item is on the page currently shown. modelList holds the same objects
					// as list64, not copies.
					modelList.addAll(list64.subList(index * 8, (index + 1) * 8));

					ActionBean actionBean =new ActionBean();
					actionBean.setListP(listP);
					actionBean.setMode(list64.subList(index * 8, (index + 1) * 8).get(listP).getLinkage_type().get(enableP));
					actionBean.setZoneid(systemModel.getZoneid());
					actionBean.setmSid(set_id);
					actionBean.setMore(true);
					// Mode is read from the first linkage_type entry. Modes other than "0", "5",
					// "2", "3" and "4" do nothing.
					switch (actionBean.getMode()){
						case "0"://モード未選択
							Toast.makeText(MainActivity.this,getString(R.string.p_select_mode),Toast.LENGTH_SHORT).show();
							break;
						case "5":
							actionBean.setPush(true);
							setElseBean(0);
							PopView.showElseList(MainActivity.this,elseBeans,actionBean, new PopView.OnPopCallbacks() {
								@Override
								public void onClick(List<ElseBean> checkList,boolean onOut) {

									// An empty selection resets the slot to the "0" defaults and
									// clears its logics.
									if (checkList.size()>0){
										list64.get(index*8+listP).getLogics().set(0, PopView.setElse(checkList, systemBean.getClientsid(), MainActivity.this));

										list64.get(index*8+listP).getGo_id().set(0,elseBeans.get(0).getId());
										if (elseBeans.get(0).getValue()!=null){
											// An analogs value must be a decimal integer string,
											// or parseInt throws. It is stored as hex with go_type
											// "2", so "255" becomes "ff". Other values are stored
											// as they are, with go_type "1".
											if (elseBeans.get(0).getModel().equals("analogs")||elseBeans.get(0).getModel().startsWith("analogs-")){
												list64.get(index*8+listP).getGo_value().set(0,Integer.toHexString(Integer.parseInt(elseBeans.get(0).getValue())));
												list64.get(index*8+listP).getGo_type().set(0,"2");
											}else{
												list64.get(index*8+listP).getGo_value().set(0,elseBeans.get(0).getValue());
												list64.get(index*8+listP).getGo_type().set(0,"1");
											}
										}
										list64.get(index*8+listP).getGo_name().set(0,elseBeans.get(0).getTitle());
										list64.get(index * 8 + listP).getGo_nameen().set(0, elseBeans.get(0).getTitle());
										deviceAdapter.notifyItemChanged(listP);
									}else{
										list64.get(index*8+listP).getLogics().set(0, new LinkedList<>());
										list64.get(index*8+listP).getGo_id().set(0,"0");
										list64.get(index*8+listP).getGo_value().set(0,"0");
										list64.get(index*8+listP).getGo_type().set(0,"0");
										list64.get(index*8+listP).getGo_name().set(0,"0");
										list64.get(index*8+listP).getGo_nameen().set(0,"0");
										deviceAdapter.notifyItemChanged(listP);
									}
								}

								@Override
								public void cancel() {

								}
							});
							break;
						case "2":
						case "3":
						case "4":
							actionBean.setPush(false);
							PopView.showElseDataList(MainActivity.this,actionBean,new PopView.OnPopCallbacks() {
								@Override
								public void onClick(List<ElseBean> checkList,boolean onOut) {
									// Only the last checked entry is used, so checkList must not
									// be empty.
									ElseBean elseBean = checkList.get(checkList.size() - 1);
									list64.get(index * 8 + listP).getGo_id().set(0, elseBean.getId());
									if (elseBean.getValue()!=null) {
										if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-")) {
											list64.get(index * 8 + listP).getGo_value().set(0, Integer.toHexString(Integer.parseInt(elseBean.getValue())));
											list64.get(index * 8 + listP).getGo_type().set(0, "2");
										} else {
											list64.get(index * 8 + listP).getGo_value().set(0, elseBean.getValue());
											list64.get(index * 8 + listP).getGo_type().set(0, "1");
										}
									}
									list64.get(index * 8 + listP).getGo_name().set(0, elseBean.getTitle());
									list64.get(index * 8 + listP).getGo_nameen().set(0, elseBean.getTitle());
									List<ElseBean> elseBeans=new LinkedList<>();
									elseBeans.add(elseBean);
									// modelList.get(listP) is the same object as list64.get(index
									// * 8 + listP).
									modelList.get(listP).getLogics().set(0, PopView.setElse(elseBeans, systemBean.getClientsid(), MainActivity.this));
									list64.get(index * 8 + listP).setMode("0");
									deviceAdapter.notifyItemChanged(listP);
								}

								@Override
								public void cancel() {

								}
							});


							break;
					}
				}

			});
			//子ビューのクリック処理
			deviceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					listP = position;
					TextView tv_class=(TextView) adapter.getViewByPosition(position, R.id.tv_class);
					TextView tv_model_set=(TextView)adapter.getViewByPosition(position, R.id.tv_model_set);
					ImageView delete_data=(ImageView)adapter.getViewByPosition(position,R.id.delete_data);
					switch (view.getId()){
						case R.id.tv_model_set:
							for (int j=0;j<deviceLists.size();j++){
								// Marks as selected the device class that matches the slot's
								// current linkage type.
								if (deviceLists.get(j).getClassid().equals(list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getLinkage_type().get(enableP))){
									deviceLists.get(j).setSelect(true);
								}else{
									deviceLists.get(j).setSelect(false);
								}
							}
							List<DeviceBean> list=new LinkedList<>();
							// deviceLists must hold at least five entries, or six when did is
							// "126".
							if (enableP == 5) {
								list.add(deviceLists.get(1));
								list.add(deviceLists.get(2));
								list.add(deviceLists.get(3));
								list.add(deviceLists.get(4));
							} else {
								list.add(deviceLists.get(3));
								list.add(deviceLists.get(4));
							}
							if (systemModel.getDid()!=null&&systemModel.getDid().equals("126")){
								list.add(deviceLists.get(5));
							}
							// modelNo becomes the last selected option. If none is selected, the
							// previous modelNo is kept.
							for (int i=0;i<list.size();i++){
								if (list.get(i).isSelect()){
									modelNo=i;
								}
							}
							list.get(modelNo).setSelect(true);
							TextView view1 = TipsDialog.showElseDataList(list, MainActivity.this, "");
							int i = finIndex;
							DeviceAdapter adapter1=deviceAdapter;
							view1.setOnClickListener((v)->{
								TipsDialog.popupWindow.dismiss();
								// A slot with no target ("--") changes mode at once. Otherwise the
								// user must confirm, because changing the mode clears the slot's
								// target.
								if(tv_class.getText().equals("--")){
									list64.subList(i * 8, (i + 1) * 8).get(position).getLinkage_type().set(0, list.get(TipsDialog.popupId).getClassid());
									tv_model_set.setText(list.get(TipsDialog.popupId).getData());
								}else{
									List<String> parameters=new LinkedList<>();
									parameters.add(getString(R.string.confirm));
									parameters.add(getString(R.string.change_mode_tips));
									parameters.add(getString(R.string.sure));
									parameters.add(getString(R.string.cancel));
									parameters.add("");
									parameters.add("");
									TipsDialog.showDialogcustom(parameters, MainActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
										@Override
										public void onClick(String message,boolean onOut) {
											// On confirm, the new mode is stored and the target is
											// reset to the "0" defaults. Otherwise, the option
											// selection is restored to match the stored mode.
											if (onOut) {
												modelNo=TipsDialog.popupId;
												list64.subList(i * 8, (i + 1) * 8).get(position).getLinkage_type().set(0, list.get(TipsDialog.popupId).getClassid());
												tv_model_set.setText(list.get(TipsDialog.popupId).getData());
												list64.subList(i * 8, (i + 1) * 8).get(position).getGo_type().set(0, "0");
												list64.subList(i * 8, (i + 1) * 8).get(position).getGo_id().set(0, "0");
												list64.subList(i * 8, (i + 1) * 8).get(position).getGo_value().set(0, "0");
												list64.subList(i * 8, (i + 1) * 8).get(position).getGo_nameen().set(0, "0");
												list64.subList(i * 8, (i + 1) * 8).get(position).getGo_name().set(0, "0");

												list64.subList(i * 8, (i + 1) * 8).get(position).getLogics().set(0, new LinkedList<>());
												adapter1.notifyItemChanged(listP);
											}else{

												for (int i=0;i<list.size();i++){
													list.get(i).setSelect(false);
													if (list.get(i).getClassid().equals(list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getLinkage_type().get(enableP))){
														list.get(i).setSelect(true);
													}
												}

											}
										}

										@Override
										public void cancel() {

										}
									});
								}
							});
							break;
						case R.id.delete_data://delete data
							// Restores the slot to its unset "0" state and empties its logics;
							// only the row's views are updated here.
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getGo_type().set(0, "0");
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getGo_id().set(0, "0");
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getGo_value().set(0, "0");
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getGo_nameen().set(0, "0");
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getGo_name().set(0, "0");
							list64.subList(finIndex * 8, (finIndex + 1) * 8).get(position).getLogics().set(0, new LinkedList<>());

							tv_class.setText("--");
							delete_data.setVisibility(View.GONE);
							break;
					}
				}
			});
			viewList.add(recyclerView);
			adapterList.add(deviceAdapter);

			// onItemChildClick fires only for the views registered here.
			deviceAdapter.addChildClickViewIds(R.id.delete_data);
			deviceAdapter.addChildClickViewIds(R.id.tv_model_set);
		}
		VpAdapter pagerAdapter=new VpAdapter(viewList);
		view_pager.setAdapter(pagerAdapter);
		view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				// Keeps the page index that item clicks use in step with the tab shown.
				index=position;
				tab_title.getTabAt(position).select();
			}
		});

		tab_title.removeAllTabs();
		for (int i=0;i<stringTitles.size();i++){
			tab_title.addTab(tab_title.newTab().setText(stringTitles.get(i)));
		}
		tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				view_pager.setCurrentItem(tab.getPosition());
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}
}
