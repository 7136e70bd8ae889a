/*
 * Serializable record of one gallery image: id, thumbnail path, full path, selection flag.
 */
package com.galtelix.carwash.picpick;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
