package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * An element of Insurance.img_list; no field of it is read.
 */
public class Img implements Serializable {
}
