// cancelConsumed is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.graphics.Canvas
import android.text.TextUtils

import androidx.fragment.app.Fragment
import android.renderscript.Allocation
import android.renderscript.Element

import cn.jiguang.aq.c_2
import cn.jpush.android.helper.Logger

import com.umeng.commonsdk.debug.UMLogUtils

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

object StringHelper {
    /**
     * Joins logText and the throwable's toString with no separator between them and passes the
     * result to Logger.w under tag.
     */
    fun logWarningWithMessage(logText: String, throwable: Throwable, tag: String) {
        Logger.w(tag, logText + throwable)
    }

    /**
     * Appends to the caller's builder and returns nothing, so the caller keeps building on it;
     * e.g. an empty builder with 5, "a", "b" ends as "5ab".
     */
    fun appendIntAndStrings(builder: StringBuilder, number: Int, first: String, second: String) {
        builder.append(number)
        builder.append(first)
        builder.append(second)
    }

    fun appendStringCharString(builder: StringBuilder, first: String, char: Char, second: String) {
        builder.append(first)
        builder.append(char)
        builder.append(second)
    }

    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * The five log...WithError methods share one pattern: the throwable's message is appended to
     * the caller's builder, so the builder changes, and its whole text is then logged under tag. A
     * null message is appended as "null". They differ only in the call that receives the text.
     */
    fun logDebugWithError(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        cn.jiguang.af.a.d(tag, builder.toString())
    }

    fun logInfoWithError(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        c_2.g(tag, builder.toString())
    }

    fun logWarnWithError(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        Logger.w(tag, builder.toString())
    }

    fun logWarnTraceWithError(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        Logger.ww(tag, builder.toString())
    }

    fun logErrorWithError(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(throwable.message)
        com.github.tos.common.util.Logger.e(tag, builder.toString())
    }

    /**
     * The flag is written as "true" or "false" ahead of the two strings.
     */
    fun appendBooleanAndStrings(flag: Boolean, builder: StringBuilder, first: String, second: String) {
        builder.append(flag.toString())
        builder.append(first)
        builder.append(second)
    }

    /**
     * Reads the element type from the allocation's own Type and checks it against element.
     */
    fun isCompatibleElement(allocation: Allocation, element: Element): Boolean =
            allocation.type.element.isCompatible(element)

    /**
     * Trims each leading and trailing char whose code is at most a space, control chars included,
     * and then replaces target. E.g. "  ab " with target "ab" and replacement "" gives true.
     */
    fun isEmptyAfterReplace(source: String, target: String, replacement: String): Boolean =
            TextUtils.isEmpty(source.trim { it <= ' ' }.replace(target, replacement))

    fun concatInt(prefix: String, value: Int): String = prefix + value

    fun concatIntThenString(prefix: String, value: Int, suffix: String): String = prefix + value + suffix

    fun concatLong(prefix: String, value: Long): String = prefix + value

    fun concatFragment(prefix: String, value: Fragment, suffix: String): String = prefix + value + suffix

    /**
     * A null value is appended as "null", so ("id=", null) gives "id=null".
     */
    fun concatObject(prefix: String, value: Any?): String = prefix + value

    fun concatStrings(prefix: String, suffix: String): String = prefix + suffix

    fun concatThreeStrings(prefix: String, middle: String, suffix: String): String = prefix + middle + suffix

    /**
     * The result holds whatever the builder already contained, followed by the text makeUrl
     * returns for url.
     */
    fun appendUrl(url: String, builder: StringBuilder): String {
        builder.append(UMLogUtils.makeUrl(url))
        return builder.toString()
    }

    /**
     * These three return the builder's whole text after appending, earlier contents included; e.g.
     * builder "x" with 3 and ',' returns "x3,".
     */
    fun appendIntCharToString(builder: StringBuilder, number: Int, char: Char): String {
        builder.append(number)
        builder.append(char)
        return builder.toString()
    }

    fun appendIntStringToString(builder: StringBuilder, number: Int, part: String): String {
        builder.append(number)
        builder.append(part)
        return builder.toString()
    }

    fun appendStringsToString(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun newBuilderWith(value: String): StringBuilder = StringBuilder().append(value)

    /**
     * Int addition wraps on overflow; e.g. 0..9 with delta 1 gives 10.
     */
    fun addRangeEnd(range: IntRange, delta: Int): Int = range.last + delta

    fun buildIntString(prefix: String, number: Int, suffix: String): StringBuilder =
            StringBuilder().append(prefix).append(number).append(suffix)

    fun buildTwoStrings(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

    fun buildThreeStrings(first: String, second: String, third: String): StringBuilder =
            StringBuilder().append(first).append(second).append(third)

    /**
     * The new empty list replaces any value already under key and is returned, so filling it fills
     * the map entry. In a LinkedHashMap a replaced key keeps its first position.
     */
    fun putNewList(map: LinkedHashMap<Any, Any>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        map[key] = list
        return list
    }

    fun putNewListInMap(map: MutableMap<Any, Any>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        map[key] = list
        return list
    }

    fun putNewMap(
            outerMap: MutableMap<String, Any?>,
            key: String,
            value: HashMap<Any, Any>): HashMap<Any, Any> {
        outerMap[key] = value
        return HashMap()
    }

    fun restoreCanvas(canvas: Canvas, count: Int) {
        canvas.restoreToCount(count)
    }

    /**
     * The library cancels the channel, with cause recorded as the reason.
     */
    fun cancelConsumedChannel(channel: ReceiveChannel<*>, cause: Throwable) {
        channel.cancelConsumed(cause)
    }

    /**
     * The applyTo... methods are inline, so block can return from its caller. An index outside the
     * array or sequence throws before block runs.
     */
    inline fun <T> applyToUByte(array: UByteArray, index: Int, block: (UByte) -> T): T = block(array[index])

    inline fun <T> applyToUInt(array: UIntArray, index: Int, block: (UInt) -> T): T = block(array[index])

    inline fun <T> applyToULong(array: ULongArray, index: Int, block: (ULong) -> T): T = block(array[index])

    inline fun <T> applyToUShort(array: UShortArray, index: Int, block: (UShort) -> T): T = block(array[index])

    inline fun <T> applyToCharAt(sequence: CharSequence, index: Int, block: (Char) -> T): T = block(sequence[index])

    // The concatenated text is not used.
    fun concatException(prefix: String, throwable: Exception) {
        val message = prefix + throwable
    }

    // The concatenated text is not used.
    fun concatThrowable(prefix: String, throwable: Throwable) {
        val message = prefix + throwable
    }

    /**
     * Joins the text the same way as logWarningWithMessage, but passes it to c_2.g.
     */
    fun logInfoWithMessage(logText: String, throwable: Throwable, tag: String) {
        c_2.g(tag, logText + throwable)
    }

    fun logDebugWithMessage(logText: String, throwable: Throwable, tag: String) {
        cn.jiguang.af.a.d(tag, logText + throwable)
    }

    /**
     * The addition is done on the Int bits, so it wraps modulo 2^32; e.g. 4294967295u with 1 gives
     * 0u, and 0u with -1 gives 4294967295u.
     */
    fun addUInt(value: UInt, delta: Int): UInt = (value.toInt() + delta).toUInt()

    /**
     * Shifts value from a scale starting at oldFrom to one starting at newFrom; e.g. 15, 10, 2,
     * 100 gives (15-10)*2+100 = 110.
     */
    fun scaleAndOffset(value: Float, oldFrom: Float, scale: Float, newFrom: Float): Float =
            (value - oldFrom) * scale + newFrom
}
