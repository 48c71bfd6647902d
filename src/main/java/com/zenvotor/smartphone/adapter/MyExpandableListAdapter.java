/*
 * Sorts an incoming list of SystemModel objects into fourteen fixed groups and serves them to an
 * animated expandable list as condition choices. The constructor calls sortList once, which turns
 * the list into GroupBeans holding new SystemModel children; the count, getter and view methods
 * then read only groupBeans. Groups 0 and 1 hold digital models of type 0, group 2 holds type 4
 * digitals plus Thermostat models, group 3 holds type 4 digitals only, and groups 4 to 7 hold
 * analog models, while groups 8 to 13 come from string resources. A child row may show a seek bar
 * whose value is stored on the child model. Its add icon rewrites the child's title into condition
 * text, appends the child to the caller's addList and refreshes the activity's adapter and edit
 * field. Behavior is chosen by group index everywhere, so the order built in sortList and the
 * index checks in getRealChildView must stay in step.
 */
package com.zenvotor.smartphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.GroupBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.AnimatedExpandableListView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Source models from the caller, read only by sortList.
	 */
	private List<SystemModel> list = new ArrayList<>();
	/**
	 * The caller's list of chosen conditions; the add handler appends child models from groupBeans
	 * to it, so a change to one of those children shows in both places.
	 */
	private List<SystemModel> addList = new ArrayList<>();
	/**
	 * One entry per group, filled only by sortList during construction; every position lookup in
	 * this adapter indexes into it.
	 */
	private List<GroupBean>  groupBeans = new ArrayList<>();
	private ZonesBeanDao zonesBeanDao;
	private ClassesBeanDao classesBeanDao;
	private ItemsBeanDao itemsBeanDao;
	private EditActivity mcontext;

	/**
	 * Group labels with their counts, kept after sortList because the add handler cuts each label
	 * at its last "(" when it builds a child title.
	 */
	private String[] groupString = null;
	/**
	 * Child titles per group, in the same order as groupString; read only while sortList builds
	 * groupBeans.
	 */
	private String[][] childString = null;

	public MyExpandableListAdapter(EditActivity context,List<SystemModel> list ,List<SystemModel> addList) {
		// The DAOs must exist before sortList runs, since it queries them for zone, class and item
		// names.
		zonesBeanDao = new ZonesBeanDao(context);
		classesBeanDao = new ClassesBeanDao(context);
		itemsBeanDao = new ItemsBeanDao(context);
		this.mcontext = context;
		// Both lists are kept by reference and are not copied.
		this.list = list;
		this.addList = addList;
		sortList();
	}

	@Override
	public int getGroupCount() {
		return groupBeans.size();
	}

    /*
    *  默认 children ExpandableListView 使用getChildrenCount() 获取其需要显示的数量
    *  但是真正的child数量 可能会跟getChildrenCount()获取到的数字有差异
    *  如果真正的child不同于getChildrenCount() 结果不理想，
    *  可以重写该方法返回真正的数量
    */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Matches the length of the child array that sortList built, so a group with no matching
        // models reports 0.
        return groupBeans.get(groupPosition).getSystemModels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupBeans.get(groupPosition);
    }

    /**
     * 功能：获取指定组位置、指定子列表项处的子列表项数据
     *
     * @param groupPosition 组位置
     * @param childPosition 子列表项位置
     * @return 返回子列表项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupBeans.get(groupPosition).getSystemModels().get(childPosition);
    }

    /**
     * 功能：获取指定组位置的ID
     *
     * @param groupPosition 组位置
     * @return 返回组位置的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves. groupBeans is filled only in the constructor, so a
        // position keeps naming the same group, as hasStableIds claims.
        return groupPosition;
    }

    /**
     * 功能：获取指定组位置、指定子列表项处的ID
     *
     * @param groupPosition 组位置
     * @param childPosition 子列表项位置
     * @return 返回组位置、指定子列表项处的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group: the first child of every group gets 0.
        return childPosition;
    }

    /**
     * 功能：申明在使用getChildId(int, int)和getGroupId(int)获取到子项(group和child)的id是稳定，不变的，也就是id和position一一对应
     *
     * @return 返回true
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

	/**
	 * 功能：获取组View
	 *
	 * @param groupPosition
	 *            父项位置
	 * @param isExpanded
	 *            是否处于展开状态
	 * @param convertView
	 *            缓存View
	 * @param parent
	 *            该组View对应的父控件
	 * @return 组view
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates the layout only when no view is recycled and keeps its two TextViews in a tag
		// holder, so a reused view skips the lookups.
		GroupViewHolder holder = null;
		// 判断是否已经有缓存的convertView
		if (convertView == null) {
			// 从contxt上下文中获取服务
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// 加载布局
			convertView = inflater.inflate(R.layout.item_parent, parent, false);
			holder = new GroupViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvExpand = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The title and expand text are set on every call, so a recycled view never keeps another
		// group's text.
		holder.tvTitle.setText(groupBeans.get(groupPosition).getGroupName());
		if (isExpanded) {
			holder.tvExpand.setText(mcontext.getString(R.string.list_shrink));
		} else {
			holder.tvExpand.setText(mcontext.getString(R.string.list_open));
		}
		return convertView;
	}

	static class GroupViewHolder {
		TextView tvTitle;
		TextView tvExpand;
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Unlike getGroupView, this inflates a new row on every call and ignores convertView, so
		// each row gets its own holder and listeners bound to these positions.
		final ChildViewHolder holder = new  ChildViewHolder();
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// 加载布局
		convertView = inflater.inflate(R.layout.item_child, parent, false);
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_if);
		holder.llBar = (LinearLayout) convertView.findViewById(R.id.ll_bar);
		holder.tvMin = (TextView) convertView.findViewById(R.id.tv_min);
		holder.isb_bar = (IndicatorSeekBar) convertView.findViewById(R.id.isb_bar);
		holder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_add);
		// Groups 0 to 3 and group 9 have no range, so the bar row is hidden; INVISIBLE still
		// reserves its space in the layout.
		if (groupPosition<4) {
			holder.llBar.setVisibility(View.INVISIBLE);
		} else {
			if (groupPosition==9) {
				//天气不需要
				holder.llBar.setVisibility(View.INVISIBLE);
			} else {
				holder.llBar.setVisibility(View.VISIBLE);
				// The bar runs from 0 to max-min and its progress is an offset from min. Example
				// for group 10 (min -32, max 32): the bar's max is 64, and a stored current of 8
				// becomes progress 40.
				holder.tvMin.setText(""+groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin());
				holder.isb_bar.setMax(groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMax()-
					groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin());
				// A current of 0 leaves progress at 0, so the label shows min. A nonzero current
				// replaces the progress with current-min, and the label shows current itself.
				holder.isb_bar.setProgress(groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent());
				if (groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent()!=0) {
					holder.tvMin.setText(""+groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent());
					holder.isb_bar.setProgress(groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent()-
						groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin());
				}

				holder.isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
					@Override
					public void onSeeking(SeekParams seekParams) {
						// Turns the offset back into a value for the label. Group 8 adds 100 and
						// group 10 subtracts 32, which equal the mins that sortList gives those
						// groups, and groups above 10 have min 0.
						if (groupPosition<8) {
							holder.tvMin.setText(""+(seekParams.progress+groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin()));
						} else  if (groupPosition==8) {
							holder.tvMin.setText(""+(seekParams.progress+100));
						} else  if (groupPosition==10)  {//-32强制转换摄氏度
							holder.tvMin.setText(""+(seekParams.progress-32));
						} else  if (groupPosition>10)  {
							holder.tvMin.setText(""+(seekParams.progress));
						}
					}

					@Override
					public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
						// The value reaches the model only when the drag ends, as progress+min;
						// group 10 with progress 40 stores 8.
						groupBeans.get(groupPosition).getSystemModels().get(childPosition).setCurrent(seekBar.getProgress()+
						groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin());
					}
				});
			}
		}
		// Shows the model's current title, which the add handler may already have rewritten.
		holder.tvTitle.setText(groupBeans.get(groupPosition).getSystemModels().get(childPosition).getTitle());
		holder.ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each child can be added once; isAdd stays true afterwards, so further taps do
				// nothing.
				if (!groupBeans.get(groupPosition).getSystemModels().get(childPosition).isAdd()) {
					groupBeans.get(groupPosition).getSystemModels().get(childPosition).setAdd(true);
					//范围转换新建字符串
					String switchString = "";
					// Groups 4 to 6 take an operator from the first 2 characters of their own
					// label, and group 7 from the first 3, through switchText. Group 8 uses "=",
					// and other groups insert no operator.
					if (groupPosition>=4&&groupPosition<7) {
						switchString=switchText(groupBeans.get(groupPosition).getGroupName().substring(0,2));
					} else if (groupPosition==7)  {
						switchString=switchText(groupBeans.get(groupPosition).getGroupName().substring(0,3));
					} else if (groupPosition==8) {
						switchString="=";
					}
					//设置item title
					if (groupPosition<4||groupPosition==9) {
						groupBeans.get(groupPosition).getSystemModels().get(childPosition).setTitle(groupString[groupPosition].
								substring(0,groupString[groupPosition].lastIndexOf("("))+" "+
								groupBeans.get(groupPosition).getSystemModels().get(childPosition).getTitle());
					} else {
						// An unset current (0) takes the value the bar shows, progress+min, which is
						// min while the bar was not moved. A value of 0 chosen on the bar stays 0.
						if (groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent()==0) {
							groupBeans.get(groupPosition).getSystemModels().get(childPosition).setCurrent(holder.isb_bar.getProgress()+
									groupBeans.get(groupPosition).getSystemModels().get(childPosition).getMin());
						}
						// Builds the label, a space, the child title, the operator and the value.
						// For group 10 with current 8 there is no operator, so the text ends with
						// the title followed directly by 8.
						groupBeans.get(groupPosition).getSystemModels().get(childPosition).setTitle(groupString[groupPosition].
								substring(0,groupString[groupPosition].lastIndexOf("("))+" "+
								groupBeans.get(groupPosition).getSystemModels().get(childPosition).getTitle()
								+switchString+
								groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent());
					}
					//用于回显
					groupBeans.get(groupPosition).getSystemModels().get(childPosition).setCurrent(
							groupBeans.get(groupPosition).getSystemModels().get(childPosition).getCurrent());
					// The same model object is added, so its rewritten title also stays in
					// groupBeans and shows in this row the next time it is drawn.
					addList.add(groupBeans.get(groupPosition).getSystemModels().get(childPosition));
					// Refreshes the activity's adapter, then fills the edit field with the dang
					// string and the first added entry's title. If that title is null, the field
					// gets only the dang string.
					mcontext.addListAdapter.notifyDataSetChanged();
					String startText= "";
					if (addList.get(0).getTitle()!=null) {
						startText=addList.get(0).getTitle();
					}
					mcontext.etEdit.setText(mcontext.getString(R.string.dang)+startText);
				}
			}
		});
		return convertView;
	}

	/**
	 * 功能：判断子项是否被选择
	 *
	 * @param groupPosition
	 *            父列表项位置
	 * @param childPosition
	 *            子列表项位置
	 * @return 返回true
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so the list's own child-click handling applies to all rows.
		return true;
	}

	static class ChildViewHolder {
		TextView tvTitle;
		LinearLayout llBar;
		TextView tvMin;
		IndicatorSeekBar isb_bar;
		ImageView ivAdd;
	}

	/**
	 * Maps a label prefix to a comparison sign by matching it against the localized operator
	 * strings. A prefix that matches none of them is returned unchanged and is used as the
	 * operator text.
	 */
	private String switchText(String msg) {
		if (msg.equals(mcontext.getString(R.string.dayu))) {
			msg=">";
		} else if (msg.equals(mcontext.getString(R.string.dengyu))) {
			msg="=";
		} else if (msg.equals(mcontext.getString(R.string.xiaoyu))) {
			msg="<";
		}else if (msg.equals(mcontext.getString(R.string.budengyu))) {
			msg="!=";
		}
		return msg;
}

	/**
	 * Works in three phases. It walks list, resolves names through the DAOs and sorts each model
	 * into parallel lists by category and type. It then builds label and title arrays. Finally it
	 * turns these into GroupBeans whose new children take id, category, type and range from the
	 * parallel lists at the same index.
	 */
	private void sortList(){
		List<String> titleList1 = new ArrayList<>();//触发
		List<String> idList1 = new ArrayList<>();
		List<String> modelList1 = new ArrayList<>();
		List<String> typeList1 = new ArrayList<>();
		List<String> titleList2 = new ArrayList<>();//布防
		List<String> idList2 = new ArrayList<>();
		List<String> modelList2 = new ArrayList<>();
		List<String> typeList2 = new ArrayList<>();
		List<String> titleListOpen = new ArrayList<>();//开
		List<String> idListOpen = new ArrayList<>();
		List<String> modelListOpen = new ArrayList<>();
		List<String> typeListOpen = new ArrayList<>();
		List<String> titleListAnalog4 = new ArrayList<>();//数值
		List<String> idListAnalog4 = new ArrayList<>();
		List<String> modelListAnalog4 = new ArrayList<>();
		List<String> typeListAnalog4 = new ArrayList<>();
		List<Integer> minListAnalog4 = new ArrayList<>();//最小值
		List<Integer> maxListAnalog4 = new ArrayList<>();//最大值
		if (list.size()>0) {
			for (SystemModel systemModel : list) {
				String zoneName = null,classesName = null,itemName = null;
				// The zone name may stay null; string concatenation below then writes the text
				// null into the path.
				ZonesBean zonesBeanItem =  zonesBeanDao.queryForid(systemModel.getZoneid());
				if (zonesBeanItem!=null) {
					zoneName = zonesBeanItem.getName();
				}
				if (systemModel.getSubpageid()!=null) {
					if (systemModel.getModel()!=null) {
						String model = systemModel.getModel();
						// For Light, Blind and Security the subpage id is tried first as a class,
						// then as an item whose class is looked up next. Other models are tried
						// only as an item.
						if (model.equals("Light")||model.equals("Blind")||model.equals("Security")) {
							ClassesBean classesBean = classesBeanDao.queryForsub(systemModel.getSn(),systemModel.getSubpageid());
							if (classesBean!=null) {
								classesName = classesBean.getName();
							} else {
								ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(),systemModel.getSubpageid());
								if (itemsBean!=null) {
									itemName = itemsBean.getName();
									String classesid = itemsBean.getClassesid();
									classesBean = classesBeanDao.queryForsub(systemModel.getSn(),classesid);
									if (classesBean!=null) {
										classesName = classesBean.getName();
									}
								}
							}
						} else {
							ItemsBean itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(),systemModel.getSubpageid());
							if (itemsBean!=null) {
								itemName = itemsBean.getName();
								String classesid = itemsBean.getClassesid();
								ClassesBean classesBean = classesBeanDao.queryForsub(systemModel.getSn(),classesid);
								if (classesBean!=null) {
									classesName = classesBean.getName();
								}
							}
						}
					}
				}
				// Models missing a type or category are skipped. Titles are zone.class.name, or
				// zone.class.item.name when an item was found.
				if (systemModel.getType()!=null&&systemModel.getCategory()!=null) {
					if (systemModel.getType().equals("0")&&systemModel.getCategory().equals("digitals")) {//触发
						//第一个“.”分割“zone”和“class”, 第二个“.”分割“class”和“item”
						if (itemName==null) {//item为null,说明没有递进
							titleList1.add(zoneName+"."+classesName+"."+systemModel.getName());
						} else  {//有递进
							titleList1.add(zoneName+"."+classesName+"."+itemName+"."+systemModel.getName());
						}
						idList1.add(systemModel.getId());
						modelList1.add(systemModel.getCategory());
						typeList1.add(systemModel.getType());
					} else if (systemModel.getCategory().equals("digitals")) {//布防、开、关
						// Type 4 digitals go to both the type-4 list and the open list, while
						// Thermostat models of another type go only to the open list. A Thermostat
						// of type 4 therefore lands in both.
						if (systemModel.getType().equals("4")||"Thermostat".equals(systemModel.getModel())) {//布防
							if (systemModel.getType().equals("4")) {
								//不包含恒温器
								if (itemName==null) {//item为null,说明没有递进
									titleList2.add(zoneName+"."+classesName+"."+systemModel.getName());
								} else  {//有递进
									titleList2.add(zoneName+"."+classesName+"."+itemName+"."+systemModel.getName());
								}
								idList2.add(systemModel.getId());
								modelList2.add(systemModel.getCategory());
								typeList2.add(systemModel.getType());
							}
							if (itemName==null) {//item为null,说明没有递进
								titleListOpen.add(zoneName+"."+classesName+"."+systemModel.getName());
							} else  {//有递进
								titleListOpen.add(zoneName+"."+classesName+"."+itemName+"."+systemModel.getName());
							}
							idListOpen.add(systemModel.getId());
							modelListOpen.add(systemModel.getCategory());
							typeListOpen.add(systemModel.getType());
						}
					} else if (systemModel.getCategory().equals("analogs")) {//大于、等于、小于、不等于
						if (itemName==null) {//item为null,说明没有递进
							titleListAnalog4.add(zoneName+"."+classesName+"."+systemModel.getName());
						} else  {//有递进
							titleListAnalog4.add(zoneName+"."+classesName+"."+itemName+"."+systemModel.getName());
						}
						// The range is kept at the same index as the title, so the last phase can
						// copy it onto each analog child.
						minListAnalog4.add(systemModel.getMin());
						maxListAnalog4.add(systemModel.getMax());
						idListAnalog4.add(systemModel.getId());
						modelListAnalog4.add(systemModel.getCategory());
						typeListAnalog4.add(systemModel.getType());
					}
				}
			}
		}
		String[] titleChuFa = titleList1.toArray(new String[titleList1.size()]);
		// idChuFa is built from titleList1 too, so group 1 repeats group 0's titles, and all four
		// analog arrays hold the same titles for groups 4 to 7.
		String[] idChuFa = titleList1.toArray(new String[titleList1.size()]);
		String[] titleDaKai = titleListOpen.toArray(new String[titleListOpen.size()]);
		String[] titleGuanBi = titleList2.toArray(new String[titleList2.size()]);
		String[] titleDadengyu = titleListAnalog4.toArray(new String[titleListAnalog4.size()]);
		String[] titleDengyu = titleListAnalog4.toArray(new String[titleListAnalog4.size()]);
		String[] titleXiaoyu = titleListAnalog4.toArray(new String[titleListAnalog4.size()]);
		String[] titleBudengyu = titleListAnalog4.toArray(new String[titleListAnalog4.size()]);
		// From here on the arrays hold fixed resource strings, not data from list.
		String[] titleWeizhi = {mcontext.getString(R.string.ddzjwz),mcontext.getString(R.string.lkzjwz)};

		String[] titleTianqi = {mcontext.getString(R.string.qts),mcontext.getString(R.string.dys),
			mcontext.getString(R.string.yts),mcontext.getString(R.string.yys),mcontext.getString(R.string.yxs),
			mcontext.getString(R.string.yms),mcontext.getString(R.string.yws),mcontext.getString(R.string.yycs)};
		String[] titleTemp = {mcontext.getString(R.string.dqqw)+mcontext.getString(R.string.gaoyu),mcontext.getString(R.string.dqqw)+mcontext.getString(R.string.diyu),
			mcontext.getString(R.string.zgqw)+mcontext.getString(R.string.gaoyu),mcontext.getString(R.string.zdqw)+mcontext.getString(R.string.diyu)};
		String[] titleSD = {mcontext.getString(R.string.sd)+mcontext.getString(R.string.gaoyu),mcontext.getString(R.string.sd)+mcontext.getString(R.string.diyu)};
		String[] titleFS = {mcontext.getString(R.string.fs)+mcontext.getString(R.string.gaoyu),mcontext.getString(R.string.fs)+mcontext.getString(R.string.diyu)};
		String[] titleKQZL = {mcontext.getString(R.string.zsgy),mcontext.getString(R.string.zsdy)};
		String[] titleHH = {mcontext.getString(R.string.zsgy),mcontext.getString(R.string.zsdy)};
		// Each label is a resource string, "(", the child count, the ge string and ")". The add
		// handler later cuts at the last "(" to recover the text before the count.
		String[] pList = {mcontext.getString(R.string.chufa)+"("+titleChuFa.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.fuwei)+"("+idChuFa.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.dakai)+"("+titleDaKai.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.guanbi)+"("+titleGuanBi.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.dayu)+"("+titleDadengyu.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.dengyu)+"("+titleDengyu.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.xiaoyu)+"("+titleXiaoyu.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.budengyu)+"("+titleBudengyu.length+mcontext.getString(R.string.ge)+")"
			, mcontext.getString(R.string.weizhi)+"("+titleWeizhi.length+mcontext.getString(R.string.ge)+")",
			mcontext.getString(R.string.tq)+"("+titleTianqi.length+mcontext.getString(R.string.ge)+")"
			, mcontext.getString(R.string.qiwen)+"("+titleTemp.length+mcontext.getString(R.string.ge)+")"
			, mcontext.getString(R.string.sd)+"("+titleSD.length+mcontext.getString(R.string.ge)+")"
			, mcontext.getString(R.string.fs)+"("+titleFS.length+mcontext.getString(R.string.ge)+")"
			, mcontext.getString(R.string.kqzl)+"("+titleKQZL.length+mcontext.getString(R.string.ge)+")"};
		groupString = pList;
		// The row order here is the group index used everywhere else: 0 and 1 type-0 digitals, 2
		// open, 3 type 4, 4 to 7 analogs, 8 titleWeizhi, 9 titleTianqi, 10 titleTemp, then
		// titleSD, titleFS and titleKQZL.
		childString = new String[][]{titleChuFa,
               idChuFa, titleDaKai,titleGuanBi,
				titleDadengyu,titleDengyu,titleXiaoyu,titleBudengyu,
				titleWeizhi,
				titleTianqi,
				titleTemp,titleSD,titleFS,
				titleKQZL
        };
		for (int i=0;i<groupString.length;i++) {
			GroupBean groupBean = new GroupBean();
			groupBean.setGroupName(groupString[i]);
			List<SystemModel> model = new ArrayList<>();
			if (childString[i].length>0) {
				for (int j=0;j<childString[i].length;j++) {
					SystemModel systemModel = new SystemModel();
					systemModel.setTitle(childString[i][j]);
					// Index j lines up with the parallel lists because each child array came from
					// the same lists in the same order. Groups 0 and 1 both read list 1, so they
					// hold separate SystemModel objects that share one source id.
					if (i<2) {//触发、恢复
						systemModel.setId(idList1.get(j));
						systemModel.setCategory(modelList1.get(j));
						systemModel.setType(typeList1.get(j));
					} else if (i==2){//开
						systemModel.setId(idListOpen.get(j));
						systemModel.setCategory(modelListOpen.get(j));
						systemModel.setType(typeListOpen.get(j));
					} else if (i==3){//关闭
						systemModel.setId(idList2.get(j));
						systemModel.setCategory(modelList2.get(j));
						systemModel.setType(typeList2.get(j));
					} else {
						// Analog children copy their own range, while the resource groups get
						// constants: group 8 runs from 100 to 1000 and group 10 from -32 to 32.
						// Groups 11 to 13 start at 0 and end at 100, 220 and 500. Group 9 gets no
						// range, which matches its hidden bar.
						if (i>3) {
							if (i<8) {//大于、等于、小于、不等于共用一个arrayList
								systemModel.setMin(minListAnalog4.get(j));
								systemModel.setMax(maxListAnalog4.get(j));
								systemModel.setId(idListAnalog4.get(j));
								systemModel.setCategory(modelListAnalog4.get(j));
								systemModel.setType(typeListAnalog4.get(j));
							} else if (i==8) {
								systemModel.setMin(100);
								systemModel.setMax(1000);
							} else if (i==10) {//温度  强制转换  摄氏度范围-32度到32度
								systemModel.setMin(-32);
								systemModel.setMax(32);
							} else if (i>10) {
								systemModel.setMin(0);
								if (i==11) {//湿度
									systemModel.setMax(100);
								} else if (i==12) {
									systemModel.setMax(220);
								} else if (i==13) {
									systemModel.setMax(500);
								}
							}

						}
					}
					model.add(systemModel);
				}
			}
			// A group with no children still gets a GroupBean, so the group count is always 14 and
			// every index check above stays valid.
			groupBean.getSystemModels().addAll(model);
			groupBeans.add(groupBean);
		}
	}
}
