/*
 * Switches the locale that app resources load under, built from a bare language code such as "en"
 * with no country. attachBaseContext2 picks its path by API level. On N and later it updates the
 * resources and returns a new configuration context. Before N it updates the resources in place
 * and hands back the same context. setAppLanguage2 changes the resources of the given context
 * directly.
 */
package app.util

import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import app.logger.LogManager
import java.util.Locale

object LanguageUtil {
    fun attachBaseContext2(context: Context, language: String): Context {
        LogManager.debug("LanguageUtil", "attachBaseContext($language)")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateContextLocale(context, language)
        } else {
            updateLocaleLegacy(context, language)
            context
        }
    }

    fun setAppLanguage2(context: Context, languageCode: String) {
        LogManager.debug("LanguageUtil", "setAppLanguage($languageCode)")
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = Locale(languageCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            context.createConfigurationContext(configuration)
            resources.updateConfiguration(configuration, displayMetrics)
        } else {
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateContextLocale(context: Context, languageCode: String): Context {
        val locale = Locale(languageCode)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        // Updating the existing resources also switches strings read through the original context,
        // not only those read through the returned one.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }

    private fun updateLocaleLegacy(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
