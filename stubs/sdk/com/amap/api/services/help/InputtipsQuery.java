// Stand-in for com.amap.api.services.help.InputtipsQuery (AMap search SDK 3.x): a keyword and city
// for input tips.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
