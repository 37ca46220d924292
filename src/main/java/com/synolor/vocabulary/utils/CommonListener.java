/*
 * The button callbacks are overloads of onLeft and onRight, told apart by their arguments, plus
 * onFunc. Every body is empty, so a subclass overrides just the overloads its dialog calls.
 */
package com.synolor.vocabulary.utils;

import com.liys.dialoglib.LDialog;

import java.util.Date;

/**
 * Callbacks of the dialogs in Dialogs. Every method is a no-op, so a caller overrides only the
 * buttons it handles.
 */
public abstract class CommonListener {

    /**
     * The no-argument and LDialog overloads are separate methods, so overriding one does not catch
     * calls made to the other.
     */
    public void onLeft() {
    }

    public void onRight() {
    }

    public void onLeft(LDialog dialog) {
    }

    public void onRight(LDialog dialog) {
    }

    public void onFunc() {
    }

    /**
     * The date chosen in the time dialog.
     */
    public void onRight(Date date) {
    }

    /**
     * The text of the area or link dialog.
     */
    public void onRight(String text) {
    }

    /**
     * The hour dialog with the positions of its two wheels.
     */
    public void onRight(LDialog dialog, int wheel1, int wheel2) {
    }
}
