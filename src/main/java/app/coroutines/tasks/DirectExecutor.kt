/*
 * Lets code that needs an Executor run work synchronously; the private constructor leaves instance
 * as the only object.
 */
package app.coroutines.tasks

import java.util.concurrent.Executor

/** Runs each command at once on the calling thread. */
class DirectExecutor private constructor() : Executor {
  override fun execute(command: Runnable) = command.run()

  companion object {
    val instance = DirectExecutor()
  }
}
