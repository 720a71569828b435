/*
 * Leaves storage to subclasses; the no-argument ensureCapacity asks for size() + 1, so a list of 5
 * asks for 6.
 */
package app.collections

/** A growable list of doubles; subclasses hold the array. */
abstract class BaseDoubleList {
    abstract fun ensureCapacity(capacity: Int)

    abstract fun size(): Int

    abstract fun toArray(): DoubleArray

    /** Makes room for one more element. */
    fun ensureCapacity() = ensureCapacity(size() + 1)
}
