/*
 * Emits every stored code name as one list read from DbManager, then completes; CodeNameActivity
 * subscribes to fill its list.
 */
package com.zalvatra.onepassword.activity

import com.zalvatra.onepassword.db.CodeName
import com.zalvatra.onepassword.db.DbManager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object CodeNameSource : ObservableOnSubscribe<List<CodeName>> {
    override fun subscribe(e: ObservableEmitter<List<CodeName>>) {
        e.onNext(DbManager.getInstance().allCodeNames)
        e.onComplete()
    }
}
