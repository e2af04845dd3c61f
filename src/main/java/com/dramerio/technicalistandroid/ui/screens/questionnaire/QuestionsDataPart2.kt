package com.dramerio.technicalistandroid.ui.screens.questionnaire

import com.dramerio.technicalistandroid.localization.AppLanguage

/**
 * Questions with ids 15 to 29, in ascending order with no gaps or repeats in this list. Every
 * question carries text for all three AppLanguage values (ENGLISH, PERSIAN, RUSSIAN). Each
 * SINGLE_CHOICE question's option lists have the same length and order in every language, so
 * position i names the same choice in each translation. Keep that alignment when adding, removing
 * or reordering options. Option counts differ per question: 2 for id 25, 4 for id 16, 5 for id 24.
 * The TEXT_INPUT questions (22 and 23) pass no options argument and rely on the constructor's
 * default.
 */
val questionsPart2: List<LocalizedQuestion> = listOf(
    LocalizedQuestion(
        id = 15,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "How do you prefer the answers to be?",
            AppLanguage.PERSIAN to "ترجیح می‌دهید پاسخ‌ها بیشتر چگونه باشند؟",
            AppLanguage.RUSSIAN to "Какими вы предпочитаете ответы?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Simple & brief", "Step by step", "Professional & deep", "Depends on the question"),
            AppLanguage.PERSIAN to listOf("ساده و خلاصه", "مرحله‌به‌مرحله", "حرفه‌ای و عمیق", "بسته به سؤال"),
            AppLanguage.RUSSIAN to listOf("Просто и кратко", "Пошагово", "Профессионально и глубоко", "Зависит от вопроса")
        )
    ),
    LocalizedQuestion(
        id = 16,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "How much time do you usually spend learning per day?",
            AppLanguage.PERSIAN to "به‌طور معمول چقدر زمان در روز برای یادگیری می‌گذارید؟",
            AppLanguage.RUSSIAN to "Сколько времени в день вы тратите на обучение?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Less than 15 min", "15-30 min", "30-60 min", "More than 1 hour"),
            AppLanguage.PERSIAN to listOf("کمتر از ۱۵ دقیقه", "۱۵-۳۰ دقیقه", "۳۰-۶۰ دقیقه", "بیشتر از ۱ ساعت"),
            AppLanguage.RUSSIAN to listOf("Менее 15 мин", "15-30 мин", "30-60 мин", "Более 1 часа")
        )
    ),
    LocalizedQuestion(
        id = 17,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "Which method do you learn best with?",
            AppLanguage.PERSIAN to "بیشتر با کدام روش یاد می‌گیرید؟",
            AppLanguage.RUSSIAN to "Каким способом вы учитесь лучше всего?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Text explanation", "Real examples", "Video", "Hands-on practice"),
            AppLanguage.PERSIAN to listOf("توضیح متنی", "مثال واقعی", "ویدیو", "تمرین عملی"),
            AppLanguage.RUSSIAN to listOf("Текстовое объяснение", "Реальные примеры", "Видео", "Практика")
        )
    ),
    LocalizedQuestion(
        id = 18,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "When facing a new topic, what do you usually do?",
            AppLanguage.PERSIAN to "وقتی با موضوع جدیدی روبه‌رو می‌شوید، معمولاً چه می‌کنید؟",
            AppLanguage.RUSSIAN to "Сталкиваясь с новой темой, что вы обычно делаете?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Start quickly", "Research first", "Wait for guidance", "Usually give up"),
            AppLanguage.PERSIAN to listOf("سریع شروع می‌کنم", "اول تحقیق می‌کنم", "صبر می‌کنم راهنمایی شوم", "معمولاً رها می‌کنم"),
            AppLanguage.RUSSIAN to listOf("Быстро начинаю", "Сначала изучаю", "Жду подсказки", "Обычно бросаю")
        )
    ),
    LocalizedQuestion(
        id = 19,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "How do you usually act in financial decisions?",
            AppLanguage.PERSIAN to "در تصمیم‌های مالی معمولاً چطور عمل می‌کنید؟",
            AppLanguage.RUSSIAN to "Как вы обычно действуете в финансовых решениях?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Conservative", "Balanced", "Risk-taker"),
            AppLanguage.PERSIAN to listOf("محافظه‌کار", "متعادل", "ریسک‌پذیر"),
            AppLanguage.RUSSIAN to listOf("Консервативно", "Сбалансированно", "Рискованно")
        )
    ),
    LocalizedQuestion(
        id = 20,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "If you make a loss, how do you usually react?",
            AppLanguage.PERSIAN to "اگر ضرر کنید، واکنش شما معمولاً چیست؟",
            AppLanguage.RUSSIAN to "Если вы теряете деньги, как вы реагируете?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Get worried quickly", "Analyze it", "See it as normal", "Pull out"),
            AppLanguage.PERSIAN to listOf("سریع نگران می‌شوم", "تحلیل می‌کنم", "طبیعی می‌دانم", "کنار می‌کشم"),
            AppLanguage.RUSSIAN to listOf("Быстро волнуюсь", "Анализирую", "Считаю нормой", "Выхожу")
        )
    ),
    LocalizedQuestion(
        id = 21,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "Which statement is closest to you?",
            AppLanguage.PERSIAN to "کدام جمله بیشتر به شما نزدیک است؟",
            AppLanguage.RUSSIAN to "Какое утверждение вам ближе?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Security over profit", "Profit over security", "Balance matters"),
            AppLanguage.PERSIAN to listOf("امنیت مهم‌تر از سود است", "سود مهم‌تر از امنیت است", "تعادل مهم است"),
            AppLanguage.RUSSIAN to listOf("Безопасность важнее прибыли", "Прибыль важнее безопасности", "Важен баланс")
        )
    ),
    LocalizedQuestion(
        id = 22,
        type = QuestionType.TEXT_INPUT,
        text = mapOf(
            AppLanguage.ENGLISH to "What is your biggest financial concern right now?",
            AppLanguage.PERSIAN to "در حال حاضر بزرگ‌ترین دغدغه مالی شما چیست؟",
            AppLanguage.RUSSIAN to "Какова ваша самая большая финансовая забота сейчас?"
        )
    ),
    LocalizedQuestion(
        id = 23,
        type = QuestionType.TEXT_INPUT,
        text = mapOf(
            AppLanguage.ENGLISH to "If you had to state your goal in one sentence, what is it?",
            AppLanguage.PERSIAN to "اگر قرار باشد در یک جمله هدفتان را بگویید، چیست؟",
            AppLanguage.RUSSIAN to "Если бы нужно было описать вашу цель одним предложением?"
        )
    ),
    LocalizedQuestion(
        id = 24,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "What would you like the AI to focus on most?",
            AppLanguage.PERSIAN to "دوست دارید AI بیشتر روی چه چیزی تمرکز کند؟",
            AppLanguage.RUSSIAN to "На чём ИИ должен сосредоточиться больше всего?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Education", "Planning", "Motivation", "Analysis", "All of them"),
            AppLanguage.PERSIAN to listOf("آموزش", "برنامه‌ریزی", "انگیزه", "تحلیل", "همه موارد"),
            AppLanguage.RUSSIAN to listOf("Обучение", "Планирование", "Мотивация", "Анализ", "Всё")
        )
    ),
    LocalizedQuestion(
        id = 25,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "Are you very interested in financial markets?",
            AppLanguage.PERSIAN to "آیا به بازارهای مالی علاقه زیادی دارید؟",
            AppLanguage.RUSSIAN to "Вы сильно интересуетесь финансовыми рынками?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Yes", "No"),
            AppLanguage.PERSIAN to listOf("بله", "خیر"),
            AppLanguage.RUSSIAN to listOf("Да", "Нет")
        )
    ),
    LocalizedQuestion(
        id = 26,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "What level of explanation do you prefer?",
            AppLanguage.PERSIAN to "سطح توضیح‌ها را ترجیح می‌دهید چطور باشد؟",
            AppLanguage.RUSSIAN to "Какой уровень объяснений вы предпочитаете?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Very simple", "Simple but precise", "Professional"),
            AppLanguage.PERSIAN to listOf("خیلی ساده", "ساده ولی دقیق", "حرفه‌ای"),
            AppLanguage.RUSSIAN to listOf("Очень просто", "Просто, но точно", "Профессионально")
        )
    ),
    LocalizedQuestion(
        id = 27,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "How much do you trust AI recommendations?",
            AppLanguage.PERSIAN to "چقدر به توصیه‌های هوش مصنوعی اعتماد می‌کنید؟",
            AppLanguage.RUSSIAN to "Насколько вы доверяете рекомендациям ИИ?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Little", "Medium", "High", "Very high"),
            AppLanguage.PERSIAN to listOf("کم", "متوسط", "زیاد", "خیلی زیاد"),
            AppLanguage.RUSSIAN to listOf("Мало", "Средне", "Сильно", "Очень сильно")
        )
    ),
    LocalizedQuestion(
        id = 28,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "Do you agree that AI can make learning easier and life simpler?",
            AppLanguage.PERSIAN to "آیا قبول داری هوش مصنوعی می‌تونه آموزش رو آسان‌تر و زندگی رو ساده‌تر کنه؟",
            AppLanguage.RUSSIAN to "Согласны ли вы, что ИИ может упростить обучение и жизнь?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Yes", "No opinion"),
            AppLanguage.PERSIAN to listOf("آره", "نظری ندارم"),
            AppLanguage.RUSSIAN to listOf("Да", "Нет мнения")
        )
    ),
    LocalizedQuestion(
        id = 29,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH to "If this AI truly helps, how likely are you to keep using it?",
            AppLanguage.PERSIAN to "اگر این AI واقعاً کمک کند، احتمال ادامه استفاده‌تان چقدر است؟",
            AppLanguage.RUSSIAN to "Если ИИ действительно поможет, продолжите ли вы им пользоваться?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH to listOf("Low", "Medium", "High", "Definitely continue"),
            AppLanguage.PERSIAN to listOf("کم", "متوسط", "زیاد", "قطعاً ادامه می‌دهم"),
            AppLanguage.RUSSIAN to listOf("Низкая", "Средняя", "Высокая", "Точно продолжу")
        )
    )
)
