package codec

/**
 * Counts UTF-8 bytes for chars from beginIndex until endIndex without encoding. Example: "aé€" is
 * 1 + 2 + 3 = 6.
 */
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        var c: Char = this[i].toChar()

        when {
            c.toInt() < 0x80 -> {
                result++
            }
            c.toInt() < 0x800 -> {
                result += 2
            }
            c.toInt() < 0xd800 || c.toInt() > 0xdfff -> {
                // This character is definitely encoded in three bytes.
                result += 3
            }
            else -> {
                // This is a surrogate. We'll consume two characters now. If the first of
                // these is an unpaired surrogate, encode a byte and move to the second
                // character.
                val low = if (i + 1 < endIndex) {
                    this[i + 1].toInt().and(0xffff).toChar()
                } else {
                    // At the range end there is no partner, and 0 fails the low-surrogate test.
                    0.toChar()
                }
                // A lone low surrogate, or a high one not followed by a low, counts as one byte
                // and advances one char.
                if (c.toInt() > 0xdbff || low.toInt() and 0xfc00 != 0xdc00) {
                    result++
                    i++
                } else {
                    // This is a valid surrogate pair. The pair encodes four bytes total.
                    result += 4
                    // A valid pair is four bytes and consumes two chars.
                    i += 2
                }
                continue
            }
        }

        i++
    }

    return result
}
