/*
 * Hosts one fragment, chosen by class name from the intent and shown under the tag
 * "FragmentContainer" inside mContainer. Launcher.start packs the name and optional typed
 * arguments into the intent. onCreate builds the fragment through the FragmentFactory, turns the
 * FragmentBundle extra into a Bundle and commits it at once. Back presses and activity results are
 * routed to that fragment via the tag lookup. A header with title, subtitle, left, back and right
 * buttons and a content ViewStub is exposed through setters. These only act after onCreate has
 * cast the base binding into binding3.
 */
package me.vidu.mobile.ui.activity.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.util.ViewUtil
import helper.ActivityHelper
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.BooleanBundle
import me.vidu.mobile.bean.bundle.FragmentBundle
import me.vidu.mobile.bean.bundle.IFragmentBundle
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.bean.bundle.LongBundle
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.databinding.ActivityFragmentContainerBinding
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.view.base.CustomTextView

class FragmentContainer : MediaActivity() {

    /**
     * Null until onCreate, so header setters called earlier do nothing.
     */
    private var binding3: ActivityFragmentContainerBinding? = null

    private var pendingStub: ViewStub? = null

    override val layoutId: Int
        get() = R.layout.activity_fragment_container

    val titleText: String
        get() = binding3?.root?.findViewById<CustomTextView>(R.id.headerTitle)?.text.toString()

    val currentBaseFragment: BaseFragment?
        get() {
            val fragment = findCurrentFragment()
            return fragment as? BaseFragment
        }

    val stubView: ViewStub?
        get() = pendingStub

