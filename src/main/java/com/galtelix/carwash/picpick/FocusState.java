/*
 * Focus progress of the camera view; releasing a touch sets FOCUSING before focusing.
 */
package com.galtelix.carwash.picpick;

enum FocusState {
    NONE, FOCUSING, FOCUSED, FOCUSFAIL
};
