/*
 * Builds the route screen in code. After CacheUtil.setRouterData runs, each route from getRoute
 * gets a row with its name and a status label, and the row whose url matches the current selection
 * is tinted. Every row starts its own timed reachability check on the IO dispatcher and rewrites
 * its label when the check returns. A tap on a row saves that route and closes the screen.
 */
package com.privetia.app.ui.router

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.privetia.app.model.Check
import com.privetia.app.model.DomainBean
import com.privetia.app.utils.CacheUtil
import com.sylatro.library.ext.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * The route choice: the routes that CacheUtil builds from STANDBY_CONFIGURL, each with its check; picking one stores
 * it with CacheUtil.setRoutePair, and the splash screen checks it when it resumes.
 */
class RouterSwitchActivity : AppCompatActivity() {

    companion object {
        fun startActivity(context: Context, from: Int) {
            context.startActivity(Intent(context, RouterSwitchActivity::class.java).putExtra("from", from))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        list.addView(TextView(this).apply { text = "线路切换"; textSize = 18f; setPadding(40, 40, 40, 40) })
        CacheUtil.setRouterData()
        // The second element of routeList is the selected url, compared below with each route.url
        // to pick the row to tint.
        val selected = CacheUtil.routeList.second
        for (route in CacheUtil.getRoute()) {
            val state = TextView(this)
            val row = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(40, 30, 40, 30)
                addView(TextView(context).apply { text = route.urlName; textSize = 16f }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(state)
                setOnClickListener {
                    // Saved as the JSON of a (urlName, url) pair. The activity then finishes
                    // without waiting for checks that are still running.
                    CacheUtil.setRoutePair(Pair(route.urlName, route.url).toJson())
                    finish()
                }
            }
            if (route.url == selected) row.setBackgroundColor(Color.parseColor("#E3F2FD"))
            list.addView(row)
            // Shows the route's check state as it stands before the new check begins.
            showCheck(state, route)
            // lifecycleScope cancels these coroutines when the activity is destroyed, so no label
            // is updated after that.
            lifecycleScope.launch {
                val start = System.currentTimeMillis()
                // The result and the delay are written onto the route object itself. The delay
                // covers the dispatcher switch and the request together, so a route answering in
                // about 230 ms shows "230ms".
                route.check = withContext(Dispatchers.IO) { if (reachable(route.url)) Check.SUCCESS else Check.FAIL }
                route.delay = System.currentTimeMillis() - start
                showCheck(state, route)
            }
        }
        setContentView(list)
    }

    private fun showCheck(view: TextView, route: DomainBean) {
        view.text = when (route.check) {
            Check.LOADING -> "检测中"
            Check.SUCCESS -> "${route.delay}ms"
            Check.FAIL -> "不可用"
        }
        // Red is used only for a failed check; the loading and success states are both shown in
        // green.
        view.setTextColor(if (route.check == Check.FAIL) Color.RED else Color.parseColor("#2E7D32"))
    }

    private fun reachable(url: String) = try {
        (URL(url).openConnection() as HttpURLConnection).run {
            // Connect and read each time out after 5 seconds, so one check can take up to about 10
            // seconds before it counts as failed.
            connectTimeout = 5000
            readTimeout = 5000
            // Reading responseCode sends the request. Only 2xx codes count as reachable; any other
            // code, and any exception caught below, gives false.
            responseCode in 200..299
        }
    } catch (e: Exception) {
        false
    }
}
