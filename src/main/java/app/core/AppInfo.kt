/*
 * Holds the game's fixed text and link constants, with nested objects for the version label and
 * the external link list. platform reads Gdx.app on every access, so it only works once the libGDX
 * application is running.
 */
package app.core

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx

/** What the About screen and the platforms tell of this game. */
object AppInfo {
    const val title = "DOTS AND BOXES"
    const val developer = "Example Games"
    const val website = "https://example.com"
    const val privacyUrl = "https://example.com/privacy"
    const val storeUrl = "https://example.com/store/dots-and-boxes"
    const val moreGamesUrl = "https://example.com/store"
    val version = Version

    object Version {
        const val label = "VERSION 1.0"
        val links = Links
        /** The running application type. */
        val platform: Application.ApplicationType
            get() = Gdx.app.type
    }

    object Links {
        /**
         * Builds a new list on each call, with a single NEWS link.
         */
        fun list() = listOf(Link(LinkType.NEWS, "https://example.com/news"))
    }
}

/** Each type's name in lowercase is a region of the game atlas. */
enum class LinkType {
    NEWS
}

class Link(val type: LinkType, val address: String)
