/*
 * A receiver that routes the system's widget broadcasts to one TechnicalistWidget instance,
 * created along with the receiver.
 */
package com.dramerio.technicalistandroid.ui.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class TechnicalistWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = TechnicalistWidget()
}
