/*
 * One album: its name, its images and a separately kept image count.
 */
package com.galtelix.carwash.picpick;

import java.util.List;

/**
 * 一个相册
 *
 */
public class ImageBucket {
    public int imageCount = 0;
    public String bucketName;
    public List<ImageItem> images;
}
