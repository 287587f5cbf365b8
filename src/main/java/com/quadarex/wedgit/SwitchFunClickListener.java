/*
 * On click, fills the program menu wheel with the switch_fun string array and shows it. Each click
 * builds a new FunWheelAdapter sized by menuWidth and itemHeight and given menuProgramKeyListener,
 * replacing the wheel's previous adapter.
 */
package com.quadarex.wedgit;

import android.view.View;

import kantv.radio.R;

final class SwitchFunClickListener implements android.view.View.OnClickListener {

    SwitchFunClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onClick(View view) {
        String as[] = controller.context.getResources().getStringArray(R.array.switch_fun);
        FunWheelAdapter funwheeladapter = new FunWheelAdapter(controller.context, as, controller.menuWidth, controller.itemHeight, 0, true, controller.menuProgramKeyListener);
        controller.menuProgramWheel.setAdapter(funwheeladapter);
        controller.menuProgramWheel.setVisibility(View.VISIBLE);
    }

    final MediaControllerTV controller;
}
