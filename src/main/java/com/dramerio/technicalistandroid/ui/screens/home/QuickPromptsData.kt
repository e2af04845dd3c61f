/*
 * Holds a fixed set of suggested starter questions about trading and markets, kept in one
 * read-only map keyed by app language. Each of the three languages present has 18 prompts. The
 * lists follow the same topic order, so index 4 in each list is the stop-loss question. Nothing
 * here picks or shuffles prompts; callers read the whole list for a language.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import com.dramerio.technicalistandroid.localization.AppLanguage

/**
 * As a Kotlin object, the map is built once, on first access to this object, and is then shared by
 * every reader for the life of the process.
 */
object QuickPromptsData {
    /**
     * Only ENGLISH, PERSIAN and RUSSIAN have entries, so looking up any other AppLanguage value
     * through pool[language] returns null and the reader has to handle that case. mapOf and listOf
     * give read-only views, so the prompts can't be changed through this property. A new prompt
     * goes into all three lists at the same position to keep the topics aligned.
     */
    val pool: Map<AppLanguage, List<String>> = mapOf(
        AppLanguage.ENGLISH to listOf(
            "What is the difference between a stock and a cryptocurrency?",
            "How do I read a candlestick chart?",
            "What is RSI and how do I use it?",
            "Explain support and resistance levels",
            "What is a stop-loss order and why is it important?",
            "How much of my portfolio should I risk on one trade?",
            "What's the difference between technical and fundamental analysis?",
            "How do moving averages work?",
            "What causes Bitcoin's price to move so much?",
            "Explain the concept of market capitalization",
            "What is leverage and what are its risks?",
            "How do I create a trading plan?",
            "What is dollar-cost averaging?",
            "Explain bull and bear markets",
            "What is a market order vs. a limit order?",
            "How do I manage emotions while trading?",
            "What is diversification and why does it matter?",
            "Explain what a trading volume indicator tells us"
        ),
        AppLanguage.PERSIAN to listOf(
            "تفاوت سهام و ارز دیجیتال چیه؟",
            "چطور نمودار کندل استیک رو بخونم؟",
            "RSI چیه و چطور ازش استفاده کنم؟",
            "سطوح حمایت و مقاومت رو توضیح بده",
            "حد ضرر چیه و چرا مهمه؟",
            "چند درصد از سرمایه‌م رو باید روی یک معامله ریسک کنم؟",
            "تفاوت تحلیل تکنیکال و فاندامنتال چیه؟",
            "میانگین متحرک چطور کار می‌کنه؟",
            "چرا قیمت بیت‌کوین اینقدر نوسان داره؟",
            "مفهوم ارزش بازار (مارکت کپ) رو توضیح بده",
            "لوریج چیه و چه ریسک‌هایی داره؟",
            "چطور یک پلن معاملاتی بسازم؟",
            "میانگین‌گیری هزینه دلاری (DCA) چیه؟",
            "بازار صعودی و نزولی رو توضیح بده",
            "تفاوت سفارش مارکت و لیمیت چیه؟",
            "چطور احساساتم رو در معامله کنترل کنم؟",
            "تنوع‌بخشی چیه و چرا مهمه؟",
            "شاخص حجم معاملات چه چیزی رو نشون می‌ده؟"
        ),
        AppLanguage.RUSSIAN to listOf(
            "Чем акция отличается от криптовалюты?",
            "Как читать свечной график?",
            "Что такое RSI и как его использовать?",
            "Объясни уровни поддержки и сопротивления",
            "Что такое стоп-лосс и почему он важен?",
            "Каким процентом портфеля стоит рисковать в одной сделке?",
            "В чём разница между техническим и фундаментальным анализом?",
            "Как работают скользящие средние?",
            "Почему цена биткоина так сильно колеблется?",
            "Объясни понятие рыночной капитализации",
            "Что такое плечо (leverage) и какие у него риски?",
            "Как составить торговый план?",
            "Что такое усреднение стоимости (DCA)?",
            "Объясни бычий и медвежий рынок",
            "В чём разница между рыночным и лимитным ордером?",
            "Как контролировать эмоции во время торговли?",
            "Что такое диверсификация и почему она важна?",
            "О чём говорит индикатор объёма торгов?"
        )
    )
}
