/*
 * Callback for an OK action carrying an Int; overriding onOkClick is optional because its default
 * body does nothing.
 */
package com.lorralix.hcz.citrontool.view

interface OneClickListener{
        fun onOkClick(value: Int) {}
    }
