/*
 * Binds the fragment's single RecyclerView and clears it on unbind; a missing or wrongly typed
 * rv_player view throws while the view is being created.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PlayerThreeFragment_ViewBinding implements Unbinder {
  private PlayerThreeFragment target;

  public PlayerThreeFragment_ViewBinding(PlayerThreeFragment target, View source) {
    this.target = target;

    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerThreeFragment target = this.target;
    // A second unbind() finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayer = null;
  }
}
