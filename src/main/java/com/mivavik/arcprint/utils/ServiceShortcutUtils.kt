/*
 * Publishes up to four launcher shortcuts from a list of the user's services, which the launcher
 * can show for the app icon. createShortcut builds one ShortcutInfo per service, using its slug as
 * the id and its name as the label, and attaches an intent that opens MainActivity with the
 * service's slug, name and URL as extras. getServiceIcon picks each shortcut's icon from the slug.
 * The finished list replaces all of the app's dynamic shortcuts in one call.
 */
package com.mivavik.arcprint.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.models.dashboard.UserService
import com.mivavik.arcprint.shared.Constants

object ServiceShortcutUtils {
    fun createShortcut(
        context: Context,
        activity: Activity,
        serviceList: List<UserService>,
    ) {
        // ShortcutManager exists only from API 25, so on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcuts = activity.getSystemService(ShortcutManager::class.java)
            val shortcutList: MutableList<ShortcutInfo> = ArrayList()
            val intent = Intent(context, MainActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            // At most four shortcuts; the last service in the list is not offered
            for (i in 0 until serviceList.size - 1) {
                // For example, a list of six services gives indices 0 to 3, so four shortcuts; a
                // list of three gives indices 0 and 1. An empty list gives an empty range and an
                // empty shortcut list.
                if (i == 4)
                    break
                val shortcutInfo = ShortcutInfo.Builder(context, serviceList[i].slug)
                    .setShortLabel("${serviceList[i].serviceName}")
                    .setIcon(getServiceIcon(pos = i, context, serviceList))
                    .setIntent(
                        intent.putExtra(Constants.KEY_SERVICE_SHORTCUT, serviceList[i].slug)
                            .putExtra(Constants.KEY_SERVICE_NAME, serviceList[i].serviceName)
                            .putExtra("redirectUrl", serviceList[i].url)
                    )
                    .build()
                shortcutList.add(shortcutInfo)
            }
            if (shortcuts != null) {
                // This replaces every existing dynamic shortcut, so an empty list clears any that
                // were there before.
                shortcuts.dynamicShortcuts = shortcutList
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun getServiceIcon(
        pos: Int,
        context: Context,
        serviceList: List<UserService>,
    ): Icon {
        // Any slug not listed here falls back to the additional-services icon.
        return when (serviceList[pos].slug) {
            "SEND_FILES" -> Icon.createWithResource(context, R.drawable.ic_new_send_files_service)
            "PICKUP" -> Icon.createWithResource(context, R.drawable.ic_pick_up_service)
            "PRINT_ORDER" -> Icon.createWithResource(context, R.drawable.ic_print_orders_service)
            "ADDITIONAL_SERVICES" -> Icon.createWithResource(context, R.drawable.ic_additional_services)
            "MPS" -> Icon.createWithResource(context, R.drawable.ic_my_mps_service)
            "FEEBY" -> Icon.createWithResource(context, R.drawable.ic_feeby_graphics_services)
            "ARC_LOCATIONS" -> Icon.createWithResource(context, R.drawable.ic_arc_locations_service)
            "REQUEST_QUOTE" -> Icon.createWithResource(context, R.drawable.ic_request_quote_service)
            "ORDER_ONLINE" -> Icon.createWithResource(context, R.drawable.ic_order_online_service)
            "COVID19" -> Icon.createWithResource(context, R.drawable.ic_safety_graphics_service)
            else -> Icon.createWithResource(context, R.drawable.ic_additional_services)
        }
    }
}
