/*
 * Shows the stored code names in a list and lets the user either pick one or manage them,
 * depending on a boolean intent extra. onCreate reads that extra before setting up the list, so
 * the toolbar title and which click listener gets attached both depend on it. The list is filled
 * once from CodeNameSource through an RxJava observer whose subscription is kept so onDestroy can
 * dispose it. In pick mode a tap closes the screen and posts a CodeNameSelectedEvent on EventBus.
 * Otherwise a long press opens a bottom sheet with two actions: delete after confirmation, or edit
 * the remark. Both actions write to DbManager before changing the adapter.
 */
package com.zalvatra.onepassword.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cocosw.bottomsheet.BottomSheet
import com.zalvatra.onepassword.Resources
import com.zalvatra.onepassword.R
import com.zalvatra.onepassword.adapter.CodeNameAdapter
import com.zalvatra.onepassword.db.CodeName
import com.zalvatra.onepassword.db.DbManager
import com.zalvatra.onepassword.utils.KeyboardUtils

import org.greenrobot.eventbus.EventBus

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import unnamed.CodeNameSelectedEvent
import unnamed.LogUtil

class CodeNameActivity : AppCompatActivity() {

    /**
     * Set once in onCreate from "extra_quick_code", false when absent; true means tap-to-pick,
     * false means long-press management.
     */
    private var quickCodeMode: Boolean = false

    /**
     * Created lazily by addDisposable and disposed in onDestroy.
     */
    private var disposable: CompositeDisposable? = null

    val adapter: CodeNameAdapter = CodeNameAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the night theme is in place when the views are built.
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        quickCodeMode = intent.getBooleanExtra("extra_quick_code", false)
        val toolbar = findViewById<Toolbar>(Resources.Ids.toolbar)
        toolbar.title = getString(if (quickCodeMode) R.string.ch else R.string.au)
        setSupportActionBar(toolbar)
        setupRecyclerView()
        loadCodeNames()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(Resources.Ids.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(Resources.Ids.recycler_view).layoutManager = LinearLayoutManager(this)
        adapter.openLoadAnimation(3)
        findViewById<RecyclerView>(Resources.Ids.recycler_view).adapter = adapter
        findViewById<RecyclerView>(Resources.Ids.recycler_view).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        if (!quickCodeMode) {
            setupItemLongClickListener()
        } else {
            setupItemClickListener()
        }
    }

    private fun setupItemClickListener() {
        // Pick mode: the screen finishes first and then posts the chosen item; the event carries
        // whatever getItem returned for the position.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            LogUtil.debug("", "position: $position , item：${item?.toString()}")
            finish()
            EventBus.getDefault().post(CodeNameSelectedEvent(item))
        }
    }

    private fun loadCodeNames() {
        // There is no subscribeOn, so CodeNameSource reads the database on the subscribing thread
        // (the main thread here, from onCreate); observeOn only moves delivery to the main thread.
        Observable.create(CodeNameSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<CodeName>> {

                    // Registering the subscription lets onDestroy cancel delivery after the screen
                    // is gone.
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(codeNames: List<CodeName>) {
                        setCodeNames(codeNames)
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.error(e.toString())
                    }

                    override fun onComplete() {

                    }

                })
    }

    private fun setCodeNames(codeNames: List<CodeName>) {
        adapter.setNewData(codeNames)
        // The empty view is attached to the RecyclerView's parent and appears when the list has no
        // rows.
        adapter.setEmptyView(R.layout.b0, findViewById<RecyclerView>(Resources.Ids.recycler_view).parent as ViewGroup)
    }

    private fun setupItemLongClickListener() {
        // Management mode: the item and position captured here are used later by the delete and
        // edit actions, even after the sheet closes.
        adapter.setOnItemLongClickListener { _, _, position ->
            val item = adapter.getItem(position)
            LogUtil.debug("", "position: $position , item：${item?.toString()}")
            BottomSheet.Builder(this@CodeNameActivity, R.style.eb)
                    .sheet(R.menu.b)
                    .listener(DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                        LogUtil.debug("", "which: $which")
                        when (which) {
                            R.id.bk -> {
                                AlertDialog.Builder(this@CodeNameActivity)
                                        .setTitle(item?.code)
                                        .setMessage(getString(R.string.ax))
                                        .setPositiveButton(getString(R.string.ct), object : DialogInterface.OnClickListener {

                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                // The row is deleted from the database first; the
                                                // adapter then removes the row at the position
                                                // recorded at the long press.
                                                DbManager.getInstance().deleteCodeName(item)
                                                this@CodeNameActivity.adapter.remove(position)
                                            }
                                        })
                                        .setNegativeButton(R.string.am, null)
                                        .show()
                            }
                            R.id.ed -> {
                                // Editing runs only for a non-null item.
                                item?.let { showEditDialog(it, position) }
                            }
                        }
                    })
                    .show()
            false
        }
    }

    private fun showEditDialog(item: CodeName, position: Int) {
        val view = layoutInflater.inflate(R.layout.az, null)
        val remarkText = view.findViewById<TextInputEditText>(R.id.c7)
        remarkText.setText(item.remark)
        // buildEditDialog must show the dialog before setupSaveButton runs, because AlertDialog
        // only creates its buttons on show and getButton would otherwise return null.
        val dialog = buildEditDialog(view)
        setupSaveButton(item, position, remarkText, dialog)
        KeyboardUtils.showKeyboard(remarkText)
    }

    private fun buildEditDialog(view: View): AlertDialog {
        val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.c_))
                .setView(view)
                .setPositiveButton(R.string.ct, null)
                .setNegativeButton(R.string.am, null)
                .create()
        dialog.show()
        return dialog
    }

    private fun setupSaveButton(item: CodeName, position: Int, remarkText: TextInputEditText, dialog: AlertDialog) {
        // A listener set on the button itself replaces the dialog's automatic dismiss, so the
        // dialog closes only through the explicit dismiss below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val remark = remarkText.text.toString()
            // The adapter's own item object is changed in place, so notifyItemChanged rebinds that
            // row with the new remark after the database update.
            item.setRemark(remark)
            DbManager.getInstance().updateCodeName(item)
            this@CodeNameActivity.adapter.notifyItemChanged(position)
            dialog.dismiss()
        }
    }

    private fun addDisposable(d: Disposable?) {
        if (disposable == null) {
            disposable = CompositeDisposable()
        }
        // Each subscription is collected, so a single dispose call cancels all of them.
        disposable!!.add(d)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
