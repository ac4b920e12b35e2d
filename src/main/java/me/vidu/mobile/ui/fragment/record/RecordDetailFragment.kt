/*
 * Shows one Record as six labelled key/value rows on a toolbar screen. onViewCreated sets the
 * title, then loadRecord takes the record from the fragment arguments, or from the saved state
 * when the arguments lack it, and finishes the activity if neither has one. Only after a record is
 * found is the binding fetched and bindDetails run to fill the rows. onSaveInstanceState writes
 * under the same "record_detail" key, so a recreated fragment can recover the record through the
 * fallback in loadRecord.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import me.vidu.mobile.R
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.databinding.FragmentRecordDetailBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment

class RecordDetailFragment : ToolbarFragment() {

    /**
     * Set by loadRecord; bindDetails dereferences it with !!, so it must be non-null before
     * bindDetails runs.
     */
    private var record: Record? = null
    private var binding: FragmentRecordDetailBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.record_detail)
        // Returning here leaves binding null and the rows unfilled while the activity finishes.
        if (!loadRecord(savedInstanceState)) {
            return
        }
        // The nullable cast means a missing binding does not throw; each row update below is then
        // skipped through the ?. calls.
        binding = getBinding() as FragmentRecordDetailBinding?
        bindDetails()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val record = this.record
        if (record != null) {
            // Written only when a record exists, under the same key as the arguments, so
            // loadRecord reads both sources the same way.
            outState.putSerializable("record_detail", record)
        }
    }

    private fun loadRecord(savedInstanceState: Bundle?): Boolean {
        val bundle = arguments
        // Arguments take precedence; the saved state is read only when the arguments hold no
        // record under the key.
        record = bundle?.getSerializable("record_detail") as Record?
        if (record == null && savedInstanceState != null) {
            record = savedInstanceState.getSerializable("record_detail") as Record?
        }
        if (record == null) {
            // Returning false stops onViewCreated before any binding work.
            finishActivity()
            return false
        }
        return true
    }

    private fun bindDetails() {
        // Row binding names do not match their contents: this row shows the order id. Every row
        // gets a key label, its value, 16sp value text and the same two colours.
        binding?.notificationItem?.apply {
            setKey(getString(R.string.record_detail_fragment_order_id))
            setKeyTextColor(resolveColor(R.color.content))
            // Both the record and its id must be non-null here, since !! throws a
            // NullPointerException otherwise.
            setValue(record!!.id!!)
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }

        binding?.aboutItem?.apply {
            setKey(getString(R.string.record_detail_fragment_type))
            setKeyTextColor(resolveColor(R.color.content))
            setValue(record!!.type!!)
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }

        binding?.accountItem?.apply {
            setKey(getString(R.string.record_detail_fragment_amount))
            setKeyTextColor(resolveColor(R.color.content))
            // Amount and date go through Record's own formatting methods rather than raw fields.
            setValue(record!!.formatAmount())
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }

        binding?.helpItem?.apply {
            setKey(getString(R.string.record_fragment_time))
            setKeyTextColor(resolveColor(R.color.content))
            setValue(record!!.formatDate())
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }

        binding?.privacyItem?.apply {
            setKey(getString(R.string.record_detail_fragment_balance))
            setKeyTextColor(resolveColor(R.color.content))
            // Balance row; currentAmount must be non-null, as must remark in the next row.
            setValue(record!!.currentAmount!!)
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }

        binding?.languageItem?.apply {
            setKey(getString(R.string.record_detail_fragment_remark))
            setKeyTextColor(resolveColor(R.color.content))
            setValue(record!!.remark!!)
            setValueTextSize(16f)
            setValueTextColor(resolveColor(R.color.lightTitle))
        }
    }

    override fun getLogTag(): String {
        return "RecordDetailFragment"
    }

    /**
     * Emptied through clearViews whenever the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object
}
