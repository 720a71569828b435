/*
 * Keeps doubles in a growable array that starts as the given buffer, counted full, and returns
 * trimmed copies.
 */
package app.collections

class DoubleList(bufferWithData: DoubleArray) : BaseDoubleList() {
    private var data = bufferWithData
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Grows to max(capacity, twice current): length 3 asked for 10 becomes 10.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }

    override fun size(): Int {
        return size
    }

    fun add(element: Double) {
        ensureCapacity()
        data[size()] = element
        size++
    }

    override fun toArray(): DoubleArray {
        return data.copyOf(size())
    }

}
