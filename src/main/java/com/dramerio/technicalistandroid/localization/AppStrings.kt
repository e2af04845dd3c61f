/*
 * Holds every user-facing UI text of the app in one singleton lookup table, keyed first by a
 * string id and then by AppLanguage, with an English, Persian and Russian text for each id. The
 * table is built once, when the object is first accessed, and is only read afterwards. Some texts
 * carry placeholder tokens such as {name}, {n} or %@ that nothing here fills in, and others embed
 * fixed figures such as 6 password characters, 3 alerts, 30 questions or subscription prices.
 * Changing one of those figures means editing all three translations of that entry by hand.
 */
package com.dramerio.technicalistandroid.localization

/**
 * Hardcoded UI strings for EN, FA (Persian), RU.
 */
object AppStrings {

    /**
     * The result of mapOf is read-only and keeps insertion order, so the grouping comments affect
     * only readability, not lookup. For example, table["ok"]?.get(AppLanguage.RUSSIAN) yields
     * "OK". An unknown id, or a language missing from the inner map, gives null from Map.get. If
     * an id appears twice, the later pair silently replaces the earlier one, so each new key must
     * be unique. Placeholder syntax differs by entry: home_greeting uses {name}, trial_days_left
     * and trial_hours_left use {n}, and welcome_ai_name uses %@. Some texts also contain literal
     * \n line breaks.
     */
    val table: Map<String, Map<AppLanguage, String>> = mapOf(

        // ── Shared ──────────────────────────────────────────────────────────
        "app_tagline" to mapOf(
            AppLanguage.ENGLISH to "AI TRADING ASSISTANT",
            AppLanguage.PERSIAN to "دستیار هوشمند معاملات",
            AppLanguage.RUSSIAN to "ИИ-ПОМОЩНИК В ТРЕЙДИНГЕ",
        ),
        "or" to mapOf(
            AppLanguage.ENGLISH to "OR",
            AppLanguage.PERSIAN to "یا",
            AppLanguage.RUSSIAN to "ИЛИ",
        ),
        "error" to mapOf(
            AppLanguage.ENGLISH to "Error",
            AppLanguage.PERSIAN to "خطا",
            AppLanguage.RUSSIAN to "Ошибка",
        ),
        "ok" to mapOf(
            AppLanguage.ENGLISH to "OK",
            AppLanguage.PERSIAN to "باشه",
            AppLanguage.RUSSIAN to "OK",
        ),

        // ── Language Selection ───────────────────────────────────────────────
        "select_language" to mapOf(
            AppLanguage.ENGLISH to "Select Language",
            AppLanguage.PERSIAN to "انتخاب زبان",
            AppLanguage.RUSSIAN to "Выберите язык",
        ),

        // ── Welcome / Onboarding ─────────────────────────────────────────────
        "welcome_tagline" to mapOf(
            AppLanguage.ENGLISH to "Trade Smarter, Not Harder",
            AppLanguage.PERSIAN to "هوشمندانه ترید کنید",
            AppLanguage.RUSSIAN to "Торгуйте умнее, а не усерднее",
        ),
        "create_account" to mapOf(
            AppLanguage.ENGLISH to "Create Account",
            AppLanguage.PERSIAN to "ایجاد حساب کاربری",
            AppLanguage.RUSSIAN to "Создать аккаунт",
        ),
        "sign_in" to mapOf(
            AppLanguage.ENGLISH to "Sign In",
            AppLanguage.PERSIAN to "ورود به حساب",
            AppLanguage.RUSSIAN to "Войти",
        ),

        // ── Authentication (Signup) ───────────────────────────────────────────
        "sign_up" to mapOf(
            AppLanguage.ENGLISH to "Sign Up",
            AppLanguage.PERSIAN to "عضویت",
            AppLanguage.RUSSIAN to "Регистрация",
        ),
        "full_name" to mapOf(
            AppLanguage.ENGLISH to "Full Name",
            AppLanguage.PERSIAN to "نام و نام خانوادگی",
            AppLanguage.RUSSIAN to "Полное имя",
        ),
        "email_address" to mapOf(
            AppLanguage.ENGLISH to "Email Address",
            AppLanguage.PERSIAN to "آدرس ایمیل",
            AppLanguage.RUSSIAN to "Адрес электронной почты",
        ),
        "phone_number" to mapOf(
            AppLanguage.ENGLISH to "Phone Number",
            AppLanguage.PERSIAN to "شماره موبایل",
            AppLanguage.RUSSIAN to "Номер телефона",
        ),
        "phone_no_zero" to mapOf(
            AppLanguage.ENGLISH to "Enter the number without a leading 0",
            AppLanguage.PERSIAN to "شماره را بدون صفر اول وارد کنید",
            AppLanguage.RUSSIAN to "Введите номер без ведущего нуля",
        ),
        "password" to mapOf(
            AppLanguage.ENGLISH to "Password",
            AppLanguage.PERSIAN to "رمز عبور",
            AppLanguage.RUSSIAN to "Пароль",
        ),
        "pw_min6" to mapOf(
            AppLanguage.ENGLISH to "Min 6 chars",
            AppLanguage.PERSIAN to "حداقل ۶ کاراکتر",
            AppLanguage.RUSSIAN to "Мин. 6 симв.",
        ),
        "pw_upper" to mapOf(
            AppLanguage.ENGLISH to "1 uppercase",
            AppLanguage.PERSIAN to "۱ حرف بزرگ",
            AppLanguage.RUSSIAN to "1 заглавная",
        ),
        "pw_digit" to mapOf(
            AppLanguage.ENGLISH to "1 number",
            AppLanguage.PERSIAN to "۱ عدد",
            AppLanguage.RUSSIAN to "1 цифра",
        ),
        "pw_requirements" to mapOf(
            AppLanguage.ENGLISH to "Password must be at least 6 characters and include one uppercase English letter and one number.",
            AppLanguage.PERSIAN to "رمز عبور باید حداقل ۶ کاراکتر باشد و شامل یک حرف بزرگ انگلیسی و یک عدد باشد.",
            AppLanguage.RUSSIAN to "Пароль должен содержать минимум 6 символов, одну заглавную английскую букву и одну цифру.",
        ),
        "confirm_password" to mapOf(
            AppLanguage.ENGLISH to "Confirm Password",
            AppLanguage.PERSIAN to "تکرار رمز عبور",
            AppLanguage.RUSSIAN to "Повторите пароль",
        ),
        "pw_mismatch" to mapOf(
            AppLanguage.ENGLISH to "Passwords do not match",
            AppLanguage.PERSIAN to "رمز عبور و تکرار آن یکسان نیستند",
            AppLanguage.RUSSIAN to "Пароли не совпадают",
        ),
        "add_photo" to mapOf(
            AppLanguage.ENGLISH to "Add Photo",
            AppLanguage.PERSIAN to "افزودن عکس",
            AppLanguage.RUSSIAN to "Добавить фото",
        ),
        "take_photo" to mapOf(
            AppLanguage.ENGLISH to "Take Photo",
            AppLanguage.PERSIAN to "گرفتن عکس با دوربین",
            AppLanguage.RUSSIAN to "Сделать фото",
        ),
        "choose_from_gallery" to mapOf(
            AppLanguage.ENGLISH to "Choose from Gallery",
            AppLanguage.PERSIAN to "انتخاب از گالری",
            AppLanguage.RUSSIAN to "Выбрать из галереи",
        ),
        "creating" to mapOf(
            AppLanguage.ENGLISH to "Sending...",
            AppLanguage.PERSIAN to "در حال ارسال...",
            AppLanguage.RUSSIAN to "Отправка...",
        ),
        "already_have_account" to mapOf(
            AppLanguage.ENGLISH to "Already have an account? Login",
            AppLanguage.PERSIAN to "حساب دارید؟ وارد شوید",
            AppLanguage.RUSSIAN to "Уже есть аккаунт? Войти",
        ),
        "err_send_otp" to mapOf(
            AppLanguage.ENGLISH to "Error sending code",
            AppLanguage.PERSIAN to "خطا در ارسال کد",
            AppLanguage.RUSSIAN to "Ошибка отправки кода",
        ),

        // ── Authentication (Login) ────────────────────────────────────────────
        "welcome_back" to mapOf(
            AppLanguage.ENGLISH to "Welcome Back",
            AppLanguage.PERSIAN to "خوش آمدید",
            AppLanguage.RUSSIAN to "С возвращением",
        ),
        "sign_in_subtitle" to mapOf(
            AppLanguage.ENGLISH to "Sign in to continue trading",
            AppLanguage.PERSIAN to "وارد حساب کاربری خود شوید",
            AppLanguage.RUSSIAN to "Войдите, чтобы продолжить торговлю",
        ),
        "email" to mapOf(
            AppLanguage.ENGLISH to "Email",
            AppLanguage.PERSIAN to "ایمیل",
            AppLanguage.RUSSIAN to "Эл. почта",
        ),
        "forgot_password" to mapOf(
            AppLanguage.ENGLISH to "Forgot Password?",
            AppLanguage.PERSIAN to "رمز عبور را فراموش کردید؟",
            AppLanguage.RUSSIAN to "Забыли пароль?",
        ),

        // ── Authentication (Forgot Password) ─────────────────────────────────
        "reset_password" to mapOf(
            AppLanguage.ENGLISH to "Reset Password",
            AppLanguage.PERSIAN to "بازیابی رمز عبور",
            AppLanguage.RUSSIAN to "Сброс пароля",
        ),
        "reset_password_subtitle" to mapOf(
            AppLanguage.ENGLISH to "Enter your email to receive a verification code",
            AppLanguage.PERSIAN to "ایمیل خود را وارد کنید تا کد تایید ارسال شود",
            AppLanguage.RUSSIAN to "Введите эл. почту, чтобы получить код подтверждения",
        ),
        "send_code" to mapOf(
            AppLanguage.ENGLISH to "Send Code",
            AppLanguage.PERSIAN to "ارسال کد",
            AppLanguage.RUSSIAN to "Отправить код",
        ),
        "new_password" to mapOf(
            AppLanguage.ENGLISH to "New Password",
            AppLanguage.PERSIAN to "رمز عبور جدید",
            AppLanguage.RUSSIAN to "Новый пароль",
        ),
        "update_login" to mapOf(
            AppLanguage.ENGLISH to "Update & Login",
            AppLanguage.PERSIAN to "تغییر رمز و ورود",
            AppLanguage.RUSSIAN to "Обновить и войти",
        ),
        "passwords_no_match" to mapOf(
            AppLanguage.ENGLISH to "Passwords do not match",
            AppLanguage.PERSIAN to "رمزها مطابقت ندارند",
            AppLanguage.RUSSIAN to "Пароли не совпадают",
        ),
        "err_send_failed" to mapOf(
            AppLanguage.ENGLISH to "Failed to send code",
            AppLanguage.PERSIAN to "ارسال کد ناموفق بود",
            AppLanguage.RUSSIAN to "Не удалось отправить код",
        ),

        // ── Authentication (OTP) ──────────────────────────────────────────────
        "verification" to mapOf(
            AppLanguage.ENGLISH to "Verification",
            AppLanguage.PERSIAN to "تایید هویت",
            AppLanguage.RUSSIAN to "Подтверждение",
        ),
        "otp_sent_to" to mapOf(
            AppLanguage.ENGLISH to "We've sent a verification code to your email:",
            AppLanguage.PERSIAN to "کد تایید به ایمیل شما ارسال شد:",
            AppLanguage.RUSSIAN to "Мы отправили код подтверждения на вашу почту:",
        ),
        "otp_check_spam" to mapOf(
            AppLanguage.ENGLISH to "Check your inbox — if you don't see it, check your Spam folder.",
            AppLanguage.PERSIAN to "صندوق ورودی را چک کنید؛ اگر نبود، پوشه اسپم را بررسی کنید.",
            AppLanguage.RUSSIAN to "Проверьте входящие — если письма нет, загляните в папку «Спам».",
        ),
        "verify_proceed" to mapOf(
            AppLanguage.ENGLISH to "Verify & Proceed",
            AppLanguage.PERSIAN to "تایید و ادامه",
            AppLanguage.RUSSIAN to "Подтвердить и продолжить",
        ),
        "checking" to mapOf(
            AppLanguage.ENGLISH to "Checking...",
            AppLanguage.PERSIAN to "در حال بررسی...",
            AppLanguage.RUSSIAN to "Проверка...",
        ),
        "resend_code" to mapOf(
            AppLanguage.ENGLISH to "Resend Code",
            AppLanguage.PERSIAN to "ارسال مجدد کد",
            AppLanguage.RUSSIAN to "Отправить код повторно",
        ),
        "verified" to mapOf(
            AppLanguage.ENGLISH to "Verified!",
            AppLanguage.PERSIAN to "تایید شد!",
            AppLanguage.RUSSIAN to "Подтверждено!",
        ),
        "wrong_code" to mapOf(
            AppLanguage.ENGLISH to "Wrong code",
            AppLanguage.PERSIAN to "کد اشتباه است",
            AppLanguage.RUSSIAN to "Неверный код",
        ),
        "enter_code_hint" to mapOf(
            AppLanguage.ENGLISH to "Enter the 6-digit code sent to your email",
            AppLanguage.PERSIAN to "کد ۶ رقمی ارسال‌شده به ایمیلت رو وارد کن",
            AppLanguage.RUSSIAN to "Введите 6-значный код из письма",
        ),
        "search_country" to mapOf(
            AppLanguage.ENGLISH to "Search Country...",
            AppLanguage.PERSIAN to "جستجوی کشور...",
            AppLanguage.RUSSIAN to "Поиск страны...",
        ),

        // ── Questionnaire ─────────────────────────────────────────────────────
        "welcome_ai_title" to mapOf(
            AppLanguage.ENGLISH to "Welcome to your\npersonal AI assistant",
            AppLanguage.PERSIAN to "به دستیار هوشمند\nشخصی خود خوش آمدید",
            AppLanguage.RUSSIAN to "Добро пожаловать к вашему\nличному ИИ-помощнику",
        ),
        "welcome_ai_name" to mapOf(
            AppLanguage.ENGLISH to "Hello, %@ 👋",
            AppLanguage.PERSIAN to "سلام %@ 👋",
            AppLanguage.RUSSIAN to "Привет, %@ 👋",
        ),
        "questionnaire_intro" to mapOf(
            AppLanguage.ENGLISH to "Hey friend 👋\n\nTo truly understand your personality and mindset, please answer these 30 questions so I can get to know exactly who you are 💪",
            AppLanguage.PERSIAN to "سلام رفیق 👋\n\nبرای درک بهتر و آشنایی بیشتر با شخصیت و روحیات تو، حتماً به این ۳۰ سوال جواب بده تا دقیقاً شخصیتت رو بشناسم 💪",
            AppLanguage.RUSSIAN to "Привет, друг 👋\n\nЧтобы по-настоящему понять твою личность и образ мышления, ответь на эти 30 вопросов, чтобы я точно узнал, кто ты 💪",
        ),
        "lets_start" to mapOf(
            AppLanguage.ENGLISH to "Let's Start",
            AppLanguage.PERSIAN to "بزن بریم",
            AppLanguage.RUSSIAN to "Начнём",
        ),
        "next_step" to mapOf(
            AppLanguage.ENGLISH to "Next",
            AppLanguage.PERSIAN to "مرحله بعد",
            AppLanguage.RUSSIAN to "Далее",
        ),
        "finish_analyze" to mapOf(
            AppLanguage.ENGLISH to "Finish & Analyze",
            AppLanguage.PERSIAN to "پایان و تحلیل",
            AppLanguage.RUSSIAN to "Завершить и анализировать",
        ),
        "multi_select_hint" to mapOf(
            AppLanguage.ENGLISH to "You can select multiple options",
            AppLanguage.PERSIAN to "چند گزینه را می‌توانید انتخاب کنید",
            AppLanguage.RUSSIAN to "Можно выбрать несколько вариантов",
        ),
        "type_here" to mapOf(
            AppLanguage.ENGLISH to "Type here...",
            AppLanguage.PERSIAN to "اینجا تایپ کنید...",
            AppLanguage.RUSSIAN to "Введите здесь...",
        ),
        "choose" to mapOf(
            AppLanguage.ENGLISH to "Choose",
            AppLanguage.PERSIAN to "انتخاب کنید",
            AppLanguage.RUSSIAN to "Выберите",
        ),
        "saving_personality" to mapOf(
            AppLanguage.ENGLISH to "Building your profile...",
            AppLanguage.PERSIAN to "در حال ساخت پروفایل شما...",
            AppLanguage.RUSSIAN to "Создание вашего профиля...",
        ),
        "all_done" to mapOf(
            AppLanguage.ENGLISH to "All set!",
            AppLanguage.PERSIAN to "تمام شد!",
            AppLanguage.RUSSIAN to "Готово!",
        ),
        "analyzing_step1" to mapOf(
            AppLanguage.ENGLISH to "Analyzing your answers...",
            AppLanguage.PERSIAN to "در حال تحلیل پاسخ‌ها...",
            AppLanguage.RUSSIAN to "Анализ ответов...",
        ),
        "analyzing_step2" to mapOf(
            AppLanguage.ENGLISH to "Detecting financial personality...",
            AppLanguage.PERSIAN to "شناسایی شخصیت مالی...",
            AppLanguage.RUSSIAN to "Определение финансового профиля...",
        ),
        "analyzing_step3" to mapOf(
            AppLanguage.ENGLISH to "Building smart profile...",
            AppLanguage.PERSIAN to "ساخت پروفایل هوشمند...",
            AppLanguage.RUSSIAN to "Создание умного профиля...",
        ),
        "analyzing_step4" to mapOf(
            AppLanguage.ENGLISH to "Preparing your assistant...",
            AppLanguage.PERSIAN to "آماده‌سازی دستیار شما...",
            AppLanguage.RUSSIAN to "Подготовка ассистента...",
        ),
        "profile_ready" to mapOf(
            AppLanguage.ENGLISH to "Your profile is ready!",
            AppLanguage.PERSIAN to "پروفایل شما آماده شد!",
            AppLanguage.RUSSIAN to "Ваш профиль готов!",
        ),
        "login_failed" to mapOf(
            AppLanguage.ENGLISH to "Wrong email or password",
            AppLanguage.PERSIAN to "ایمیل یا رمز عبور اشتباه است",
            AppLanguage.RUSSIAN to "Неверный e-mail или пароль",
        ),

        // ── Settings ──────────────────────────────────────────────────────────
        "settings" to mapOf(
            AppLanguage.ENGLISH to "Settings",
            AppLanguage.PERSIAN to "تنظیمات",
            AppLanguage.RUSSIAN to "Настройки",
        ),
        "logout" to mapOf(
            AppLanguage.ENGLISH to "Log Out",
            AppLanguage.PERSIAN to "خروج از حساب",
            AppLanguage.RUSSIAN to "Выйти",
        ),
        "delete_account" to mapOf(
            AppLanguage.ENGLISH to "Delete Account",
            AppLanguage.PERSIAN to "حذف حساب کاربری",
            AppLanguage.RUSSIAN to "Удалить аккаунт",
        ),
        "delete_account_warning" to mapOf(
            AppLanguage.ENGLISH to "This will permanently delete your account and all your data. This action cannot be undone.",
            AppLanguage.PERSIAN to "این کار حساب و تمام اطلاعات شما را برای همیشه حذف می‌کند. این عمل قابل بازگشت نیست.",
            AppLanguage.RUSSIAN to "Это навсегда удалит ваш аккаунт и все данные. Это действие необратимо.",
        ),
        "delete_confirm" to mapOf(
            AppLanguage.ENGLISH to "Delete",
            AppLanguage.PERSIAN to "حذف کن",
            AppLanguage.RUSSIAN to "Удалить",
        ),
        "cancel" to mapOf(
            AppLanguage.ENGLISH to "Cancel",
            AppLanguage.PERSIAN to "انصراف",
            AppLanguage.RUSSIAN to "Отмена",
        ),
        "deleting_account" to mapOf(
            AppLanguage.ENGLISH to "Deleting your account...",
            AppLanguage.PERSIAN to "در حال حذف حساب شما...",
            AppLanguage.RUSSIAN to "Удаление вашего аккаунта...",
        ),
        "account_deleted" to mapOf(
            AppLanguage.ENGLISH to "Account deleted",
            AppLanguage.PERSIAN to "حساب حذف شد",
            AppLanguage.RUSSIAN to "Аккаунт удалён",
        ),
        "email_already_exists" to mapOf(
            AppLanguage.ENGLISH to "This email is already registered. Please log in instead.",
            AppLanguage.PERSIAN to "این ایمیل قبلاً ثبت‌نام شده است. لطفاً وارد شوید.",
            AppLanguage.RUSSIAN to "Этот e-mail уже зарегистрирован. Пожалуйста, войдите.",
        ),
        "choose_tone_title" to mapOf(
            AppLanguage.ENGLISH to "How should I talk to you?",
            AppLanguage.PERSIAN to "چطور باهات حرف بزنم؟",
            AppLanguage.RUSSIAN to "Как мне с вами общаться?",
        ),
        "choose_tone_subtitle" to mapOf(
            AppLanguage.ENGLISH to "You can change this anytime",
            AppLanguage.PERSIAN to "هر وقت خواستی می‌تونی عوضش کنی",
            AppLanguage.RUSSIAN to "Вы можете изменить это в любое время",
        ),
        "tone_casual" to mapOf(
            AppLanguage.ENGLISH to "Casual",
            AppLanguage.PERSIAN to "خودمونی",
            AppLanguage.RUSSIAN to "Дружеский",
        ),
        "tone_formal" to mapOf(
            AppLanguage.ENGLISH to "Formal",
            AppLanguage.PERSIAN to "رسمی",
            AppLanguage.RUSSIAN to "Формальный",
        ),
        "tone_logical" to mapOf(
            AppLanguage.ENGLISH to "Logical",
            AppLanguage.PERSIAN to "منطقی",
            AppLanguage.RUSSIAN to "Логический",
        ),
        "tone_changed" to mapOf(
            AppLanguage.ENGLISH to "Tone updated",
            AppLanguage.PERSIAN to "لحن تغییر کرد",
            AppLanguage.RUSSIAN to "Тон обновлён",
        ),
        "support" to mapOf(
            AppLanguage.ENGLISH to "Support",
            AppLanguage.PERSIAN to "پشتیبانی",
            AppLanguage.RUSSIAN to "Поддержка",
        ),

        // ── Support ───────────────────────────────────────────────────────────
        "support_title" to mapOf(
            AppLanguage.ENGLISH to "How can we help?",
            AppLanguage.PERSIAN to "چطور می‌تونیم کمکت کنیم؟",
            AppLanguage.RUSSIAN to "Чем мы можем помочь?",
        ),
        "support_chat_ai" to mapOf(
            AppLanguage.ENGLISH to "Chat with AI",
            AppLanguage.PERSIAN to "چت با هوش مصنوعی",
            AppLanguage.RUSSIAN to "Чат с ИИ",
        ),
        "support_chat_human" to mapOf(
            AppLanguage.ENGLISH to "Chat with a real agent",
            AppLanguage.PERSIAN to "چت با پشتیبانی واقعی",
            AppLanguage.RUSSIAN to "Чат с живым оператором",
        ),
        "support_submitted" to mapOf(
            AppLanguage.ENGLISH to "Your message was submitted successfully",
            AppLanguage.PERSIAN to "پیام شما با موفقیت ثبت شد",
            AppLanguage.RUSSIAN to "Ваше сообщение успешно отправлено",
        ),
        "support_q_live_agent" to mapOf(
            AppLanguage.ENGLISH to "Can I speak with a live agent?",
            AppLanguage.PERSIAN to "می‌تونم با پشتیبان واقعی صحبت کنم؟",
            AppLanguage.RUSSIAN to "Могу ли я поговорить с оператором?",
        ),
        "support_q_bug" to mapOf(
            AppLanguage.ENGLISH to "Report a bug or technical issue",
            AppLanguage.PERSIAN to "گزارش باگ یا مشکل فنی",
            AppLanguage.RUSSIAN to "Сообщить об ошибке или проблеме",
        ),
        "support_q_feature" to mapOf(
            AppLanguage.ENGLISH to "Suggest a new feature",
            AppLanguage.PERSIAN to "پیشنهاد یک قابلیت جدید",
            AppLanguage.RUSSIAN to "Предложить новую функцию",
        ),
        "support_q_analysis" to mapOf(
            AppLanguage.ENGLISH to "Why is my analysis different?",
            AppLanguage.PERSIAN to "چرا تحلیل من متفاوت است؟",
            AppLanguage.RUSSIAN to "Почему мой анализ отличается?",
        ),
        "support_q_accuracy" to mapOf(
            AppLanguage.ENGLISH to "How accurate are Technicalist's responses?",
            AppLanguage.PERSIAN to "پاسخ‌های Technicalist چقدر دقیق‌اند؟",
            AppLanguage.RUSSIAN to "Насколько точны ответы Technicalist?",
        ),
        "support_q_better" to mapOf(
            AppLanguage.ENGLISH to "How can I get better results with Technicalist?",
            AppLanguage.PERSIAN to "چطور نتایج بهتری از Technicalist بگیرم؟",
            AppLanguage.RUSSIAN to "Как получить лучшие результаты с Technicalist?",
        ),
        "support_live_chat" to mapOf(
            AppLanguage.ENGLISH to "Live chat with support",
            AppLanguage.PERSIAN to "چت زنده با پشتیبانی",
            AppLanguage.RUSSIAN to "Живой чат с поддержкой",
        ),
        "support_connecting" to mapOf(
            AppLanguage.ENGLISH to "Connecting you to support...",
            AppLanguage.PERSIAN to "در حال اتصال به پشتیبانی...",
            AppLanguage.RUSSIAN to "Подключаем вас к поддержке...",
        ),
        "support_telegram_prompt" to mapOf(
            AppLanguage.ENGLISH to "Tap the Telegram icon to chat with our support team directly.",
            AppLanguage.PERSIAN to "روی آیکون تلگرام بزن تا مستقیم با تیم پشتیبانی ما صحبت کنی.",
            AppLanguage.RUSSIAN to "Нажмите на значок Telegram, чтобы написать в нашу поддержку.",
        ),
        "open_telegram" to mapOf(
            AppLanguage.ENGLISH to "Open Telegram",
            AppLanguage.PERSIAN to "باز کردن تلگرام",
            AppLanguage.RUSSIAN to "Открыть Telegram",
        ),

        // ── Chat / Home ───────────────────────────────────────────────────────
        "home_greeting" to mapOf(
            AppLanguage.ENGLISH to "Hi {name} 👋",
            AppLanguage.PERSIAN to "سلام {name} 👋",
            AppLanguage.RUSSIAN to "Привет, {name} 👋",
        ),
        "home_subtitle" to mapOf(
            AppLanguage.ENGLISH to "How can I help you today?",
            AppLanguage.PERSIAN to "امروز چطور می‌تونم کمکت کنم؟",
            AppLanguage.RUSSIAN to "Как я могу помочь вам сегодня?",
        ),
        "chat_placeholder" to mapOf(
            AppLanguage.ENGLISH to "Type your message...",
            AppLanguage.PERSIAN to "پیامت رو بنویس...",
            AppLanguage.RUSSIAN to "Введите сообщение...",
        ),
        "new_chat" to mapOf(
            AppLanguage.ENGLISH to "New Chat",
            AppLanguage.PERSIAN to "گفتگوی جدید",
            AppLanguage.RUSSIAN to "Новый чат",
        ),
        "chat_history" to mapOf(
            AppLanguage.ENGLISH to "Chat History",
            AppLanguage.PERSIAN to "تاریخچه گفتگو",
            AppLanguage.RUSSIAN to "История чатов",
        ),
        "clear_all" to mapOf(
            AppLanguage.ENGLISH to "Clear all",
            AppLanguage.PERSIAN to "پاک کردن همه",
            AppLanguage.RUSSIAN to "Очистить всё",
        ),
        "clear_all_title" to mapOf(
            AppLanguage.ENGLISH to "Clear all chats?",
            AppLanguage.PERSIAN to "همه گفتگوها پاک شوند؟",
            AppLanguage.RUSSIAN to "Очистить все чаты?",
        ),
        "clear_all_message" to mapOf(
            AppLanguage.ENGLISH to "This will permanently delete all your chat history. This action cannot be undone.",
            AppLanguage.PERSIAN to "این کار تمام تاریخچه گفتگوهای شما را برای همیشه حذف می‌کند. این عمل قابل بازگشت نیست.",
            AppLanguage.RUSSIAN to "Это навсегда удалит всю историю чатов. Это действие необратимо.",
        ),
        "delete_chat_label" to mapOf(
            AppLanguage.ENGLISH to "Delete this chat",
            AppLanguage.PERSIAN to "حذف این گفتگو",
            AppLanguage.RUSSIAN to "Удалить этот чат",
        ),
        "delete_chat_message" to mapOf(
            AppLanguage.ENGLISH to "This chat will be permanently deleted. This action cannot be undone.",
            AppLanguage.PERSIAN to "این گفتگو برای همیشه حذف می‌شود. این عمل قابل بازگشت نیست.",
            AppLanguage.RUSSIAN to "Этот чат будет удалён навсегда. Это действие необратимо.",
        ),
        "copy_text" to mapOf(
            AppLanguage.ENGLISH to "Copy",
            AppLanguage.PERSIAN to "کپی",
            AppLanguage.RUSSIAN to "Копировать",
        ),
        "copied_text" to mapOf(
            AppLanguage.ENGLISH to "Copied",
            AppLanguage.PERSIAN to "کپی شد",
            AppLanguage.RUSSIAN to "Скопировано",
        ),
        "ai_error_text" to mapOf(
            AppLanguage.ENGLISH to "Connection failed. Please try again.",
            AppLanguage.PERSIAN to "اتصال برقرار نشد. لطفاً دوباره تلاش کن.",
            AppLanguage.RUSSIAN to "Не удалось подключиться. Попробуйте снова.",
        ),
        "ai_online" to mapOf(
            AppLanguage.ENGLISH to "AI Online",
            AppLanguage.PERSIAN to "هوش مصنوعی آنلاین",
            AppLanguage.RUSSIAN to "ИИ онлайн",
        ),

        // ── Premium / Paywall ────────────────────────────────────────────────
        "go_premium" to mapOf(
            AppLanguage.ENGLISH to "Go Premium",
            AppLanguage.PERSIAN to "ارتقا به نسخه ویژه",
            AppLanguage.RUSSIAN to "Перейти на Премиум",
        ),
        "trial_days_left" to mapOf(
            AppLanguage.ENGLISH to "{n} days left",
            AppLanguage.PERSIAN to "{n} روز باقی مانده",
            AppLanguage.RUSSIAN to "Осталось {n} дн.",
        ),
        "trial_hours_left" to mapOf(
            AppLanguage.ENGLISH to "{n}h left",
            AppLanguage.PERSIAN to "{n} ساعت باقی مانده",
            AppLanguage.RUSSIAN to "Осталось {n} ч.",
        ),
        "paywall_title" to mapOf(
            AppLanguage.ENGLISH to "Your trial has ended",
            AppLanguage.PERSIAN to "دوره آزمایشی شما به پایان رسید",
            AppLanguage.RUSSIAN to "Ваш пробный период закончился",
        ),
        "paywall_message" to mapOf(
            AppLanguage.ENGLISH to "Subscribe to keep chatting with your AI trading assistant.",
            AppLanguage.PERSIAN to "برای ادامه گفتگو با دستیار هوشمند معاملاتی، عضو ویژه شو.",
            AppLanguage.RUSSIAN to "Подпишитесь, чтобы продолжить общение с вашим ИИ-трейдинг-ассистентом.",
        ),
        "paywall_monthly" to mapOf(
            AppLanguage.ENGLISH to "Monthly — $19.99",
            AppLanguage.PERSIAN to "ماهانه — ۱۹.۹۹ دلار",
            AppLanguage.RUSSIAN to "Помесячно — $19.99",
        ),
        "paywall_quarterly" to mapOf(
            AppLanguage.ENGLISH to "Quarterly — $49.99",
            AppLanguage.PERSIAN to "سه‌ماهه — ۴۹.۹۹ دلار",
            AppLanguage.RUSSIAN to "Поквартально — $49.99",
        ),
        "paywall_yearly" to mapOf(
            AppLanguage.ENGLISH to "Yearly — $119.99",
            AppLanguage.PERSIAN to "سالانه — ۱۱۹.۹۹ دلار",
            AppLanguage.RUSSIAN to "Ежегодно — $119.99",
        ),
        "subscribe" to mapOf(
            AppLanguage.ENGLISH to "Subscribe",
            AppLanguage.PERSIAN to "اشتراک",
            AppLanguage.RUSSIAN to "Подписаться",
        ),
        "most_popular" to mapOf(
            AppLanguage.ENGLISH to "Most Popular",
            AppLanguage.PERSIAN to "پرطرفدارترین",
            AppLanguage.RUSSIAN to "Самый популярный",
        ),
        "purchase_loading" to mapOf(
            AppLanguage.ENGLISH to "Loading plans...",
            AppLanguage.PERSIAN to "در حال بارگذاری...",
            AppLanguage.RUSSIAN to "Загрузка планов...",
        ),
        "purchase_success" to mapOf(
            AppLanguage.ENGLISH to "Subscription activated! Welcome to Premium.",
            AppLanguage.PERSIAN to "اشتراک فعال شد! به نسخه ویژه خوش آمدید.",
            AppLanguage.RUSSIAN to "Подписка активирована! Добро пожаловать в Premium.",
        ),
        "purchase_failed" to mapOf(
            AppLanguage.ENGLISH to "Purchase failed. Please try again.",
            AppLanguage.PERSIAN to "خرید ناموفق بود. لطفاً دوباره تلاش کنید.",
            AppLanguage.RUSSIAN to "Покупка не удалась. Попробуйте снова.",
        ),
        "purchase_pending" to mapOf(
            AppLanguage.ENGLISH to "Purchase is pending. We'll activate your plan when confirmed.",
            AppLanguage.PERSIAN to "خرید در انتظار است. پس از تأیید پلن شما فعال خواهد شد.",
            AppLanguage.RUSSIAN to "Покупка ожидает. Мы активируем план после подтверждения.",
        ),
        "purchase_unavailable" to mapOf(
            AppLanguage.ENGLISH to "Billing unavailable. Please try from the Play Store.",
            AppLanguage.PERSIAN to "خرید در دسترس نیست. از طریق Google Play امتحان کنید.",
            AppLanguage.RUSSIAN to "Платёжный сервис недоступен. Попробуйте через Play Store.",
        ),
        "restore_purchase" to mapOf(
            AppLanguage.ENGLISH to "Restore Purchase",
            AppLanguage.PERSIAN to "بازیابی خرید",
            AppLanguage.RUSSIAN to "Восстановить покупку",
        ),
        "restoring" to mapOf(
            AppLanguage.ENGLISH to "Restoring...",
            AppLanguage.PERSIAN to "در حال بازیابی...",
            AppLanguage.RUSSIAN to "Восстановление...",
        ),

        // ── Biometric Login ────────────────────────────────
        "biometric_title" to mapOf(
            AppLanguage.ENGLISH to "Biometric Login",
            AppLanguage.PERSIAN to "ورود بیومتریک",
            AppLanguage.RUSSIAN to "Биометрический вход",
        ),
        "biometric_subtitle" to mapOf(
            AppLanguage.ENGLISH to "Sign in with your fingerprint or face",
            AppLanguage.PERSIAN to "با اثر انگشت یا چهره وارد شوید",
            AppLanguage.RUSSIAN to "Войдите с помощью отпечатка или лица",
        ),
        "biometric_enable_title" to mapOf(
            AppLanguage.ENGLISH to "Enable Biometric Login?",
            AppLanguage.PERSIAN to "ورود بیومتریک را فعال کنید؟",
            AppLanguage.RUSSIAN to "Включить биометрический вход?",
        ),
        "biometric_enable_message" to mapOf(
            AppLanguage.ENGLISH to "Use fingerprint or face recognition to sign in faster next time.",
            AppLanguage.PERSIAN to "برای ورود سریع‌تر دفعه بعد از اثر انگشت یا تشخیص چهره استفاده کنید.",
            AppLanguage.RUSSIAN to "Используйте отпечаток или распознавание лица для более быстрого входа.",
        ),
        "biometric_enable" to mapOf(
            AppLanguage.ENGLISH to "Enable",
            AppLanguage.PERSIAN to "فعال کردن",
            AppLanguage.RUSSIAN to "Включить",
        ),
        "biometric_not_now" to mapOf(
            AppLanguage.ENGLISH to "Not Now",
            AppLanguage.PERSIAN to "نه، اکنون نه",
            AppLanguage.RUSSIAN to "Не сейчас",
        ),

        // ── Settings / Language ────────────────────────────
        "language" to mapOf(
            AppLanguage.ENGLISH to "Language",
            AppLanguage.PERSIAN to "زبان",
            AppLanguage.RUSSIAN to "Язык",
        ),

        // ── Notifications & Connectivity ──────────────────
        "notifications" to mapOf(
            AppLanguage.ENGLISH to "Notifications",
            AppLanguage.PERSIAN to "اعلان‌ها",
            AppLanguage.RUSSIAN to "Уведомления",
        ),
        "offline_banner" to mapOf(
            AppLanguage.ENGLISH to "No internet connection",
            AppLanguage.PERSIAN to "اتصال به اینترنت قطع است",
            AppLanguage.RUSSIAN to "Нет подключения к интернету",
        ),

        "language_locked_note" to mapOf(
            AppLanguage.ENGLISH to "Language is set by your account",
            AppLanguage.PERSIAN to "زبان توسط حساب شما تعیین می‌شود",
            AppLanguage.RUSSIAN to "Язык определяется вашей учётной записью",
        ),
        // ── Voice / STT ───────────────────────────────────────────────────────────
        "voice_recording" to mapOf(
            AppLanguage.ENGLISH to "Recording...",
            AppLanguage.PERSIAN to "در حال ضبط...",
            AppLanguage.RUSSIAN to "Запись...",
        ),
        "voice_transcribing" to mapOf(
            AppLanguage.ENGLISH to "Transcribing...",
            AppLanguage.PERSIAN to "در حال تبدیل...",
            AppLanguage.RUSSIAN to "Расшифровка...",
        ),
        "voice_error" to mapOf(
            AppLanguage.ENGLISH to "Recording failed",
            AppLanguage.PERSIAN to "ضبط ناموفق بود",
            AppLanguage.RUSSIAN to "Запись не удалась",
        ),
        "voice_error_permission" to mapOf(
            AppLanguage.ENGLISH to "Microphone access required",
            AppLanguage.PERSIAN to "دسترسی به میکروفون لازم است",
            AppLanguage.RUSSIAN to "Требуется доступ к микрофону",
        ),
        "photo_source_title" to mapOf(
            AppLanguage.ENGLISH to "Attach Photo",
            AppLanguage.PERSIAN to "پیوست تصویر",
            AppLanguage.RUSSIAN to "Прикрепить фото",
        ),

        "typing_image_1" to mapOf(
            AppLanguage.ENGLISH to "Analyzing your image...",
            AppLanguage.PERSIAN to "در حال بررسی تصویر...",
            AppLanguage.RUSSIAN to "Анализирую изображение...",
        ),
        "typing_image_2" to mapOf(
            AppLanguage.ENGLISH to "Reading the chart...",
            AppLanguage.PERSIAN to "در حال خواندن نمودار...",
            AppLanguage.RUSSIAN to "Считываю график...",
        ),
        "typing_image_3" to mapOf(
            AppLanguage.ENGLISH to "Looking closely at the details...",
            AppLanguage.PERSIAN to "در حال بررسی دقیق جزئیات...",
            AppLanguage.RUSSIAN to "Внимательно изучаю детали...",
        ),
        "typing_price_1" to mapOf(
            AppLanguage.ENGLISH to "Checking the latest prices...",
            AppLanguage.PERSIAN to "در حال بررسی آخرین قیمت‌ها...",
            AppLanguage.RUSSIAN to "Проверяю последние цены...",
        ),
        "typing_price_2" to mapOf(
            AppLanguage.ENGLISH to "Looking at market movements...",
            AppLanguage.PERSIAN to "در حال بررسی حرکات بازار...",
            AppLanguage.RUSSIAN to "Изучаю движения рынка...",
        ),
        "typing_price_3" to mapOf(
            AppLanguage.ENGLISH to "Crunching the numbers...",
            AppLanguage.PERSIAN to "در حال محاسبه اعداد...",
            AppLanguage.RUSSIAN to "Обрабатываю цифры...",
        ),
        "typing_analysis_1" to mapOf(
            AppLanguage.ENGLISH to "Analyzing the market...",
            AppLanguage.PERSIAN to "در حال تحلیل بازار...",
            AppLanguage.RUSSIAN to "Анализирую рынок...",
        ),
        "typing_analysis_2" to mapOf(
            AppLanguage.ENGLISH to "Reviewing your strategy...",
            AppLanguage.PERSIAN to "در حال بررسی استراتژی شما...",
            AppLanguage.RUSSIAN to "Изучаю вашу стратегию...",
        ),
        "typing_analysis_3" to mapOf(
            AppLanguage.ENGLISH to "Putting together an analysis...",
            AppLanguage.PERSIAN to "در حال آماده‌سازی تحلیل...",
            AppLanguage.RUSSIAN to "Готовлю анализ...",
        ),
        "typing_default_1" to mapOf(
            AppLanguage.ENGLISH to "Thinking...",
            AppLanguage.PERSIAN to "در حال فکر کردن...",
            AppLanguage.RUSSIAN to "Думаю...",
        ),
        "typing_default_2" to mapOf(
            AppLanguage.ENGLISH to "Typing a response...",
            AppLanguage.PERSIAN to "در حال نوشتن پاسخ...",
            AppLanguage.RUSSIAN to "Пишу ответ...",
        ),
        "typing_default_3" to mapOf(
            AppLanguage.ENGLISH to "Just a moment...",
            AppLanguage.PERSIAN to "یک لحظه صبر کن...",
            AppLanguage.RUSSIAN to "Один момент...",
        ),
        "force_update_title" to mapOf(
            AppLanguage.ENGLISH to "Update Required",
            AppLanguage.PERSIAN to "بروزرسانی ضروری",
            AppLanguage.RUSSIAN to "Требуется обновление",
        ),
        "force_update_message" to mapOf(
            AppLanguage.ENGLISH to "A critical update is available. Please update to the latest version to continue using Technicalist.",
            AppLanguage.PERSIAN to "یک بروزرسانی مهم در دسترس است. لطفاً برای ادامه استفاده از Technicalist، نسخه جدید را نصب کنید.",
            AppLanguage.RUSSIAN to "Доступно критическое обновление. Пожалуйста, обновите приложение до последней версии для продолжения работы.",
        ),
        "update_now" to mapOf(
            AppLanguage.ENGLISH to "Update Now",
            AppLanguage.PERSIAN to "بروزرسانی",
            AppLanguage.RUSSIAN to "Обновить сейчас",
        ),
        "news"                     to mapOf(AppLanguage.ENGLISH to "News",                  AppLanguage.PERSIAN to "اخبار",                  AppLanguage.RUSSIAN to "Новости"),
        "news_daily_info"          to mapOf(AppLanguage.ENGLISH to "Daily crypto news summarized by AI",
                                           AppLanguage.PERSIAN to "اخبار روزانه کریپتو، خلاصه‌شده توسط هوش مصنوعی",
                                           AppLanguage.RUSSIAN to "Ежедневные новости крипто, обобщённые ИИ"),
        "news_simple_terms"        to mapOf(AppLanguage.ENGLISH to "In simple terms",       AppLanguage.PERSIAN to "به زبان ساده",           AppLanguage.RUSSIAN to "Простыми словами"),
        "news_source"              to mapOf(AppLanguage.ENGLISH to "View source",           AppLanguage.PERSIAN to "مشاهده منبع",            AppLanguage.RUSSIAN to "Источник"),
        "news_empty"               to mapOf(AppLanguage.ENGLISH to "No news available",     AppLanguage.PERSIAN to "خبری موجود نیست",        AppLanguage.RUSSIAN to "Нет новостей"),
        "top_coins"                to mapOf(AppLanguage.ENGLISH to "Top 50 Coins",          AppLanguage.PERSIAN to "۵۰ کوین برتر",           AppLanguage.RUSSIAN to "Топ 50 монет"),
        "top_coins_subtitle"       to mapOf(AppLanguage.ENGLISH to "Ranked by market cap",  AppLanguage.PERSIAN to "بر اساس مارکت کپ",       AppLanguage.RUSSIAN to "По рыночной капитализации"),
        "volume_24h"               to mapOf(AppLanguage.ENGLISH to "Vol 24h",               AppLanguage.PERSIAN to "حجم ۲۴ ساعت",            AppLanguage.RUSSIAN to "Объём 24ч"),

        // ── Coin Search ───────────────────────────────────────────────────────────
        "coin_search"             to mapOf(AppLanguage.ENGLISH to "Coin Search",           AppLanguage.PERSIAN to "جستجوی ارز",             AppLanguage.RUSSIAN to "Поиск монет"),
        "coin_search_placeholder" to mapOf(AppLanguage.ENGLISH to "Search coins…",         AppLanguage.PERSIAN to "جستجوی ارز...",           AppLanguage.RUSSIAN to "Поиск монет..."),
        "coin_search_popular"     to mapOf(AppLanguage.ENGLISH to "Popular Coins",         AppLanguage.PERSIAN to "ارزهای محبوب",           AppLanguage.RUSSIAN to "Популярные монеты"),
        "coin_search_empty"       to mapOf(AppLanguage.ENGLISH to "No coins found",        AppLanguage.PERSIAN to "ارزی یافت نشد",          AppLanguage.RUSSIAN to "Монеты не найдены"),
        "retry"                   to mapOf(AppLanguage.ENGLISH to "Retry",                 AppLanguage.PERSIAN to "تلاش مجدد",              AppLanguage.RUSSIAN to "Повторить"),
        "rate_limited"            to mapOf(AppLanguage.ENGLISH to "Too many requests. Please wait a moment.",
                                           AppLanguage.PERSIAN to "درخواست‌های زیادی ارسال شده. لطفاً صبر کنید.",
                                           AppLanguage.RUSSIAN to "Слишком много запросов. Подождите."),
        "generic_load_error"      to mapOf(AppLanguage.ENGLISH to "Failed to load. Please try again.",
                                           AppLanguage.PERSIAN to "بارگذاری ناموفق بود.",
                                           AppLanguage.RUSSIAN to "Ошибка загрузки."),

        // ── Price Alerts ──────────────────────────────────────────────────────────
        "price_alerts"         to mapOf(AppLanguage.ENGLISH to "Price Alerts",                                    AppLanguage.PERSIAN to "هشدار قیمت",                                    AppLanguage.RUSSIAN to "Ценовые уведомления"),
        "price_alerts_info"    to mapOf(AppLanguage.ENGLISH to "You can set up to 3 active price alerts",         AppLanguage.PERSIAN to "می‌توانید تا ۳ هشدار قیمتی فعال تنظیم کنید",   AppLanguage.RUSSIAN to "Вы можете установить до 3 ценовых уведомлений"),
        "add_alert"            to mapOf(AppLanguage.ENGLISH to "Add Alert",                                        AppLanguage.PERSIAN to "افزودن هشدار",                                   AppLanguage.RUSSIAN to "Добавить"),
        "no_alerts_yet"        to mapOf(AppLanguage.ENGLISH to "No alerts yet",                                    AppLanguage.PERSIAN to "هنوز هشداری تنظیم نشده",                         AppLanguage.RUSSIAN to "Нет уведомлений"),
        "select_coin"          to mapOf(AppLanguage.ENGLISH to "Select Coin",                                      AppLanguage.PERSIAN to "انتخاب ارز",                                     AppLanguage.RUSSIAN to "Выберите монету"),
        "target_price"         to mapOf(AppLanguage.ENGLISH to "Target Price ($)",                                 AppLanguage.PERSIAN to "قیمت هدف ($)",                                   AppLanguage.RUSSIAN to "Целевая цена ($)"),
        "direction_above"      to mapOf(AppLanguage.ENGLISH to "Above",                                            AppLanguage.PERSIAN to "بالاتر از",                                      AppLanguage.RUSSIAN to "Выше"),
        "direction_below"      to mapOf(AppLanguage.ENGLISH to "Below",                                            AppLanguage.PERSIAN to "پایین‌تر از",                                    AppLanguage.RUSSIAN to "Ниже"),
        "max_alerts_reached"   to mapOf(AppLanguage.ENGLISH to "Maximum 3 alerts reached",                        AppLanguage.PERSIAN to "حداکثر ۳ هشدار تنظیم شده است",                   AppLanguage.RUSSIAN to "Достигнут лимит в 3 уведомления"),
        "alert_save"           to mapOf(AppLanguage.ENGLISH to "Save Alert",                                       AppLanguage.PERSIAN to "ذخیره هشدار",                                    AppLanguage.RUSSIAN to "Сохранить"),
        "delete_alert_confirm" to mapOf(AppLanguage.ENGLISH to "Delete this alert?",                               AppLanguage.PERSIAN to "این هشدار حذف شود؟",                             AppLanguage.RUSSIAN to "Удалить это уведомление?"),

        // ── Notes ─────────────────────────────────────────────────────────────────
        "my_note"               to mapOf(AppLanguage.ENGLISH to "My Notes",         AppLanguage.PERSIAN to "یادداشت من",  AppLanguage.RUSSIAN to "Мои заметки"),
        "new_note"              to mapOf(AppLanguage.ENGLISH to "New Note",          AppLanguage.PERSIAN to "یادداشت جدید", AppLanguage.RUSSIAN to "Новая заметка"),
        "note_title_placeholder" to mapOf(AppLanguage.ENGLISH to "Title",            AppLanguage.PERSIAN to "عنوان",        AppLanguage.RUSSIAN to "Заголовок"),
        "note_body_placeholder" to mapOf(AppLanguage.ENGLISH to "Start writing…",   AppLanguage.PERSIAN to "بنویس...",       AppLanguage.RUSSIAN to "Начните писать..."),
        "note_empty"            to mapOf(AppLanguage.ENGLISH to "No notes yet.\nTap + to create one.",
                                         AppLanguage.PERSIAN to "هنوز یادداشتی ندارید.\nروی + ضربه بزنید.",
                                         AppLanguage.RUSSIAN to "Заметок пока нет.\nНажмите +."),
        "delete_note_confirm"   to mapOf(AppLanguage.ENGLISH to "Delete note?",      AppLanguage.PERSIAN to "یادداشت حذف شود؟", AppLanguage.RUSSIAN to "Удалить заметку?"),

        "phone_already_exists" to mapOf(
            AppLanguage.ENGLISH to "This phone number is already registered.",
            AppLanguage.PERSIAN to "این شماره قبلاً ثبت‌نام کرده است.",
            AppLanguage.RUSSIAN to "Этот номер уже зарегистрирован.",
        ),

        // ── Image Generation ─────────────────────────────────────
        "gen_limit_title" to mapOf(
            AppLanguage.ENGLISH to "Daily image generation limit reached 🎨",
            AppLanguage.PERSIAN to "سقف تولید عکس امروز پر شد 🎨",
            AppLanguage.RUSSIAN to "Лимит генерации изображений исчерпан 🎨",
        ),
        "gen_limit_body" to mapOf(
            AppLanguage.ENGLISH to "You've used all 3 image generations today. It resets tomorrow.\n\nYou can still send unlimited photos and ask me for a full text analysis — I'll write out every level, TP and SL for you. 🚀",
            AppLanguage.PERSIAN to "امروز از هر ۳ بار تولید عکس استفاده کردی. فردا دوباره باز می‌شه.\n\nولی همچنان می‌تونی نامحدود عکس بفرستی و ازم بخوای برات تحلیل متنی کامل بدم — همه‌ی سطوح، TP و SL رو دقیق برات می‌نویسم. 🚀",
            AppLanguage.RUSSIAN to "Ты использовал все 3 генерации на сегодня. Завтра лимит обновится.\n\nНо ты по-прежнему можешь отправлять фото без ограничений и просить подробный текстовый разбор — я распишу все уровни, TP и SL. 🚀",
        ),
        "gen_limit_got_it" to mapOf(
            AppLanguage.ENGLISH to "Got it",
            AppLanguage.PERSIAN to "باشه، بریم",
            AppLanguage.RUSSIAN to "Хорошо",
        ),
        "thinking_text" to mapOf(
            AppLanguage.ENGLISH to "Thinking…",
            AppLanguage.PERSIAN to "در حال فکر کردن…",
            AppLanguage.RUSSIAN to "Думаю…",
        ),
        "image_gen_text" to mapOf(
            AppLanguage.ENGLISH to "Drawing on your chart…",
            AppLanguage.PERSIAN to "در حال کشیدن روی چارت…",
            AppLanguage.RUSSIAN to "Рисую на графике…",
        ),
        "image_gen_time_notice" to mapOf(
            AppLanguage.ENGLISH to "This can take 1–5 minutes, please hang tight 🙏",
            AppLanguage.PERSIAN to "این فرآیند ممکن است ۱ تا ۵ دقیقه طول بکشد، لطفاً صبور باش 🙏",
            AppLanguage.RUSSIAN to "Это может занять от 1 до 5 минут, пожалуйста, подождите 🙏",
        ),

        // ── AI Analysis Consent ───────────────────────────────────────────────
        "ai_consent_title" to mapOf(
            AppLanguage.ENGLISH to "Before we start",
            AppLanguage.PERSIAN to "قبل از شروع",
            AppLanguage.RUSSIAN to "Прежде чем начать",
        ),
        "ai_consent_body" to mapOf(
            AppLanguage.ENGLISH to "To answer you, Technicalist uses AI technology from xAI to analyze your messages and any images you share. Your trading personality answers are also used to personalize replies. No data is sold. By continuing, you agree to this and to our Privacy Policy.",
            AppLanguage.PERSIAN to "برای پاسخ‌گویی، تکنیکالیست از فناوری هوش مصنوعی xAI برای تحلیل پیام‌ها و عکس‌هایی که می‌فرستی استفاده می‌کند. پاسخ‌های شخصیتی تو هم برای شخصی‌سازی پاسخ‌ها به‌کار می‌روند. هیچ داده‌ای فروخته نمی‌شود. با ادامه، با این موضوع و سیاست حریم خصوصی ما موافقت می‌کنی.",
            AppLanguage.RUSSIAN to "Чтобы отвечать вам, Technicalist использует технологию ИИ от xAI для анализа ваших сообщений и изображений. Ваши ответы о торговой личности также используются для персонализации. Данные не продаются. Продолжая, вы соглашаетесь с этим и с нашей Политикой конфиденциальности.",
        ),
        "ai_consent_agree" to mapOf(
            AppLanguage.ENGLISH to "I Agree & Continue",
            AppLanguage.PERSIAN to "موافقم و ادامه می‌دهم",
            AppLanguage.RUSSIAN to "Согласен и продолжить",
        ),
        "ai_consent_privacy" to mapOf(
            AppLanguage.ENGLISH to "View Privacy Policy",
            AppLanguage.PERSIAN to "مشاهده سیاست حریم خصوصی",
            AppLanguage.RUSSIAN to "Посмотреть Политику конфиденциальности",
        ),

        "download_image" to mapOf(
            AppLanguage.ENGLISH to "Download image",
            AppLanguage.PERSIAN to "دانلود عکس",
            AppLanguage.RUSSIAN to "Скачать изображение",
        ),
        "saved_to_gallery" to mapOf(
            AppLanguage.ENGLISH to "Saved to Photos ✅",
            AppLanguage.PERSIAN to "در گالری ذخیره شد ✅",
            AppLanguage.RUSSIAN to "Сохранено в галерею ✅",
        ),
        "photos_permission_needed" to mapOf(
            AppLanguage.ENGLISH to "Photos permission needed",
            AppLanguage.PERSIAN to "دسترسی به گالری لازم است",
            AppLanguage.RUSSIAN to "Нужен доступ к фото",
        ),

        // ── Premium Access (gift code) ────────────────────────
        "premium_congrats_title" to mapOf(
            AppLanguage.ENGLISH to "Congratulations!",
            AppLanguage.PERSIAN to "تبریک میگم!",
            AppLanguage.RUSSIAN to "Поздравляем!",
        ),
        "premium_congrats_body" to mapOf(
            AppLanguage.ENGLISH to "Your access to all Premium features of the app has been activated 💎",
            AppLanguage.PERSIAN to "دسترسی شما به تمام قابلیت‌های پریمیوم اپلیکیشن فعال شده 💎",
            AppLanguage.RUSSIAN to "Ваш доступ ко всем премиум-функциям приложения активирован 💎",
        ),
        "premium_redeem_title" to mapOf(
            AppLanguage.ENGLISH to "Activate Premium",
            AppLanguage.PERSIAN to "فعال‌سازی نسخه‌ی پریمیوم",
            AppLanguage.RUSSIAN to "Активировать Премиум",
        ),
        "premium_redeem_explanation" to mapOf(
            AppLanguage.ENGLISH to "Please enter your gift code to activate the Premium version.",
            AppLanguage.PERSIAN to "لطفاً کد هدیه‌ی خودتون رو برای فعال کردن نسخه‌ی پریمیوم وارد کنید.",
            AppLanguage.RUSSIAN to "Пожалуйста, введите свой подарочный код, чтобы активировать версию Премиум.",
        ),
        "premium_redeem_placeholder" to mapOf(
            AppLanguage.ENGLISH to "Gift code",
            AppLanguage.PERSIAN to "کد هدیه",
            AppLanguage.RUSSIAN to "Подарочный код",
        ),
        "premium_redeem_submit" to mapOf(
            AppLanguage.ENGLISH to "Activate",
            AppLanguage.PERSIAN to "فعال‌سازی",
            AppLanguage.RUSSIAN to "Активировать",
        ),
        "premium_redeem_success" to mapOf(
            AppLanguage.ENGLISH to "Premium activated!",
            AppLanguage.PERSIAN to "نسخه‌ی پریمیوم فعال شد!",
            AppLanguage.RUSSIAN to "Премиум активирован!",
        ),
        "premium_redeem_invalid" to mapOf(
            AppLanguage.ENGLISH to "This code isn't valid.",
            AppLanguage.PERSIAN to "کد وارد شده معتبر نیست.",
            AppLanguage.RUSSIAN to "Этот код недействителен.",
        ),
        "premium_redeem_expired" to mapOf(
            AppLanguage.ENGLISH to "This code has expired.",
            AppLanguage.PERSIAN to "این کد منقضی شده است.",
            AppLanguage.RUSSIAN to "Срок действия этого кода истёк.",
        ),
        "premium_redeem_used" to mapOf(
            AppLanguage.ENGLISH to "This code has already been used.",
            AppLanguage.PERSIAN to "این کد قبلاً استفاده شده است.",
            AppLanguage.RUSSIAN to "Этот код уже использован.",
        ),

        // ── Premium Gating (locked feature) ───────────────────
        "premium_locked_feature" to mapOf(
            AppLanguage.ENGLISH to "This is a Premium feature.",
            AppLanguage.PERSIAN to "این بخش برای نسخه‌ی پریمیوم است.",
            AppLanguage.RUSSIAN to "Это функция версии Премиум.",
        ),
        "premium_redeem_rate_limited" to mapOf(
            AppLanguage.ENGLISH to "Too many attempts. Please wait a few minutes and try again.",
            AppLanguage.PERSIAN to "تعداد تلاش‌های شما زیاد بوده. لطفاً چند دقیقه صبر کنید و دوباره امتحان کنید.",
            AppLanguage.RUSSIAN to "Слишком много попыток. Подождите несколько минут и попробуйте снова.",
        ),

        "ai_analyses" to mapOf(
            AppLanguage.ENGLISH to "AI Analyses",
            AppLanguage.PERSIAN to "تحلیل‌های AI",
            AppLanguage.RUSSIAN to "AI-анализы",
        ),
        "ai_analyses_subtitle" to mapOf(
            AppLanguage.ENGLISH to "Every day I'll send you Technicalist's fresh analyses to check out here!",
            AppLanguage.PERSIAN to "هر روز برات تحلیل‌های به‌روز تکنیکالیست رو می‌فرستم ببینی اینجا!",
            AppLanguage.RUSSIAN to "Каждый день я присылаю сюда свежие анализы Technicalist — заглядывай!",
        ),
        "ai_daily_analysis_bitcoin" to mapOf(
            AppLanguage.ENGLISH to "Daily Bitcoin Analysis",
            AppLanguage.PERSIAN to "تحلیل روزانه بیت‌کوین",
            AppLanguage.RUSSIAN to "Ежедневный анализ Bitcoin",
        ),
        "ai_daily_analysis_ethereum" to mapOf(
            AppLanguage.ENGLISH to "Daily Ethereum Analysis",
            AppLanguage.PERSIAN to "تحلیل روزانه اتریوم",
            AppLanguage.RUSSIAN to "Ежедневный анализ Ethereum",
        ),
        "ai_daily_analysis_bnb" to mapOf(
            AppLanguage.ENGLISH to "Daily BNB Analysis",
            AppLanguage.PERSIAN to "تحلیل روزانه BNB",
            AppLanguage.RUSSIAN to "Ежедневный анализ BNB",
        ),
        "ai_daily_analysis_xrp" to mapOf(
            AppLanguage.ENGLISH to "Daily XRP Analysis",
            AppLanguage.PERSIAN to "تحلیل روزانه XRP",
            AppLanguage.RUSSIAN to "Ежедневный анализ XRP",
        ),
        "ai_daily_analysis_solana" to mapOf(
            AppLanguage.ENGLISH to "Daily Solana Analysis",
            AppLanguage.PERSIAN to "تحلیل روزانه سولانا",
            AppLanguage.RUSSIAN to "Ежедневный анализ Solana",
        ),
        "ai_analyses_not_ready" to mapOf(
            AppLanguage.ENGLISH to "No analyses yet — check back soon.",
            AppLanguage.PERSIAN to "هنوز تحلیلی نیامده، کمی دیگر دوباره سر بزن.",
            AppLanguage.RUSSIAN to "Пока нет анализов — загляните позже.",
        ),
        "ai_tap_to_view" to mapOf(
            AppLanguage.ENGLISH to "Tap to view",
            AppLanguage.PERSIAN to "کلیک کن ببینی",
            AppLanguage.RUSSIAN to "Нажмите, чтобы посмотреть",
        ),
    )
}
