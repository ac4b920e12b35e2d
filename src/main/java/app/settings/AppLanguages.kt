/*
 * Lists the languages offered to the user, each as a code and a display name, starting with a
 * system entry and then seven fixed languages in the order added.
 */
package app.settings

import me.vidu.mobile.bean.language.AppLanguage

object AppLanguages {
    val languages = mutableListOf<AppLanguage>()

    init {
        languages.add(
            AppLanguage(
                "system", "System",
            )
        )
        languages.add(AppLanguage("en", "English"))
        languages.add(AppLanguage("ar", "العرب"))
        languages.add(AppLanguage("es", "Español"))
        languages.add(AppLanguage("hi", "हिंदी"))
        languages.add(AppLanguage("pt", "Português"))
        languages.add(AppLanguage("uk", "Українська"))
        languages.add(AppLanguage("vi", "\u202ATiếng Việt"))
    }
}
