/*
 * Static fields that hold the current picture selection. They are shared across activities and
 * last for the life of the process until code clears them, as DeletePhotoListener does.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection helper, selected images of this picture selection
 */
public class PicSelectionHolder {
	
    public static String currentPath;
	public static boolean singleMode=true;
	
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public static List<String> selectedNames = new ArrayList<String>();
	public static int selectedCount = 0;
	
	
}
