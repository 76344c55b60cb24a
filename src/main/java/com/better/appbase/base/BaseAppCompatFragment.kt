package com.better.appbase.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.view.EmptyLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Shows getLayoutId() under an empty/loading layer, calls init() once the view exists, keeps a
 * fragment with @Subscribe methods registered with EventBus while its view lives, reports
 * connectivity changes to onConnect and ends the presenter on destroy.
 */
abstract class BaseAppCompatFragment : Fragment() {
    var baseFragmentEmptyLayout: EmptyLayout? = null
        private set

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The sticky broadcast delivered on registering is the current state, not a change.
            if (isInitialStickyBroadcast) return
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            onConnect(manager.activeNetworkInfo?.isConnected == true)
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun getPresenter(): MvpPresenter?

    open fun init() {}

    open fun onConnect(isConnect: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply {
                addView(inflater.inflate(getLayoutId(), this, false))
                baseFragmentEmptyLayout = EmptyLayout(inflater.context).also { addView(it) }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) EventBus.getDefault().register(this)
        requireView().context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        init()
    }

    override fun onDestroyView() {
        requireView().context.unregisterReceiver(connectivityReceiver)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        getPresenter()?.onDestroy()
        super.onDestroy()
    }

    /** The support library 28 Fragment has no requireView(). */
    fun requireView(): View = view!!

    fun stopLoadingAnima() {
        baseFragmentEmptyLayout?.visibility = View.GONE
    }

    fun nextActivity(cls: Class<*>) = startActivity(Intent(activity, cls))

    fun showToast(text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
