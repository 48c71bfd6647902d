package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;

public class PopView {
	public static ClassesBeanDao classesBeanDao = null;
	public static ItemsBeanDao itemsBeanDao = null;
	public static SystemModelDao systemModelDao = null;
	public static ZonesBeanDao zonesBeanDao = null;
	public static ElseListAdapter elseListAdapter = null;
	public static Activity c;
	public static String sn;
	public static PopupWindow popupWindow;
	public static RecyclerView recyclerView;
	public static String mode = "";
	public static String subModel = "";
	public static String set_id = "";
	public static int listP = 0;
	public static int isColor = 0;
	public static View popupView;
	public static String classesid;
	public static RelativeLayout sysScenes;
	public static int clickType = 0;
	private static boolean allScene = false;
	public static OnPopCallbacks mOnPopCallbacks = null;
	public static RelativeLayout rl_page;
	public static ImageView iv_up;
	public static RelativeLayout relativeLayout;
	public static RelativeLayout yy_page;
	public static TextView tv_name;
	public static LinearLayout reScenePage;
	private static TreeView treeView;
	private static List<ZonesBean> zonesBeans = new ArrayList<>();
	private static TreeNode root;
	private static String zoneid;
	private static boolean mMore = false;

	public static List<ElseBean> checkedList = new ArrayList<>();

