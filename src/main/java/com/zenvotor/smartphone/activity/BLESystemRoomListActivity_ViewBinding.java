/*
 * Connects the room list screen to its layout. The constructor finds the lists, tip labels and
 * buttons by id, stores them in the activity's fields, and attaches debouncing click listeners
 * that call the activity's add-service, next, back and add-room methods. The four clickable views
 * are also kept here, so unbind can detach their listeners as well as null the activity's fields.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemRoomListActivity_ViewBinding implements Unbinder {
  private BLESystemRoomListActivity target;

  /**
   * These four view references are held only so that unbind can remove their click listeners.
   */
  private View bleServiceAddView;

  private View bleSaveDeviceNextView;

  private View bleRoomListBackView;

  private View bleRoomAddView;

  public BLESystemRoomListActivity_ViewBinding(BLESystemRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLESystemRoomListActivity_ViewBinding(final BLESystemRoomListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the error reports the
    // description string naming the field and the method. castView also checks the view's type.
    target.ble_room_list = Utils.findRequiredViewAsType(source, R.id.ble_room_list, "field 'ble_room_list'", RecyclerView.class);
    target.ble_service_list = Utils.findRequiredViewAsType(source, R.id.ble_service_list, "field 'ble_service_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ble_service_add, "field 'ble_service_add' and method 'setBle_service_addAction'");
    target.ble_service_add = Utils.castView(view, R.id.ble_service_add, "field 'ble_service_add'", TextView.class);
    bleServiceAddView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so one quick double tap does not
    // call the activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBle_service_addAction();
      }
    });
    target.ble_roomlist_tips = Utils.findRequiredViewAsType(source, R.id.ble_roomlist_tips, "field 'ble_roomlist_tips'", TextView.class);
    target.ble_room_tips = Utils.findRequiredViewAsType(source, R.id.ble_room_tips, "field 'ble_room_tips'", TextView.class);
    target.ble_service_tips = Utils.findRequiredViewAsType(source, R.id.ble_service_tips, "field 'ble_service_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_savedevice_next, "field 'ble_savedevice_next' and method 'setBleDeviceNextAction'");
    target.ble_savedevice_next = Utils.castView(view, R.id.ble_savedevice_next, "field 'ble_savedevice_next'", TextView.class);
    bleSaveDeviceNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBleDeviceNextAction();
      }
    });
    target.ble_savedevice_pre = Utils.findRequiredViewAsType(source, R.id.ble_savedevice_pre, "field 'ble_savedevice_pre'", TextView.class);
    target.ble_movedevice_next = Utils.findRequiredViewAsType(source, R.id.ble_movedevice_next, "field 'ble_movedevice_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ble_roomlist_back, "field 'ble_roomlist_back' and method 'setBack'");
    target.ble_roomlist_back = Utils.castView(view, R.id.ble_roomlist_back, "field 'ble_roomlist_back'", ImageView.class);
    bleRoomListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // ble_room_add has no field on the activity; it is looked up only to attach
    // setBle_room_addAction.
    view = Utils.findRequiredView(source, R.id.ble_room_add, "method 'setBle_room_addAction'");
    bleRoomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBle_room_addAction();
      }
    });
  }

  @Override
  public void unbind() {
    BLESystemRoomListActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ble_room_list = null;
    target.ble_service_list = null;
    target.ble_service_add = null;
    target.ble_roomlist_tips = null;
    target.ble_room_tips = null;
    target.ble_service_tips = null;
    target.ble_savedevice_next = null;
    target.ble_savedevice_pre = null;
    target.ble_movedevice_next = null;
    target.ble_roomlist_back = null;

    // Listeners are removed through the kept view references, which stay valid even though the
    // activity's fields were nulled above.
    bleServiceAddView.setOnClickListener(null);
    bleServiceAddView = null;
    bleSaveDeviceNextView.setOnClickListener(null);
    bleSaveDeviceNextView = null;
    bleRoomListBackView.setOnClickListener(null);
    bleRoomListBackView = null;
    bleRoomAddView.setOnClickListener(null);
    bleRoomAddView = null;
  }
}
