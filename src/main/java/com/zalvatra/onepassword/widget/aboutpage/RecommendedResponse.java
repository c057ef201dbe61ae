/*
 * Holds a response made of a numeric code and a list of recommended entries.
 */
package com.zalvatra.onepassword.widget.aboutpage;

import android.support.annotation.Keep;

import java.util.List;

import me.drakeet.support.about.Recommended;

@Keep
public class RecommendedResponse {
    public int code;
    public List<Recommended> data;
}
