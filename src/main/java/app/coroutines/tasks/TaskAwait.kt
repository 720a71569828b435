/*
 * Lets a coroutine suspend until a Play services Task finishes, then return its result or throw
 * its failure. await passes no token source, so the cancellation hook is never registered on that
 * path.
 */
package app.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * await suspending Task
 */
suspend fun <T> Task<T>.await(): T {
  return awaitInternal(this, null)
}

private suspend fun <T> awaitInternal(
  task: Task<T>,
  cancellationTokenSource: CancellationTokenSource?,
): T {
  // A finished task is answered at once without suspending; the exception is checked before
  // isCanceled, so a failed task throws its own exception and a cancelled one throws
  // CancellationException.
  if (task.isComplete) {
    val e = task.exception
    return if (e == null) {
      if (task.isCanceled) {
        throw CancellationException("Task $task was cancelled normally.")
      } else {
        task.result
      }
    } else {
      throw e
    }
  }

  return suspendCancellableCoroutine { cont ->
    task.addOnCompleteListener(
      DirectExecutor.instance,
      {
        val e = it.exception
        if (e == null) {
          if (it.isCanceled) {
            cont.cancel()
          } else {
            cont.resume(it.result)
          }
        } else {
          cont.resumeWithException(e)
        }
      })

    if (cancellationTokenSource != null) {
      cont.invokeOnCancellation {
        cancellationTokenSource.cancel()
      }
    }
  }
}
