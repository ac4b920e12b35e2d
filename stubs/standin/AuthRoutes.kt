// Stands for the app's backend (see BackendServer): sign-in by Google, bound accounts, logout and the token's end, common countries.
package standin

import com.google.gson.Gson
import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap

/** The Google account (e-mail) tied to each account of the service. */
private val googleOf: MutableMap<BackendServer.Account, String> = Collections.synchronizedMap(WeakHashMap())

private const val GOOGLE = 10
private const val PHONE = 60

/** The sign-in stand-in's Google id token names its account ("google:" + e-mail); others are phone tokens. */
private fun googleAccountOf(idToken: String) = idToken.removePrefix("google:").takeIf { idToken.startsWith("google:") }

fun BackendServer.accountOfGoogle(email: String) = accounts.values.firstOrNull { googleOf[it] == email }

internal fun BackendServer.installAuthRoutes() {
    // Login and register take a phone's id token or a Google one; an account unknown to the service registers first (1000).
    route("user/login") { c ->
        val idToken = c.field("idToken")
        val google = googleAccountOf(idToken)
        val account = if (google != null) accountOfGoogle(google) else accountOf(phoneOf(idToken))
        loginResult(inGoodStanding(account ?: throw BackendServer.Failure(1000, "needs register")))
    }
    route("user/register") { c ->
        val idToken = c.field("idToken")
        val google = googleAccountOf(idToken)
        val phone = if (google != null) "" else phoneOf(idToken)
        if ((google != null && accountOfGoogle(google) != null) || (google == null && accountOf(phone) != null)) {
            throw BackendServer.Failure(409, "already registered")
        }
        val a = BackendServer.Account(ids.incrementAndGet(), phone, UUID.randomUUID().toString())
        a.username = c.field("username"); a.avatar = c.fields["avatar"] ?: ""
        a.gender = c.fields["gender"]?.toIntOrNull() ?: 0; a.birthday = c.fields["birthday"] ?: ""
        accounts[a.id] = a
        if (google != null) googleOf[a] = google
        loginResult(a)
    }
    // The accounts a user has tied to theirs: a phone (60) or Google (10), each with the id it is known by.
    route("user/bindList") { c ->
        val a = signedIn(c)
        val binds = ArrayList<Map<String, Any>>()
        googleOf[a]?.let { binds.add(mapOf("provider" to GOOGLE, "providerId" to it)) }
        if (a.phone.isNotEmpty()) binds.add(mapOf("provider" to PHONE, "providerId" to "+" + a.phone))
        mapOf("bindList" to binds)
    }
    route("user/addBind") { c ->
        val a = signedIn(c)
        val idToken = c.field("idToken")
        val google = googleAccountOf(idToken)
        if (google != null) {
            if (accountOfGoogle(google).let { it != null && it !== a }) throw BackendServer.Failure(1002, "This Google account is bound to another account")
            googleOf[a] = google
        } else {
            val phone = phoneOf(idToken)
            if (accountOf(phone).let { it != null && it !== a }) throw BackendServer.Failure(1002, "This phone number is bound to another account")
            a.phone = phone
        }
        null
    }
    // The countries most of the service's users are in (most first), from the country table the app also ships.
    route("getCommonCountry") {
        @Suppress("UNCHECKED_CAST")
        val table = Gson().fromJson(File(System.getProperty("vidu.backend.countries", "src/main/assets/json/area_code.json")).readText(), List::class.java) as List<Map<String, Any?>>
        val counts = accounts.values.filter { it.country.isNotEmpty() }.groupingBy { it.country.lowercase() }.eachCount()
        mapOf("commonCountry" to table.filter { (counts[it["iso"]] ?: 0) > 0 }.sortedByDescending { counts[it["iso"]] })
    }
    // Logging out ends the token the app held.
    route("user/logout") { c -> signedIn(c).token = UUID.randomUUID().toString(); null }
    // The user signs in on another phone: the token this app holds is no longer valid (401 on its next call).
    acts["signInElsewhere"] = { user, _ -> user.token = UUID.randomUUID().toString(); "signed in elsewhere" }
}
