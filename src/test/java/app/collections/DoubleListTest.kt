/*
 * Checks that a DoubleList made from three values keeps all 25, in order, after 22 more adds.
 */
package app.collections

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class DoubleListTest {
    @Test
    fun addGrowsPastTheCapacity() {
        val list = DoubleList(doubleArrayOf(1.0, 2.0, 3.0))
        (4..25).forEach { list.add(it.toDouble()) }
        assertArrayEquals((1..25).map { it.toDouble() }.toDoubleArray(), list.toArray(), 0.0)
    }
}
