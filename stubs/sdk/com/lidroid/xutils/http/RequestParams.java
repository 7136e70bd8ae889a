// Stand-in for com.lidroid.xutils.http.RequestParams (xUtils HTTP parameters): the code only
// creates one and never fills or sends it.
package com.lidroid.xutils.http;

public class RequestParams {
}
