// Stand-in for DialogV3's dialog base class (com.kongzue.dialog.util.BaseDialog).
package com.kongzue.dialog.util;

public abstract class BaseDialog {

    public abstract void doDismiss();
}
