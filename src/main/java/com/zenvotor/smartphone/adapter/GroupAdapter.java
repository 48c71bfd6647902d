/*
 * Binds a list of DaliModel entries to RecyclerView rows and picks text, icons and click behaviour
 * from each model's type string: group_light or light_group, group, light, address, yun, all, or
 * anything else. onBindViewHolder first resets the shared views and then fills exactly one branch.
 * Click handlers read the holder's current adapter position and change the same list the caller
 * passed in, so checked and open flags live in those DaliModel objects. Icon toggles build a
 * SystemModel from DaliActivity.instance.deviceID, the row's short address and a fixed suffix, and
 * pass it to DaliActivity.instance.setDaliSwitchUdp. Rows can be reordered through onItemMove, and
 * plain row clicks go to an optional OnItemClickListener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.AnimatedProgressBar;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.inter.ItemTouchHelperAdapter;
import com.zenvotor.smartphone.utils.CommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The adapter keeps no copy of its data. The list given to the constructor is read and changed in
 * place by the toggles and by onItemMove, so the caller's list always shows the current order and
 * flags.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * The constructor always replaces this initializer with the caller's list. getItemCount treats
     * a null list as empty, but onBindViewHolder and onItemMove index it directly.
     */
    private List<DaliModel> daliModels = new LinkedList<>();
    /**
     * Every row is inflated from this one layout, so it must contain every id that ViewHolder
     * looks up. A missing id leaves that field null, and the unconditional resets in
     * onBindViewHolder would then throw.
     */
    private int layoutId;
    /**
     * When this is null, the forwarding listeners on the row and the icon do nothing.
     */
    private OnItemClickListener myClickListener;
    /**
     * Only the "yun" branch of onBindViewHolder assigns this, by casting context. startUpData
     * passes whatever it holds at call time, so it needs a yun row to have been bound first to
     * pass an activity.
     */
    private DaliActivity daliActivity;
    /**
     * This is used for colours, strings, toasts and the scene popup. The yun branch also casts it
     * to DaliActivity, which throws ClassCastException for any other Context.
     */
    private Context context;

    /**
     * The reference to allItems is stored as is, without copying it. A null list gives an empty
     * adapter until it is replaced.
     */
    public GroupAdapter(int layoutId, List<DaliModel> allItems, Context context) {
        this.daliModels = allItems;
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * Hands the activity captured during a yun bind and the whole current list to
     * PopView.setSceneLevel.
     */
    public void startUpData() {
        PopView.setSceneLevel(daliActivity, daliModels);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row click is forwarded as the current position together with the clicked view's id,
        // so the listener can tell a row click from an icon click by id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time because the bound position goes stale
                // after moves. NO_POSITION means the holder is no longer tied to an item, so the
                // click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (myClickListener != null) {
                    int id = v.getId();
                    myClickListener.OnClick(position, id);
                }
            }
        });
        // This forwarding listener is replaced later in the group and yun branches, so in those
        // rows myClickListener never hears about icon clicks.
        holder.igPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (myClickListener != null) {
                    int id = v.getId();
                    myClickListener.OnClick(position, id);
                }
            }
        });
        // A rebound holder may keep state from an earlier bind, so all eight list icons are hidden
        // before the group branch shows the ones it needs.
        holder.lists1.setVisibility(View.INVISIBLE);
        holder.lists2.setVisibility(View.INVISIBLE);
        holder.lists3.setVisibility(View.INVISIBLE);
        holder.lists4.setVisibility(View.INVISIBLE);
        holder.lists5.setVisibility(View.INVISIBLE);
        holder.lists6.setVisibility(View.INVISIBLE);
        holder.lists7.setVisibility(View.INVISIBLE);
        holder.lists8.setVisibility(View.INVISIBLE);
        // Default background. The light branch may override it with a red, green or yellow shape
        // according to contrast.
        holder.itemView.setBackgroundResource(R.drawable.circle_shape5);
        // The progress bar is hidden and reset on every bind. No branch in this adapter shows it
        // again.
        holder.pb_progress.setVisibility(View.GONE);
        holder.pb_progress.setProgress(0);
        holder.tvRandom.setVisibility(View.VISIBLE);

        // This is the model for the bound position; the branches below use it and
        // daliModels.get(position) interchangeably.
        DaliModel daliModel = daliModels.get(position);
        if (daliModel.getModel() != null) {
            String model = "";
            if (daliModel.getModel() != null) {
                // The label uses only the second character of a longer model string and the whole
                // string otherwise. For example, model "AB" with channel 3 shows "B(3)", and model
                // "A" shows "A(3)". Branches below can overwrite this text.
                if (daliModel.getModel().length() > 1) {
                    model = daliModel.getModel().substring(1, 2);
                } else {
                    model = daliModel.getModel();
                }
            }
            // 显示通道以及model
            holder.tvRandom.setText(model + "(" + daliModel.getChannel() + ")");
            // Class codes map to icons as follows: "0" unknown, "1" relay, "2" dimmer, "3" color,
            // "4" rgb. The open flag selects the _act variant. Any other code leaves the icon
            // background as it was.
            if (daliModel.getClasses() != null) {
                if (daliModels.get(position).isOpen()) {
                    if (daliModels.get(position).getClasses().equals("0")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                    } else if (daliModels.get(position).getClasses().equals("2")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                    } else if (daliModels.get(position).getClasses().equals("1")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                    } else if (daliModels.get(position).getClasses().equals("3")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                    } else if (daliModels.get(position).getClasses().equals("4")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                    }
                } else {
                    if (daliModels.get(position).getClasses().equals("0")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                    } else if (daliModels.get(position).getClasses().equals("2")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                    } else if (daliModels.get(position).getClasses().equals("1")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                    } else if (daliModels.get(position).getClasses().equals("3")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                    } else if (daliModels.get(position).getClasses().equals("4")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                    }
                }
            }
        }

        // These are scene rows. The check state decides whether the level text is shown, and
        // tapping the address area opens the scene popup.
        if (daliModels.get(position).getType().equals("group_light") || daliModels.get(position).getType().equals("light_group")) {
            holder.igPick.setVisibility(View.VISIBLE);
            // An assigned entry is marked with the circle_shape10 background instead of the
            // default.
            if (daliModel.isAssign()) {
                holder.addressItem.setBackgroundResource(R.drawable.circle_shape10);
            } else {
                holder.addressItem.setBackgroundResource(R.drawable.circle_shape5);
            }
            holder.tvAddress.setText(daliModel.getName());
            holder.iv_chose.setVisibility(View.VISIBLE);
            // "--" stays the placeholder unless the row is checked and has a parsable scene level.
            holder.tvRandom.setText("--");
            if (daliModel.isChecked()) {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                String scenelevel = "--";
                // Only strings of two or more characters are turned into a percentage, and only
                // their first two characters are read. Empty or one-character values keep "--".
                if (!TextUtils.isEmpty(daliModel.getScenelevel())) {
                    if (daliModel.getScenelevel().length() > 1) {
                        if (daliModel.getScenelevel().equals("00")) {
                            scenelevel = "0%";
                        } else {
                            // The first two characters are parsed as hex, scaled so that 254 is
                            // 100, and rounded. For example, "FE" gives 254*100/254 = 100%, and
                            // "80" gives 12800/254 ≈ 50.39, shown as 50%. Characters that are not
                            // hex throw NumberFormatException here.
                            int level = (int) Math.round(Integer.parseInt(daliModel.getScenelevel().substring(0, 2), 16) * 100.0 / 254.0);
                            scenelevel = level + "%";
                        }
                    }
                }
                holder.tvRandom.setText(scenelevel);
            } else {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
            // This only flips the checked flag and the check icon in place. The level text is not
            // recomputed until the row is bound again.
            holder.rl_chose_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (daliModels.get(position).isChecked()) {
                        daliModels.get(position).setChecked(false);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                    } else {
                        daliModels.get(position).setChecked(true);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                    }
                }
            });
            // Opens the scene popup for the model at the current position rather than the one
            // captured at bind time.
            holder.addressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    DaliPop.setSceneView(context, daliModels.get(position));
                }
            });
        } else if (daliModels.get(position).getType().equals("group")) {
            // A name whose second-to-last character is a digit is shown as is. For example, "Group
            // 12" (second-to-last '1') is shown unchanged. Otherwise the decimal group address is
            // appended.
            if (daliModel.getName().length() > 2 && Character.isDigit(daliModel.getName().charAt(daliModel.getName().length() - 2))) {
                holder.tvAddress.setText(daliModel.getName());
            } else {
                String address = "";
                if (daliModel.getGroupaddr() != null) {
                    // groupaddr is read as hex, so "0A" becomes "10" before CommonUtils.addZero(2,
                    // ...) is applied. Text that is not hex throws NumberFormatException. With the
                    // example address, "Group" (5 characters) shows as "Group10" and "Kitchen"
                    // shows as "Kitchen.10".
                    address = "" + Integer.parseInt(daliModel.getGroupaddr(), 16);
                    address = CommonUtils.addZero(2, address);
                }
                if (daliModel.getName().length() > 5) {
                    holder.tvAddress.setText(daliModel.getName() + "." + address);
                } else {
                    holder.tvAddress.setText(daliModel.getName() + address);
                }
            }
            // The second line shows the long address and channel. The group branch keeps tvRandom
            // visible, unlike the "all" branch.
            holder.tvRandom.setText(daliModel.getLongaddr() + "(" + daliModel.getChannel() + ")");

            // Every two characters of the list string count as one member icon. For example,
            // "01020304" (8 characters) gives 4 icons, lists1 to lists4. Strings of 2 characters
            // or fewer show the single igPick icon instead.
            if (daliModel.getList().length() > 2) {
                int list_number = daliModel.getList().length() / 2;
                holder.igPick.setVisibility(View.GONE);
                holder.group_lists.setVisibility(View.VISIBLE);
                // Only eight slots exist. Indices from 8 upward match no branch, so longer lists
                // still show at most eight icons.
                for (int x = 0; x < list_number; x++) {
                    if (x == 0) {
                        holder.lists1.setVisibility(View.VISIBLE);
                    } else if (x == 1) {
                        holder.lists2.setVisibility(View.VISIBLE);
                    } else if (x == 2) {
                        holder.lists3.setVisibility(View.VISIBLE);
                    } else if (x == 3) {
                        holder.lists4.setVisibility(View.VISIBLE);
                    } else if (x == 4) {
                        holder.lists5.setVisibility(View.VISIBLE);
                    } else if (x == 5) {
                        holder.lists6.setVisibility(View.VISIBLE);
                    } else if (x == 6) {
                        holder.lists7.setVisibility(View.VISIBLE);
                    } else if (x == 7) {
                        holder.lists8.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.igPick.setVisibility(View.VISIBLE);
                holder.group_lists.setVisibility(View.GONE);
            }
            // Replaces the forwarding icon listener set above. Each tap flips the open flag,
            // redraws the single icon, and sends a command whose suffix depends on the new state:
            // C00600 after closing and C00700 after opening.
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                        }
                        // The command string is deviceID, then this row's short address, then the
                        // fixed suffix, concatenated. It uses getShortaddr even for group rows.
                        // The other fields are constant for every toggle in this adapter.
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        // DaliActivity.instance must already be set when an icon is tapped, or
                        // this call and the deviceID read above throw NullPointerException.
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    }
                }
            });
            // This is the same toggle as the single icon, but for rows showing member icons. All
            // eight list icons are restyled, hidden ones included, so they are already correct if
            // later shown.
            holder.group_lists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // getClasses() is dereferenced here without the null check that the bind-time
                    // code uses.
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_rgb);
                        }
                        // This sends the same close command as the single-icon toggle, so both
                        // views of a group drive the device the same way.
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    }
                }
            });
        } else if (daliModels.get(position).getType().equals("light")) {
            // light
            // 当灯名字长度大于2并且倒数第2个字符为数字时，想显示name，否则显示shortaddr
            if (daliModel.getName().length() > 2 && Character.isDigit(daliModel.getName().charAt(daliModel.getName().length() - 2))) {
                holder.tvAddress.setText(daliModel.getName());
            } else {
                // 处理逻辑，将短地址转成十进制
                String address = "";
                if (daliModel.getShortaddr() != null) {
                    // shortaddr is read as hex and converted to decimal in the same way as
                    // groupaddr in the group branch.
                    address = "" + Integer.parseInt(daliModel.getShortaddr(), 16);
                    address = CommonUtils.addZero(2, address);
                }
                // 如果名字长度大于5，则shortaddr衔接在.后面，否则会和名字直接相连
                if (daliModel.getName().length() > 5) {
                    holder.tvAddress.setText(daliModel.getName() + "." + address);
                } else {
                    holder.tvAddress.setText(daliModel.getName() + address);
                }
            }

            // The checks run in priority order: fault, then repeat, then unknown class "0". Only
            // the first match sets the red text and the tip shown when the error area is tapped.
            if (daliModels.get(position).isFault()) {
                // 当灯故障时，设置名字和短地址为红色
                holder.tvAddress.setTextColor(context.getColor(R.color.dali_red));
                // The toast is centred and long so that the explanation stays readable while the
                // user looks at the row.
                holder.llErrorTips.setOnClickListener(view -> {
                    Toast toast = Toast.makeText(context, context.getString(R.string.fault_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else if (daliModels.get(position).isRepeat()) {
                // 当灯重复时，设置名字和短地址为红色
                holder.tvAddress.setTextColor(context.getColor(R.color.dali_red));
                holder.llErrorTips.setOnClickListener(view -> {
                    Toast toast = Toast.makeText(context, context.getString(R.string.repeat_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else if (daliModels.get(position).getClasses().equals("0")) {
                // 当灯无法识别时，设置名字和短地址为红色
                holder.tvAddress.setTextColor(context.getColor(R.color.dali_red));
                holder.llErrorTips.setOnClickListener(view -> {
                    Toast toast = Toast.makeText(context, context.getString(R.string.Unrecogn_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else {
                // 正常情况下，设置名字和短地址为白色
                holder.tvAddress.setTextColor(context.getColor(R.color.white));
            }

            // 当其区分值为空时，不显示区分值
            if (!TextUtils.isEmpty(daliModel.getContrast())) {
                // Contrast codes "1", "2" and "3" each set a label and a coloured background. Any
                // other non-empty value changes neither, so the default background from the reset
                // stays.
                if (daliModel.getContrast().equals("1")) {
                    // 消失
                    holder.tvContrast.setText(context.getString(R.string.dali_die));
                    holder.itemView.setBackgroundResource(R.drawable.circle_shape_red);
                } else if (daliModel.getContrast().equals("2")) {
                    // 新增
                    holder.tvContrast.setText(context.getString(R.string.dali_newly));
                    holder.itemView.setBackgroundResource(R.drawable.circle_shape_green);
                } else if (daliModel.getContrast().equals("3")) {
                    // 变动
                    holder.tvContrast.setText(context.getString(R.string.dali_change));
                    holder.itemView.setBackgroundResource(R.drawable.circle_shape_yellow);
                }
            } else {
                // Clearing the label matters because a reused holder may still show text from an
                // earlier bind.
                holder.tvContrast.setText("");
            }
        } else if (daliModels.get(position).getType().equals("address")) {
            // Address rows only show the check state here. No click handler in this branch changes
            // it.
            holder.tvAddress.setText(daliModel.getName());
            holder.iv_chose.setVisibility(View.VISIBLE);
            // The checked flag set by other code is shown as either a ticked box or an empty box.
            if (daliModel.isChecked()) {
                // 如果地址被选中，背景设置为有框加勾
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
            } else {
                // 如果地址未被选中，背景设置为只有框
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
        } else if (daliModels.get(position).getType().equals("yun")) {
            holder.tvAddress.setText(daliModel.getName());
            holder.iv_chose.setVisibility(View.VISIBLE);
            // This assignment is what later makes startUpData work. It fails with
            // ClassCastException if context is not a DaliActivity.
            daliActivity = (DaliActivity) context;

            // daliVersion must be non-null. Version "2" pairs the number with the channel, and any
            // other version pairs it with seq.
            if (daliActivity.daliVersion.equals("2")) {
                holder.tvRandom.setText(daliModel.getNumber() + "(" + daliModel.getChannel() + ")");
            } else {
                holder.tvRandom.setText(daliModel.getNumber() + "(" + daliModel.getSeq() + ")");
            }


            // A tap anywhere on the address area toggles the checked flag and its icon in place.
            // This handler is installed regardless of seq.
            holder.addressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (daliModels.get(position).isChecked()) {
                        daliModels.get(position).setChecked(false);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                    } else {
                        daliModels.get(position).setChecked(true);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                    }
                }
            });

            // Replaces the forwarding icon listener. Besides sending the command, it saves the
            // toggled model, as noted further down.
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // These are the same state transitions and suffixes as the group toggle: open
                    // true goes to false with C00600, and open false goes to true with C00700.
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                        }
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel systemModel = new SystemModel();
                        systemModel.setCategory("dali");
                        systemModel.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        systemModel.setModel("Scene");
                        systemModel.setId("00");
                        systemModel.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(systemModel);
                    }
                    // The open state is saved through daliModelDao after each toggle, using the
                    // model now at this row's position.
                    DaliActivity.instance.daliModelDao.update(daliModels.get(position));
                }
            });

            // Entries with seq below 250 show their check state. At 250 and above, the check image
            // is disabled and always drawn unchecked.
            if (daliModel.getSeq() < 250) {
                if (daliModel.isChecked()) {
                    holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                } else {
                    holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                }
            } else {
                // 不能点击
                holder.iv_chose.setEnabled(false);
                // The icon is forced to unchecked whatever the model's checked flag is.
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
        } else if (daliModels.get(position).getType().equals("all")) {
            holder.tvAddress.setText(daliModel.getName());
            // "all" rows hide the random/level line entirely. In this row type the icon is always
            // a dimmer icon coloured by the open flag.
            holder.tvRandom.setVisibility(View.GONE);
            if (daliModels.get(position).isOpen()) {
                holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
            } else {
                holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
            }
        } else {
            // Unrecognised types show only the name and keep the reset defaults.
            holder.tvAddress.setText(daliModel.getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty, so RecyclerView never binds against it.
        return daliModels == null ? 0 : daliModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so recycled holders are pooled per position index
        // and are not shared between rows.
        return position;
    }

    @Override
    public void onItemMove(int formPosition, int toPosition) {
        // Removing and then inserting at toPosition gives the expected order in both directions.
        // For example, moving 0 to 2 in [A,B,C] removes A to give [B,C], then inserts it to give
        // [B,C,A]. Both indices must be valid, or LinkedList throws IndexOutOfBoundsException.
        DaliModel daliModelPosition = daliModels.get(formPosition);
        daliModels.remove(formPosition);
        daliModels.add(toPosition, daliModelPosition);
        // Only the move is announced. Rows are not rebound, which is why click handlers read
        // getAdapterPosition instead of the bound position.
        notifyItemMoved(formPosition, toPosition);
    }

    /**
     * Caches every view that onBindViewHolder touches, so the lookups run once per inflated row
     * instead of on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout addressItem;
        private TextView tvAddress;
        private TextView tvContrast;
        private TextView tvRandom;

        private ImageView iv_chose;
        private RelativeLayout rl_chose_view;

        private ImageView igPick;

        private LinearLayout group_lists;
        private ImageView lists1;
        private ImageView lists2;
        private ImageView lists3;
        private ImageView lists4;
        private ImageView lists5;
        private ImageView lists6;
        private ImageView lists7;
        private ImageView lists8;

        private RelativeLayout llErrorTips;

        private AnimatedProgressBar pb_progress;

        /**
         * The ids are looked up in the row layout given by layoutId. Each one that is absent
         * leaves its field null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            // igPick is the single device or group icon. lists1 to lists8 are the member icons
            // shown instead when a group's list is long enough.
            igPick = itemView.findViewById(R.id.iv_lights);
            addressItem = itemView.findViewById(R.id.rl_address_item);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvRandom = itemView.findViewById(R.id.tv_random);
            tvContrast = itemView.findViewById(R.id.tv_contrast);
            iv_chose = itemView.findViewById(R.id.iv_chose);
            rl_chose_view = itemView.findViewById(R.id.rl_chose_view);
            group_lists = itemView.findViewById(R.id.group_lists);
            llErrorTips = itemView.findViewById(R.id.ll_error_tips);
            pb_progress = itemView.findViewById(R.id.apb);
            lists1 = itemView.findViewById(R.id.lists1);
            lists2 = itemView.findViewById(R.id.lists2);
            lists3 = itemView.findViewById(R.id.lists3);
            lists4 = itemView.findViewById(R.id.lists4);
            lists5 = itemView.findViewById(R.id.lists5);
            lists6 = itemView.findViewById(R.id.lists6);
            lists7 = itemView.findViewById(R.id.lists7);
            lists8 = itemView.findViewById(R.id.lists8);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.myClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * position is the holder's adapter position at click time, and id is the Android view id
         * of the row or icon that was tapped.
         */
        void OnClick(int position, int id);
    }
}
