package me.vidu.mobile.view.gift

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The gift animation's count text ("×N"), which GiftView scales on each step.
 */
class MagicTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
