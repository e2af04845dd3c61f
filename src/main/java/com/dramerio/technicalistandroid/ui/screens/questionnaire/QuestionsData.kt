package com.dramerio.technicalistandroid.ui.screens.questionnaire

import com.dramerio.technicalistandroid.localization.AppLanguage

/**
 * The questionnaire's questions, ids 0 to 29, in ascending order with no gaps or repeats in this
 * list. Every question carries text for all three AppLanguage values (ENGLISH, PERSIAN, RUSSIAN).
 * Each SINGLE_CHOICE and MULTIPLE_CHOICE question's option lists have the same length and order in
 * every language, so position i names the same choice in each translation. Keep that alignment when
 * adding, removing or reordering options. Option counts differ per question: 2 for id 25, 4 for id
 * 16, 5 for id 24. The COUNTRY_PICKER question (2) and the TEXT_INPUT questions (22 and 23) pass no
 * options argument and rely on the constructor's default.
 */
val questionnaireQuestions: List<LocalizedQuestion> = listOf(

    LocalizedQuestion(
        id = 0,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "What is your age range?",
            AppLanguage.PERSIAN    to "سن شما در چه بازه‌ای قرار دارد؟",
            AppLanguage.RUSSIAN    to "Каков ваш возраст?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Under 18", "18-24", "25-34", "35-44", "45+"),
            AppLanguage.PERSIAN    to listOf("زیر ۱۸", "۱۸-۲۴", "۲۵-۳۴", "۳۵-۴۴", "۴۵+"),
            AppLanguage.RUSSIAN    to listOf("До 18", "18-24", "25-34", "35-44", "45+")
        )
    ),

    LocalizedQuestion(
        id = 1,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "Your gender?",
            AppLanguage.PERSIAN    to "جنسیت شما؟",
            AppLanguage.RUSSIAN    to "Ваш пол?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Male", "Female", "Prefer not to say"),
            AppLanguage.PERSIAN    to listOf("مرد", "زن", "ترجیح می‌دهم نگویم"),
            AppLanguage.RUSSIAN    to listOf("Мужской", "Женский", "Предпочитаю не говорить")
        )
    ),

    // Country picker supplies its own choices, so options keep their default
    LocalizedQuestion(
        id = 2,
        type = QuestionType.COUNTRY_PICKER,
        text = mapOf(
            AppLanguage.ENGLISH    to "Which country do you currently live in?",
            AppLanguage.PERSIAN    to "در حال حاضر در کدام کشور زندگی می‌کنید؟",
            AppLanguage.RUSSIAN    to "В какой стране вы сейчас живёте?"
        )
    ),

    LocalizedQuestion(
        id = 3,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "What is your employment status?",
            AppLanguage.PERSIAN    to "وضعیت شغلی شما کدام است؟",
            AppLanguage.RUSSIAN    to "Каков ваш статус занятости?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Student", "Employee", "Freelancer", "Business owner", "No fixed job", "Other"),
            AppLanguage.PERSIAN    to listOf("دانشجو", "کارمند", "فریلنسر", "صاحب کسب‌وکار", "بدون شغل ثابت", "سایر"),
            AppLanguage.RUSSIAN    to listOf("Студент", "Сотрудник", "Фрилансер", "Владелец бизнеса", "Без постоянной работы", "Другое")
        )
    ),

    LocalizedQuestion(
        id = 4,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "Your education level?",
            AppLanguage.PERSIAN    to "سطح تحصیلات شما؟",
            AppLanguage.RUSSIAN    to "Ваш уровень образования?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Below high school", "High school", "Bachelor's", "Master's", "PhD", "Prefer not to say"),
            AppLanguage.PERSIAN    to listOf("زیر دیپلم", "دیپلم", "لیسانس", "فوق‌لیسانس", "دکترا", "ترجیح می‌دهم نگویم"),
            AppLanguage.RUSSIAN    to listOf("Ниже среднего", "Среднее", "Бакалавр", "Магистр", "Докторская", "Предпочитаю не говорить")
        )
    ),

    LocalizedQuestion(
        id = 5,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "What is your main source of income?",
            AppLanguage.PERSIAN    to "در حال حاضر منبع اصلی درآمد شما چیست؟",
            AppLanguage.RUSSIAN    to "Каков ваш основной источник дохода?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Fixed salary", "Personal business", "Project / Freelance", "Investments", "No income yet"),
            AppLanguage.PERSIAN    to listOf("حقوق ثابت", "کسب‌وکار شخصی", "پروژه‌ای / فریلنس", "سرمایه‌گذاری", "فعلاً درآمد ندارم"),
            AppLanguage.RUSSIAN    to listOf("Фиксированная зарплата", "Личный бизнес", "Проекты / Фриланс", "Инвестиции", "Пока нет дохода")
        )
    ),

    LocalizedQuestion(
        id = 6,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "How would you rate your overall financial situation?",
            AppLanguage.PERSIAN    to "به‌طور کلی وضعیت مالی خود را چگونه ارزیابی می‌کنید؟",
            AppLanguage.RUSSIAN    to "Как вы оцениваете своё финансовое положение?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Poor", "Average", "Good", "Very good"),
            AppLanguage.PERSIAN    to listOf("ضعیف", "متوسط", "خوب", "بسیار خوب"),
            AppLanguage.RUSSIAN    to listOf("Плохое", "Среднее", "Хорошее", "Очень хорошее")
        )
    ),

    LocalizedQuestion(
        id = 7,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "How much can you usually spend on learning per month?",
            AppLanguage.PERSIAN    to "در ماه معمولاً چه مقدار می‌توانید برای یادگیری هزینه کنید؟",
            AppLanguage.RUSSIAN    to "Сколько вы обычно можете тратить на обучение в месяц?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Almost nothing", "Little", "Medium", "A lot", "Depends on the value"),
            AppLanguage.PERSIAN    to listOf("تقریباً هیچ", "کم", "متوسط", "زیاد", "بستگی به ارزشش دارد"),
            AppLanguage.RUSSIAN    to listOf("Почти ничего", "Мало", "Средне", "Много", "Зависит от ценности")
        )
    ),

    LocalizedQuestion(
        id = 8,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "How attractive is earning in USD to you?",
            AppLanguage.PERSIAN    to "درآمد دلاری برای شما چقدر جذاب است؟",
            AppLanguage.RUSSIAN    to "Насколько вам интересен доход в долларах?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Not at all", "Little", "Medium", "A lot", "It's my main goal"),
            AppLanguage.PERSIAN    to listOf("اصلاً", "کم", "متوسط", "زیاد", "هدف اصلی من است"),
            AppLanguage.RUSSIAN    to listOf("Совсем нет", "Мало", "Средне", "Сильно", "Это моя главная цель")
        )
    ),

    LocalizedQuestion(
        id = 9,
        type = QuestionType.MULTIPLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "Which of these markets have you heard of?",
            AppLanguage.PERSIAN    to "تا حالا اسم کدام‌یک از این بازارها به گوشتان خورده؟",
            AppLanguage.RUSSIAN    to "О каких из этих рынков вы слышали?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Crypto", "Forex", "Stocks", "Gold / Oil", "ETF", "None"),
            AppLanguage.PERSIAN    to listOf("کریپتو", "فارکس", "سهام", "طلا / نفت", "ETF", "هیچ‌کدام"),
            AppLanguage.RUSSIAN    to listOf("Криптовалюта", "Форекс", "Акции", "Золото / Нефть", "ETF", "Ничего")
        )
    ),

    LocalizedQuestion(
        id = 10,
        type = QuestionType.MULTIPLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "Which markets are you active in or interested in?",
            AppLanguage.PERSIAN    to "در حال حاضر در کدام بازارها فعال هستید یا علاقه دارید؟",
            AppLanguage.RUSSIAN    to "На каких рынках вы активны или заинтересованы?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Crypto", "Forex", "Global stocks", "Real estate", "None yet"),
            AppLanguage.PERSIAN    to listOf("کریپتو", "فارکس", "بورس جهانی", "ملک", "فعلاً هیچ‌کدام"),
            AppLanguage.RUSSIAN    to listOf("Криптовалюта", "Форекс", "Мировые акции", "Недвижимость", "Пока никаких")
        )
    ),

    LocalizedQuestion(
        id = 11,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "How familiar are you with financial concepts?",
            AppLanguage.PERSIAN    to "سطح آشنایی شما با مفاهیم مالی چقدر است؟",
            AppLanguage.RUSSIAN    to "Насколько вы знакомы с финансовыми понятиями?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Zero", "Little", "Medium", "Good", "Very good"),
            AppLanguage.PERSIAN    to listOf("صفر", "کم", "متوسط", "خوب", "بسیار خوب"),
            AppLanguage.RUSSIAN    to listOf("Ноль", "Мало", "Средне", "Хорошо", "Очень хорошо")
        )
    ),

    LocalizedQuestion(
        id = 12,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "Have you ever bought or invested before?",
            AppLanguage.PERSIAN    to "تا امروز تجربه‌ای از خرید یا سرمایه‌گذاری داشته‌اید؟",
            AppLanguage.RUSSIAN    to "Был ли у вас опыт покупок или инвестиций?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Yes", "No"),
            AppLanguage.PERSIAN    to listOf("بله", "نه"),
            AppLanguage.RUSSIAN    to listOf("Да", "Нет")
        )
    ),

    LocalizedQuestion(
        id = 13,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "What is your main goal for using this app?",
            AppLanguage.PERSIAN    to "هدف اصلی شما از استفاده از این اپلیکیشن چیست؟",
            AppLanguage.RUSSIAN    to "Какова ваша главная цель использования приложения?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Learning from scratch", "Improving financial knowledge", "Finding a USD income path", "Better analysis & decisions", "Curiosity & testing AI"),
            AppLanguage.PERSIAN    to listOf("یادگیری از صفر", "افزایش دانش مالی", "پیدا کردن مسیر درآمد دلاری", "تحلیل و تصمیم‌گیری بهتر", "کنجکاوی و تست AI"),
            AppLanguage.RUSSIAN    to listOf("Учиться с нуля", "Повысить финансовую грамотность", "Найти путь к доходу в USD", "Лучший анализ и решения", "Любопытство и тест ИИ")
        )
    ),

    LocalizedQuestion(
        id = 14,
        type = QuestionType.SINGLE_CHOICE,
        text = mapOf(
            AppLanguage.ENGLISH    to "What role do you expect the AI to play for you?",
            AppLanguage.PERSIAN    to "انتظار دارید هوش مصنوعی چه نقشی برای شما داشته باشد؟",
            AppLanguage.RUSSIAN    to "Какую роль вы ожидаете от ИИ?"
        ),
        options = mapOf(
            AppLanguage.ENGLISH    to listOf("Teacher", "Guide", "Analyst", "Smart companion", "A mix of all"),
            AppLanguage.PERSIAN    to listOf("معلم", "راهنما", "تحلیل‌گر", "هم‌صحبت هوشمند", "ترکیبی از همه"),
            AppLanguage.RUSSIAN    to listOf("Учитель", "Гид", "Аналитик", "Умный собеседник", "Всё вместе")
        )
    ),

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
