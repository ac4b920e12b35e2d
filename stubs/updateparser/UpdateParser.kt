// Stand-in for the app-update library (not served): turns the body the requester hands on into an UpdateInfoResult.
package updateparser

import updateentity.UpdateInfoResult

abstract class UpdateParser {
    abstract fun parse(json: String?): UpdateInfoResult
}
