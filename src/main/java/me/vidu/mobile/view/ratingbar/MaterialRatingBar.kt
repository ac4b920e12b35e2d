package me.vidu.mobile.view.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * Star rating of the anchor profile (FragmentProfileAnchorInfoBinding.ratingBar).
 */
class MaterialRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs)
