/*
 * Lets the user switch between two work modes, stored in workMode.type as 20 or 10, and edit a
 * start and end time, then sends the result to the server. Loading starts in onBind: a post on the
 * header view runs adjustLayoutHeight after layout, which sizes the loading view to the content
 * height and then calls loadWorkMode. Only when that request succeeds is workMode filled and the
 * buttons and time rows bound. Those bindings and every later click therefore rely on workMode
 * being non-null. Tapping the subtitle calls applyBackgroundSchedule, which on success persists
 * workMode in AppPreferences and posts WorkModeChangedEvent.
 */
package dialog3

import android.content.Context
import android.view.View
import android.widget.TimePicker
import androidx.fragment.app.FragmentManager
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer


import app.prefs.AppPreferences
import dialog.BaseWorkDialog
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.event.WorkModeChangedEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.settings.WorkMode
import me.vidu.mobile.databinding.DialogWorkModeBinding
import me.vidu.mobile.ui.dialog.settings.ChooseTimeDialog
import app.util.DeviceUtil
import app.screen.DensityUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WorkModeDialog(context: Context) : BaseWorkDialog(context) {

    private var binding: DialogWorkModeBinding? = null
    private var workMode: WorkMode? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Parses the stored "HH:mm" strings back into a Calendar for the time picker. onTimeSet's zero
     * padding produces the same pattern.
     */
    private val timeFormat: SimpleDateFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Read in onBind for setCanceledOnTouchOutside, so setCancelableFlag only has an effect when
     * it is called before the dialog binds.
     */
    private var cancelable: Boolean = true

    override val layoutId: Int get() {
        return R.layout.dialog_work_mode
    }

    override val width: Int get() {
        return DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(32f)
    }

    override fun onBind() {
        super.onBind()
        this.cancelable = cancelable
        setCanceledOnTouchOutside(cancelable)
        binding = viewBinding<DialogWorkModeBinding>()
        binding?.headerLayout?.let { view ->
            val headerLayout = view
            // Deferred with post so that contentLayout already has its measured height when
            // adjustLayoutHeight copies it.
            headerLayout.post { adjustLayoutHeight() }
        }
    }

    // Turns an "HH:mm" time into AM/PM text; an end time not after the start time gets the other label
    private fun formatTime(str: String, z: Boolean): String {
        var format: String
        val strArr = str.split(":").toTypedArray()
        if (strArr[0].toInt() in 0..11) {
            format = strArr[0] + ":" + strArr[1] + " AM"
        } else {
            if (strArr[0].toInt() != 12) {
                val i = strArr[0].toInt() - 12
                format = i.toString() + ":" + strArr[1] + " PM"
            } else {
                format = "12:" + strArr[1] + " PM"
            }
        }
        if (z) {
            return context.getString(R.string.work_mode_time_fmt_24, format)
        }
        val work = workMode!!
        val strArr2 = work.backgroundStartTime.split(":").toTypedArray()
        return if ((strArr2[0].toInt() * 60 * 60) + (strArr2[1].toInt() * 60) - ((strArr[0].toInt() * 60 * 60) + (strArr[1].toInt() * 60)) >= 0) {
            context.getString(R.string.work_mode_time_fmt_12, format)
        } else {
            context.getString(R.string.work_mode_time_fmt_24, format)
        }
    }

    private fun saveAndDismiss() {
        // Reached only from the success callbacks in applyBackgroundSchedule. It stores the edited
        // workMode and announces it, the same pair of steps loadWorkMode takes after a fetch.
        dismiss()
        AppPreferences.workMode = workMode!!
        org.greenrobot.eventbus.EventBus.getDefault().post(WorkModeChangedEvent())
    }

    override fun refreshData() {
        // Re-runs the fetch, which rebinds every view from the fresh WorkMode on success.
        loadWorkMode()
    }

    private fun bindManualModeButtons() {
        binding?.firstDivider?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                setWorkType(20)
            }
        })
        binding?.primaryButton?.let {
            // primaryButton is enabled in manual mode, while secondaryButton and both time rows
            // use the opposite state, so only one side is enabled at a time.
            it.isEnabled = workMode!!.isChangeManaullyMode()
        }
    }

    private fun bindLinkClick() {
        binding?.subtitleText?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                applyBackgroundSchedule()
            }
        })
    }

    private fun adjustLayoutHeight() {
        loadingLayout?.let {
            val layoutParams = it.layoutParams
            // Falls back to height 0 when contentLayout is missing.
            layoutParams.height = binding?.contentLayout?.height ?: 0
            it.layoutParams = layoutParams
        }
        loadWorkMode()
    }

    private fun bindTimeSettings() {
        binding?.footerDivider?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                setWorkType(10)
            }
        })
        binding?.secondaryButton?.let {
            it.isEnabled = !workMode!!.isChangeManaullyMode()
        }
        binding?.let {
            it.secondSettingsItem?.let { secondSettingsItem ->
                secondSettingsItem.isEnabled = !workMode!!.isChangeManaullyMode()
                secondSettingsItem.setKey(R.string.work_mode_start)
                secondSettingsItem.setValue(formatTime(workMode!!.backgroundStartTime, true))
                secondSettingsItem.showArrow()
                secondSettingsItem.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        openTimePicker(true)
                    }
                })
            }
        }
        binding?.let {
            it.firstSettingsItem?.let { firstSettingsItem ->
                firstSettingsItem.isEnabled = !workMode!!.isChangeManaullyMode()
                firstSettingsItem.setKey(R.string.work_mode_end)
                firstSettingsItem.setValue(formatTime(workMode!!.backgroundEndTime, false))
                firstSettingsItem.showArrow()
                firstSettingsItem.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        openTimePicker(false)
                    }
                })
            }
        }
    }

    /**
     * The isShowing checks in both callbacks drop responses that arrive after the dialog is
     * dismissed, so no views of a closed dialog are touched.
     */
    private fun loadWorkMode() {
        ApiClient.service.getWorkerMode()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<WorkMode>() {
                override fun onSuccess(workMode: WorkMode) {
                    if (!isShowing) {
                        return
                    }
                    this@WorkModeDialog.workMode = workMode
                    // The fetched value is persisted and announced immediately, before the user
                    // edits anything.
                    AppPreferences.workMode = this@WorkModeDialog.workMode!!
                    org.greenrobot.eventbus.EventBus.getDefault().post(WorkModeChangedEvent())
                    stopLoading()
                    loadingLayout?.let {
                        it.visibility = View.GONE
                    }
                    binding?.headerLayout?.let {
                        it.visibility = View.VISIBLE
                    }
                    // These bindings run on every successful load, replacing earlier click
                    // listeners with ones that read the new workMode.
                    bindManualModeButtons()
                    bindTimeSettings()
                    bindLinkClick()
                }

                override fun onApiError(throwable: ResponseException) {
                    if (!isShowing) {
                        return
                    }
                    super.onApiError(throwable)
                    // Error code 90002 shows the network error view. Any other API error shows its
                    // own message.
                    if (throwable.code == 90002) {
                        showNetworkError()
                    } else {
                        showError(throwable.message)
                    }
                }
            })
    }

    /**
     * When z is true, the picker edits backgroundStartTime and secondSettingsItem. When false, it
     * edits backgroundEndTime and firstSettingsItem. setFragmentManager must have been given a
     * non-null manager first, or the !! at show throws.
     */
    private fun openTimePicker(z: Boolean) {
        ChooseTimeDialog().also {
            it.setListener(object : ChooseTimeDialog.TimeCallback {
                override fun onCreate(): Calendar {
                    val instance = Calendar.getInstance()
                    try {
                        if (z) {
                            instance.time = timeFormat.parse(workMode!!.backgroundStartTime)!!
                        } else {
                            instance.time = timeFormat.parse(workMode!!.backgroundEndTime)!!
                        }
                    } catch (e: ParseException) {
                        // If parsing fails, the picker opens at the current time instead of the
                        // stored one.
                        app.logger.LogManager.error(dialogTag, "mTimeFormat.parse failed -> " + e.message)
                    }
                    return instance
                }

                override fun onTimeSet(timePicker: TimePicker, i: Int, i2: Int) {
                    // Zero padding keeps the "HH:mm" form that timeFormat and formatTime expect,
                    // so 9 and 5 become "09:05".
                    val str1 = if (i < 10) {
                        "0$i"
                    } else {
                        i.toString()
                    }
                    val str2 = if (i2 < 10) {
                        "0$i2"
                    } else {
                        i2.toString()
                    }
                    val str = "$str1:$str2"
                    val formatTime = formatTime(str, z)
                    if (z) {
                        workMode?.backgroundStartTime = str
                        binding?.secondSettingsItem?.setValue(formatTime)
                        // The end label is measured against the start time, so it is recomputed
                        // once a new start has been stored.
                        workMode?.let { mode ->
                            binding?.firstSettingsItem?.setValue(
                                this@WorkModeDialog.formatTime(mode.backgroundEndTime, false)
                            )
                        }
                    } else {
                        workMode?.backgroundEndTime = str
                        binding?.firstSettingsItem?.setValue(formatTime)
                    }
                }
            })
            it.show(fragmentManager!!, "WorkModeDialog")
        }
    }

    private fun applyBackgroundSchedule() {
        // In manual mode, the server is only told to go online in the background and
        // isBackgroundOnline is set before saving. In the other mode, the current start and end
        // strings are sent as the schedule.
        if (workMode!!.isChangeManaullyMode()) {
            ApiClient.service.setBackgroundOnline()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any>(context, false) {
                    override fun onSuccess(o: Any) {
                        workMode?.isBackgroundOnline = true
                        saveAndDismiss()
                    }
                })
        } else {
            ApiClient.service.setWorkTimeMode(
                s = workMode!!.backgroundStartTime,
                s1 = workMode!!.backgroundEndTime
            )
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any>(context, false) {
                    override fun onSuccess(o: Any) {
                        saveAndDismiss()
                    }
                })
        }
    }

    private fun setWorkType(type: Int) {
        // Only the local value changes here; nothing is sent until applyBackgroundSchedule runs.
        // The enabled states below are refreshed to match the new type.
        workMode?.type = type
        binding?.primaryButton?.let {
            it.isEnabled = workMode!!.isChangeManaullyMode()
        }
        binding?.secondaryButton?.let {
            it.isEnabled = !workMode!!.isChangeManaullyMode()
        }
        binding?.secondSettingsItem?.let {
            it.isEnabled = !workMode!!.isChangeManaullyMode()
        }
        binding?.firstSettingsItem?.let {
            it.isEnabled = !workMode!!.isChangeManaullyMode()
        }
    }

    fun setCancelableFlag(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    override val dialogTag: String get() {
        return "WorkModeDialog"
    }

    /**
     * openTimePicker needs this manager to show ChooseTimeDialog.
     */
    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }
}
