/*
 * Base class for the Robolectric tests: before each test it starts BookServer and registers itself
 * on the default EventBus, and after it unregisters and tears down every MainActivity it launched.
 * The three subscribers append each bookstore state event as "position visible", each base event
 * as "base id" and each string event as it is to events, in arrival order, so tests compare whole
 * lists. waitFor and settle run the main looper while work outside it finishes, and opens catches
 * the next Activity started.
 */
package com.welrenor.duomiread

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bookserver.BookServer
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.mvp.bookstore.index.NewBookstoreFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the book API stand-in and the app's MainActivity, as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class BookstoreTest {
    /**
     * Every activity launch() built, so closeActivities can take each one through pause, stop and
     * destroy.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    /**
     * For example, a state event for page 1 with visible false is stored as "1 false".
     */
    val events = mutableListOf<Any>()

    @Subscribe
    fun onState(event: EventBookstoreStateBean) = events.add("${event.position} ${event.visible}")

    @Subscribe
    fun onBase(event: BaseEventBean) = events.add("base ${event.eventId}")

    @Subscribe
    fun onText(event: String) = events.add(event)

    @Before
    fun startServer() {
        BookServer.start()
        // Registered before any launch, so events posted while the first load runs are recorded.
        EventBus.getDefault().register(this)
    }

    @After
    fun closeActivities() {
        // Unregistered first, so events posted during teardown do not reach the list.
        EventBus.getDefault().unregister(this)
        controllers.forEach { it.pause().stop().destroy() }
    }

    fun launch(): NewBookstoreFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers.add(controller)
        // Expects the bookstore fragment to be the first fragment in MainActivity's support
        // manager; any other fragment there fails the cast.
        return controller.get().supportFragmentManager.fragments[0] as NewBookstoreFragment
    }

    /**
     * The most recently launched activity; called before any launch it throws
     * NoSuchElementException.
     */
    fun controller() = controllers.last()

    /** Runs the main looper, moving its clock on a little at a time, until check holds. */
    fun waitFor(check: () -> Boolean) {
        // Up to 300 rounds of 100 ms looper time and 20 ms real sleep: 30 s of looper clock and at
        // least 6 s of wall time before failing.
        repeat(300) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            // The real sleep gives work running off the main looper time to post its results.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting")
    }

    /** Lets answers already under way arrive. */
    fun settle() {
        // Sleeps in real time first so replies already under way can post to the looper, then runs
        // 100 ms of looper time to handle them.
        Thread.sleep(300)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * A non-null adapter is taken as the sign that the bookstore's tabs have loaded.
     */
    fun loaded(): NewBookstoreFragment = launch().also { waitFor { it.adapter != null } }

    fun ViewGroup.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    fun ViewGroup.tapChild(index: Int) = getChildAt(index).performClick()

    fun <T : Fragment> NewBookstoreFragment.page(position: Int) = adapter!!.getItem(position) as T

    fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

    /**
     * Expects the view refreshLayout to hold a SwipeRefreshLayout as its first child.
     */
    fun Fragment.refreshing() = (find<ViewGroup>(R.id.refreshLayout).getChildAt(0) as SwipeRefreshLayout).isRefreshing

    fun Fragment.tap(id: Int) = find<View>(id).performClick()

    /** Runs action and waits until it opens the Activity named screen; gives the Intent. */
    fun opens(screen: String, action: () -> Unit): Intent {
        // Drains starts recorded earlier, so the Intent checked below is one that action caused.
        while (shadowOf(getApplication()).nextStartedActivity != null) continue
        action()
        var started: Intent? = null
        waitFor { shadowOf(getApplication()).nextStartedActivity?.also { started = it } != null }
        // Compares only the simple class name: a component ending in .login.LoginActivity gives
        // LoginActivity.
        assertEquals(screen, started!!.component!!.className.substringAfterLast('.'))
        return started!!
    }

    /**
     * Gives null for any name that is not present as a string extra.
     */
    fun Intent.extras(vararg names: String) = names.map { getStringExtra(it) }

    fun opensBook(action: () -> Unit) = opens("BookDetailActivity", action).getStringExtra("novelId")

    fun connectivityChanges() {
        // Broadcasts a connectivity change, then idles the looper so receivers on the main thread
        // handle it at once.
        getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(getMainLooper()).idle()
    }

    /**
     * How many times BookServer was asked for path, or 0 if never.
     */
    fun hits(path: String) = BookServer.hits[path] ?: 0

    /**
     * The drawable resource id the view's background was created from, so tests can compare it
     * with R.drawable ids.
     */
    fun drawable(view: View) = shadowOf(view.background).createdFromResId
}
