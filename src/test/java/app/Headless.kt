/*
 * Sets up libGDX's global services once, on first use of Headless, so GameApp runs in plain JVM
 * tests. It installs a mocked Application and Net for tests to verify, a mocked GL20 on which
 * shaders compile and link, headless files, mock audio and input, a fixed screen size, and
 * preferences stored as files in a temporary directory. start builds and creates a GameApp on
 * those globals. The extension functions below find actors in a stage tree and tap them.
 */
package app

import app.desktop.DesktopPlatformServices
import app.game.GameApp
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.backends.headless.HeadlessFiles
import com.badlogic.gdx.backends.headless.HeadlessPreferences
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.backends.headless.mock.input.MockInput
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.GdxNativesLoader
import framework.PlatformServices
import java.nio.IntBuffer
import java.nio.file.Files
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.anyString
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.clearInvocations
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock

/** Starts GameApp as the desktop start does, on libGDX's headless parts and a GL that draws nothing. */
object Headless {
    val app: Application = mock(Application::class.java)
    val net: Net = mock(Net::class.java)
    private val prefsDir = Files.createTempDirectory("prefs").toFile()

    init {
        GdxNativesLoader.load()
        val gl = mock(GL20::class.java)
        // SpriteBatch's shader must compile and link.
        doReturn(1).`when`(gl).glCreateShader(anyInt())
        doReturn(1).`when`(gl).glCreateProgram()
        // Writes 1 into the status buffer for every shader query, so the compile status reads as
        // success.
        doAnswer { (it.arguments[2] as IntBuffer).put(0, 1); null }.`when`(gl)
            .glGetShaderiv(anyInt(), anyInt(), any())
        doAnswer { (it.arguments[2] as IntBuffer).put(0, 1); null }.`when`(gl)
            .glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any())
        // Each preferences name maps to its own file in prefsDir, so a second GameApp started with
        // keepPrefs reads what the first one flushed.
        doAnswer { HeadlessPreferences(FileHandle(prefsDir.resolve(it.arguments[0] as String))) }
            .`when`(app).getPreferences(anyString())
        // Posted work runs at once on the caller's thread, so its effects are in place when the
        // posting method returns.
        doAnswer { (it.arguments[0] as Runnable).run() }.`when`(app).postRunnable(any())
        doReturn(Application.ApplicationType.HeadlessDesktop).`when`(app).type
        Gdx.app = app
        Gdx.net = net
        Gdx.gl = gl
        Gdx.gl20 = gl
        Gdx.files = HeadlessFiles()
        Gdx.audio = MockAudio()
        Gdx.input = MockInput()
        Gdx.graphics = object : MockGraphics() {
            override fun getWidth() = 480
            override fun getHeight() = 800
        }
    }

    /** A first start, with no prefs saved yet unless [keepPrefs]. */
    fun start(platform: PlatformServices = DesktopPlatformServices(), keepPrefs: Boolean = false): GameApp {
        if (!keepPrefs) prefsDir.listFiles()?.forEach { it.delete() }
        // app and net are shared by every test; this clears their recorded calls but keeps their
        // stubbing, so verify sees only this start's calls.
        clearInvocations(app, net)
        return GameApp(platform).apply { create() }
    }
}

/** Touches the actor's middle, as a tap does. */
fun Actor.tap() {
    // Drawing runs layout first, because widget groups validate when drawn, so size and position
    // are current; an actor with no stage throws here.
    stage.draw()
    val middle = localToStageCoordinates(Vector2(width / 2, height / 2))
    // A ClickListener reports a click only on a touchUp that follows its touchDown; fire delivers
    // straight to this actor and its ancestors, with no hit test.
    for (type in listOf(InputEvent.Type.touchDown, InputEvent.Type.touchUp)) {
        fire(InputEvent().also {
            it.type = type
            it.stage = stage
            it.stageX = middle.x
            it.stageY = middle.y
        })
    }
}

/**
 * Depth-first, each child before its own children: a root holding A and a group G with B gives A,
 * G, B.
 */
fun Group.all(): List<Actor> = children.flatMap { listOf(it) + ((it as? Group)?.all() ?: listOf()) }

inline fun <reified T : Actor> Group.find(): List<T> = all().filterIsInstance<T>()

fun Group.findButton(text: String) = find<TextButton>().first { it.text.toString() == text }
