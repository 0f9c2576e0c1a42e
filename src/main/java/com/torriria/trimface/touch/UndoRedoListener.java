/*
 * Maps the erase view's undo and redo availability onto the icon and the enabled state of each of
 * the two buttons.
 */
package com.torriria.trimface.touch;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

/**
 * Enables undo and redo only when there is something to undo or redo. It may be called from the
 * undo worker thread, so it goes through setPreviewImage.
 */
class UndoRedoListener implements EraseView.OnUndoRedoListener {
    final Activity_Trim_Face activity;

    UndoRedoListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onUndoRedo(boolean canUndo, boolean canRedo) {
        // One flag picks both the icon and the enabled state, so a disabled button always shows
        // its off icon.
        activity.setPreviewImage(activity.undoButton, canUndo ? R.drawable.ic_undo : R.drawable.ic_undo_off, canUndo);
        activity.setPreviewImage(activity.redoButton, canRedo ? R.drawable.ic_redo : R.drawable.ic_redo_off, canRedo);
    }
}
