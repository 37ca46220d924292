/*
 * Builds the app's modal dialogs on top of LDialog, with all factories in a companion object so
 * callers need no instance. Every factory inflates a layout, sets its width ratio, mask and
 * gravity, and fills views looked up by id with null-safe calls. It then attaches click handlers
 * by view id and shows the dialog. Most handlers report back through a CommonListener, and the
 * pickers pass the selected value to onRight. In answerDialog a background Timer and the click
 * handler share a countdown and a flag, so the next action stays locked until the countdown ends.
 */
package com.synolor.vocabulary.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.liys.dialoglib.LDialog
import com.synolor.vocabulary.R
import com.synolor.vocabulary.entity.inter.SimpleWatcher
import com.synolor.vocabulary.utils.picker.WheelAreaPicker
import com.synolor.vocabulary.utils.picker.WheelDatePicker
import com.synolor.vocabulary.utils.picker.WheelTimePicker
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class Dialogs {
    /**
     * Chooses which result panel and which head image answerDialog shows.
     */
    enum class DialogType {
        answer_right,   //答对
        answer_wrong,   //答错
    }
    companion object{
        @JvmStatic
        fun answerDialog(
            context: Context?,
            listener: CommonListener,
            type: DialogType,
            content_1: String?,
            content_2: String?,
            content_3: String?,
            title: String?,
            answer: String?,
            time: Int,
            content_5: String?,
            closeAD: Boolean?
        ): LDialog {
            // The dialog is shifted 100 pixels up from center and cannot be dismissed by back or
            // an outside tap, so it closes only when a listener callback dismisses it.
            val simpleDialog =
                LDialog.newInstance(context!!, R.layout.dialog_ans_1)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER, 0, -100)
            simpleDialog.setCanceledOnTouchOutside(false)
            simpleDialog.setCancelable(false)
            val tBg = simpleDialog.findViewById<ConstraintLayout>(R.id.bg)
            val iHead = simpleDialog.findViewById<ImageView>(R.id.head)
            val tText1 = simpleDialog.findViewById<TextView>(R.id.text_1)
            val tText2 = simpleDialog.findViewById<TextView>(R.id.text_2)
            val tText3 = simpleDialog.findViewById<TextView>(R.id.text_3)
            val tText4 = simpleDialog.findViewById<TextView>(R.id.text_4)
            val tText5 = simpleDialog.findViewById<TextView>(R.id.text_5)
            val tText6 = simpleDialog.findViewById<TextView>(R.id.text_6)
            val vRight = simpleDialog.findViewById<FrameLayout>(R.id.view3)
            val vWrong = simpleDialog.findViewById<ConstraintLayout>(R.id.view4)
            // The wrong-answer panel alone carries the title and answer texts, so they are set
            // only in that branch.
            if (type == DialogType.answer_right) {
                vRight?.visibility = View.VISIBLE
                vWrong?.visibility = View.GONE
            } else {
                vRight?.visibility = View.GONE
                vWrong?.visibility = View.VISIBLE
                tText5?.text = title
                tText6?.text = answer
            }
            // This runs after the type branch and overrides it. With closeAD true even a right
            // answer hides view3, so neither result panel shows. text_3 also stays hidden,
            // although its text is still set below.
            if (closeAD == true){   //关闭广告
                vRight?.visibility = View.GONE
                tText3?.visibility = View.GONE
            }

            // The right-answer case keeps the default image, and only answer_wrong swaps it.
            var drawHead = R.mipmap.ic_head_1
            if (type == DialogType.answer_right) {
            } else if(type == DialogType.answer_wrong){
                drawHead = R.mipmap.ic_head_11
            }
            iHead?.setImageResource(drawHead)

            tText1?.text = content_1
            tText2?.text = content_2
            tText3?.text = content_3
            // text_4 first shows the full countdown, e.g. time = 5 gives "5s".
            tText4?.text = "${time}s"

            // isCanNext is written by the timer thread and read by the text_4 click handler, which
            // ignores taps until it becomes true.
            var isCanNext = false   //能执行功能
            var mTime = time  // 设置时间
            val timer = Timer()
            simpleDialog.setOnClickListener(
                { view: View?, dialog: LDialog? -> listener.onFunc() },
                R.id.iv_func
            )
                .setOnClickListener(
                    { view: View?, dialog: LDialog? ->
                        listener.onLeft(simpleDialog)
                    },
                    R.id.text_3
                )
                .setOnClickListener(
                    { view: View?, dialog: LDialog? ->
                        if (isCanNext){
                            listener.onRight(simpleDialog)
                        }
                    }, R.id.text_4
                )
                .show()

            // 倒计时结束后才允许点击 text_4
            val task = object : TimerTask() {
                // Tick trace for time = 5: the ticks at 1s to 4s show 4s, 3s, 2s and 1s, and the
                // tick at 5s unlocks text_4. A time of 1 or less unlocks on the first tick after
                // one second.
                override fun run() {
                    try {
                        if (mTime > 1) {
                            // run executes on the Timer's background thread, so label changes are
                            // posted to the UI thread.
                            mTime--
                            ThreadUtils.runOnUiThread { tText4?.text = "${mTime}s" }
                        } else {
                            isCanNext = true
                            ThreadUtils.runOnUiThread { tText4?.text = content_5 }
                            // Cancelling stops further ticks once text_4 shows content_5 and is
                            // unlocked.
                            timer.cancel()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // The first tick is delayed one second, so the initial label stays visible for a full
            // second.
            timer.schedule(task, 1000, 1000)
            return simpleDialog
        }

        @JvmStatic
        fun rewardDialog(context: Context?, bonus: Double?): LDialog {
            // Shows a result notice with no buttons or listener, so the caller must dismiss the
            // returned dialog.
            val simpleDialog =
                LDialog.newInstance(context!!, R.layout.dialog_ans_reward)
                    .setWidthRatio(0.6)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            simpleDialog.setCanceledOnTouchOutside(false)
            simpleDialog.setCancelable(false)
            val tText1 = simpleDialog.findViewById<TextView>(R.id.reward_text_1)
            val tText2 = simpleDialog.findViewById<TextView>(R.id.reward_text_2)

            tText1?.visibility = View.VISIBLE
            // A non-zero bonus is shown truncated to an integer, e.g. 2.7 is shown as 2. Zero
            // shows only the first line.
            if (bonus != 0.0){
                tText1?.text =   "看视频辛苦啦"
                tText2?.text = "获得翻倍奖励 x ${bonus?.toInt()}"
                tText2?.visibility = View.VISIBLE
            }else{  //奖励为0
                tText1?.text = "已复活"
                tText2?.visibility = View.GONE
            }
            simpleDialog.show()
            return simpleDialog
        }

        @JvmStatic
        fun twoDialog(
            context: Context?,
            listener: CommonListener,
            title: String?,
            content: String?,
            left: String?,
            right: String?,
        ) {
            // A null title selects dialog_two_common_title and skips the text_title lookup. A
            // non-null title uses dialog_two_common and fills text_title.
            val simpleDialog = if (title == null) {
                LDialog.newInstance(context!!, R.layout.dialog_two_common_title)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            } else {
                LDialog.newInstance(context!!, R.layout.dialog_two_common)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            }
            // An outside tap cancels this dialog without calling either listener method.
            simpleDialog.setCanceledOnTouchOutside(true)
            val tContent = simpleDialog.findViewById<TextView>(R.id.text_content)
            val tLeft = simpleDialog.findViewById<TextView>(R.id.text_left)
            val tRight = simpleDialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val tTitle = simpleDialog.findViewById<TextView>(R.id.text_title)
                tTitle?.text = title
            }
            tContent?.text = content
            tRight?.text = right
            // A null or empty left label hides text_left, leaving only the right button.
            tLeft?.visibility = if (StringUtils.isEmpty(left)) View.GONE else View.VISIBLE
            if (left != null) tLeft?.text = left
            simpleDialog.setOnClickListener(
                { view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    // Both buttons dismiss before notifying the listener, so the callback runs
                    // after the dialog is closed.
                    listener.onLeft()
                }, R.id.text_left
            ).setOnClickListener(
                { view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    listener.onRight()
                }, R.id.text_right
            ).show()
        }

        @JvmStatic
        fun twoDialogOfSpan(
            context: Context?,
            listener: CommonListener,
            title: String?,
            content: SpannableString?,
            left: String?,
            right: String?,
        ) {
            // Same layout choice as twoDialog, but the dialog cannot be cancelled, so one of the
            // two buttons must be tapped.
            val simpleDialog = if (title == null) {
                LDialog.newInstance(context!!, R.layout.dialog_two_common_title)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            } else {
                LDialog.newInstance(context!!, R.layout.dialog_two_common)
                    .setWidthRatio(0.8)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            }
            simpleDialog.setCanceledOnTouchOutside(false)
            simpleDialog.setCancelable(false)
            val tContent = simpleDialog.findViewById<TextView>(R.id.text_content)
            val tLeft = simpleDialog.findViewById<TextView>(R.id.text_left)
            val tRight = simpleDialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val tTitle = simpleDialog.findViewById<TextView>(R.id.text_title)
                tTitle?.text = title
            }
            // LinkMovementMethod makes clickable spans inside content respond to taps. The
            // transparent highlight keeps a tapped span from being tinted.
            tContent?.movementMethod = LinkMovementMethod.getInstance()
            tContent?.highlightColor = Color.TRANSPARENT
            tContent?.text = content
            tLeft?.text = left
            tRight?.text = right
            simpleDialog.setOnClickListener({ view: View?, dialog: LDialog? ->
                dialog?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    listener.onRight()
                }, R.id.text_right)
                .show()
        }

        @JvmStatic
        fun timeDialog(
            context: Context?,
            listener: CommonListener, left: String?, right: String?,startYear: Int,endYear: Int,
        ) {
            // A bottom-anchored, full-width date wheel whose year range is built from offsets
            // around the current year.
            val simpleDialog = LDialog.newInstance(context!!, R.layout.dialog_time_select)
                .setWidthRatio(1.0)
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)
            simpleDialog.setCanceledOnTouchOutside(true)
            val wheelDatePicker = simpleDialog.findViewById<WheelDatePicker>(R.id.date_picker)
            // context is already known non-null here because the !! in newInstance above
            // smart-casts it. The !! on the picker throws if the layout has no date_picker view.
            wheelDatePicker!!.indicatorColor = context.getColor(com.basis.R.color.theme)
            wheelDatePicker.itemTextColor = context.getColor(com.basis.R.color.text_b5)
            wheelDatePicker.selectedItemTextColor = context.getColor(com.basis.R.color.text_5)

            val tLeft = simpleDialog.findViewById<TextView>(R.id.text_left)
            val tRight = simpleDialog.findViewById<TextView>(R.id.text_right)
            if (left != null) tLeft?.text = left
            if (right != null) tRight?.text = right
            val date = TimeUtils.getNowDate()
            // The Date getters use a year counted from 1900 and a 0-based month, hence the +1900
            // and +1 to get a calendar year and a 1-based month.
            val year = date.year + 1900
            val month = date.month + 1
            val day = date.date
            var start = 0
            // startYear and endYear are offsets from the current year Y. With startYear 100 and
            // endYear 10 the wheel spans Y-100 to Y+10. If startYear is at least Y, the range
            // starts at Y instead.
            if (year-startYear > 0) {
                start = year-startYear
            }else{
                start = year
            }
            val end = year+endYear


            wheelDatePicker.setYearStart(start)
            wheelDatePicker.setYearEnd(end)
            // The wheel opens on today's date.
            wheelDatePicker.year = year
            wheelDatePicker.setSelectedYear(year)
            wheelDatePicker.setSelectedMonth(month)
            wheelDatePicker.setSelectedDay(day)
            wheelDatePicker.setOnDateSelectedListener { _, _ -> }

            simpleDialog.setOnClickListener({ view: View?, dialog: LDialog? ->
                dialog?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    // onRight receives the picker's currentDate at the moment of the tap.
                    listener.onRight(wheelDatePicker.currentDate)
                }, R.id.text_right)
                .show()
        }

        @JvmStatic
        fun areaDialog(context: Context?, listener: CommonListener) {
            val simpleDialog = LDialog.newInstance(context!!, R.layout.dialog_area)
                .setWidthRatio(1.0)
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)
            simpleDialog.setCanceledOnTouchOutside(true)
            // The area picker is looked up under the id date_picker in dialog_area.
            val picker = simpleDialog.findViewById<WheelAreaPicker>(R.id.date_picker)

            // The left button only dismisses, so cancelling notifies no listener.
            simpleDialog.setOnClickListener(
                { view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                },
                R.id.text_left
            )
                .setOnClickListener({ view: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    // The result is province and city joined by a single space.
                    listener.onRight("${picker?.province} ${picker?.city}")
                }, R.id.text_right)
                .show()
        }

        @JvmStatic
        fun hourDialog(context: Context?, listener: CommonListener, list_1: List<String>): LDialog {
            val simpleDialog = LDialog.newInstance(context!!, R.layout.dialog_time)
                .setWidthRatio(1.0)
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)
            simpleDialog.setCanceledOnTouchOutside(true)

            val picker = simpleDialog.findViewById<WheelTimePicker>(R.id.date_picker)
            // Only the first wheel is given data here.
            picker?.setWheel1Data(list_1)


            simpleDialog.setOnClickListener(
                { _: View?, dialog: LDialog? ->
                    dialog?.dismiss()
                    // The left button closes the dialog before calling onLeft.
                    listener.onLeft()
                },
                R.id.text_left
            )
                .setOnClickListener({ _: View?, _: LDialog? ->
                    listener.onRight(simpleDialog, picker?.wheel1!!, picker?.wheel2!!)
                }, R.id.text_right)
                .show()
            return simpleDialog
        }

        @JvmStatic
        fun linkDialog(context: Context, listener: CommonListener) {
            // Collects a single line of text. The clear icon and the commit label follow whether
            // the field has text.
            val simpleDialog = LDialog.newInstance(context, R.layout.dialog_link)
                .setWidthRatio(1.0)
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            val iClear = simpleDialog.findViewById<ImageView>(R.id.iv_close)
            val tText = simpleDialog.findViewById<EditText>(R.id.edit_1)
            val tCommit = simpleDialog.findViewById<TextView>(R.id.text_commit)
            // Each edit recomputes both views. An empty field hides the clear icon with INVISIBLE,
            // so the layout keeps its space, and switches the commit label to its other string.
            tText?.addTextChangedListener(SimpleWatcher { s: Editable ->
                iClear?.visibility =
                    if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                tCommit?.text = if (s.isNotEmpty()) "添加" else "取消"
            })
            simpleDialog.setCanceledOnTouchOutside(true)

            simpleDialog.setOnClickListener(
                { _: View?, _: LDialog? ->
                    tText?.setText("")
                },
                R.id.iv_close
            )
                .setOnClickListener({ _: View?, _: LDialog? ->
                    simpleDialog.dismiss()
                    // Commit always dismisses, but only calls onRight when the field has text, so
                    // an empty commit acts as a cancel.
                    if (ObjectUtils.isNotEmpty(tText?.text)) {
                        listener.onRight(tText?.text.toString())
                    }
                }, R.id.text_commit)
                .show()
        }

        /**
         * Callback reporting a chosen string and its position.
         */
        interface SelectListener {
            fun onSelect(str: String?, position: Int)
        }

        /**
         * Callback reporting a start and end date, either of which may be null.
         */
        interface TimeSelectListener {
            fun onSelect(start: Date?, end: Date?)
        }

    }
}
