// Stand-in for the app-update library (not served): its global switch, here the library's own logging.
package updateconfig

object UpdateConfig {
    /** When set, the update client logs each step of a check to android.util.Log (tag "Updater"). */
    var enabled = false
}
