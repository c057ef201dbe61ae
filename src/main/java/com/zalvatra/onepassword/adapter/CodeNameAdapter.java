/*
 * Binds each stored CodeName into a list row for BaseQuickAdapter: the library calls convert for
 * every row it shows, and convert hands off to bindCodeName, which fills three text views from
 * formatted string resources.
 */
package com.zalvatra.onepassword.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.onepassword.App;
import com.zalvatra.onepassword.R;
import com.zalvatra.onepassword.db.CodeName;

public class CodeNameAdapter extends BaseQuickAdapter<CodeName, BaseViewHolder> {

    public CodeNameAdapter() {
        // Passing null as the data starts the adapter with no items.
        super(R.layout.b2, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeName item) {
        bindCodeName(helper, item);
    }

    protected void bindCodeName(BaseViewHolder holder, CodeName codeName) {
        holder.setText(R.id.b5, App.getAppContext().getString(R.string.at, codeName.getCode()));
        // Each flag picks resource bw when true and aq when false; these fill the first two
        // placeholders of format ar, and the length fills the third.
        holder.setText(R.id.ab, App.getAppContext().getString(R.string.ar,
                codeName.isWithCharacter() ? App.getAppContext().getString(R.string.bw) : App.getAppContext().getString(R.string.aq),
                codeName.isFirstCapitalLetter() ? App.getAppContext().getString(R.string.bw) : App.getAppContext().getString(R.string.aq),
                codeName.getPasswordLength()));
        if (!TextUtils.isEmpty(codeName.getRemark())) {
            holder.setText(R.id.ee, App.getAppContext().getString(R.string.ca,
                    codeName.getRemark()));
            holder.setGone(R.id.ee, true);
        } else {
            holder.setText(R.id.ee, "");
            holder.setGone(R.id.ee, false);
        }
    }
}
