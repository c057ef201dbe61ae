// Stand-in for the about-page library's clickable-card listener (name as the app uses it).
package me.drakeet.support.about;

import android.view.View;

public interface O000O0o {
    boolean O000000o(View itemView, O00000Oo card);
}