    override val logTag: String
        get() = "FragmentContainer"


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = currentBaseFragment
        // Results reach the hosted fragment after the activity's own handling.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With no fragment, default back handling runs. A fragment whose isAutoLoad() is false
        // swallows back entirely. Auto-loading full-screen fragments handle it themselves, and
        // other auto-loading ones get the default, which finishes.
        val fragment = currentBaseFragment
        if (fragment != null) {
            if (fragment.isAutoLoad()) {
                if (fragment.isFullScreen()) {
                    fragment.onBackPressed()
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(
            this,
            ContextCompat.getColor(this, android.R.color.white)
        )
        ActivityHelper.setLightStatusBar(this)
        // The base onCreate already inflated this layout because layoutId is non-zero.
        this.binding3 = this.getBinding() as ActivityFragmentContainerBinding?
        this.setBackButton(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        // Any failure, such as a missing name or an uninstantiable class, is reported with type
        // "3023" and closes the screen.
        try {
            startFragment()
        } catch (e: Exception) {
            this.reportError("replaceFragment failed -> " + e.message, "3023")
            this.finish()
        }
    }

    private fun readBundleArgs(): Bundle? {
        // Returns null if the extra or its list is absent. Entries of other types are skipped, and
        // a repeated key keeps the last value. For example, [StringBundle("id","7"),
        // IntBundle("page",2)] gives a Bundle with id="7" and page=2.
        val bundleArgs = intent.getSerializableExtra("fragment_bundle") as FragmentBundle?
        return if (null != bundleArgs?.list) {
            logInfo(bundleArgs.toString())
            val namePtr = Bundle()
            for (iBundle in bundleArgs.list!!) {
                if (iBundle is StringBundle) {
                    namePtr.putString((iBundle as StringBundle).key, (iBundle as StringBundle).value)
                } else if (iBundle is IntBundle) {
                    namePtr.putInt((iBundle as IntBundle).key, (iBundle as IntBundle).value)
                } else if (iBundle is LongBundle) {
                    namePtr.putLong((iBundle as LongBundle).key, (iBundle as LongBundle).value)
                } else if (iBundle is BooleanBundle) {
                    namePtr.putBoolean((iBundle as BooleanBundle).key, (iBundle as BooleanBundle).value)
                } else if (iBundle is SerializableBundle) {
                    namePtr.putSerializable((iBundle as SerializableBundle).key, (iBundle as SerializableBundle).value)
                }
            }
            namePtr
        } else {
            null
        }
    }

    private fun findCurrentFragment(): Fragment? {
        return this.supportFragmentManager.findFragmentByTag("FragmentContainer")
    }

    private fun startFragment() {
        val fragmentName = this.intent.getStringExtra("fragment_name")
        val fragmentFactory = this.supportFragmentManager.fragmentFactory
        val classLoader = this.classLoader
        // A missing name throws here, and onCreate catches it.
        val fragment = fragmentFactory.instantiate(classLoader, fragmentName!!)
        val args = readBundleArgs()
        if (args != null) {
            // Serializable values are read back with the fragment's class loader, so classes it
            // uses resolve.
            args.classLoader = fragment.javaClass.classLoader
            fragment.arguments = args
        }

        this.replaceFragment(fragment)
    }

    private fun replaceFragment(fragment: Fragment?) {
        val current = this.supportFragmentManager.findFragmentById(R.id.mContainer)
        // Only fills an empty container, so a fragment already present there is left in place.
        if (fragment != null && current == null) {
            val ft = this.supportFragmentManager.beginTransaction()
            ft.replace(R.id.mContainer, fragment, "FragmentContainer")
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            // Committed synchronously so currentBaseFragment finds it right after onCreate; state
            // loss is allowed so a commit after state saving does not throw.
            ft.commitNowAllowingStateLoss()
        }
    }

    fun setStubLayout(resId: Int) {
        // Only sets the layout resource; inflating is left to callers via stubView.
        val viewStub = binding3?.contentStub?.viewStub
        viewStub?.layoutResource = resId
        pendingStub = viewStub
    }

    fun setTitle(text: String) {
        val tvTitle = binding3?.root?.findViewById<CustomTextView>(R.id.headerTitle)
        tvTitle?.text = text
    }

    fun setSubtitle(text: String?) {
        binding3?.titleText?.text = text
    }

    fun setLeftButton(icon: Int, onClick: View.OnClickListener?) {
        val headerBackSmall = binding3?.closeButton ?: return
        headerBackSmall.visibility = View.VISIBLE
        // The icon is flipped when ViewUtil.getLayoutDirection() returns a negative value.
        headerBackSmall.scaleX = ViewUtil.getLayoutDirection()
        // An icon of 0 or less keeps the current image.
        if (icon > 0) {
            headerBackSmall.setImageResource(icon)
        }
        headerBackSmall.setOnClickListener(onClick)
    }

    fun setBackButton(icon: Int, onClick: ViewClickListener?) {
        // Unlike the left and right buttons, visibility is not changed here.
        val headerBack = binding3?.leftIcon ?: return
        if (icon > 0) {
            headerBack.setImageResource(icon)
        }
        headerBack.scaleX = ViewUtil.getLayoutDirection()
        headerBack.setOnClickListener(onClick)
    }

    fun setBackButton(onClick: ViewClickListener?) {
        // Passing 0 keeps the layout's icon and only sets the listener.
        setBackButton(0, onClick)
    }

    fun setRightButton(icon: Int, onClick: View.OnClickListener?) {
        val headerRightIcon = binding3?.rightIcon ?: return
        headerRightIcon.visibility = View.VISIBLE
        headerRightIcon.scaleX = ViewUtil.getLayoutDirection()
        if (icon > 0) {
            headerRightIcon.setImageResource(icon)
        }
        headerRightIcon.setOnClickListener(onClick)
    }

    companion object Launcher {
        fun start(context: Context, fragmentName: String, vararg args: IFragmentBundle) {
            val intent = Intent(context, FragmentContainer::class.java)
            intent.putExtra("fragment_name", fragmentName)
            val defaults = args.toList()
            // With no arguments no bundle extra is added, so readBundleArgs returns null and the
            // fragment gets no arguments.
            if (!defaults.isEmpty()) {
                val arguments = FragmentBundle(defaults)
                intent.putExtra("fragment_bundle", arguments)
            }
            context.startActivity(intent)
        }
    }
}
