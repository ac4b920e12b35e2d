package base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Dialog over a data-binding layout: subclasses give the layout and size and fill the views in onBind. */
abstract class BaseDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    private var binding: ViewDataBinding? = null

    abstract val layoutId: Int

    abstract val dialogTag: String

    open val width: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    open val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    open val gravity: Int
        get() = Gravity.CENTER

    abstract fun onBind()

    open fun getLogTag(): String = dialogTag

    fun log(message: String) {
        app.logger.LogManager.info(getLogTag(), message)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> viewBinding(): T? = binding as T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        setContentView(binding!!.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(width, height)
        window?.setGravity(gravity)
        onBind()
    }
}
