/*
 * Checks the await extension on Play services Tasks. A task that is already finished gives its
 * result, its exception or a CancellationException at once. A pending task suspends the coroutine
 * until it completes, fails or is cancelled.
 */
package app.coroutines.tasks

import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskAwaitTest {
    /**
     * One shared instance lets the first test compare the thrown exception with it directly.
     */
    private val failure = IllegalStateException("failed")

    @Test
    fun aFinishedTaskGivesItsResultItsExceptionOrCancels() = runBlocking {
        assertEquals("done", Tasks.forResult("done").await())
        assertEquals(failure, runCatching { Tasks.forException<String>(failure).await() }.exceptionOrNull())
        assertTrue(runCatching { Tasks.forCanceled<String>().await() }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun aPendingTaskResumesWithItsResultItsExceptionOrCancels() = runBlocking {
        val done = TaskCompletionSource<String>()
        val failing = TaskCompletionSource<String>()
        val token = CancellationTokenSource()
        val cancelled = TaskCompletionSource<String>(token.token)
        val awaits = listOf(done, failing, cancelled).map {
            // UNDISPATCHED runs each await up to its suspension before the sources complete, so
            // the pending path is the one exercised.
            async(start = CoroutineStart.UNDISPATCHED) { runCatching { it.task.await() } }
        }
        done.setResult("later")
        failing.setException(failure)
        token.cancel()
        // The token tells its task on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("later", awaits[0].await().getOrNull())
        // Only the message is compared, so a copy of the exception with the same message also
        // passes.
        assertEquals(failure.message, awaits[1].await().exceptionOrNull()?.message)
        assertTrue(awaits[2].await().exceptionOrNull() is CancellationException)
    }
}
