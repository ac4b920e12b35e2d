// Stands for the service's web pages (the rules and FAQ pages that the app's string resources address on the host
// pages.vidu.test): plain HTML served by the backend stand-in under /pages/. Their links to the app's own screens use
// the protocol ViduWebViewClient hands to ProtocolUtil ("hinow:CLOSE:page:TYPE:PATH[:PARAMETERS]").
package standin

import com.sun.net.httpserver.HttpExchange

/** The pages by path: title, then the body's HTML. */
private val pages = mapOf(
    "rules/call" to ("Call rules" to """
        <p>Calls are paid by the minute at the price you set. When you end a call, the seconds past its last full
        minute are not counted if they are under 50.</p>
        <p><a href="hinow:false:page:fragment:/settings/anchor_settings">Set your call price</a></p>
        <p>Star anchors are shown first and may ask a higher price. You can apply once you have 30000 seconds of calls.</p>
        <p><a href="hinow:false:page:fragment:/settings/anchor_settings:applyStar,true,boolean">Apply to be a star anchor</a></p>
        <p><a href="profile">Profile rules</a></p>"""),
    "rules/match" to ("Match rules" to """
        <p>Random matches pay points for each minute. Three selfie videos are needed to join.</p>
        <p><a href="hinow:false:page:fragment:/main/upload_self_videos">Upload selfie videos</a></p>
        <p><a href="hinow:true:page:activity:/me/match_apply">Join random match</a></p>"""),
    "rules/profile" to ("Profile rules" to """
        <p>Your photos and videos must show you. Contact numbers are not allowed in the biography.</p>
        <p><a href="call">Call rules</a></p>"""),
    "faq/call_history" to ("Call history" to "<p>Every call you made or received, today's first.</p>"),
    "faq/chat_auto_cut_off" to ("Call cut off" to "<p>A call ends by itself when the caller's coins run out.</p>"),
    "faq/chat_auto_hung_out" to ("Call hung up" to "<p>A call ends by itself when no video arrives for a while.</p>"),
    "faq/daily_task" to ("Daily task" to "<p>Each day's matches and points count towards the day's level.</p>"),
    "faq/porn_no_income" to ("No income" to "<p>A call ended for indecent content earns nothing.</p>"),
    "faq/time_not_calculated" to ("Time not counted" to "<p>When the anchor ends a call, the seconds past its last full minute are not counted if they are under 50: a call of 2 min 30 s counts 2 min.</p>"),
    "faq/income" to ("Income" to "<p>Income is the points earned from calls, gifts and matches.</p>"),
    "faq/duration" to ("Duration" to "<p>Duration is the time of calls with video on both sides.</p>"),
).mapValues { (path, page) ->
    if (path.startsWith("faq/")) page.first to page.second + "\n<p><a href=\"/rules/call\">Call rules</a> <a href=\"/rules/match\">Match rules</a></p>" else page
}

/** GET pages/PATH: the page as HTML, or a 404 page. */
internal fun BackendServer.servePage(ex: HttpExchange, path: String) {
    received.add("pages/$path ${ex.requestHeaders.getFirst("Cookie").orEmpty()}")
    val page = pages[path.trim('/')]
    val (title, body) = page ?: ("Page not found" to "<p>No page at /$path.</p>")
    val html = "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>".toByteArray()
    ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
    ex.sendResponseHeaders(if (page == null) 404 else 200, html.size.toLong())
    ex.responseBody.write(html)
}
