/*
 * Makes fastjson's static JSON methods callable through this class name.
 */
package com.galtelix.carwash.util;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil extends JSON {
}
