package com.dramerio.technicalistandroid.ui.screens.questionnaire

import com.dramerio.technicalistandroid.localization.AppLanguage

val questionsPart1: List<LocalizedQuestion> = listOf(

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
    )
)
