package com.zalvatra.onepassword.activity

import com.zalvatra.onepassword.db.CodeName
import com.zalvatra.onepassword.db.DbManager

import unnamed.StreamEmitter
import unnamed.StreamSource

internal object CodeNameSource : StreamSource<List<CodeName>> {
    override fun subscribe(e: StreamEmitter<List<CodeName>>) {
        // The whole list is read in a single call and emitted once, then the stream completes.
        e.onNext(DbManager.getInstance().allCodeNames)
        e.onComplete()
    }
}