	public static void showElseDataList(Activity activity, ActionBean actionBean, OnPopCallbacks context) {
		// Returns before any static field changes when ClickUtil rejects the click, so the current
		// popup state is left as it was.
		if (!ClickUtil.canClick()) {
			return;
		}
		mOnPopCallbacks = context;
		c = activity;
		sn = (String) MySPUtils.getParam(activity, "sn", "");
		systemModelDao = new SystemModelDao(c);
		zonesBeanDao = new ZonesBeanDao(c);
		classesBeanDao = new ClassesBeanDao(c);
		itemsBeanDao = new ItemsBeanDao(c);
		popupView = LayoutInflater.from(activity).inflate(R.layout.item_datalist, null);
		recyclerView = popupView.findViewById(R.id.rv_else);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));
		iv_up = popupView.findViewById(R.id.iv_up);
		tv_name = popupView.findViewById(R.id.tv_up);
		reScenePage = popupView.findViewById(R.id.re_scene_page);

		// Set to 1 before the listeners and before the check at 159. Within this call the push and
		// voice rows therefore act, and that check does not hide the scene page.
		clickType = 1;
		TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		relativeLayout = popupView.findViewById(R.id.rl_push);
		rl_page = popupView.findViewById(R.id.rl_page);
		yy_page = popupView.findViewById(R.id.yy_page);
		sysScenes = popupView.findViewById(R.id.sys_scenes);

		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickType == 0) {
					Toast.makeText(activity, activity.getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
				} else {
					showPushDialog();
				}
			}
		});
		rl_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showZoneList(true);
			}
		});
		sysScenes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSysScenes();
			}
		});
		yy_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickType == 0) {
					Toast.makeText(activity, activity.getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
				} else {
					showVoice(false);
				}
			}
		});

		// Every field here is static and still holds the previous show's values, so these are
		// reset before mode and list position are read from actionBean.
		allScene = true;
		classesid = "";
		subModel = "";
		isColor = 0;
		mode = actionBean.getMode();
		mMore = actionBean.isMore();
		set_id = actionBean.getmSid();
		zoneid = actionBean.getZoneid();
		listP = actionBean.getListP();

		if (clickType == 0) {
			reScenePage.setVisibility(View.GONE);
		}
		rl_page.setVisibility(View.GONE);
		if (actionBean.isPush()) {
			rl_page.setVisibility(View.VISIBLE);
			yy_page.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.VISIBLE);
		} else {
			// Without push, modes "4" and "6" turn off the full scene list. The block at 186 may
			// turn it on again.
			if (mode.equals("4") || mode.equals("6")) {
				allScene = false;
			}
			rl_page.setVisibility(View.GONE);
			yy_page.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
		}

		// set_id "1" shows the linkage list. Every other id shows both the voice and zone lists in
		// their non-push form.
		if (set_id.equals("1")) {
			showLinkageList(actionBean);
		} else {
			showVoice(false);
			showZoneList(false);
		}

		// listP picks the device class the selection is limited to
		if (actionBean.getmSid().equals("24") || set_id.equals("6")
				|| set_id.equals("7") && !mode.equals("5")) {
			// The test holds for sid "24", for set_id "6", or for set_id "7" with a mode other
			// than "5", because && binds before ||. set_id is the same value as getmSid(). Inside
			// the block the scene page starts hidden with allScene false, and the listP ranges
			// turn them back on.
			allScene = false;
			reScenePage.setVisibility(View.GONE);
			// Ranges: listP 0–8 limits to class "15" and shows scenes. 9–14 and 15–17 both use
			// class "11", with isColor 1 or 2. 18–20 uses class "12". 21–23 uses class "3" with
			// one sub model each. Above 23 shows scenes with no class. A negative listP matches
			// nothing and leaves the scene page hidden.
			if (listP >= 0 && listP <= 8) {
				allScene = true;
				classesid = "15";
				reScenePage.setVisibility(View.VISIBLE);
			} else if (listP >= 9 && listP <= 14) {
				classesid = "11";
				isColor = 1;
			} else if (listP >= 15 && listP <= 17) {
				classesid = "11";
				isColor = 2;
			} else if (listP >= 18 && listP <= 20) {
				classesid = "12";
			} else if (listP >= 21 && listP <= 23) {
				classesid = "3";
				if (listP == 21) {
					subModel = "Thermostat";
				} else if (listP == 22) {
					subModel = "Hvac";
				} else if (listP == 23) {
					subModel = "FreshAir";
				}
			} else if (listP > 23) {
				reScenePage.setVisibility(View.VISIBLE);
				allScene = true;
			}
		}

		SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.sl_page1);
		// The pull-to-refresh header serves as a pull-down-to-close gesture. With trigger rate 1
		// the pull must reach the full 150 header height, and the refresh only dismisses.
		smartRefreshLayout.setHeaderHeight(150);
		smartRefreshLayout.setHeaderTriggerRate(1);
		smartRefreshLayout.setReboundDuration(10);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				popupWindow.dismiss();
			}
		});

		// In landscape the width is capped at 700 dp; in portrait the window fills the screen.
		int orientation = c.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			popupWindow = new PopupWindow(CommonUtils.dip2px(c, 700.0F), ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setContentView(popupView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.anim_action_pop);
		popupWindow.setClippingEnabled(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Touches outside the window are consumed and close it; all other touches pass through.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
	}

	private static void showActionTakeDialog(Activity activity, OnPopCallbacks context) {
		// Builds only when no popup is showing, and then overwrites the shared popupView and
		// popupWindow fields.
		if (popupWindow == null || !popupWindow.isShowing()) {
			popupView = LayoutInflater.from(activity).inflate(R.layout.item_actiontake, null);
			// The link flag starts true on every open. Tapping the row flips the flag and the
			// switch together.
			App.getInstance().setLink(true);
			TextView tv_sure = popupView.findViewById(R.id.tv_sure);
			LinearLayout ll_link = popupView.findViewById(R.id.ll_link);
			final SwitchButton sbLink = (SwitchButton) popupView.findViewById(R.id.sb_location);
			final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) popupView.findViewById(R.id.smartRefreshLayout);

			tv_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActionDatas(activity);
				}
			});

			ll_link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (App.getInstance().isLink()) {
						sbLink.setChecked(false);
						App.getInstance().setLink(false);
					} else {
						sbLink.setChecked(true);
						App.getInstance().setLink(true);
					}
				}
			});

			RelativeLayout rl_content = popupView.findViewById(R.id.rl_content);
			showActionList(rl_content);

			smartRefreshLayout.setHeaderHeight(150);
			smartRefreshLayout.setHeaderTriggerRate(1);
			smartRefreshLayout.setReboundDuration(10);
			smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setContentView(popupView);
			// An alpha of 0xA8 is 168 of 255, about 66% black behind the sheet.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.anim_action_pop);
			popupWindow.setClippingEnabled(true);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		}
	}

	private static void getActionDatas(Activity activity) {
		List<TreeNode> selectedNodes = treeView.getSelectedNodes();
		if (selectedNodes != null && selectedNodes.size() > 0) {
			// More than 999 selected nodes only shows a toast. Nothing is added and the popup
			// stays open.
			if (selectedNodes.size() > 999) {
				Toast.makeText(activity, activity.getString(R.string.at_most), Toast.LENGTH_SHORT).show();
			} else {
				// Appends to checkedList without clearing it, so each confirm adds to what earlier
				// confirms left, duplicates included. Nodes whose model has a null zone id are
				// skipped.
				for (TreeNode repairDepartmentMode : selectedNodes) {
					SystemModel systemModel = (SystemModel) repairDepartmentMode.getValue();
					if (systemModel.getZoneid() != null) {
						checkedList.add(setListData(systemModel));
					}
				}
				elseListAdapter.notifyDataSetChanged();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (mOnPopCallbacks != null) {
					mOnPopCallbacks.onClick(checkedList, false);
				}
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.select_one), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This must run before getActionDatas, which reads the treeView built here.
	 */
	private static void showActionList(ViewGroup view) {
		root = TreeNode.root();
		buildTree(root);
		treeView = new TreeView(root, c, new MyNodeViewFactory());
		View tree_view = treeView.getView();
		tree_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.addView(tree_view);

		// "0" means there is no zone to open. Otherwise the top-level node whose zone id matches
		// is expanded. A zone pruned in buildTree for having no devices is simply not found.
		if (!zoneid.equals("0")) {
			List<TreeNode> children = root.getChildren();
			if (children != null && children.size() > 0) {
				for (TreeNode treeNode : children) {
					ZonesBean zonesBean = (ZonesBean) treeNode.getValue();
					if (zoneid.equals(zonesBean.getZoneid())) {
						treeView.expandNode(treeNode);
					}
				}
			}
		}
	}

	/**
	 * Builds three levels: zones at 0, the curtain, light and cozy labels at 1, and devices at 2.
	 */
	private static void buildTree(TreeNode root) {
		// Any exception stops the build where it happened. Nodes already attached to root stay,
		// and the tree is shown partly filled.
		try {
			String s = "-";
			List<ZonesBean> appointeds = zonesBeanDao.queryForAll();
			if (appointeds != null) {
				for (ZonesBean zonesBean : appointeds) {
					TreeNode mTreeNode1 = new TreeNode(zonesBean);
					mTreeNode1.setLevel(0);
					List<String> name = new ArrayList<>();
					name.add(c.getString(R.string.tv_curtain));
					name.add(c.getString(R.string.tv_light));
					name.add(c.getString(R.string.tv_cozy));

					for (String strings : name) {
						TreeNode mTreeNodeS = new TreeNode(strings);
						mTreeNodeS.setLevel(1);
						List<SystemModel> deviceList = new ArrayList<>();
						ItemsBean itemsBean = null;
						// Category labels are compared by their localized text, so these three
						// strings serve as keys here and in switchString.
						if (strings.equals(c.getString(R.string.tv_cozy))) {
							// Cozy devices are gathered from the zone by model, not by category.
							List<SystemModel> pdd = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
							List<SystemModel> pdd1 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
							List<SystemModel> pdd2 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");
							if (pdd != null) {
								deviceList.addAll(pdd);
							}
							if (pdd1 != null) {
								deviceList.addAll(pdd1);
							}
							if (pdd2 != null) {
								deviceList.addAll(pdd2);
							}
						} else {
							List<SystemModel> pd = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "digitals");
							List<SystemModel> pd1 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "analogs");
							List<SystemModel> pd2 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "color");
							List<SystemModel> pd3 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgb");
							List<SystemModel> pd4 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbw");
							List<SystemModel> pd5 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbwa");
							List<SystemModel> pd6 = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbwaf");
							// A digital or analog entry is kept when no items bean is found for
							// its serial and subpage, or when the bean's class is "11". Any other
							// class drops it.
							if (pd != null && pd.size() > 0) {
								for (SystemModel systemModel : pd) {
									itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
									if (itemsBean != null) {
										if (itemsBean.getClassesid().equals("11")) {
											deviceList.add(systemModel);
										}
									} else {
										deviceList.add(systemModel);
									}
								}
							}
							if (pd1 != null && pd1.size() > 0) {
								for (SystemModel systemModel : pd1) {
									itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
									if (itemsBean != null) {
										if (itemsBean.getClassesid().equals("11")) {
											deviceList.add(systemModel);
										}
									} else {
										deviceList.add(systemModel);
									}
								}
							}

							if (pd2 != null && pd2.size() > 0) {
								for (SystemModel systemModel : pd2) {
									// Each colour parent is replaced by its analog children,
									// looked up by category "analogs-" plus the parent id. A child
									// named "Warm" under "Strip" becomes "Strip.Warm". setName
									// changes the fetched object itself.
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (pd3 != null && pd3.size() > 0) {
								for (SystemModel systemModel : pd3) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (pd4 != null && pd4.size() > 0) {
								for (SystemModel systemModel : pd4) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (pd5 != null && pd5.size() > 0) {
								for (SystemModel systemModel : pd5) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (pd6 != null && pd6.size() > 0) {
								for (SystemModel systemModel : pd6) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							// a virtual entry that controls the colour temperature of all colour lights
							if (pd2 != null && pd2.size() > 0) {
								// This entry is only added when at least one "color" parent
								// exists. rgb and wider kinds alone don't add it. It carries "-"
								// as its serial and subpage.
								SystemModel systemModel = new SystemModel();
								systemModel.setName(c.getString(R.string.all_color_temp));
								systemModel.setModel("Light");
								systemModel.setTitle(c.getString(R.string.all_color_temp));
								systemModel.setCategory("Temp");
								systemModel.setMax(0);
								systemModel.setMin(0);
								systemModel.setValue(0);
								systemModel.setSn(s);
								systemModel.setSubpageid(s);
								deviceList.add(systemModel);
							}
						}

						// At level 2, blinds keep only analog entries and lights keep every entry.
						// Thermostat, HVAC and fresh-air keep digital entries whose value is 31
						// and analog entries whose type isn't "0". Entries with a null name or
						// model, or of any other model, are dropped.
						if (deviceList.size() > 0) {
							for (SystemModel systemModel : deviceList) {
								if (systemModel.getName() != null && systemModel.getModel() != null) {
									if (systemModel.getModel().equals("Blind")) {
										if (systemModel.getCategory().equals("analogs")) {
											TreeNode mTreeNode2 = new TreeNode(systemModel);
											mTreeNode2.setLevel(2);
											mTreeNodeS.addChild(mTreeNode2);
										}
									} else if (systemModel.getModel().equals("Light")) {
										TreeNode mTreeNode2 = new TreeNode(systemModel);
										mTreeNode2.setLevel(2);
										mTreeNodeS.addChild(mTreeNode2);
									} else if (systemModel.getModel().equals("Thermostat") ||
											systemModel.getModel().equals("Hvac") ||
											systemModel.getModel().equals("FreshAir")) {
										if (systemModel.getCategory().equals("digitals")) {
											if (systemModel.getValue() == 31) {
												TreeNode mTreeNode2 = new TreeNode(systemModel);
												mTreeNode2.setLevel(2);
												mTreeNodeS.addChild(mTreeNode2);
											}
										} else if (systemModel.getCategory().equals("analogs")) {
											if (!systemModel.getType().equals("0")) {
												TreeNode mTreeNode2 = new TreeNode(systemModel);
												mTreeNode2.setLevel(2);
												mTreeNodeS.addChild(mTreeNode2);
											}
										}
									}
								}
							}
						}
						// Empty category and zone nodes are pruned, so the root only holds zones
						// with at least one selectable device.
						if (mTreeNodeS.hasChild()) {
							mTreeNode1.addChild(mTreeNodeS);
						}
					}
					if (mTreeNode1.hasChild()) {
						root.addChild(mTreeNode1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for any label other than curtain or light. buildTree never calls it with the
	 * cozy label.
	 */
	private static String switchString(String data) {
		String result = null;
		if (data.equals(c.getString(R.string.tv_curtain))) {
			result = "Blind";
		} else if (data.equals(c.getString(R.string.tv_light))) {
			result = "Light";
		}
		return result;
	}

	/**
	 * onClick receives the shared checkedList. getActionDatas always passes false as isdele.
	 */
	public interface OnPopCallbacks {
		void onClick(List<ElseBean> elseListAdapter, boolean isdele);

		void cancel();
	}
}
