/*
 * Opens a dialog listing avatar sources when the avatar button is clicked, and hands the tapped
 * row to AvatarPickDialogListener.
 */
package com.selvira.jibaobao.main;

import android.app.AlertDialog;
import android.view.View;

import com.selvira.jibaobao.R;

/**
 * Select avatar button click event.
 */
class AvatarPickClickListener implements View.OnClickListener {
    /**
     * Kept package-visible so AvatarPickDialogListener can reach the editor activity through this
     * listener.
     */
    final Mine_editor_activity editorActivity;

    AvatarPickClickListener(Mine_editor_activity mine_editor_activity) {
        super();
        editorActivity = mine_editor_activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(editorActivity);
        // Row order in R.array.items_dialog must match the indexes that AvatarPickDialogListener
        // switches on.
        builder.setItems(R.array.items_dialog,
                new AvatarPickDialogListener(this));
        builder.show();
    }
}
