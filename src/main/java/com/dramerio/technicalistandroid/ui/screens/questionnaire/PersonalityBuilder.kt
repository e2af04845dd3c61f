/*
 * Turns a questionnaire answer map keyed by question ids 0 to 29 into two outputs: a multi-line
 * Persian text summary and a JSON object for an AI prompt. Both public builders walk the same
 * fixed id range. Each looks up a label per id (faTitle or keyMap), falling back when an id has
 * none, and formats the answer through a private helper. stringify and jsonValue follow matching
 * rules for each answer shape, so sets come out sorted in both outputs while lists keep their
 * order. The object holds no mutable state, and only the JSON output changes between calls,
 * through its timestamp.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import java.time.Instant
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/**
 * Builds the structured personality summary + machine-readable JSON prompt
 * from the collected questionnaire answers.
 *
 * `answers` maps a question id (0-based) to one of:
 *  • String        — single choice / text / enum value
 *  • Set<String>   — multiple choice
 *  • List<String>  — ordered multiple values
 *  • null          — skipped
 */
object PersonalityBuilder {

    // ── Stable snake_case keys for machine-readable prompts ──
    val keyMap: Map<Int, String> = mapOf(
        0 to "age_range",
        1 to "gender",
        2 to "country",
        3 to "employment_status",
        4 to "education_level",
        5 to "main_income_source",
        6 to "financial_situation",
        7 to "monthly_learning_budget",
        8 to "interest_in_usd_income",
        9 to "markets_heard_of",
        10 to "markets_active_or_interested",
        11 to "financial_knowledge_level",
        12 to "has_investment_experience",
        13 to "main_goal",
        14 to "expected_ai_role",
        15 to "preferred_answer_style",
        16 to "daily_learning_time",
        17 to "learning_method",
        18 to "approach_to_new_topics",
        19 to "decision_style",
        20 to "reaction_to_loss",
        21 to "risk_philosophy",
        22 to "biggest_financial_concern",
        23 to "one_line_goal",
        24 to "ai_focus_preference",
        25 to "preferred_answer_language",
        26 to "explanation_depth",
        27 to "trust_in_ai",
        28 to "wants_personalization",
        29 to "likelihood_to_continue",
    )

    // ── Persian titles ──
    val faTitle: Map<Int, String> = mapOf(
        0 to "بازه سنی",
        1 to "جنسیت",
        2 to "کشور",
        3 to "وضعیت شغلی",
        4 to "تحصیلات",
        5 to "منبع اصلی درآمد",
        6 to "وضعیت مالی",
        7 to "بودجه ماهانه یادگیری",
        8 to "جذابیت درآمد دلاری",
        9 to "بازارهای آشنا",
        10 to "بازارهای فعال/موردعلاقه",
        11 to "سطح دانش مالی",
        12 to "تجربه سرمایه‌گذاری",
        13 to "هدف اصلی",
        14 to "نقش موردانتظار از AI",
        15 to "سبک پاسخ موردعلاقه",
        16 to "زمان روزانه یادگیری",
        17 to "روش یادگیری",
        18 to "برخورد با موضوع جدید",
        19 to "سبک تصمیم‌گیری",
        20 to "واکنش به ضرر",
        21 to "فلسفه ریسک",
        22 to "بزرگ‌ترین دغدغه مالی",
        23 to "هدف در یک جمله",
        24 to "تمرکز موردنظر از AI",
        25 to "زبان پاسخ موردعلاقه",
        26 to "عمق توضیحات",
        27 to "اعتماد به AI",
        28 to "تمایل به شخصی‌سازی",
        29 to "احتمال ادامه استفاده",
    )

    /**
     * Renders one answer for the text summary: null, an empty string and an empty collection all
     * become a dash. Set elements are sorted so the output does not depend on set iteration order.
     * Non-String elements are dropped, so a non-empty set holding only non-strings yields an empty
     * string instead of the dash.
     */
    private fun stringify(value: Any?): String = when (value) {
        null -> "—"
        is String -> value.ifEmpty { "—" }
        is Set<*> -> if (value.isEmpty()) "—" else value.filterIsInstance<String>().sorted().joinToString("، ")
        is List<*> -> if (value.isEmpty()) "—" else value.filterIsInstance<String>().joinToString("، ")
        else -> value.toString()
    }

    /**
     * JSON counterpart of stringify: null becomes JsonNull, while an empty string or an empty
     * collection stays an empty string or an empty array with no placeholder. Any other type, such
     * as a number, becomes a string primitive through toString.
     */
    private fun jsonValue(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Set<*> -> buildJsonArray {
            // Sorting turns a set like {"stocks","crypto"} into ["crypto","stocks"] on every run.
            value.filterIsInstance<String>().sorted().forEach { add(JsonPrimitive(it)) }
        }
        is List<*> -> buildJsonArray {
            value.filterIsInstance<String>().forEach { add(JsonPrimitive(it)) }
        }
        else -> JsonPrimitive(value.toString())
    }

    /** Persian human-readable summary shown to the user. */
    fun buildPersianSummary(answers: Map<Int, Any?>, userName: String): String {
        val lines = mutableListOf<String>()
        lines.add("👤 پروفایل شخصیتی: ${userName.ifEmpty { "کاربر" }}")
        lines.add("")
        // Covers all 30 ids even when answers is sparse, and an id missing from the map reads as
        // null and shows the dash.
        for (id in 0 until 30) {
            val title = faTitle[id] ?: "سوال ${id + 1}"
            lines.add("• $title: ${stringify(answers[id])}")
        }
        return lines.joinToString("\n")
    }

    /** Machine-readable structured JSON prompt. */
    fun buildPromptJSON(
        answers: Map<Int, Any?>,
        userName: String,
        language: String,
    ): JsonObject {
        val profile = buildJsonObject {
            for (i in 0 until 30) {
                // An id with no keyMap entry would get a key such as q7, but the current map
                // covers every id from 0 to 29.
                val key = keyMap[i] ?: "q$i"
                put(key, jsonValue(answers[i]))
            }
        }

        // The fallback applies only inside the instruction text, and the top-level user_name field
        // keeps the raw value even when it is empty.
        val name = userName.ifEmpty { "the user" }
        val systemInstruction =
            "You are a personal AI trading assistant for a user named $name. " +
                "Use the structured profile below to tailor every response: match their " +
                "financial knowledge level, preferred answer style, risk philosophy, and " +
                "primary goal. Respond in the user's app language ($language). " +
                "Be supportive, precise, and never give financial guarantees."

        return buildJsonObject {
            put("user_name", JsonPrimitive(userName))
            put("language", JsonPrimitive(language))
            put("system_instruction", JsonPrimitive(systemInstruction))
            put("profile", profile)
            // Writes the current instant in ISO-8601 UTC form, so two calls with identical input
            // give different objects.
            put("generated_at", JsonPrimitive(Instant.now().toString()))
        }
    }
}
