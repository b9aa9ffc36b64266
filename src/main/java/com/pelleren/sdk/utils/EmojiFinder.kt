package com.pelleren.sdk.utils

/**
 * Finds the emoji in a text. Each found emoji is one string: the emoji code point together with
 * what joins it to the next one (zero-width joiner, variation selector, skin tone, keycap mark),
 * so "👍🏽" or "👨‍👩‍👧" count as one.
 */
object EmojiFinder {

    fun findAll(text: CharSequence): List<String> {
        val found = arrayListOf<String>()
        val s = text.toString()
        var i = 0
        while (i < s.length) {
            val cp = s.codePointAt(i)
            if (isEmoji(cp) || isKeycapBase(s, i, cp)) {
                val start = i
                i += Character.charCount(cp)
                // Extend over modifiers and zero-width-joined emoji.
                while (i < s.length) {
                    val next = s.codePointAt(i)
                    if (isModifier(next)) {
                        i += Character.charCount(next)
                    } else if (next == ZWJ) {
                        val afterJoiner = i + Character.charCount(next)
                        if (afterJoiner < s.length && isEmoji(s.codePointAt(afterJoiner))) {
                            i = afterJoiner + Character.charCount(s.codePointAt(afterJoiner))
                        } else {
                            break
                        }
                    } else {
                        break
                    }
                }
                found.add(s.substring(start, i))
            } else {
                i += Character.charCount(cp)
            }
        }
        return found
    }

    private const val ZWJ = 0x200D

    private fun isModifier(cp: Int): Boolean =
        cp == 0xFE0F || cp == 0x20E3 || cp in 0x1F3FB..0x1F3FF || cp in 0xE0020..0xE007F

    private fun isKeycapBase(s: String, i: Int, cp: Int): Boolean {
        if (cp !in '0'.code..'9'.code && cp != '#'.code && cp != '*'.code) return false
        var j = i + 1
        if (j < s.length && s[j].code == 0xFE0F) j++
        return j < s.length && s[j].code == 0x20E3
    }

    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF ||   // mahjong, cards, enclosed, pictographs, emoticons, transport, symbols
        cp in 0x2600..0x27BF ||     // miscellaneous symbols and dingbats
        cp in 0x2300..0x23FF ||     // technical (watch, hourglass...)
        cp in 0x2B05..0x2B55 ||     // arrows, stars and circles used as emoji
        cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
}
