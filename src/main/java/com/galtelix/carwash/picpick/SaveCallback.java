/*
 * Reports whether a save succeeded and which file it concerned.
 */
package com.galtelix.carwash.picpick;

import java.io.File;

public interface SaveCallback {
    void onSaved(boolean success, File file);
}
