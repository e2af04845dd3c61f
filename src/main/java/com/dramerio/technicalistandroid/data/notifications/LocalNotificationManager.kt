/*
 * Turns app events into local notifications that fire later. Each public method builds localized
 * text and passes it to schedule. schedule stores the title, body and a numeric id as extras on a
 * broadcast Intent for NotificationReceiver, then sets an AlarmManager alarm for it. Every alarm
 * is keyed by the hashCode of a string id, so scheduling the same id again replaces the earlier
 * alarm, and cancel and cancelAll remove alarms by those same ids. Text is resolved at scheduling
 * time, so set lang and userName before calling any scheduler.
 */
package com.dramerio.technicalistandroid.data.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dramerio.technicalistandroid.localization.AppLanguage

/**
 * Channel id that NotificationReceiver posts every notification to.
 */
const val CHANNEL_REENGAGEMENT = "technicalist_reengagement"
/**
 * These extra keys are shared with NotificationReceiver.onReceive, which drops any broadcast
 * lacking the title or body.
 */
const val NOTIF_TITLE_KEY = "notif_title"
const val NOTIF_BODY_KEY  = "notif_body"
const val NOTIF_ID_KEY    = "notif_id"

class LocalNotificationManager(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Read only while an alarm is being scheduled; changing it later leaves the text of already
     * pending alarms unchanged.
     */
    var lang: AppLanguage = AppLanguage.ENGLISH
    var userName: String = ""

    // helper: pick string by lang
    private fun t(fa: String, en: String, ru: String) = when (lang) {
        AppLanguage.PERSIAN -> fa
        AppLanguage.RUSSIAN -> ru
        AppLanguage.ENGLISH -> en
    }
    /**
     * Fills the {name} placeholder. With an empty userName the text is returned unchanged,
     * placeholder included.
     */
    private fun withName(s: String) = if (userName.isNotEmpty()) s.replace("{name}", userName) else s

    // ── Core scheduler ────────────────────────────────────────────────────────
    private fun schedule(id: String, title: String, body: String, afterMs: Long) {
        // Zero or negative delays schedule nothing and leave any existing alarm for this id in
        // place.
        if (afterMs <= 0L) return
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra(NOTIF_TITLE_KEY, title)
            putExtra(NOTIF_BODY_KEY,  body)
            // The same hash serves as the PendingIntent request code and as the notification id. A
            // reposted id therefore replaces its shown notification, and two ids with equal
            // hashCode overwrite each other.
            putExtra(NOTIF_ID_KEY,    id.hashCode())
        }
        // PendingIntent matching compares the request code and the Intent's target, not its
        // extras. This lookup finds the earlier alarm for this id, and it is cancelled before a
        // new one is created.
        PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            ?.also { alarmManager.cancel(it); it.cancel() }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // FLAG_UPDATE_CURRENT makes the new extras replace any left on a matching PendingIntent.
        val pi = PendingIntent.getBroadcast(context, id.hashCode(), intent, flags)
        // RTC_WAKEUP counts from wall-clock time. A change to the device clock shifts when the
        // alarm fires.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + afterMs, pi)
    }

    /**
     * A bare Intent is enough to find the alarm, because matching ignores extras. FLAG_NO_CREATE
     * returns null when nothing is scheduled, so cancelling an unknown id does nothing.
     */
    private fun cancel(id: String) {
        val intent = Intent(context, NotificationReceiver::class.java)
        PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            ?.also { alarmManager.cancel(it); it.cancel() }
    }

    // ── Re-engagement: 3 notifications over 7 days ────────────────────────────
    fun scheduleReengagement() {
        // The English title inserts the name directly. The Persian body uses the {name}
        // placeholder through withName instead.
        val name = userName

        // After 2 days
        schedule("reengage_2d",
            title = t("هی رفیق 👋", if (name.isEmpty()) "Hey there 👋" else "Hey $name 👋", "Привет 👋"),
            body  = withName(t(
                if (name.isEmpty()) "۲ روزه ازت خبری نیست! بازار منتظرته 📊"
                else "{name} جان، ۲ روزه ازت خبری نیست! بازار منتظرته 📊",
                "It's been 2 days! The market is moving — let's catch up 📊",
                "Тебя не было 2 дня! Рынок не ждёт — давай вернёмся 📊"
            )),
            afterMs = 2L * 24 * 60 * 60 * 1000)

        // After 4 days
        schedule("reengage_4d",
            title = t("دلمون تنگ شد 🥲", "We miss you 🥲", "Скучаем 🥲"),
            body  = t("بیا یه تحلیل تازه با هم بزنیم، کلی حرف داریم!",
                "Come back for a fresh analysis — a lot has changed!",
                "Возвращайся за свежим анализом — многое изменилось!"),
            afterMs = 4L * 24 * 60 * 60 * 1000)

        // After 7 days
        schedule("reengage_7d",
            title = t("یه هفته شد! ⏰", "A whole week! ⏰", "Уже неделя! ⏰"),
            body  = t("دستیار هوشمندت همیشه آماده‌ست. یه سر بزن 🚀",
                "Your AI assistant is always ready. Drop by 🚀",
                "Твой ИИ-помощник всегда готов. Загляни 🚀"),
            afterMs = 7L * 24 * 60 * 60 * 1000)
    }

    // ── Marketing nudges ──────────────────────────────────────────────────────
    fun scheduleMarketingNudges() {
        // Day 3 tip
        schedule("mkt_tip",
            title = t("نکته‌ی امروز 💡", "Today's tip 💡", "Совет дня 💡"),
            body  = t("می‌دونستی می‌تونی عکس چارت بفرستی تا برات تحلیلش کنم؟",
                "Did you know you can send a chart screenshot for analysis?",
                "Знаешь, что можно отправить скриншот графика для анализа?"),
            afterMs = 3L * 24 * 60 * 60 * 1000)

        // Day 5 motivate
        schedule("mkt_motivate",
            title = t("قدم به قدم 📈", "Step by step 📈", "Шаг за шагом 📈"),
            body  = t("هر روز یه چیز جدید یاد بگیر. من کنارتم.",
                "Learn one new thing each day. I'm here with you.",
                "Учись чему-то новому каждый день. Я рядом."),
            afterMs = 5L * 24 * 60 * 60 * 1000)
    }

    // ── Trial ending reminder ─────────────────────────────────────────────────
    fun scheduleTrialEndingReminder(hoursLeft: Int) {
        if (hoursLeft <= 0) return
        // Aims for six hours before the trial ends, with a one-hour minimum. For example,
        // hoursLeft 48 gives 42 h, and hoursLeft 4 gives 1 h.
        val delayH = maxOf(1L, (hoursLeft - 6).toLong())
        schedule("trial_ending",
            title = t("دوره آزمایشی رو به پایانه ⏳", "Your trial is ending soon ⏳", "Пробный период скоро закончится ⏳"),
            body  = t("قبل از تموم شدن، عضو شو تا دسترسی قطع نشه.",
                "Subscribe before it ends to keep your access.",
                "Оформи подписку, чтобы не потерять доступ."),
            afterMs = delayH * 60 * 60 * 1000)
    }

    // ── AI reply ready ────────────────────────────────────────────────────────
    fun notifyAIReply() {
        // The timestamp suffix gives each reply its own alarm and notification. These ids are not
        // in the cancelAll list.
        schedule("ai_reply_${System.currentTimeMillis()}",
            title = t("یه پیام از دستیارت داری 🤖", "You've got a message from your AI 🤖", "Сообщение от твоего ИИ 🤖"),
            body  = t("تحلیلت آماده شد! بیا ببین چی پیدا کردم.", "Your analysis is ready! Come see what I found.", "Анализ готов! Загляни — я кое-что нашёл."),
            afterMs = 1_000L)
    }

    // ── Smart follow-up: one of several messages, picked by the current time ──
    fun scheduleSmartFollowUp(topic: String, hoursLater: Double = 4.0) {
        // The topic is cut to 40 characters for the message text. A blank topic returns early and
        // leaves any pending follow-up in place.
        val safeTopic = topic.trim().take(40)
        if (safeTopic.isEmpty()) return
        // Only the English first title uses this prefix, which carries its own trailing space.
        val name = if (userName.isNotEmpty()) "$userName " else ""
        val messages = listOf(
            t("یه فکری راجب سوالت کردم 🤔" to "درباره‌ی «$safeTopic» یه زاویه‌ی جالب به ذهنم رسید. برگرد بریم سر بحث 👀",
              name + "I kept thinking about your question 🤔" to "I found an interesting angle on \"$safeTopic\". Come back and let's dig in 👀",
              "Я подумал над твоим вопросом 🤔" to "Нашёл интересный угол по «$safeTopic». Возвращайся, обсудим 👀"),
            t("راستی، اون موضوع… 💡" to "هنوز سر «$safeTopic» کنجکاوی؟ یه چیزی هست که ارزش دیدن داره.",
              "By the way, about that… 💡" to "Still curious about \"$safeTopic\"? There's something worth a look.",
              "Кстати, насчёт того… 💡" to "Ещё интересно про «$safeTopic»? Есть на что взглянуть."),
            t("یه نکته‌ی تازه دارم برات ✨" to "راجب «$safeTopic» که حرف می‌زدیم — بیا ادامه‌شو ببینیم.",
              "Got a fresh angle for you ✨" to "About \"$safeTopic\" we were discussing — let's continue.",
              "Есть свежая мысль для тебя ✨" to "Про «$safeTopic», что обсуждали — давай продолжим.")
        )
        // The index is the current milliseconds mod 3. For example, a time ending in …1000 gives
        // 1000 % 3 = 1, which selects the second message.
        val pick = messages[(System.currentTimeMillis() % messages.size).toInt()]
        // The default 4.0 h gives 14,400,000 ms. Anything under a minute, such as 0.01 h = 36,000
        // ms, is raised to 60,000.
        val delay = maxOf(60_000L, (hoursLater * 3_600_000L).toLong())
        // The fixed id means each new follow-up replaces the previous one instead of stacking.
        schedule("smart_followup", title = pick.first, body = pick.second, afterMs = delay)
    }

    fun cancelSmartFollowUp() = cancel("smart_followup")

    // ── Cancel all ────────────────────────────────────────────────────────────
    fun cancelAll() {
        // Covers the fixed ids only. Timestamped ai_reply alarms are not cancelled here.
        listOf("reengage_2d", "reengage_4d", "reengage_7d", "mkt_tip", "mkt_motivate", "trial_ending", "smart_followup").forEach {
            cancel(it)
        }
    }

    /**
     * Pair overload of t, picking a title and body together for one language.
     */
    private fun t(fa: Pair<String, String>, en: Pair<String, String>, ru: Pair<String, String>) =
        when (lang) {
            AppLanguage.PERSIAN -> fa
            AppLanguage.RUSSIAN -> ru
            AppLanguage.ENGLISH -> en
        }
}
